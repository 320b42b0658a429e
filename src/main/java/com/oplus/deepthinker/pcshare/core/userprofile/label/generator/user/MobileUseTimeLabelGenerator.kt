/*
 * Turns each day's screen actions into total phone-use minutes tagged as a work day or holiday,
 * and averages those per day type over many days. generateDailyLabel sums the qualifying
 * ScreenAction durations and asks the profile monitor whether the date is a holiday.
 * aggregateLongTermLabel groups the daily results by dayType and adds an all-days average under
 * type 0. toLabelRecords returns null, so this generator produces no OpenLabel.
 */
package com.oplus.deepthinker.pcshare.core.userprofile.label.generator.user

import app.label2.OpenLabel
import app.log.Log2
import app.log.ServiceRegistry
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.ScreenAction
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.MobileUseTimeLabelResult.MobileUseTimeShortTermLabel
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.MobileUseTimeLabelResult.MobileUserTimeLongTermLabel
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import java.util.Calendar

class MobileUseTimeLabelGenerator : BaseLabelGenerator() {

    override val labelId: Int = 324

    override val actionIds: List<Int> = listOf(13)

    private val longTermLabelClass: Class<*> = MobileUserTimeLongTermLabel::class.java

    override val shortTermResultClass: Class<*> = MobileUseTimeShortTermLabel::class.java

    private val shortTermLabelClass get() = shortTermResultClass

    override val labelName: String = "UserProfileTagPrefix_MobileUseTimeLabelGenerator"

    private val tag get() = labelName

    companion object {
        /**
         * Five minutes in milliseconds; screen sessions shorter than this are ignored.
         */
        private const val USE_TIME_DELTA_VALUE: Long = 300000L

        private const val TIME_STAMP_MILLS_TO_MINUTE: Long = 60000L

        private const val DAY_TYPE_ALL_DAY = 0

        private const val DAY_TYPE_WORK_DAY = 1

        private const val DAY_TYPE_HOLIDAY = 2
    }

    /**
     * 获得时间戳对应的当天是否为节假日
     *
     * @param timestamp
     * @return if null -> false
     */
    private fun isHoliday(timestamp: Long): Boolean {
        // Year, month and day come from a Calendar in the default time zone, so the month is
        // passed zero-based, as Calendar reports it.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        return ServiceRegistry.getProfileMonitor()?.isHoliday(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        ) ?: false
    }

    override fun generateDailyLabel(timestamp: Long, actions: List<BaseAction>): JsonConvertible? {
        val screenActions = actions.filter {
            // Keeps only ScreenAction entries of type 1 that last at least five minutes.
            it is ScreenAction && it.type == 1 && (it.mDuration >= USE_TIME_DELTA_VALUE)
        }

        val sumTime = screenActions
            .fold(0) { sum, baseAction -> (baseAction.mDuration / TIME_STAMP_MILLS_TO_MINUTE).toInt() + sum }
        if (sumTime == 0) {
            Log2.warn(tag, "onGenerateShortTermLabel: get empty time sum")
            return null
        }

        // Days are typed only as holiday or work day; type 0 is never emitted here.
        val type = if (isHoliday(timestamp)) DAY_TYPE_HOLIDAY else DAY_TYPE_WORK_DAY

        Log2.debug(tag, "onGenerateShortTermLabel: short term($type): total $sumTime min, }")

        return MobileUseTimeShortTermLabel(sumTime, type)
    }

    override fun aggregateLongTermLabel(shortTermLabelResults: List<JsonConvertible>, count: Int, timestamp: Long): JsonConvertible? {
        val shortTermLabelClass = shortTermLabelResults.filterIsInstance<MobileUseTimeShortTermLabel>()

        if (shortTermLabelClass.isEmpty()) {
            Log2.warn(tag, "onGenerateLongTermLabel: mobile user time short label is empty")
            return null
        }

        val dailyUse = mutableMapOf<Int, Int>()
        val dayCount = mutableMapOf<Int, Int>()

        // Example: work days of 120 and 100 minutes plus one holiday of 200 give dailyUse {1:110,
        // 2:200, 0:140} and dayCount {1:2, 2:1}. All averages use integer division.
        shortTermLabelClass.groupBy { it.dayType }
            .forEach { (dayType, group) ->
                val useTime = group.sumBy { it.useTime }
                val size = group.size
                if (size > 0) {
                    dailyUse[dayType] = useTime.div(size)
                    dayCount[dayType] = size
                }
            }

        // The all-days average has no matching entry in dayCount.
        dailyUse[DAY_TYPE_ALL_DAY] = shortTermLabelClass.sumBy { it.useTime }.div(shortTermLabelClass.size)

        if (dailyUse.isEmpty()) {
            Log2.warn(tag, "onGenerateLongTermLabel: dailyUseTimeMap is empty")
            return null
        }

        val result = MobileUserTimeLongTermLabel(dailyUseTimeMap = dailyUse, dailySamplesMap = dayCount)

        if (Log2.isDebugging) {
            Log2.debug(tag, "onGenerateLongTermLabel: generate MobileUserTimeLongTermLabel:$result")
        }

        return result
    }

    override fun toLabelRecords(timestamp: Long, labelResult: JsonConvertible): List<OpenLabel>? {
        // Produces no records for this label.
        return null
    }
}
