package app.calendar

import android.icu.util.ChineseCalendar
import android.icu.util.GregorianCalendar
import android.icu.util.TimeZone
import java.util.Calendar
import kotlin.math.floor

/**
 * Lunar dates through ICU's Chinese calendar, with the gan-zhi names and the 24 solar terms.
 */
object LunarCalendar {
    private val STEMS = arrayOf("甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸")
    private val BRANCHES = arrayOf("子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥")
    private val ANIMALS = arrayOf("鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪")
    private val MONTHS = arrayOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")
    private val DIGITS = arrayOf("一", "二", "三", "四", "五", "六", "七", "八", "九", "十")
    private val WEEKDAYS = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")

    /** The 24 terms from 小寒 (early January) on, two per Gregorian month. */
    private val TERMS = arrayOf(
        "小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至",
        "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"
    )

    /** Term day constants for 2001-2100: day = floor(y * 0.2422 + C) - floor(y / 4), y = year % 100. */
    private val TERM_C = doubleArrayOf(
        5.4055, 20.12, 3.87, 18.73, 5.63, 20.646, 4.81, 20.1, 5.52, 21.04, 5.678, 21.37,
        7.108, 22.83, 7.5, 23.13, 7.646, 23.042, 8.318, 23.438, 7.438, 22.36, 7.18, 21.94
    )

    /** Days from 1900-01-01, a 甲戌 day (index 10 of the sexagenary cycle). */
    private const val DAY_CYCLE_OFFSET = 10

    /**
     * Month is 1-based. Null for a date ICU cannot place.
     */
    fun getCalendarDetail(year: Int, month: Int, day: Int): CalendarDetail? {
        val gmt = TimeZone.getTimeZone("GMT")
        val gregorian = GregorianCalendar(gmt).apply {
            clear()
            set(year, month - 1, day)
        }
        val chinese = ChineseCalendar(gmt).apply { timeInMillis = gregorian.timeInMillis }
        val cycleYear = chinese.get(ChineseCalendar.YEAR) - 1
        val lunarMonth = chinese.get(ChineseCalendar.MONTH) + 1
        val lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH)
        val leap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1
        val yearStem = cycleYear % 10
        val monthIndex = (yearStem * 2 + 2 + lunarMonth - 1) % 10
        val days = Math.floorDiv(gregorian.timeInMillis - GregorianCalendar(gmt).apply { clear(); set(1900, 0, 1) }.timeInMillis,
            86_400_000L).toInt()
        val dayCycle = Math.floorMod(days + DAY_CYCLE_OFFSET, 60)
        val term = termOf(year, month, day)
        val now = Calendar.getInstance()
        val dayOfWeek = gregorian.get(GregorianCalendar.DAY_OF_WEEK)
        return CalendarDetail(
            lunarYear = chinese.get(ChineseCalendar.EXTENDED_YEAR) - 2637,
            lunarMonth = lunarMonth,
            lunarDay = lunarDay,
            lunarYearAnimal = ANIMALS[cycleYear % 12],
            lunarMonthName = (if (leap) "闰" else "") + MONTHS[lunarMonth - 1] + "月",
            lunarDayName = dayName(lunarDay),
            solarYear = year,
            solarMonth = month,
            solarDay = day,
            gzYearName = STEMS[yearStem] + BRANCHES[cycleYear % 12],
            gzMonthName = STEMS[monthIndex] + BRANCHES[(lunarMonth + 1) % 12],
            gzDayName = STEMS[dayCycle % 10] + BRANCHES[dayCycle % 12],
            today = now.get(Calendar.YEAR) == year && now.get(Calendar.MONTH) == month - 1 &&
                now.get(Calendar.DAY_OF_MONTH) == day,
            leapMonth = leap,
            dayOfWeek = dayOfWeek,
            dayNameOfWeek = WEEKDAYS[dayOfWeek - 1],
            term = term,
            termName = if (term >= 0) TERMS[term] else ""
        )
    }

    private fun dayName(day: Int): String = when {
        day <= 10 -> "初" + DIGITS[day - 1]
        day < 20 -> "十" + DIGITS[day - 11]
        day == 20 -> "二十"
        day < 30 -> "廿" + DIGITS[day - 21]
        else -> "三十"
    }

    /** Index into TERMS of the term on that day, or -1 (defined for 2001-2100). */
    private fun termOf(year: Int, month: Int, day: Int): Int {
        if (year !in 2001..2100) return -1
        val y = year % 100
        for (index in (month - 1) * 2..(month - 1) * 2 + 1) {
            // The January and February terms count the leap days of the year before.
            val leaps = if (index < 4) (y - 1) / 4 else y / 4
            if (floor(y * 0.2422 + TERM_C[index]).toInt() - leaps == day) return index
        }
        return -1
    }
}
