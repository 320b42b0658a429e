/*
 * Holds, under CONFIG_NAME, a map from each key to its own map of named Long thresholds, and
 * starts with an empty map.
 */
package com.oplus.elvivia.pcshare.core.dtchat.data.config

import androidx.annotation.Keep

@Keep
data class EventDurationConfig(
    var thresholdMap: Map<String, Map<String, Long>> = mutableMapOf()
) {
    companion object {
        const val CONFIG_NAME = "sys_elvivia_event_threshold_config"
    }
}
