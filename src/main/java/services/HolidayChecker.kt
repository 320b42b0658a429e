package services

/** Holidays and workdays of the calendar (month is 0-based, as Calendar.MONTH). */
interface HolidayChecker {
    fun isHoliday(year: Int, month: Int, day: Int): Boolean
    fun isHoliday(timestamp: Long): Boolean
    fun isWorkday(year: Int, month: Int, day: Int): Boolean
}
