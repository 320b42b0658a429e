package calendar

import java.util.Calendar

/**
 * Calendar day of week of a time (1 is Sunday, 7 is Saturday), local time zone.
 */
fun getDayOfWeek(timestamp: Long): Int = Calendar.getInstance().run {
    timeInMillis = timestamp
    get(Calendar.DAY_OF_WEEK)
}

object TimeUtils {
    /** Calendar day of week of a time (1 is Sunday, 7 is Saturday). */
    @JvmStatic
    fun getDayOfWeek(timestamp: Long): Int = calendar.getDayOfWeek(timestamp)
}
