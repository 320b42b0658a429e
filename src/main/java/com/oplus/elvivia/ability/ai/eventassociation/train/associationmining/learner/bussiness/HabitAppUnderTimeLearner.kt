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
    private val sceneEventId = 35
    private val learnerName = "HabitAppUnderTimeLearner"
    private val ruleFileName = "HabitAppUnderTimeLearner.rule"
    private val performanceFileName = "HabitAppUnderTimeLearner.performance"
    private val useRuleFilter = true
    /**
     * 1000 * 60 * 30 = 1,800,000 ms, a thirty-minute window.
     */
    private val timeWindowMillis = 1000L * 60 * 30

    override fun isDecayEnabled(): Boolean {
        return useRuleFilter
    }

    override fun isTrainEnabled(): Boolean {
        return enabled
    }

    override fun getRulesFileName(): String {
        return ruleFileName
    }

    override fun getTargetId(): Int {
        return sceneEventId
    }

    override fun loadTrainingData(startEventId: Long, endEventId: Long, allRelatedEvents: HashSet<Int>): List<DataProcessing.WrapperData>? {
        val rawEvents = DataProcessing.getRawEvents(context, allRelatedEvents, startEventId, endEventId)
        // The location result may be null; it is added only through the let below.
        val filteredLocationEvents = EventProcessor.filterLocationEvents(rawEvents[19], context)
        // Without app events (id 35) this returns null, even when location events exist.
        if (rawEvents.keys.contains(35)) {
            val appRecords = EventProcessor.padAppEvents(rawEvents[35], context, startEventId, endEventId)
            OplusLog.i(getTag(), "getAssociationEventData; appRecords' size is ${appRecords.size}")
            // Location events are appended after the padded app records, so both go into the same
            // combine step.
            filteredLocationEvents?.let { appRecords.addAll(it) }
            return DataProcessing.combineEvents(appRecords, getTargetId(), getTimeSlot(), isCombineEnabled())
        } else {
            OplusLog.i(getTag(), "get AssociationEventData: record size is null or empty")
            return null
        }
    }

    override fun getTimeSlot(): Long {
        return timeWindowMillis
    }

    override val filterFunction: (List<Any>, List<IndexInfo>) -> Boolean =
        { pattern, indexInfoArrayList -> containsTargetEvent(pattern) }

    companion object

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

    private fun containsTargetEvent(pattern: List<Any>): Boolean {
        if (pattern.size < 2) return false
        // Unlike the scene learner, an unknown entity name rejects every pattern here.
        val targetEntityNames = EventAssociationConstants.idToEntityName[getTargetId()] ?: return false
        var hasLocation = false
        var hasTime = false
        // A pattern passes only with both a target-entity token and a TIME token; because of the
        // else, one token counts for at most one of them.
        for (token in pattern) {
            if (token.toString().startsWith(targetEntityNames)) hasLocation = true
            else if (token.toString().startsWith("TIME")) hasTime = true
        }
        return hasLocation && hasTime
    }

}
