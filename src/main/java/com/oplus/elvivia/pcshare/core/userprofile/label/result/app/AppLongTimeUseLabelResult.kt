/*
 * Holds the long-time-use label, made of duration thresholds and count arrays for each key.
 * Optional condition pairs and ratio arrays for each key stay null unless they are set, and the
 * whole label converts to a JSON string.
 */
package com.oplus.elvivia.pcshare.core.userprofile.label.result.app

import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair

/**
 * app long time use label result.
 *
 */
class AppLongTimeUseLabelResult {
    data class AppLongTimeLabel(
        var durationThresholdList: List<Int>,
        var countDetail: Map<String, IntArray>,
        var conditionList: List<SimplePair<Int, Int>>? = null,
        var ratioDetail: Map<String, DoubleArray>? = null
    ) : JsonConvertible {
        override fun toJsonString(): String {
            return toJson()
        }
    }
}
