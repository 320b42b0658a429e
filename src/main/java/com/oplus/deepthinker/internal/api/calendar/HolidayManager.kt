package com.oplus.deepthinker.internal.api.calendar

import android.content.Context
import app.calendar.HolidayParser
import java.util.Calendar

/**
 * Legal holidays and adjusted working days from the holiday calendar that RUS delivers
 * (HolidayParser). Dates are keyed as yyyyMMdd numbers, as in the calendar's start and end fields.
 * Months are zero-based, as in java.util.Calendar.
 */
object HolidayManager {

    private fun dateKey(year: Int, month: Int, day: Int): Int = year * 10000 + (month + 1) * 100 + day

    @JvmStatic
    fun getHolidayData(context: Context): String? = HolidayParser.getHolidayData(context)

    /**
     * True when the date is a legal rest day of the calendar.
     */
    @JvmStatic
    fun isHoliday(context: Context, year: Int, month: Int, day: Int): Boolean {
        return HolidayParser.getRestDays(context)?.contains(dateKey(year, month, day)) ?: false
    }

    /**
     * An adjusted working day is a workday and a legal rest day is not; any other date is a
     * workday from Monday to Friday.
     */
    @JvmStatic
    fun isWorkDay(context: Context, year: Int, month: Int, day: Int): Boolean {
        val key = dateKey(year, month, day)
        if (HolidayParser.getWorkDays(context)?.contains(key) == true) {
            return true
        }
        if (HolidayParser.getRestDays(context)?.contains(key) == true) {
            return false
        }
        val calendar = Calendar.getInstance()
        calendar.set(year, month, day)
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        return dayOfWeek != Calendar.SATURDAY && dayOfWeek != Calendar.SUNDAY
    }

    /**
     * True when the date is an adjusted working day falling on Saturday or Sunday.
     */
    @JvmStatic
    fun isWorkWeekend(context: Context, year: Int, month: Int, day: Int): Boolean {
        if (HolidayParser.getWorkDays(context)?.contains(dateKey(year, month, day)) != true) {
            return false
        }
        val calendar = Calendar.getInstance()
        calendar.set(year, month, day)
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        return dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY
    }
}
