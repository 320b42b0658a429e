/*
 * Holds charge status, battery level, device temperature and plugged status codes, each -1 until a
 * value is recorded.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.data.state

import java.io.Serializable

data class BatteryState(
    var chargeStatus: Int = -1,
    var batteryLevel: Int = -1,
    var deviceTemperature: Int = -1,
    var pluggedStatus: Int = -1
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
