/*
 * Remote-config switch for API tracking, loaded under CONFIG_NAME; it is off by default.
 */
package com.oplus.elvivia.internal.api.track

import androidx.annotation.Keep

@Keep
data class ApiTrackingConfig(var isSwitchOn: Boolean = false) {
    companion object {
        const val CONFIG_NAME = "sys_elvivia_apitrack_config"
    }
}
