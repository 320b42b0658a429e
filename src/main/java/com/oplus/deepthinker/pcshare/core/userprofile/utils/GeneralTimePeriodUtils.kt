package com.oplus.deepthinker.pcshare.core.userprofile.utils

import action.stat.TimePair
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import java.util.Calendar

/**
 * Time-of-day slots and ranges used by the label generators and the attribute statistics.
 */
object GeneralTimePeriodUtils {
    const val MINUTES_IN_ONE_HOUR = 60
    private const val MINUTE_MS = 60000L
    private const val HOUR_MS = 3600000L

    @JvmStatic
    fun startOfDay(timestamp: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    private fun minuteOfDay(timestamp: Long): Int = ((timestamp - startOfDay(timestamp)) / MINUTE_MS).toInt()

    /** Hour of day where slot index starts, for slots of sliceMinutes minutes. */
    @JvmStatic
    fun toHours(index: Int, sliceMinutes: Int): Double = index * sliceMinutes / MINUTES_IN_ONE_HOUR.toDouble()

    /** The slots (of sliceMinutes minutes) of the day in which the action starts and ends. */
    @JvmStatic
    fun toTimeSlotPair(action: BaseAction, sliceMinutes: Int): SimplePair<Int, Int> {
        val dayStart = startOfDay(action.mStartTimeStamp)
        val lastSlot = 24 * MINUTES_IN_ONE_HOUR / sliceMinutes - 1
        val startSlot = ((action.mStartTimeStamp - dayStart) / (sliceMinutes * MINUTE_MS)).toInt()
        val endSlot = ((action.mEndTimeStamp - dayStart) / (sliceMinutes * MINUTE_MS)).toInt()
        return SimplePair(startSlot.coerceIn(0, lastSlot), endSlot.coerceIn(0, lastSlot))
    }

    /** Adds one to every slot from first to second (both included) of each pair. */
    @JvmStatic
    fun markTimeSlots(slots: List<SimplePair<Int, Int>>, result: IntArray) {
        for (slot in slots) {
            val from = slot.first.coerceAtLeast(0)
            val to = slot.second.coerceAtMost(result.size - 1)
            for (i in from..to) {
                result[i]++
            }
        }
    }

    /** Minutes of the day at which start and end fall. */
    @JvmStatic
    fun toMinuteRange(start: Long, end: Long): TimePair<Int, Int> = TimePair(minuteOfDay(start), minuteOfDay(end))

    @JvmStatic
    fun isOverlapping(start1: Long, end1: Long, start2: Long, end2: Long): Boolean = start1 < end2 && start2 < end1

    @JvmStatic
    fun isOverlapping(start1: Int, end1: Int, start2: Int, end2: Int): Boolean = start1 < end2 && start2 < end1

    /** The time on the day of dayTime at the given hour of day (e.g. 23.5 is 23:30). */
    @JvmStatic
    fun toMillisOfDay(hourOfDay: Double, dayTime: Long): Long = startOfDay(dayTime) + (hourOfDay * HOUR_MS).toLong()
}
