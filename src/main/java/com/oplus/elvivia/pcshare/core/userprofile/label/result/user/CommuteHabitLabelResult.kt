/*
 * Holds the commute-habit label results as two Gson-annotated data classes nested in an otherwise
 * empty outer class. Each one turns itself into JSON through JsonConvertible.toJson, under short
 * serialized keys.
 */
package com.oplus.elvivia.pcshare.core.userprofile.label.result.user

import com.google.gson.annotations.SerializedName
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair

/**
 * 通勤习惯
 */
class CommuteHabitLabelResult {

    /**
     * The long-term label keeps a two-level map of integer counts keyed by strings. It defaults to
     * an empty map rather than null, so a label built with no arguments still holds a usable
     * commuteStat.
     */
    data class CommuteHabitLongTermLabel(
        /**
         * 近期通勤习惯数据
         */
        @SerializedName("cS")
        var commuteStat: Map<String, Map<String, Int>> = emptyMap(),
    ) : JsonConvertible {
        override fun toJsonString() = JsonConvertible.toJson(this)
    }


    /**
     * The short-term label pairs per-key lists of string pairs with failedReason, which stays null
     * unless a caller sets it.
     */
    data class CommuteHabitShortTermLabel(
        // 通勤信息
        @SerializedName("cI")
        var commuteInfo: Map<String, List<SimplePair<String, String>>> = emptyMap(),

        @SerializedName("fR")
        var failedReason: String? = null
    ) : JsonConvertible {
        override fun toJsonString() = JsonConvertible.toJson(this)
    }

}
