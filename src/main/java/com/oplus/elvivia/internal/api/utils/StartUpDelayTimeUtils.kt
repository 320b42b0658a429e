/*
 * Computes how long to wait until a given time since boot, measured with
 * SystemClock.elapsedRealtime; once that point has passed, the result is zero.
 */
package com.oplus.elvivia.internal.api.utils

import android.os.SystemClock

object StartUpDelayTimeUtils {
    @JvmStatic
    fun getDelayTime(): Long {
        val currentTime = SystemClock.elapsedRealtime()
        // Delay until five minutes (300000 ms) after boot.
        val delayTime = 300000L - currentTime
        var result = if (currentTime < 300000L) delayTime else 0L
        OplusLog.i(
            "StartUpDelayTimeUtils",
            "delayTime : $result, elapsedRealtime : $currentTime"
        )
        return result
    }

    @JvmStatic
    fun getCustomDelayTime(millisSecond: Long): Long {
        val currentTime = SystemClock.elapsedRealtime()

        // For example, a target of 60000 ms at an uptime of 45000 ms gives 15000 ms.
        return if (currentTime < millisSecond) millisSecond - currentTime else 0
    }
}
