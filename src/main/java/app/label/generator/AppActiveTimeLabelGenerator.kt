/*
 * Turns a day's app-switch actions into per-app lists of 5-minute time-slot pairs, and merges many
 * days of those lists into per-app slot arrays for all days, weekdays and weekends.
 * generateDailyLabel builds one short-term result per day, and aggregateLongTermLabel combines
 * those results through getAppUseTimePeriod before StatisticDiscoverer derives the labels.
 * toLabelRecords takes the long-term result and publishes one entry of it as a single open label
 * holding a JSON array of per-app period maps.
 */
package app.label.generator

import com.google.gson.Gson
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.AppSwitchAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import com.oplus.elvivia.pcshare.core.userprofile.label.open.user.AppActivePeriodOpenLabel
import com.oplus.elvivia.pcshare.core.userprofile.label.result.app.AppActiveTimeLabelResult.AppActiveTimeLabelLongTermLabel
import com.oplus.elvivia.pcshare.core.userprofile.label.result.app.AppActiveTimeLabelResult.AppActiveTimeLabelShortTermLabel
import com.oplus.deepthinker.pcshare.core.userprofile.utils.GeneralTimePeriodUtils
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair
import com.oplus.deepthinker.pcshare.core.userprofile.utils.isWeekend
import app.log.Log2
import app.label2.OpenLabel
import app.usage.label.StatisticDiscoverer
import kotlin.math.ceil

class AppActiveTimeLabelGenerator : BaseLabelGenerator() {

    /**
     * Reused as actionIds, so only actions of type id 2 are fed to this generator.
     */
    private val supportedLabelIds = listOf(2)

    override val labelId = 311

    override val labelName = LABEL_TAG

    override val actionIds = supportedLabelIds

    override val shortTermResultClass: Class<*> = AppActiveTimeLabelShortTermLabel::class.java

    override val shortTermDays = NEED_DAYS

    override fun generateDailyLabel(dayBeginTs: Long, actions: List<BaseAction>): JsonConvertible {
        // With PERIOD_MIN = 5 this is 5 * 0.2 * 60000 = 60000, the minimum mDuration an action
        // needs in order to be counted.
        val threshTime = PERIOD_MIN * 0.2 * 60000L
        val appSwitchActions = actions.filterIsInstance<AppSwitchAction>()
        // LinkedHashMap keeps packages in the order they were first seen during the day.
        val appUseStat = LinkedHashMap<String, MutableList<SimplePair<Int, Int>>>()

        appSwitchActions.forEach { action ->
            val packageName = action.packageName
            // Blank package names and actions shorter than threshTime are dropped, so a package
            // with no qualifying action gets no key at all.
            if (!packageName.isBlank() && action.mDuration >= threshTime) {
                val curPeriod = GeneralTimePeriodUtils.toTimeSlotPair(action, PERIOD_MIN)
                // A package's list collects one slot pair per qualifying action, in action order.
                val list = appUseStat[packageName] ?: mutableListOf()
                list.add(curPeriod)
                appUseStat[packageName] = list
            }
        }

        if (Log2.isDebuggable) {
            Log2.debug(labelName, "appUseStat: $appUseStat")
        }

        return AppActiveTimeLabelShortTermLabel(appUseStat, dayBeginTs)
    }

    @Suppress("UNCHECKED_CAST")
    override fun aggregateLongTermLabel(
        shortTermLabelResults: List<JsonConvertible>,
        startTs: Int,
        dayEndTs: Long
    ): JsonConvertible {
        // Results of any other type are ignored, so labelList.size counts only this generator's
        // daily results and is passed to getLabels as the number of days.
        val labelList = shortTermLabelResults.filterIsInstance<AppActiveTimeLabelShortTermLabel>()
        val appUseTimePeriod = getAppUseTimePeriod(labelList)
        val statisticDiscoverer = StatisticDiscoverer(appUseTimePeriod, dayEndTs, PERIOD_MIN)
        val labels = statisticDiscoverer.getLabels(labelList.size)
        if (Log2.isDebuggable) {
            Log2.debug(labelName, "onGenerateLongTermLabel: $labels")
        }
        return AppActiveTimeLabelLongTermLabel(labels.toMutableList())
    }

    private fun getAppUseTimePeriod(list: List<AppActiveTimeLabelShortTermLabel>): MutableMap<Int, MutableMap<String, IntArray>> {
        val appUseTimePeriod = mutableMapOf<Int, MutableMap<String, IntArray>>()
        val allDainString = mutableMapOf<String, IntArray>()
        val weekDainString = mutableMapOf<String, IntArray>()
        val weekEndDainString = mutableMapOf<String, IntArray>()
        // With PERIOD_MIN = 5 this is ceil(1440 / 5) = 288 slots per day.
        val timeSlotSize = ceil(1440.0 / PERIOD_MIN).toInt()

        list.forEach { item ->
            val time = item.timestamp
            val appUseStat = item.appUseStat
            val isWeekend = isWeekend(time)

            // Every package seen gets an array in all three maps, so one used only on weekdays
            // still has an unmarked weekend array.
            appUseStat.forEach { (packageName, timeSlots) ->
                val allResult = allDainString.getOrPut(packageName) { IntArray(timeSlotSize) }
                val workResult = weekDainString.getOrPut(packageName) { IntArray(timeSlotSize) }
                val freeResult = weekEndDainString.getOrPut(packageName) { IntArray(timeSlotSize) }
                // The all-day array is marked for every day, while each day is also marked into
                // exactly one of the weekday or weekend arrays, chosen by isWeekend on its
                // timestamp.
                GeneralTimePeriodUtils.markTimeSlots(timeSlots, allResult)
                if (!isWeekend) {
                    GeneralTimePeriodUtils.markTimeSlots(timeSlots, workResult)
                } else {
                    GeneralTimePeriodUtils.markTimeSlots(timeSlots, freeResult)
                }
            }
        }

        // The map keys are PERIOD_ALL_DAY, PERIOD_WEEK_DAY and PERIOD_WEEKEND, the keys the
        // StatisticDiscoverer receives its arrays under.
        appUseTimePeriod.run {
            put(PERIOD_ALL_DAY, allDainString)
            put(PERIOD_WEEK_DAY, weekDainString)
            put(PERIOD_WEEKEND, weekEndDainString)
        }
        Log2.info(labelName, "getAppUseTimePeriod: finished")
        return appUseTimePeriod
    }

    @Suppress("UNCHECKED_CAST")
    override fun toLabelRecords(
        generateDate: Long,
        labelResult: JsonConvertible
    ): List<OpenLabel>? {

        val info = (labelResult as? AppActiveTimeLabelLongTermLabel)?: return null
        // Only the first entry with labelId 1 and a non-empty appUseStat is published, and null is
        // returned when there is none.
        val labelList = info.appUseStat?.firstOrNull { it.labelId == 1 && it.appUseStat.isNotEmpty() } ?: return null

        val openLabels = labelList.appUseStat.toList().map { item ->
            val pkgName = item.pkgName
            // associate keeps the last value when two pairs share the same first element.
            AppActivePeriodOpenLabel(pkgName, item.userStat.associate { Pair(it.first, it.second) })
        }

        if (openLabels.isEmpty()) {
            return null
        } else {
            // All apps go into one OpenLabel whose id and code are both 12.
            return listOf(OpenLabel(OPEN_LABEL_ID,
                OPEN_LABEL_CODE,
                generateDate,
                Gson().toJson(openLabels)))
        }
    }

    companion object {
        private const val LABEL_TAG = "UserProfileTagPrefix_AppActiveTimeLabelGenerator"
        private const val NEED_DAYS = 2
        private const val PERIOD_MIN = 5
        private const val PERIOD_ALL_DAY = 0
        private const val PERIOD_WEEK_DAY = 1
        private const val PERIOD_WEEKEND = 2
        private const val OPEN_LABEL_CODE = 12
        private const val OPEN_LABEL_ID = OPEN_LABEL_CODE.toLong()
    }
}
