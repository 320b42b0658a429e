/*
 * Builds a taxi-habit label from activity actions. Each day it counts usage sessions of the
 * activity keys listed in a TaxiHabitConfig, and over the study window it merges those daily
 * counts per key and scores them by recency. generateDailyLabel hands ActivityAction items to
 * buildShortTermLabel. aggregateLongTermLabel merges the stored short-term labels through
 * collectTaxiItems, checks the total against the configured minimum, then calls
 * buildLongTermLabel. The long-term weights are also written to extraInfo, and toLabelRecords
 * wraps them as one JSON OpenLabel.
 */
package com.oplus.deepthinker.pcshare.core.userprofile.label.generator.user

import app.label2.OpenLabel
import app.log.Log2
import app.log.ServiceRegistry
import com.google.gson.Gson
import com.oplus.elvivia.internal.api.utils.toJson
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.ActivityAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.config.userprofileconfig.TaxiHabitConfig
import com.oplus.elvivia.pcshare.core.userprofile.label.data.TaxiOrderItem
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.TaxiHabitLabelResult
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.deepthinker.pcshare.core.userprofile.utils.dateStringToTimestamp
import com.oplus.deepthinker.pcshare.core.userprofile.utils.formatDate
import com.oplus.deepthinker.pcshare.core.userprofile.utils.roundDecimal

/**
 * 描述：用户打车习惯标签
 * 输入ActionClass：[com.oplus.deepthinker.pcshare.core.userprofile.actionflow.actionbean.ActivityAction]
 * 输出结果：[com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.TaxiHabitLabelResult]
 */
class TaxiHabitLabelGenerator : BaseLabelGenerator() {

    private val labelType: Int = 320
    private val tag: String = "UserProfileTagPrefix_$TAG"
    override val labelName: String
        get() = tag

    override val labelId: Int
        get() = labelType

    private val sourceTypes: List<Int> = listOf(16)
    override val actionIds: List<Int>
        get() = sourceTypes

    override val shortTermResultClass: Class<out JsonConvertible>
        get() = shortTermLabelClass

    private val shortTermLabelClass = TaxiHabitLabelResult.TaxiOrderShortTermLabel::class.java
    private val longTermLabelClass = TaxiHabitLabelResult.TaxiOrderLongTermLabel::class.java

    private val configLazy = lazy {
        // Falls back to a default TaxiHabitConfig when no analytics service is registered or it
        // returns no config.
        ServiceRegistry.getAnalytics()?.getConfig("sys_elvivia_taxihabit_config", TaxiHabitConfig::class.java) ?: TaxiHabitConfig()
    }

    private val config by configLazy
    /**
     * Reading config here forces the lazy load during construction, so configLazy and config must
     * stay declared above this line.
     */
    override val timeWindows = listOf(config.studyDays)
    /**
     * Caps how many orders from a single day count toward the weight.
     */
    private val maxTimesPerDay = 10
    /**
     * Order matters here: weightForDays takes the first key not below the day gap, and this relies
     * on mapOf keeping insertion order.
     */
    private val weightByDays: Map<Int, Double> = mapOf(3 to 1.0, 7 to 0.8, 14 to 0.6)  // day(inclusive) to weight
    private val defaultWeight: Double = 0.3

    private fun buildShortTermLabel(actions: List<ActivityAction>): JsonConvertible? {
        if (Log2.isDebugging()) {
            Log2.debug(tag, "generateTaxiShortTermLabel: ${config.studyActivitySet}")
        }

        val activityInfo = mutableMapOf<String, TaxiOrderItem>()
        val lastSessionTime = mutableMapOf<String, Long>()  // tag to timestamp
        // A new session for a key starts only if the key is in the configured activity set and the
        // action starts more than 600000 ms after that key's previous session start. Gaps are
        // measured from the session start, not from the last action, and they follow the order of
        // the list.
        fun isSessionStart(action: ActivityAction, sessionThreshold: Long = 600000L): Boolean {
            val key = action.getActivityKey()
            // With no earlier session the base is 0, so the first matching action starts a
            // session.
            val lastActivityTime = lastSessionTime[key] ?: 0L
            if (key in config.studyActivitySet && action.mStartTimeStamp - lastActivityTime > sessionThreshold) {
                lastSessionTime[key] = action.mStartTimeStamp
                return true
            }
            return false
        }

        for (action in actions) {
            if (isSessionStart(action)) {
                val appName = action.getActivityKey()
                val day = action.mStartTimeStamp
                // An existing item for the key is updated in place with the session's start time;
                // otherwise a new item is created.
                val info = activityInfo[appName]?.apply { addDay(day) } ?: TaxiOrderItem(appName, day)
                activityInfo[appName] = info
            }
        }
        // Keys with no session are absent, and the label may hold an empty list.
        return TaxiHabitLabelResult.TaxiOrderShortTermLabel(activityInfo.values.toList()).also {
            Log2.debug(tag, "extractTaxiOrderDailyStat: ${activityInfo.size}")
        }
    }

    override fun generateDailyLabel(timestamp: Long, actions: List<BaseAction>): JsonConvertible? {
        val actionList = actions.filterIsInstance<ActivityAction>()
        if (actionList.isEmpty()) {
            Log2.warn(tag, "onGenerateShortTermLabel end warning, action list is empty")
            return null
        }
        Log2.debug(tag, "onGenerateShortTermLabel, actionList size: ${actionList.size}")
        return buildShortTermLabel(actionList)
    }

    override fun toLabelRecords(timestamp: Long, labelResult: JsonConvertible): List<OpenLabel>? {
        // Only long-term labels produce records, and the return inside let exits the whole
        // function when the weight map is empty.
        return (labelResult as? TaxiHabitLabelResult.TaxiOrderLongTermLabel) ?.let {
            val taxiLabels = it.taxiWeightStat
            if (taxiLabels.isEmpty()) {
                return null
            }
            val labelContent = Gson().toJson(taxiLabels)
            listOf(OpenLabel(5L, 5, timestamp, labelContent))
        }
    }

    private fun collectTaxiItems(shortTermLabelResults: List<JsonConvertible>): List<TaxiOrderItem> {
        val shortTermLabels =
            shortTermLabelResults.filterIsInstance<TaxiHabitLabelResult.TaxiOrderShortTermLabel>()

        // merge taxi-order shortTermLabels
        val taxiMap = mutableMapOf<String, TaxiOrderItem>()
        for (shortTermLabel in shortTermLabels) {
            for (taxiItem in shortTermLabel.activityInfo) {
                val dailyStat = taxiItem.dailyStat
                val activityKey = taxiItem.tag
                // Items with the same tag from different days are merged into a single item per
                // key.
                if (taxiMap.containsKey(activityKey)) {
                    taxiMap[activityKey]?.mergeDailyStat(dailyStat)
                } else {
                    taxiMap[activityKey] = TaxiOrderItem(activityKey, dailyStat)
                }
            }
        }
        return taxiMap.values.toList()
    }

    private fun weightForDays(daysDiff: Int): Double {
        // A gap of 0 to 3 days weighs 1.0, 5 days weighs 0.8, 10 days weighs 0.6, and 20 days
        // falls back to 0.3.
        return weightByDays.entries.find { it.key >= daysDiff }?.value ?: defaultWeight
    }

    private fun daysBetween(date1: String, date2: String): Int {
        val time1 = date1.dateStringToTimestamp("yyyy-MM-dd")
        val time2 = date2.dateStringToTimestamp("yyyy-MM-dd")
        // Integer division truncates, so dates 36 hours apart count as 1 day, and the result is
        // clamped to 0..60.
        val daysDiff = ((time2 - time1) / 86400000L).toInt()
        return when {
            daysDiff < 0 -> 0
            daysDiff > 60 -> 60
            else -> daysDiff
        }
    }

    private fun hasEnoughOrders(taxiItems: List<TaxiOrderItem>): Boolean {
        if (taxiItems.isEmpty()) return false
        // Sums order counts over all keys; an empty list was already rejected above.
        val totalTaxiOrderNum = taxiItems.fold(0) { total, order -> total + order.getTotalNum() }
        return totalTaxiOrderNum >= config.minOrderCount
    }

    private fun buildLongTermLabel(taxiItems: List<TaxiOrderItem>, timestamp: Long): JsonConvertible? {
        if (taxiItems.isEmpty()) return null
        if (Log2.isDebugging()) {
            taxiItems.forEach {
                Log2.info(tag, "generateTaxiLongTermLabel: $it")
            }
        }
        val todayTime = timestamp.formatDate()
        val computeWeight = taxiItems.associate { order ->
            val weightForLabel = order.dailyStat.entries.sumOf { entry ->
                val daysDiff = daysBetween(entry.key, todayTime)
                // Each day's count is capped at 10 and then weighted: 12 orders 2 days ago give
                // 10.0 and 4 orders 10 days ago give 2.4, for a total of 12.4.
                minOf(entry.value.toInt(), maxTimesPerDay) * weightForDays(daysDiff)
            }
            order.tag to weightForLabel.roundDecimal(2)
        }
        if (Log2.isDebugging()) {
            Log2.debug(tag, "generateTaxiLongTermLabel")
            taxiItems.forEach {
                Log2.debug(tag, "action $it ")
            }
            Log2.debug(tag, "generateTaxiLongTermLabel: computeWeight: $computeWeight")
        }
        return TaxiHabitLabelResult.TaxiOrderLongTermLabel(computeWeight).also {
            // Stores the label's JSON under taxi_order_result, or an empty string when conversion
            // yields null.
            extraInfo["taxi_order_result"] = it.toJson() ?: ""
        }
    }

    // Merges the daily taxi-order stats and builds the weighted long-term label once enough orders are seen
    override fun aggregateLongTermLabel(
        shortTermLabelResults: List<JsonConvertible>,
        labelId: Int,
        timestamp: Long
    ): JsonConvertible? {
        val taxiItems = collectTaxiItems(shortTermLabelResults)
        // Below config.minOrderCount the generator returns null and no long-term label is
        // produced.
        return if (hasEnoughOrders(taxiItems)) {
            Log2.info(tag, "onGenerateLongTermLabel: generate user taxi-order labels successfully")
            buildLongTermLabel(taxiItems, timestamp)
        } else {
            Log2.warn(tag, "onGenerateLongTermLabel: failed to generate user taxi-order labels num is less than threshold")
            null
        }
    }

    companion object {
        private const val TAG = "TaxiHabitLabelGenerator"
    }
}
