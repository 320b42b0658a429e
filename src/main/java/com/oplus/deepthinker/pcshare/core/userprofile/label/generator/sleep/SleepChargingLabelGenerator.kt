/*
 * Turns charging battery actions into daily lists of long charge sessions, and then into a
 * long-term likelihood that sleep begins while charging. generateDailyLabel sorts and merges the
 * charging intervals, keeps those over five minutes and stores them as short-term labels.
 * aggregateLongTermLabel flattens those labels across days and checks each sleep record from the
 * required sleep label against them. toLabelRecords yields nothing, so results leave only through
 * the label objects.
 */
package com.oplus.deepthinker.pcshare.core.userprofile.label.generator.sleep

import app.label2.OpenLabel
import app.log.Log2
import app.log.ServiceRegistry
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BatteryAction
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import com.oplus.elvivia.pcshare.core.userprofile.label.result.sleep.SleepChargingLabelResult
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair
import com.oplus.deepthinker.pcshare.core.userprofile.utils.mergeIntervals
import com.oplus.deepthinker.pcshare.core.userprofile.utils.roundDecimal
import userprofile.support.UserProfileLabels

/**
 * 描述：睡眠时段充电习惯标签
 * 输入ActionClass：[com.oplus.deepthinker.pcshare.core.userprofile.actionflow.actionbean.BatteryAction]
 * 输入标签：[com.oplus.deepthinker.pcshare.core.userprofile.label.result.sleep.SleepLabelResult.SleepLongTermLabel]
 * 输出结果：[com.oplus.deepthinker.pcshare.core.userprofile.label.result.sleep.SleepChargingLabelResult]*/

class SleepChargingLabelGenerator : BaseLabelGenerator() {

    override val actionIds = sourceTypes

    override fun generateDailyLabel(timestamp: Long, actions: List<BaseAction>): JsonConvertible?  {
        // Sorting by start time hands mergeIntervals its input in start order, and each action
        // becomes a start/end pair in milliseconds.
        val chargeActions = actions.filterIsInstance<BatteryAction>()
            .filter { it.type == 1 }  // charging actions only
            .sortedWith(ActionStartTimeComparator())
            .map { SimplePair(it.mStartTimeStamp, it.mEndTimeStamp) }

        if (chargeActions.isEmpty()) {
            Log2.warn(tag, "onGenerateShortTermLabel: chargeActions is  empty, return")
            return null
        }
        // Neighbouring charge intervals are merged with the 60000 ms tolerance passed to
        // mergeIntervals.
        val chargeIntervals = chargeActions.mergeIntervals(60000L)
        val longChargeRecords = chargeIntervals.filter {
            isLongSession(it.first, it.second)
        }.map {
            // Each kept record starts 300000 ms before the merged interval, so a sleep start
            // shortly before plugging in still matches; charging from 23:10 gives a record from
            // 23:05.
            SleepChargingLabelResult.ChargeRecord(it.first - 300000L, it.second)
        }

        // A day with charging but no session over five minutes also yields null.
        if (longChargeRecords.isEmpty()) {
            return null
        }
        return SleepChargingLabelResult.SleepChargingShortTermLabel(longChargeRecords)
    }

    override val requiredLabels: List<Int> = otherTypes

    override fun aggregateLongTermLabel(
        shortTermLabelResults: List<JsonConvertible>,
        labelId: Int,
        timestamp: Long
    ): JsonConvertible? {
        val shortTermLabels = shortTermLabelResults.filterIsInstance<SleepChargingLabelResult.SleepChargingShortTermLabel>()
        Log2.info(tag, "onGenerateLongTermLabel: shortTermLabels.size = ${shortTermLabels.size}")
        // Fewer than 20 daily labels in the window give no long-term result.
        if (shortTermLabels.size < 20) {
            Log2.warn(tag, "onGenerateLongTermLabel: shortTermLabels.size not satisfy, return")
            return null
        }
        // The sleep label is read only when a config is registered, and a missing config or sleep
        // label ends with null.
        val requiredLabel = ServiceRegistry.getConfig()?.let {
            UserProfileLabels.getSleepLongTermLabel(labelId)
        } ?: return null
        val allChargeRecords = shortTermLabels.map { it.chargeRecords }.flatten()
        var longChargeCount = 0
        // A sleep record counts once if its start falls inside any charge record, both ends
        // inclusive, however many records match.
        requiredLabel.originSleepRecords.forEach {
            if (allChargeRecords.any { chargeRecord -> it.first in chargeRecord.chargeStartTime .. chargeRecord.chargeEndTime }) {
                longChargeCount++
            }
        }
        // This is the share of sleep records that begin while charging; 12 of 30 gives 0.4 before
        // rounding to two places.
        val possibility = longChargeCount.toDouble() / requiredLabel.originSleepRecords.size
        return SleepChargingLabelResult.SleepChargingLongTermLabel(possibility.roundDecimal(2))
    }

    override val shortTermResultClass: Class<out JsonConvertible>
        get() = shortTermClass

    override fun toLabelRecords(timestamp: Long, labelResult: JsonConvertible): List<OpenLabel>? {
        return null
    }

    private class ActionStartTimeComparator : Comparator<BatteryAction> {
        override fun compare(o1: BatteryAction?, o2: BatteryAction?): Int {
            // Orders by start timestamp, and both arguments are asserted non-null.
            return o1!!.mStartTimeStamp.compareTo(o2!!.mStartTimeStamp)
        }
    }

    private fun isLongSession(startTime: Long, endTime: Long) : Boolean {
        // The check is strictly greater than 300000 ms, so a session of exactly five minutes is
        // dropped.
        return (endTime - startTime) > 300000L
    }

    override val labelName: String
        get() = tag

    override val labelId: Int
        get() = labelType

    companion object {
        private const val tag = "UserProfileTagPrefix_SleepChargingLabelGenerator"
        private const val labelType: Int = 305
        private val shortTermClass = SleepChargingLabelResult.SleepChargingShortTermLabel::class.java
        private val longTermClass = SleepChargingLabelResult.SleepChargingLongTermLabel::class.java
        private val otherTypes = listOf(304)
        private val sourceTypes: List<Int> = listOf(3)
    }

}
