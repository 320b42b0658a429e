/*
 * Builds daily screen-activity time slices and aggregates them into long-term active and inactive
 * hour intervals, split into the whole period, workdays and weekends. generateDailyLabel keeps
 * screen actions of non-zero type that are longer than a minimum duration, and turns each into a
 * 5-minute slot pair. aggregateLongTermLabel passes the short-term labels to buildScreenStatMap,
 * which counts per slice how many days marked it, in three arrays keyed by mode.
 * buildLongTermLabel then derives a day count for each mode and turns each array into active and
 * inactive interval lists stored under six integer keys.
 */
package telvivio

import app.label2.OpenLabel
import app.log.Log2
import app.usage.label.LabelQuery
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.ScreenAction
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import com.oplus.elvivia.pcshare.core.userprofile.label.result.phonebehaviour.DeviceActiveLabelResult.DeviceActiveLongTermLabel
import com.oplus.elvivia.pcshare.core.userprofile.label.result.phonebehaviour.DeviceActiveLabelResult.DeviceActiveShortTermLabel
import com.oplus.deepthinker.pcshare.core.userprofile.utils.GeneralTimePeriodUtils
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair
import com.oplus.deepthinker.pcshare.core.userprofile.utils.UserLabelUtils
import com.oplus.deepthinker.pcshare.core.userprofile.utils.countWeekdays
import com.oplus.deepthinker.pcshare.core.userprofile.utils.isWeekend
import kotlin.math.ceil
import kotlin.math.max

class DeviceActiveLabelGenerator : BaseLabelGenerator() {

    companion object {
        /**
         * Floor for the day count of the whole-period mode, so its thresholds never assume fewer
         * than 14 days.
         */
        private const val LONG_TERM_PERIOD_DAYS = 14

        /**
         * Mode values key the per-slice count arrays; each mode maps to one active and one
         * inactive result key.
         */
        private const val MODE_TOTAL_DAY = 0
        private const val MODE_WORKDAY = 1
        private const val MODE_WEEKEND = 2

        /**
         * Result map keys: 1 to 3 hold active intervals and 4 to 6 inactive ones, for total,
         * workday and weekend in that order.
         */
        private const val KEY_ACTIVE_INTERVAL = 1
        private const val KEY_ACTIVE_INTERVAL_WORKDAY = 2
        private const val KEY_ACTIVE_INTERVAL_WEEKEND = 3
        private const val KEY_INACTIVE_INTERVAL = 4
        private const val KEY_INACTIVE_INTERVAL_WORKDAY = 5
        private const val KEY_INACTIVE_INTERVAL_WEEKEND = 6

        /**
         * Fractions of a mode's day count: a slice is active when at least half the days hit it,
         * and inactive when fewer than a tenth did, with that bar never below 1.1.
         */
        private const val ACTIVE_SLICE_THRESHOLD = 0.5
        private const val INACTIVE_THRESHOLD = 0.1

        /**
         * Floors on the workday and weekend day counts, used when the period holds fewer such
         * days.
         */
        private const val WORKDAY_IN_LONG_TERM_MIN = 10
        private const val WEEKEND_IN_LONG_TERM_MIN = 4

        /**
         * Slice width in minutes, passed to toHours and toTimeSlotPair and used to size the count
         * arrays.
         */
        private const val TIME_SLICE_MINUTES = 5
    }

    override val labelId: Int = 306
    private val tagPrefix =
        "UserProfileTagPrefix_DeviceActiveLabelGenerator"
    /**
     * The only action id requested, exposed through actionIds.
     */
    private val relatedLabelIds = mutableListOf(13)
    override val shortTermResultClass: Class<*> = DeviceActiveShortTermLabel::class.java
    private val longTermResultClass: Class<*> = DeviceActiveLongTermLabel::class.java
    override val labelName: String
        get() = tagPrefix
    override val actionIds: List<Int>
        get() = relatedLabelIds
    /**
     * Reports the 7- and 30-day windows declared just below.
     */
    override val timeWindows: List<Int>
        get() = periodDays
    private val periodDays = listOf(7, 30)

    private fun putActiveIntervals(
        length: Int,
        screenStatArray: IntArray,
        result: MutableMap<Int, List<SimplePair<Double, Double>>>,
        mode: Int
    ) {
        // Both the active and the inactive list are written for a mode, so each mode that has a
        // count array ends with two keys set, even when a list is empty.
        result[activeIntervalKey(mode)] =
            buildActiveIntervals(length, screenStatArray)
        result[inactiveIntervalKey(mode)] =
            buildInactiveIntervals(length, screenStatArray)
    }

    /**
     * Any mode other than weekend or workday, including MODE_TOTAL_DAY, maps to the total-day key.
     */
    private fun activeIntervalKey(mode: Int): Int = when (mode) {
        MODE_WEEKEND -> KEY_ACTIVE_INTERVAL_WEEKEND
        MODE_WORKDAY -> KEY_ACTIVE_INTERVAL_WORKDAY
        else -> KEY_ACTIVE_INTERVAL
    }

    private fun inactiveIntervalKey(mode: Int): Int = when (mode) {
        MODE_WEEKEND -> KEY_INACTIVE_INTERVAL_WEEKEND
        MODE_WORKDAY -> KEY_INACTIVE_INTERVAL_WORKDAY
        else -> KEY_INACTIVE_INTERVAL
    }

    private fun buildLongTermLabel(
        screenStatCount: Map<Int, IntArray>,
        screenStatSize: Int,
        timeStamp: Long
    ): DeviceActiveLongTermLabel {
        val screenActiveTimeInterval = mutableMapOf<Int, List<SimplePair<Double, Double>>>()

        // Uses at least 14 days as the basis: 7 short-term results give max(7, 14) = 14, so the
        // active threshold is 7.0 and the inactive one 1.4.
        val totalDayCount = max(screenStatSize, LONG_TERM_PERIOD_DAYS)
        // ?.let skips a mode that has no array; when called from aggregateLongTermLabel all three
        // arrays exist, because buildScreenStatMap stores all three for every item.
        screenStatCount[MODE_TOTAL_DAY]?.let { allDayStat ->
            putActiveIntervals(totalDayCount, allDayStat, screenActiveTimeInterval, MODE_TOTAL_DAY)
        }

        // 统计周期内（每天86400000毫秒）的工作日天数
        val weekdayNum = (timeStamp - screenStatSize * 86400000L).countWeekdays(timeStamp)
        val workdayCount = max(
            weekdayNum,
            WORKDAY_IN_LONG_TERM_MIN
        )
        screenStatCount[MODE_WORKDAY]?.let { workdayStat ->
            putActiveIntervals(workdayCount, workdayStat, screenActiveTimeInterval, MODE_WORKDAY)
        }

        // With 7 results of which 5 are weekdays, workdayCount = max(5, 10) = 10 and weekendCount
        // = max(2, 4) = 4; the floor also keeps a negative difference out of the thresholds.
        val weekendCount = max(screenStatSize - weekdayNum, WEEKEND_IN_LONG_TERM_MIN)
        screenStatCount[MODE_WEEKEND]?.let { weekendStat ->
            putActiveIntervals(weekendCount, weekendStat, screenActiveTimeInterval, MODE_WEEKEND)
        }

        if (Log2.LogConfig.isDebugging()) {
            Log2.debug(labelName, "generateLongTermLabel: finished: $screenActiveTimeInterval")
        }
        Log2.info(labelName, "generateLongTermLabel: finished")
        return DeviceActiveLongTermLabel(screenActiveTimeInterval)
    }

    // 根据屏幕状态时间表，生成活跃时间段
    private fun buildActiveIntervals(length: Int, screenStat: IntArray): List<SimplePair<Double, Double>> {
        Log2.info(labelName, "generateScreenActiveTimeInterval:")
        val activeIndexResultList = mutableListOf<SimplePair<Double, Double>>()
        // A slice qualifies when its day count is at least length * 0.5; with length 10, a count
        // of 5 is enough.
        val activeThreshold = length * ACTIVE_SLICE_THRESHOLD
        var activeEnd: Int = -1
        screenStat.forEachIndexed { index, dayCount ->
            if (dayCount >= activeThreshold) {
                activeEnd = index
            }
            // activeEnd is set and cleared in the same iteration, so each qualifying slice becomes
            // its own pair from toHours(i) to toHours(i + 1), passed through roundDecimal with 2;
            // adjacent slices are joined only by mergeIntervals.
            if (activeEnd != -1) {
                var hourStart = UserLabelUtils.roundDecimal(GeneralTimePeriodUtils.toHours(activeEnd, TIME_SLICE_MINUTES), 2)
                var hourEnd = UserLabelUtils.roundDecimal(GeneralTimePeriodUtils.toHours(activeEnd + 1, TIME_SLICE_MINUTES), 2)
                activeIndexResultList.add(SimplePair(hourStart, hourEnd))
                activeEnd = -1
            }
        }
        if (activeIndexResultList.isNotEmpty()) {
            // 以一个时间片（小时）为间隔合并
            val list = LabelQuery.mergeIntervals(activeIndexResultList, TIME_SLICE_MINUTES / 60.0)
            Log2.info(labelName, "generateScreenActiveTimeInterval: ${list.size}")
            return list
        }
        Log2.info(labelName, "generateScreenActiveTimeInterval: activeIndexResultList is empty, don't generate appActiveTimeLabel")
        // An empty list, not null, is returned, so putActiveIntervals still stores the key.
        return mutableListOf()
    }

    private fun buildInactiveIntervals(length: Int, screenStat: IntArray): List<SimplePair<Double, Double>> {
        // The threshold is length * 0.1 but never below 1.1: with 4 or 10 days only counts of 0 or
        // 1 qualify, 14 days give 1.4, and 30 days give 3.0, so counts up to 2 qualify.
        val inactiveThreshold = (length * INACTIVE_THRESHOLD).run { max(this, 1.1) }
        val inactiveIndexResultList = mutableListOf<SimplePair<Double, Double>>()
        var activeEnd: Int = -1
        screenStat.forEachIndexed { index, dayCount ->
            if (dayCount < inactiveThreshold) {
                activeEnd = index
            }
            if (activeEnd != -1) {
                val hourStart = UserLabelUtils.roundDecimal(GeneralTimePeriodUtils.toHours(activeEnd, TIME_SLICE_MINUTES), 2)
                // This is the same one-slice pairing as buildActiveIntervals; index + 1 equals
                // activeEnd + 1 here, because activeEnd was just set to index.
                val hourEnd = UserLabelUtils.roundDecimal(GeneralTimePeriodUtils.toHours(index + 1, TIME_SLICE_MINUTES), 2)
                inactiveIndexResultList.add(SimplePair(hourStart, hourEnd))
                activeEnd = -1
            }
        }
        if (inactiveIndexResultList.isNotEmpty()) {
           // No spacing argument is passed here, unlike the active list, which passes one slice.
           val list = LabelQuery.mergeIntervals(inactiveIndexResultList)
            Log2.info(labelName, "generateScreenInActiveTimeInterval: $length expandPeriods are null or empty")
            return list
        }
        Log2.info(labelName, "generateScreenInactiveTimeInterval: inactiveIndexResultList is empty, don't generate generateScreenInactiveTimeInterval")
        return mutableListOf()
    }

    /**
     * 按周期总体、工作日、周末统计短期结果中各时间片的活跃次数
     */
    private fun buildScreenStatMap(
        screenStatShortTerm: List<DeviceActiveShortTermLabel>
    ): Map<Int, IntArray> {
        val screenStatCount = mutableMapOf<Int, IntArray>()
        // All three mode arrays share this length, the number of minutes in a day divided by the
        // slice width.
        val screenPeriodSize =
            ceil(((24 * GeneralTimePeriodUtils.MINUTES_IN_ONE_HOUR) / TIME_SLICE_MINUTES).toDouble()).toInt()
        screenStatShortTerm.forEach { screenStatShort ->
            val screenStat = screenStatShort.screenStat
            val isWeekend = screenStatShort.timestamp.isWeekend

            // Each array is created on first use and reused afterwards; markTimeSlots writes into
            // it, and the put-back below stores it so later items find it.
            val screenPeriods = screenStatCount[MODE_TOTAL_DAY] ?: IntArray(screenPeriodSize)
            val screenPeriodsForWorkdays = screenStatCount[MODE_WORKDAY] ?: IntArray(screenPeriodSize)
            val screenPeriodsForHolidays = screenStatCount[MODE_WEEKEND] ?: IntArray(screenPeriodSize)

            GeneralTimePeriodUtils.markTimeSlots(screenStat, screenPeriods)
            // Each day counts toward the total and exactly one of workday or weekend, chosen by
            // its own timestamp through isWeekend.
            if (!isWeekend) {
                GeneralTimePeriodUtils.markTimeSlots(screenStat, screenPeriodsForWorkdays)
            } else {
                GeneralTimePeriodUtils.markTimeSlots(screenStat, screenPeriodsForHolidays)
            }

            // All three keys are stored on every item, even an array that no day of its kind has
            // touched yet, which stays all zeros.
            screenStatCount[MODE_TOTAL_DAY] = screenPeriods
            screenStatCount[MODE_WORKDAY] = screenPeriodsForWorkdays
            screenStatCount[MODE_WEEKEND] = screenPeriodsForHolidays
        }
        Log2.info(labelName, "getScreenStatFromShortTerm: finished")

        return screenStatCount
    }

    override fun generateDailyLabel(date: Long, actions: List<BaseAction>): JsonConvertible? {
        val screenActions = mutableListOf<ScreenAction>()
        actions.forEach {
            if (it is ScreenAction) {
                screenActions.add(it)
            }
        }
        // A day with no screen actions gets no short-term label; a day whose actions all fail the
        // filter below still gets one with an empty screenStat.
        if (screenActions.isEmpty()) {
            return null
        }
        // Compared with mDuration using a strict >, so an action lasting exactly this long is
        // dropped.
        val minThreshold = 150000.0
        Log2.debug(labelName, "onGenerateShortTermLabel: minThreshold: $minThreshold")

        // 对应五分钟粒度的时间片，minThreshold表示最小的准入时长
        val screenStat = mutableListOf<SimplePair<Int, Int>>()
        screenActions.forEach {
            // Screen actions of type 0 are never counted, whatever their duration.
            if (it.type != 0
                && it.mDuration > minThreshold) {
                screenStat.add(GeneralTimePeriodUtils.toTimeSlotPair(it, TIME_SLICE_MINUTES))
            }
        }
        if (Log2.LogConfig.isDebugging()) {
            Log2.debug(
                labelName,
                "onGenerateShortTermLabel: screenActions:$screenActions,\nscreenStat: $screenStat"
            )
        }
        // date is passed along with the slots; buildScreenStatMap later sorts each label into
        // workday or weekend by its timestamp.
        return DeviceActiveShortTermLabel(screenStat, date)
    }

    override fun aggregateLongTermLabel(
        shortTermLabelResults: List<JsonConvertible>,
        days: Int,
        date: Long
    ): JsonConvertible? {
        // Results of other classes are dropped, and the number left, not the days argument,
        // becomes screenStatSize.
        val screenStatShortTerm = shortTermLabelResults.filterIsInstance<DeviceActiveShortTermLabel>()
        if (screenStatShortTerm.isEmpty()) {
            Log2.warn(labelName, "onGenerateLongTermLabel: screenStatShortTerm result or empty.")
            return null
        }
        val screenStatCount = buildScreenStatMap(screenStatShortTerm)
        return buildLongTermLabel(screenStatCount, screenStatShortTerm.size, date)
    }

    /**
     * Neither label is turned into OpenLabel records; null is returned for any input.
     */
    override fun toLabelRecords(date: Long, labelResult: JsonConvertible): List<OpenLabel>? {
        return null
    }
}
