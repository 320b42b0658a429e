package app.dalvovia

import android.content.Context
import com.oplus.deepthinker.internal.api.calendar.CalendarUtils.getDayOfWeek
import com.oplus.deepthinker.internal.api.calendar.HolidayManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import java.util.Calendar

/**
 * Labels a day as a working day or not, from historical per-weekday counts.
 *
 * Algorithm:
 * 1. For each weekday, compute ratio = count[i] / total[i].
 * 2. If total < 3 or count > total, the weekday's label is -1 (unknown).
 * 3. Otherwise, compare the ratio against a threshold (0.75 by default).
 * 4. Holidays and work-weekends reported by `HolidayManager` are judged by
 *    averaged weekday ratios instead of the day's own ratio.
 */
class IsWorkingDayLongTermLabel(
    private val counts: IntArray?,
    private val totals: IntArray?
) {

    /**
     * Computes the label for the day at the given time.
     *
     * @param context      Application context for [HolidayManager].
     * @param weekStartMs  Epoch millis of the day to label.
     * @param threshold    Minimum ratio to label as 1 (default 0.75).
     * @return 1 = working day, 0 = not, -1 = unknown (insufficient data).
     */
    fun computeLabelWithRatio(context: Context, weekStartMs: Long, threshold: Double = 0.75): Int {
        // Without both histories the day is unknown.
        if (totals == null || counts == null) return -1
        // Indexed by weekday minus one. Slots never set keep label 0 and ratio 0.0.
        val labels = IntArray(7)
        val ratios = DoubleArray(7)

        computeRatios(labels, ratios)

        return labelForTime(context, weekStartMs, labels, ratios, threshold)
    }

    /**
     * Convenience overload using the default 0.75 threshold.
     */
    fun computeLabel(context: Context, weekStartMs: Long): Int {
        return computeLabelWithRatio(context, weekStartMs)
    }

    /**
     * Calculates per-weekday ratios and marks insufficient-data days.
     *
     * @param labels  Output: per-weekday label (-1 = unknown).
     * @param ratios  Output: per-weekday ratio of counted days to total days.
     */
    private fun computeRatios(labels: IntArray, ratios: DoubleArray) {
        val totalArray = totals
        val countArray = counts
        if (totalArray == null || countArray == null) return

        for (i in totalArray.indices) {
            val total = totalArray[i]
            // Weekdays past the end of counts keep label 0 and ratio 0.0.
            if (i >= countArray.size) continue
            val count = countArray[i].toDouble()
            // Fewer than 3 observed days, or an impossible count, gives -1. Example: count 4 of
            // total 5 gives ratio 0.8, which is labelled 1 at threshold 0.75.
            if (total < 3 || count > total) {
                labels[i] = -1
            } else {
                ratios[i] = count / total.toDouble()
            }
        }
    }

    /**
     * Returns the label (1 = positive, 0 = negative) for the day at
     * [weekStartMs], or -1 if its weekday is marked unknown.
     *
     * @param labels       Per-weekday labels (-1 = unknown).
     * @param ratios       Per-weekday ratios.
     * @param threshold    Minimum ratio for a positive label.
     * @param context      Application context for [HolidayManager].
     * @param weekStartMs  Epoch millis of the day.
     * @return 1 = working day, 0 = not a working day, -1 = unknown.
     */
    private fun labelForTime(
        context: Context,
        weekStartMs: Long,
        labels: IntArray,
        ratios: DoubleArray,
        threshold: Double
    ): Int {
        // Uses the default time zone, so the weekday and date follow the device's zone.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = weekStartMs
        val day = getDayOfWeek(calendar.timeInMillis)
        // labels has 7 slots, so getDayOfWeek must return 1..7.
        var label = labels[day - 1]
        // An unknown weekday stays -1 even on a holiday or work-weekend. The correction only
        // applies when the day's own weekday has data.
        if (label != -1) {
            label = labelForDay(context, calendar, ratios, threshold)
        }
        return label
    }

    /**
     * Holidays use the average of the two lowest weekday ratios, work-weekends
     * the average of the three highest; other days use their own weekday's ratio.
     */
    private fun labelForDay(
        context: Context,
        calendar: Calendar,
        ratios: DoubleArray,
        threshold: Double
    ): Int {
        val holidayManager = HolidayManager
        // Calendar.MONTH is zero-based (January = 0) and is passed unchanged.
        if (holidayManager.isHoliday(context, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(
                Calendar.DAY_OF_MONTH
            ))) {
            OplusLog.i("IsWorkingDayLongTermLabel", "correctByHoliday: isHoliday")
            // Unknown weekdays have ratio 0.0 and so rank among the lowest. Example: ratios 0.9,
            // 0.9, 0.8, 0.9, 0.85, 0.1, 0.05 average 0.075 on a holiday, giving 0.
            return isAtLeast(ratios.sorted().take(2).average(), threshold)
        } else if (holidayManager.isWorkWeekend(context, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(
                Calendar.DAY_OF_MONTH
            ))) {
            OplusLog.i("IsWorkingDayLongTermLabel", "correctByHoliday: isWorkWeekend")
            // With the same ratios, the three highest average 0.9, so a work-weekend is labelled
            // 1.
            return isAtLeast(ratios.sortedDescending().take(3).average(), threshold)
        }
        val ratio = ratios[getDayOfWeek(calendar.timeInMillis) - 1]
        return isAtLeast(ratio, threshold)
    }

    /** Returns 1 if ratio >= threshold, 0 otherwise. */
    private fun isAtLeast(ratio: Double, threshold: Double): Int {
        return if (ratio >= threshold) 1 else 0
    }

    companion object
}
