/*
 * Holds wifi connection label results. Each WifiConnectInfo records one SSID's connection count
 * and duration, plus a list of Long pairs, and WifiConnectLabel gathers these records into a list.
 * Both types serialize through toJson3.
 */
package com.oplus.elvivia.pcshare.core.userprofile.label.result.network

import com.google.gson.annotations.SerializedName
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair

class WifiConnectLabelResult {

    /**
     * Gson writes these fields under the short keys s, cN, d and dS. None of them has a default,
     * so every field must be given.
     */
    data class WifiConnectInfo(
        @SerializedName("s")
        var ssid: String,
        @SerializedName("cN")
        var connectNum: Int,
        @SerializedName("d")
        var duration: Long,
        @SerializedName("dS")
        var details: List<SimplePair<Long, Long>>
    ) : JsonConvertible {
        override fun toJsonString(): String {
            return JsonConvertible.JsonConvertibleHelper.toJson3(this)
        }
    }

    data class WifiConnectLabel(
        var info: List<WifiConnectInfo>
    ) : JsonConvertible {
        override fun toJsonString(): String {
            return JsonConvertible.JsonConvertibleHelper.toJson3(this)
        }
    }

}
