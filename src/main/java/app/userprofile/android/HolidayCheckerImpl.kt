package app.userprofile.android

import android.content.Context
import com.oplus.deepthinker.internal.api.calendar.HolidayManager
import services.HolidayChecker
import java.util.Calendar

/**
 * Holidays and workdays from the platform's holiday calendar.
 */
class HolidayCheckerImpl(private val context: Context) : HolidayChecker {
    override fun isHoliday(year: Int, month: Int, day: Int): Boolean =
        HolidayManager.isHoliday(context, year, month, day)

    override fun isHoliday(timestamp: Long): Boolean {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        return isHoliday(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
    }

    override fun isWorkday(year: Int, month: Int, day: Int): Boolean =
        HolidayManager.isWorkDay(context, year, month, day)
}
