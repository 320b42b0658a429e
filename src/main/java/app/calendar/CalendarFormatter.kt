/*
 * Formats day, month and year strings through the given context's string resources, and converts a
 * solar date to a CalendarDetail by querying LunarCalendar and copying its fields.
 */
package app.calendar

import android.content.Context
import app.resources2.StringIds

object CalendarFormatter {
    fun formatDay(context: Context, day: String): String {
        return context.resources.getString(StringIds.dayFormat, day)
    }

    fun formatMonth(context: Context, month: String): String {
        return context.resources.getString(StringIds.monthFormat, month)
    }

    fun formatYear(context: Context, year: String): String {
        return context.resources.getString(StringIds.yearFormat, year)
    }

    fun getLunarDate(year: Int, month: Int, day: Int): CalendarDetail? {
        // Adds one to the month before the lookup, so a caller passing 0 asks LunarCalendar for
        // month 1.
        val calendarDetail = LunarCalendar.getCalendarDetail(year, month + 1, day)

        // Returns null when the lookup finds nothing; otherwise copies each field of the result,
        // in order, into a new CalendarDetail.
        return calendarDetail?.run {
            CalendarDetail(
                lunarYear,
                lunarMonth,
                lunarDay,
                lunarYearAnimal,
                lunarMonthName,
                lunarDayName,
                solarYear,
                solarMonth,
                solarDay,
                gzYearName,
                gzMonthName,
                gzDayName,
                today,
                leapMonth,
                dayOfWeek,
                dayNameOfWeek,
                term,
                termName
            )
        }
    }
}
