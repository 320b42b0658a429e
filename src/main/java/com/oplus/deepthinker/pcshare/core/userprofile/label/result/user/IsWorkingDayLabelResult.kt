package com.oplus.deepthinker.pcshare.core.userprofile.label.result.user

import com.google.gson.annotations.SerializedName
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible

class IsWorkingDayLabelResult {

    /**
     * Whether the user commuted on the day that generatedTime starts.
     */
    data class IsWorkingDayShortTermLabel(
        @SerializedName("cf") var commuteFlag: Boolean = false,
        @SerializedName("gt") var generatedTime: Long = 0L
    ) : JsonConvertible {
        override fun toJsonString(): String = JsonConvertible.toJson(this)
    }

    /**
     * Per day of week (index 0 is Sunday): days with a commute and days in the window.
     */
    class IsWorkingDayLongTermLabel(
        @SerializedName("nci") var numOfCommuteInfo: IntArray,
        @SerializedName("tdw") var totalDayByWeekday: IntArray
    ) : JsonConvertible {
        override fun toJsonString(): String = JsonConvertible.toJson(this)

        override fun toString(): String =
            "IsWorkingDayLongTermLabel(numOfCommuteInfo=${numOfCommuteInfo.contentToString()}, " +
                "totalDayByWeekday=${totalDayByWeekday.contentToString()})"
    }
}
