/*
 * Turns an epoch-millisecond value into calendar fields in the system default time zone. Each
 * field is a lazy property that runs its own Instant-to-LocalDateTime conversion on first read and
 * then keeps the result. Public getters expose the hour, minute, second and date text. Because the
 * zone is read when a field is first used, results depend on the device setting at that moment.
 */
package com.oplus.deepthinker.pcshare.core.userprofile.utils

import java.time.Instant
import java.time.ZoneId

/**
 * Calendar fields of an epoch-millisecond timestamp in the system default time zone
 */
class TimeStamp(val millies: Long) {

    /**
     * 星期几
     */
    private val weekday: Int by lazy {
        // The java.time dayOfWeek value runs from 1 for Monday to 7 for Sunday.
        Instant.ofEpochMilli(millies)
            .atZone(ZoneId.systemDefault())
            .toLocalDateTime()
            .dayOfWeek.value
    }

    /**
     * 时
     */
    private val hour: Int by lazy {
        Instant.ofEpochMilli(millies)
            .atZone(ZoneId.systemDefault())
            .toLocalDateTime()
            .hour
    }

    /**
     * 分
     */
    private val minute: Int by lazy {
        Instant.ofEpochMilli(millies)
            .atZone(ZoneId.systemDefault())
            .toLocalDateTime()
            .minute
    }

    /**
     * 秒
     */
    private val second: Int by lazy {
        Instant.ofEpochMilli(millies)
            .atZone(ZoneId.systemDefault())
            .toLocalDateTime()
            .second
    }

    /**
     * 本地时间：* 时 * 分 * 秒 */
    private val localTime: Double by lazy {
        // For 14:30:36 the value is 14 + (30 + 36/60.0)/60.0 = 14.51 after rounding to two decimal
        // places.
        UserLabelUtils.roundDecimal(hour + (minute + second / 60.0) / 60.0, 2)
    }

    /**
     * Date
     * yyyy-mm-dd
     */
    private val dateText: String by lazy {
        // LocalDate.toString gives ISO text such as 2000-01-31. TimeClusterStatInfo compares these
        // strings to count distinct days, so their format must stay the same.
        return@lazy Instant.ofEpochMilli(millies)
            .atZone(ZoneId.systemDefault())
            .toLocalDateTime()
            .toLocalDate()
            .toString()
    }

    /**
     * 时
     */
    fun getHour2(): Int {
        return hour
    }

    /**
     * 分
     */
    fun getMinute2(): Int {
        return minute
    }

    /**
     * 秒
     */
    fun getSecond2(): Int {
        return second
    }

    fun getDate(): String {
        return dateText
    }

    companion object {}

}
