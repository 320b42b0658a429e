/*
 * Holds a phone network label made of mobile and wifi byte counts and an integer level, which is
 * turned into JSON by passing itself to toJson3.
 */
package com.oplus.elvivia.pcshare.core.userprofile.label.result.network

import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible

class PhoneNetworkLabelResult {

    data class PhoneNetworkLabel(
        var mobileBytes: Long,
        var wifiBytes: Long,
        var level: Int
    ) : JsonConvertible {
        override fun toJsonString(): String {
            return JsonConvertible.JsonConvertibleHelper.toJson3(this)
        }
    }
}
