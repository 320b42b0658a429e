/*
 * Data classes for app activity label results: a short-term label of per-package usage counts and
 * durations with a generation time and summed duration, and a long-term label of ranked usage
 * entries with a daily average. Each JsonConvertible class returns toJson3(this) from
 * toJsonString, and Gson @SerializedName gives the usage and active entries their short JSON keys.
 */
package com.oplus.elvivia.pcshare.core.userprofile.label.result.app

import com.google.gson.annotations.SerializedName
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible

class AppActiveLabelResult {
    data class AppActiveShortTermLabel(var usageDetails: List<AppUsageInfo>, var generateDate: Long,var durationSum:Double) : JsonConvertible{
        override fun toJsonString(): String {
            return toJson3(this)
        }

    }
    data class AppActiveLongTermLabel(var activeDetails: List<AppActiveInfo>, var dayAvgDuration: Double) : JsonConvertible{
        override fun toJsonString(): String {
            return toJson3(this)
        }

    }

    data class AppUsageInfo(@SerializedName("p")  var pkg: String, @SerializedName("c") var count:Int, @SerializedName("d")var duration:Long) : JsonConvertible{
        override fun toJsonString(): String {
            return toJson3(this)
        }

    }

    /**
     * Does not implement JsonConvertible, so it has no toJsonString of its own; it wraps one
     * AppUsageInfo with a rank and level inside AppActiveLongTermLabel.activeDetails.
     */
    data class AppActiveInfo(@SerializedName("i")  var usageInfo: AppUsageInfo, @SerializedName("r") var rank:Int, @SerializedName("l")var level:Int)
}
