/*
 * Describes app preference labels. Each AppTypeUsageInfo holds an integer type, a usage count and
 * a duration under one-letter Gson keys. The long-term label wraps a list of these records, and
 * both types turn into JSON through JsonConvertible.toJson3.
 */
package com.oplus.elvivia.pcshare.core.userprofile.label.result.app

import com.google.gson.annotations.SerializedName
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible

/**
 * 基本信息：APP偏好
 */
class AppPreferenceLabelResult {

    data class AppTypeUsageInfo(
        @SerializedName("t") var type: Int,
        @SerializedName("c") var count: Int,
        @SerializedName("d") var duration: Long
    ) : JsonConvertible {
        override fun toJsonString(): String {
            return JsonConvertible.toJson3(this)
        }
    }

    // Long Term label
    data class AppPreferenceLongTermLabel(
        var usageDetail: List<AppTypeUsageInfo>
    ) :
        JsonConvertible {

        override fun toJsonString(): String {
            return JsonConvertible.toJson3(this)
        }
    }
}
