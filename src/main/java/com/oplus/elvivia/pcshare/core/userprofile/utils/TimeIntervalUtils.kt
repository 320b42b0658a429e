/*
 * Interval and hour arithmetic: circular hour differences on a 24-hour clock, overlap totals
 * against a start-sorted list, weekday counts by stepping whole days, and merging of sorted
 * periods across small gaps. Periods are SimplePair start/end values in milliseconds, and calendar
 * checks use the default time zone.
 */
package com.oplus.elvivia.pcshare.core.userprofile.utils

import com.oplus.elvivia.internal.api.utils.MathUtils
import app.log.Log2
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair
import java.util.Calendar

object TimeIntervalUtils {

    /**
     * 计算两个小时点之间的环形差值（以24小时为周期），并取较小的差值。
     */
    @JvmStatic
    fun circularHourDiff(timestamp1: Double, timestamp2: Double): Double {
        // For hours within [0, 24] the result lies in [0, 12]: 23 and 1 differ by 22, returned as
        // 2.
        val diff: Double = kotlin.math.abs(timestamp1 - timestamp2)
        return if (diff <= 12) diff else 24 - diff
    }

    /**
     * sortedDes must ascend by start: entries ending at or before src's start are skipped, and the
     * first one starting at or after src's end stops the loop.
     */
    @JvmStatic
    fun calculateIntersectionDuration(
        src: SimplePair<Long, Long>,
        sortedDes: List<SimplePair<Long, Long>>,
    ): Long {
        var intersectionDuration = 0L
        for (batchInfo in sortedDes) {
            if (batchInfo.second <= src.first) {
                Log2.debug(
                    "UserProfileTagPrefix_MathUtils",
                    "calculateSingleToBatchIntervalIntersection: des end:${batchInfo.second} <= src start:${src.first}, no intersection!"
                )
            } else if (batchInfo.first >= src.second) {
                Log2.debug(
                    "UserProfileTagPrefix_MathUtils",
                    "calculateSingleToBatchIntervalIntersection: des start:${batchInfo.first} >= src end:${src.second}, no more compare!"
                )
                break
            } else {
                intersectionDuration += MathUtils.calculateIntervalIntersection(
                    src.first,
                    src.second,
                    batchInfo.first,
                    batchInfo.second
                )
            }
        }
        return intersectionDuration
    }

    /**
     * Steps in fixed 24-hour increments and counts each step not on a weekend, so a partial last
     * day counts. Monday 09:00 to the next Monday 09:00 gives 5. A start at or after the end
     * returns -1.
     */
    @JvmStatic
    fun countWeekdays(startTimestamp: Long, endTimestamp: Long): Int {
        if (startTimestamp >= endTimestamp) {
            Log2.warn("UserProfileTagPrefix_MathUtils", "getWeekdayNumOfDate error, startTimestamp >= endTimestamp, $startTimestamp, $endTimestamp")
            return -1
        }
        var count = 0
        var timestamp = startTimestamp
        while (timestamp < endTimestamp) {
            if (!timestamp.isWeekend()) {
                ++count
            }
            // one day in milliseconds
            timestamp += 86400000L
        }
        return count
    }

    @JvmStatic
    fun Long.isWeekend(): Boolean {
        val calendar = java.util.Calendar.getInstance()
        calendar.timeInMillis = this
        val dayOfWeek = calendar.get(java.util.Calendar.DAY_OF_WEEK)
        return dayOfWeek == java.util.Calendar.SUNDAY || dayOfWeek == java.util.Calendar.SATURDAY
    }

    /**
     * Input must be sorted by start. A period extends the run only if it starts at or after the
     * run's end within threshold (negative counts as 0). With 10 minutes, 0:00-0:30, 0:35-1:00 and
     * 1:20-1:30 give 0:00-1:00 and 1:20-1:30.
     */
    @JvmStatic
    fun mergeIntervals(
        sortedPeriods: List<SimplePair<Long, Long>>,
        threshold: Long
    ): List<SimplePair<Long, Long>> {
        val result = ArrayList<SimplePair<Long, Long>>()
        // -1 means no period has been started yet
        var start: Long = -1L
        var end: Long = -1L
        val realThreshold = threshold.coerceAtLeast(0L)
        sortedPeriods.forEach { period ->
            val (curStart, curEnd) = period
            if (curStart >= end && curStart - end <= realThreshold) {
                end = curEnd
            } else {
                if (start != -1L) {
                    result.add(SimplePair(start, end))
                }
                start = curStart
                end = curEnd
            }
        }
        if (start != -1L) {
            result.add(SimplePair(start, end))
        }
        return result
    }
}
