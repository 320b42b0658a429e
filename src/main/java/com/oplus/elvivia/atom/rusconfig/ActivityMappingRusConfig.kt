/*
 * Top-level config under CONFIG_NAME: a collect flag plus keyed ActivityMappingItem entries, empty
 * and disabled by default.
 */
package com.oplus.elvivia.atom.rusconfig

import androidx.annotation.Keep

@Keep
data class ActivityMappingRusConfig(
    var shouldCollect: Boolean = false,
    var activityMapping: Map<String, ActivityMappingItem> = mapOf()
) {
    companion object {
        const val CONFIG_NAME = "sys_elvivia_activitymapping_config"
    }

    /**
     * Map printing calls each item's multiline toString.
     */
    override fun toString(): String =
        "ActivityMappingRusConfig(shouldCollect=$shouldCollect, activityMapping=$activityMapping)"
}
