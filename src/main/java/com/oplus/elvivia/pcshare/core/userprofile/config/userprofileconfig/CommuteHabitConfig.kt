/*
 * Holds sets of Bluetooth device classes and names, app package names, mini program names and
 * activity names used to describe commute habits. Each set defaults to an empty mutable set. The
 * companion carries the configuration's name as a constant.
 */
package com.oplus.elvivia.pcshare.core.userprofile.config.userprofileconfig

import androidx.annotation.Keep

@Keep
data class CommuteHabitConfig(
    var btDevClass: MutableSet<String> = mutableSetOf(),
    var blackBtNameSet: MutableSet<String> = mutableSetOf(),
    var carAppPkgSet: MutableSet<String> = mutableSetOf(),
    var busPkgNameSet: MutableSet<String> = mutableSetOf(),
    var miniProgramNameSet: MutableSet<String> = mutableSetOf(),
    var publicRideAppPkgSet: MutableSet<String> = mutableSetOf(),
    var publicRideActivitySet: MutableSet<String> = mutableSetOf(),
    var selfRideBtNameSet: MutableSet<String> = mutableSetOf(),
    var selfRideAppPkgSet: MutableSet<String> = mutableSetOf()
) {
    companion object {
        const val CONFIG_NAME = "sys_elvivia_commutehabit_config"
    }
}
