package app.calendar

/**
 * One day in both calendars: the lunar date and its names, the Gregorian date, the sexagenary
 * (gan-zhi) names of year, month and day, and the solar term that falls on the day (term -1 and an
 * empty name when none does).
 */
data class CalendarDetail(
    val lunarYear: Int,
    val lunarMonth: Int,
    val lunarDay: Int,
    val lunarYearAnimal: String,
    val lunarMonthName: String,
    val lunarDayName: String,
    val solarYear: Int,
    val solarMonth: Int,
    val solarDay: Int,
    val gzYearName: String,
    val gzMonthName: String,
    val gzDayName: String,
    val today: Boolean,
    val leapMonth: Boolean,
    val dayOfWeek: Int,
    val dayNameOfWeek: String,
    val term: Int,
    val termName: String
)
