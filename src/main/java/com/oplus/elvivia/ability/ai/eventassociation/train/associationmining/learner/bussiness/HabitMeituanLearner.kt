package com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.bussiness

import android.content.Context
import app.dalvovia.DataProcessing
import com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.BaseAssociationRuleLearner
import com.oplus.elvivia.internal.api.utils.OplusLog
import dorredor.IndexInfo

/**
 * Learner for Meituan Habit.
 */
class HabitMeituanLearner(context: Context) : BaseAssociationRuleLearner(context) {

    private var minThreshold: Double = 0.0
    private var weight: Float = 0.0f

    /**
     * Nothing in this class adds to this set, so getRelatedEvents returns an empty set.
     */
    private val relatedEventIds = LinkedHashSet<Int>()
    private val targetEventId = 66
    private val learnerName = "HabitMeituanLearner"
    private val ruleFileName = "HabitMeituanLearner.rule"
    private val performanceFileName = "HabitMeituanLearner.performance"

    /**
     * Private and never reassigned here, so isCombineEnabled passes false to combineEvents.
     */
    private var useAllRecords: Boolean = false
    private var enabled: Boolean = false
    private val useRuleFilter = true

    override fun isDecayEnabled(): Boolean {
        return useRuleFilter
    }

    override fun isTrainEnabled(): Boolean {
        return enabled
    }

    override fun isCombineEnabled(): Boolean {
        return useAllRecords
    }

    override fun getRulesFileName(): String {
        return ruleFileName
    }

    override fun getTargetId(): Int {
        return targetEventId
    }

    override fun loadTrainingData(startEventId: Long, endEventId: Long, allRelatedEvents: HashSet<Int>): List<DataProcessing.WrapperData>? {
        val rawEvents = DataProcessing.getRawEvents(context, allRelatedEvents, startEventId, endEventId)
        // A null map and a map without the target id both fall through to null.
        if (rawEvents?.keys?.contains(targetEventId) == true) {
            // Only the target's events are turned into half-hour records; other ids in rawEvents
            // are not passed on. getTimeSlot is not overridden, so combining uses the base class
            // value.
            val rawRecords = DataProcessing.generateHalfHourEvents(rawEvents[targetEventId], startEventId, endEventId)
            OplusLog.i(getTag(), "getAssociationEventData; meituan App size is ${rawRecords.size}")
            return DataProcessing.combineEvents(rawRecords, getTargetId(), getTimeSlot(), isCombineEnabled())
        } else {
            OplusLog.i(getTag(), "getAssociationEventData : records size is 0")
            return null
        }
    }

    override val filterFunction: (List<Any>, List<IndexInfo>) -> Boolean =
        { pattern, indexInfoArrayList -> containsTargetEvent(pattern) }

    override fun getTag(): String {
        return learnerName
    }

    override fun getRelatedEvents(): Set<Int> {
        return relatedEventIds
    }

    override fun getDecayRate(): Double {
        return minThreshold
    }

    override fun getIntervalFactor(): Float {
        return weight
    }

    override fun getPerformanceFileName(): String {
        return performanceFileName
    }

    /**
     * No length check: a single TIME item is enough to pass.
     */
    private fun containsTargetEvent(pattern: List<Any>): Boolean {
        for (token in pattern) {
            if (token.toString().startsWith("TIME")) return true
        }
        return false
    }

}
