/*
 * Holds the app jump label, which pairs nested jump counts keyed by integers with a list of unique
 * package names and is stored in JSON under short keys.
 */
package com.oplus.elvivia.pcshare.core.userprofile.label.result.app

import com.google.gson.annotations.SerializedName
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible

/**
 * app jump label result.
 *
 */
class AppJumpLabelResult {
    data class AppJumpLabel(
        @SerializedName("jC") var mappedJumpCnt: Map<Int, Map<Int, Int>>,
        @SerializedName("pl") var uniquePkgList: List<String>
    ) : JsonConvertible {
        override fun toJsonString(): String {
            return toJson()
        }
    }
}
