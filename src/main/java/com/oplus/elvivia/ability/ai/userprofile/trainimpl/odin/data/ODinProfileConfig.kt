/*
 * Config holder with one switch, off by default, named by CONFIG_NAME.
 */
package com.oplus.elvivia.ability.ai.userprofile.trainimpl.odin.data

import androidx.annotation.Keep

@Keep
data class ODinProfileConfig(
    var isSwitchOn: Boolean = false
) {
    companion object {
        const val CONFIG_NAME = "sys_elvivia_ODinprofile_config"
    }
}
