/*
 * Holds the long-term top-app label, a list of AppActiveInfo entries taken from
 * AppActiveLabelResult, which is turned into JSON through toJson3.
 */
package com.oplus.elvivia.pcshare.core.userprofile.label.result.app

import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible

class TopAppLabelResult{

    data class AppTopLongTermLabel(
        var usageDetails: List<AppActiveLabelResult.AppActiveInfo>
    ) : JsonConvertible {
        override fun toJsonString(): String {
            return JsonConvertible.JsonConvertibleHelper.toJson3(this)
        }
    }
}
