/*
 * Sets up an association-rule learner whose target is event id 35, by overriding the base
 * learner's properties with fixed values and its data loading and pattern filtering.
 * loadTrainingData fetches raw events for the ids it is given, narrows them to the event-id range,
 * combines them around the target within a 5-minute slot and attaches work-day info.
 * containsTargetEvent then keeps only mined patterns that have at least two items and carry the
 * target's entity-name prefix. isTrainEnabled reports enabled, which is false as declared, and
 * nothing in this class sets it.
 */
package com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.bussiness

import android.content.Context
import app.dalvovia.DataProcessing
import com.oplus.elvivia.ability.ai.eventassociation.EventAssociationConstants
import com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.BaseAssociationRuleLearner
import com.oplus.elvivia.internal.api.utils.OplusLog
import dorredor.IndexInfo

/**
 * Learner for App Scene Habit.
 */
class HabitAppSceneLearner(context: Context) : BaseAssociationRuleLearner(context) {

    /**
     * Returned as maxInterval, so that property reads 7.
     */
    private val minCount: Int = 7
    private var enabled: Boolean = false
    private val weight: Float = 2.0f
    private var minThreshold: Double = 0.0

    private val relatedEventIds = setOf(37, 46, 19, 64)

    private val sceneEventId = 35
    private val learnerName = "HabitAppSceneLearner"
    private val ruleFileName = "HabitAppSceneLearner.rule"
    private val performanceFile = "HabitAppSceneLearner.performance"
    private val useRuleFilter = true
    /**
     * 1000 × 60 × 5 = 300,000 ms, a 5-minute window returned as timeSlot and passed to
     * combineEvents.
     */
    private val timeWindowMillis = 1000L * 60 * 5

    override val isDecayEnabled: Boolean get() {
        return useRuleFilter
    }

    override val isTrainEnabled: Boolean get() {
        return enabled
    }

    override val rulesFileName: String get() {
        return ruleFileName
    }

    override val targetId: Int get() {
        return sceneEventId
    }

    override fun loadTrainingData(startEventId: Long, endEventId: Long, allRelatedEvents: HashSet<Int>): List<DataProcessing.WrapperData>? {
        val rawEvents = DataProcessing.getRawEvents(context, allRelatedEvents, startEventId, endEventId)
        // A null raw-event result makes the method log and return null rather than an empty list.
        if (rawEvents != null) {
            // Events are first narrowed to the id range, then combined around targetId, and only
            // the combined list gets work-day info attached.
            val filteredEvents = DataProcessing.queryEventsInRange(context, rawEvents, startEventId, endEventId)
            val combinedEvents = DataProcessing.combineEvents(filteredEvents, targetId, timeSlot, isCombineEnabled)
            return DataProcessing.attachWorkDayInfo(combinedEvents, context)
        } else {
            OplusLog.i(tag, "getAssociationEventData : records size is 0")
            return null
        }
    }

    override val timeSlot: Long get() {
        return timeWindowMillis
    }

    override val maxInterval: Int get() {
        return minCount
    }

    /**
     * Decides on the pattern alone and ignores the IndexInfo list.
     */
    override val filterFunction: (List<Any>, List<IndexInfo>) -> Boolean =
        { pattern, indexInfoArrayList -> containsTargetEvent(pattern) }

    companion object {}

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
        // Empty and single-item patterns pair nothing with anything, so they are dropped.
        if (pattern.size < 2) return false
        // Two-item patterns built on a weekday or work-day item are rejected
        if (pattern.size == 2 &&
            (pattern.toString().contains("WEEKDAY") || pattern.toString().contains("IS_WORK_DAY"))) {
            return false
        }
        // Without a known entity name for the target, every pattern passes
        val targetEntityNames = EventAssociationConstants.idToEntityName[targetId] ?: return true
        // Matches by prefix only: if the entity name is "APP", a token "APP_x" passes but "X_APP"
        // does not. The two-item check above instead searches the whole joined list text, so
        // "WEEKDAY" anywhere in either element rejects the pattern.
        for (token in pattern) {
            if (token.toString().startsWith(targetEntityNames)) return true
        }
        return false
    }

}
