package com.oplus.deepthinker.pcshare.core.userprofile.label.result.user

import com.google.gson.annotations.SerializedName
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible

class MobileUseTimeLabelResult {

    /** Screen-on minutes of one day and its day type (workday or holiday). */
    data class MobileUseTimeShortTermLabel(
        @SerializedName("ut") var useTime: Int,
        @SerializedName("dt") var dayType: Int
    ) : JsonConvertible {
        override fun toJsonString(): String = JsonConvertible.toJson(this)
    }

    /** Average daily use by day type, and the number of days of each type. */
    data class MobileUserTimeLongTermLabel(
        @SerializedName("dut") var dailyUseTimeMap: Map<Int, Int>,
        @SerializedName("ds") var dailySamplesMap: Map<Int, Int>
    ) : JsonConvertible {
        override fun toJsonString(): String = JsonConvertible.toJson(this)
    }
}
