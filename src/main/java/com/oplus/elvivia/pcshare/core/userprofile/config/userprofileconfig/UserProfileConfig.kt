/*
 * Holds user-profile settings: an on/off switch that is on by default, and black and white lists
 * of integer labels that are both empty by default, plus a public CONFIG_NAME key.
 */
package com.oplus.elvivia.pcshare.core.userprofile.config.userprofileconfig

import androidx.annotation.Keep

@Keep
data class UserProfileConfig(
    var isSwitchOn: Boolean = true,
    var labelBlackList: List<Int> = listOf(),
    var labelWhiteList: List<Int> = listOf()
) {
    override fun toString(): String {
        return "UserProfileConfig(isSwitchOn=$isSwitchOn, " +
            "labelBlackList=$labelBlackList, labelWhiteList=$labelWhiteList)"
    }

    companion object {
        const val CONFIG_NAME = "sys_elvivia_userprofile_config"
    }
}
