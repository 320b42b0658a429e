/*
 * Holds device active label results: the short-term label pairs screen statistics with a
 * timestamp, and the long-term label maps an integer tag to lists of double pairs.
 */
package com.oplus.elvivia.pcshare.core.userprofile.label.result.phonebehaviour

import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair

class DeviceActiveLabelResult {
    /**
     * This is a plain class, not a data class, so equality is by identity and there is no
     * generated copy or toString.
     */
    class DeviceActiveShortTermLabel(
        var screenStat: List<SimplePair<Int, Int>>,
        var timestamp: Long)
        : JsonConvertible {
        override fun toJsonString(): String {
            return super.toJsonString()
        }
    }

    class DeviceActiveLongTermLabel(
        var deviceStatBySpecialTag: Map<Int, List<SimplePair<Double, Double>>>)
        : JsonConvertible {
        override fun toJsonString(): String {
            return super.toJsonString()
        }
    }
}
