/*
 * Holds a raw timestamp, defaulting to 0, beside its time slot, interval, weekday and weekend,
 * workday and holiday flags, all Ints starting at -1 until assigned.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.data.state

import java.io.Serializable

data class TimeState (
    var timestamp: Long = 0L,	    // 原始时间戳
    var timeSlot: Int = -1,         // 时间段
    var timeInterval: Int = -1,     // 时间区间
    var weekday: Int = -1,          // 星期
    var isWeekend: Int = -1,        // 周末
    var isWorkDay: Int = -1,        // 工作日
    var isHoliday: Int = -1         // 节假日
): Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
