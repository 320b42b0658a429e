/*
 * Sets up an association-rule learner for target id 66 that trains only on that target's records,
 * regrouped by generateHalfHourEvents. Unlike the other learners, it overrides isCombineEnabled to
 * report false and leaves timeSlot to the base learner. Mined patterns are kept when any token
 * starts with "TIME". Its relatedEvents set is empty, and isTrainEnabled reports enabled, which is
 * false as declared.
 */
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
    /**
     * Returned as intervalFactor, so that property reads 0.0.
     */
    private var weight: Float = 0.0f

    /**
     * Nothing in this class adds to this set, so relatedEvents is always empty here.
     */
    private val relatedEventIds = LinkedHashSet<Int>()
    private val targetEventId = 66
    private val learnerName = "HabitMeituanLearner"
    private val ruleFileName = "HabitMeituanLearner.rule"
    private val performanceFile = "HabitMeituanLearner.performance"

    /**
     * Reported as isCombineEnabled and passed to combineEvents, so combining runs with the flag
     * off.
     */
    private var useAllRecords: Boolean = false
    private var enabled: Boolean = false
    private val useRuleFilter = true

    override val isDecayEnabled: Boolean get() {
        return useRuleFilter
    }

    override val isTrainEnabled: Boolean get() {
        return enabled
    }

    override val isCombineEnabled: Boolean get() {
        return useAllRecords
    }

    override val rulesFileName: String get() {
        return ruleFileName
    }

    override val targetId: Int get() {
        return targetEventId
    }

    override fun loadTrainingData(startEventId: Long, endEventId: Long, allRelatedEvents: HashSet<Int>): List<DataProcessing.WrapperData>? {
        val rawEvents = DataProcessing.getRawEvents(context, allRelatedEvents, startEventId, endEventId)
        // The "== true" comparison sends both a null map and a map lacking key 66 to the null
        // branch.
        if (rawEvents?.keys?.contains(targetEventId) == true) {
            // Only the target's records are used. Records for any other id in the map are dropped.
            val rawRecords = DataProcessing.generateHalfHourEvents(rawEvents[targetEventId], startEventId, endEventId)
            OplusLog.i(tag, "getAssociationEventData; meituan App size is ${rawRecords.size}")
            return DataProcessing.combineEvents(rawRecords, targetId, timeSlot, isCombineEnabled)
        } else {
            OplusLog.i(tag, "getAssociationEventData : records size is 0")
            return null
        }
    }

    /**
     * The decision depends only on the pattern; the IndexInfo list is ignored.
     */
    override val filterFunction: (List<Any>, List<IndexInfo>) -> Boolean =
        { pattern, indexInfoArrayList -> containsTargetEvent(pattern) }

    override val tag: String get() {
        return learnerName
    }

    override val relatedEvents: Set<Int> get() {
        return relatedEventIds
    }

    override val decayRate: Double get() {
        return minThreshold
    }

    override val intervalFactor: Float get() {
        return weight
    }

    override val performanceFileName: String get() {
        return performanceFile
    }

    private fun containsTargetEvent(pattern: List<Any>): Boolean {
        // The first token starting with "TIME" accepts the pattern. An empty pattern, or one like
        // ["APP_a"], returns false.
        for (token in pattern) {
            if (token.toString().startsWith("TIME")) return true
        }
        return false
    }

}
