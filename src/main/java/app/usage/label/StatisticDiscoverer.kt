/*
 * Derives, from per-slot usage counts of each app, the time ranges in which each app is regularly
 * active, for three stat types. getLabels picks a day count for each type and calls
 * generateAppActiveStats. That method keeps every slot whose count reaches 0.4 times the day
 * count, turns each kept slot into a one-slot hour range and joins neighbouring ranges through
 * LabelQuery.mergeIntervals. Each type's result is wrapped in an AppUseStatCenter tagged by
 * toLabelType.
 */
package app.usage.label

import com.oplus.elvivia.pcshare.core.userprofile.label.result.app.AppActiveTimeLabelResult
import com.oplus.elvivia.pcshare.core.userprofile.label.result.app.AppActiveTimeLabelResult.AppUseStat
import com.oplus.elvivia.pcshare.core.userprofile.label.result.app.AppActiveTimeLabelResult.AppUseStatCenter
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair
import com.oplus.deepthinker.pcshare.core.userprofile.utils.countWeekdays
import com.oplus.deepthinker.pcshare.core.userprofile.utils.roundDecimal
import com.oplus.deepthinker.pcshare.core.userprofile.utils.toHours
import app.log.Log2
import kotlin.math.max

/**
 * The outer key is the stat type (0, 1 and 2 are read by getLabels), mapping package name to
 * per-slot counts; endTimeMillis ends the window for the weekday count, and timeSlice is passed to
 * toHours.
 */
class StatisticDiscoverer(
    appUseTimeStat: Map<Int, Map<String, IntArray>>,
    private val endTimeMillis: Long,
    private val timeSlice: Int
) {
    private val useStatMap: Map<Int, Map<String, IntArray>> = appUseTimeStat
    /**
     * A fraction of the day count, not an absolute count.
     */
    private val activeThreshold: Double = 0.4

    init {
        Log2.i(
            TAG,
            "init configs {$timeSlice,$activeThreshold}"
        )
    }

    private fun generateAppActiveStats(days: Int, statsType: Int): AppActiveTimeLabelResult.AppUseStatCenter {
        val statMap = useStatMap[statsType]
        val labelType = toLabelType(statsType)
        // A missing or empty type still yields a center, with no stats but the mapped label type.
        if (statMap == null || statMap.isEmpty()) {
            return AppActiveTimeLabelResult.AppUseStatCenter(setOf(), labelType)
        }
        val activeStats = mutableSetOf<AppUseStat>()
        // E.g. 14 days gives 5.6, so a slot needs an integer count of at least 6.
        val activeThreshold: Double = days * this.activeThreshold
        statMap.forEach { (packageName, usedTimeArray) ->
            if (usedTimeArray.isEmpty()) {
                if (Log2.isDebugEnabled()) {
                    Log2.d(TAG, "generateAppActiveStatMap, $packageName's usedIdxCountArray is null or empty")
                }
                return@forEach
            }
            val activePeriodList = mutableListOf<SimplePair<Double, Double>>()
            var startIdx = -1
            // 求取活跃时间段
            usedTimeArray.forEachIndexed { index, count ->
                if (count >= activeThreshold) {
                    startIdx = index
                }
                if (startIdx != -1) {
                    val startTime = roundDecimal(startIdx.toHours(timeSlice), 2)
                    val endTime = roundDecimal((index + 1).toHours(timeSlice), 2)
                    activePeriodList.add(SimplePair(startTime, endTime))
                    // 还原起始位置
                    startIdx = -1
                }
            }
            // Packages with no qualifying slot are left out of the result.
            if (activePeriodList.isNotEmpty()) {
                val activeIndexResultList = LabelQuery.mergeIntervals(activePeriodList)
                val activeStat = AppUseStat(packageName, activeIndexResultList, true)
                activeStats.add(activeStat)
            } else {
                Log2.d(TAG, "$packageName, activeIndexResultList is empty, don't generate.")
            }
        }
        if (Log2.isDebugEnabled()) {
            Log2.d(TAG, "generateAppActiveStatMap: result: $activeStats")
        }
        Log2.d(TAG, "generateAppActiveStatMap: result size: ${activeStats.size}")
        return AppUseStatCenter(activeStats, labelType)
    }


    fun getLabels(days: Int): List<AppUseStatCenter> {
        val labels = mutableListOf<AppUseStatCenter>()
        // The overall window is at least 14 days, e.g. 7 gives 14 and 30 stays 30.
        val max14d = max(days, 14)
        labels.add(generateAppActiveStats(max14d, 0))

        // Counts weekdays in the max14d days before endTimeMillis; the day length is multiplied as
        // Long.
        val weekdaysCount = countWeekdays(
            endTimeMillis - max14d * 86400000L,
            endTimeMillis
        )

        // E.g. 14 days with 10 weekdays gives 10 for type 1 and max(4, 4) = 4 for type 2; 30 days
        // with 22 weekdays gives 22 and 8.
        labels.add(generateAppActiveStats(max(weekdaysCount, 10), 1))
        labels.add(generateAppActiveStats(max(max14d - weekdaysCount, 4), 2))

        Log2.d(TAG, "getLabels: result size ${labels.size}")
        return labels
    }

    /**
     * Stat types 1 and 2 map to 2 and 3; type 0 and any other value map to 1.
     */
    private fun toLabelType(statType: Int): Int {
        return when (statType) {
            1 -> 2
            2 -> 3
            else -> 1
        }
    }

    companion object {
        private const val TAG = "StatisticDiscoverer"
    }
}
