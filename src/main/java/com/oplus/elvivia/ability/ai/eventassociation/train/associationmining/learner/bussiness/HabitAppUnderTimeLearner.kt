/*
 * Sets up an association-rule learner for target id 35 whose training data joins padded app
 * records with filtered location records. loadTrainingData filters the id-19 records, pads the
 * id-35 records over the event-id range, appends the location records and combines the result
 * around the target in a 30-minute slot. A mined pattern survives containsTargetEvent only if it
 * has both a target-entity token and a "TIME" token. isTrainEnabled reports enabled, which is
 * false as declared, and nothing in this class sets it.
 */
package com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.bussiness

import android.content.Context
import app.dalvovia.DataProcessing
import app.dalvovia.EventProcessor
import com.oplus.elvivia.ability.ai.eventassociation.EventAssociationConstants
import com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.BaseAssociationRuleLearner
import com.oplus.elvivia.internal.api.utils.OplusLog
import dorredor.IndexInfo

/**
 * Learner for App Under Time Habit.
 */
class HabitAppUnderTimeLearner(context: Context) : BaseAssociationRuleLearner(context) {

    private var enabled: Boolean = false
    private val weight: Float = 1.0f
    private var minThreshold: Double = 0.0

    private val relatedEventIds = setOf(19)
    /**
     * loadTrainingData checks and reads key 35 literally rather than through this value, so
     * changing the target means changing both.
     */
    private val sceneEventId = 35
    private val learnerName = "HabitAppUnderTimeLearner"
    private val ruleFileName = "HabitAppUnderTimeLearner.rule"
    private val performanceFile = "HabitAppUnderTimeLearner.performance"
    private val useRuleFilter = true
    /**
     * 1000 × 60 × 30 = 1,800,000 ms, a 30-minute window.
     */
    private val timeWindowMillis = 1000L * 60 * 30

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
        // Location records are filtered before the branch, even when no target records exist.
        val filteredLocationEvents = EventProcessor.filterLocationEvents(rawEvents[19], context)
        // With no id-35 records the method returns null, even if location records were found.
        if (rawEvents.keys.contains(35)) {
            val appRecords = EventProcessor.padAppEvents(rawEvents[35], context, startEventId, endEventId)
            OplusLog.i(tag, "getAssociationEventData; appRecords' size is ${appRecords.size}")
            // Location records are appended only when filtering returned a non-null list, so the
            // merged list always starts with the padded app records.
            filteredLocationEvents?.let { appRecords.addAll(it) }
            return DataProcessing.combineEvents(appRecords, targetId, timeSlot, isCombineEnabled)
        } else {
            OplusLog.i(tag, "get AssociationEventData: record size is null or empty")
            return null
        }
    }

    override val timeSlot: Long get() {
        return timeWindowMillis
    }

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
        if (pattern.size < 2) return false
        // An unknown target name rejects every pattern, unlike the scene learner, which accepts
        // every pattern in that case.
        val targetEntityNames = EventAssociationConstants.idToEntityName[targetId] ?: return false
        var hasLocation = false
        var hasTime = false
        // Because of the else-if, a token matching the entity prefix is never also counted as
        // time. With the entity name "APP", ["APP_a", "TIME_8"] sets both flags and passes, while
        // ["APP_a", "APP_b"] fails.
        for (token in pattern) {
            if (token.toString().startsWith(targetEntityNames)) hasLocation = true
            else if (token.toString().startsWith("TIME")) hasTime = true
        }
        return hasLocation && hasTime
    }

}
