/*
 * Holds six device mode settings (do-not-disturb, power saving, airplane, high performance, super
 * power saving, vibrate) as mutable Ints that all start at 0 until assigned.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.data.state

import java.io.Serializable

data class SettingState (
    var zenMode: Int = 0,   // 勿扰模式
    var lowPowerMode: Int = 0,  // 省电模式
    var airplaneMode: Int = 0,  // 飞行模式
    var highPerformanceMode: Int = 0,   // 超级性能
    var superPowerSaveMode: Int = 0,    // 超强省电模式
    var vibrateMode: Int = 0,    // 振动模式
): Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
