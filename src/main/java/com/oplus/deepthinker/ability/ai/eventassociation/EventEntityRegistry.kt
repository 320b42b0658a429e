/*
 * Holds a fixed table from integer event ids to entity class names for event association.
 */
package com.oplus.deepthinker.ability.ai.eventassociation

import kotlin.jvm.JvmStatic

/**
 * event association related resource definitions.
 */
object EventEntityRegistry {
    /**
     * Builds a new map on each call; mapOf keeps the listed order, which is not numeric. The name
     * strings are returned exactly as written, mixed capitalization included. JvmStatic exposes
     * this to Java as a static method.
     */
    @JvmStatic
    fun getEventEntityNames(): Map<Int, String> = mapOf(
        35 to "AppEntity",
        16 to "AirPlaneModeEntity",
        48 to "AudioEntity",
        36 to "BatteryEntity",
        37 to "BluetoothEntity",
        38 to "BootEntity",
        40 to "CallStateEntity",
        41 to "CellSignalEntity",
        49 to "HeadSetEntity",
        19 to "LocationEntity",
        9 to "PowerSaveEntity",
        44 to "ScreenEntity",
        45 to "VolumeEntity",
        46 to "WifiEntity",
        47 to "AppInstallEntity",
        61 to "longChargingEntity",
        62 to "UserCardEntity",
        66 to "AppActivityEntity",
        804 to "IntentEntity",
        69 to "miniProgramEntity",
        68 to "MetisIntentEntity",
        64 to "nearPoiNameEntity"
    )
}
