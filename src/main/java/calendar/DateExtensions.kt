package calendar

import java.util.Calendar
import java.util.Date

/**
 * The date moved by the given number of days (negative moves back), same time of day.
 */
fun Date.addDays(days: Int): Date = Calendar.getInstance().run {
    time = this@addDays
    add(Calendar.DAY_OF_MONTH, days)
    time
}

/**
 * 00:00:00.000 of this date's day, local time.
 */
fun Date.startOfDay(): Date = Calendar.getInstance().run {
    time = this@startOfDay
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
    time
}

/**
 * 23:59:59.999 of this date's day, local time.
 */
fun Date.endOfDay(): Date = Calendar.getInstance().run {
    time = this@endOfDay
    set(Calendar.HOUR_OF_DAY, 23)
    set(Calendar.MINUTE, 59)
    set(Calendar.SECOND, 59)
    set(Calendar.MILLISECOND, 999)
    time
}
