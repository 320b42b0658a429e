package com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.bussiness

import android.content.Context
import app.dalvovia.DataProcessing
import com.oplus.elvivia.ability.ai.eventassociation.EventAssociationConstants
import com.oplus.elvivia.ability.ai.eventassociation.dao.intentdao.ContextHolder
import com.oplus.elvivia.ability.ai.eventassociation.dao.intentdao.IntentResourceHelper
import com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.BaseAssociationRuleLearner
import com.oplus.elvivia.internal.api.utils.OplusLog
import dorredor.IndexInfo

/**
 * Learner for Intent Decision Habit.
 */
class HabitIntentDecisionLearner(context: Context) : BaseAssociationRuleLearner(context) {

    private var enabled: Boolean = false
    private val weight: Float = 1.0f
    private var minThreshold: Double = 0.0

    private val relatedEventIds = setOf(19, 35, 68, 69, 66)

    /**
     * Target id 804; the filter looks up its entity name.
     */
    private val sceneEventId = 804
    private val learnerName = "HabitIntentDecisionLearner"
    private val ruleFileName = "HabitIntentDecisionLearner.rule"
    private val performanceFileName = "HabitIntentDecisionLearner.performance"
    private val useRuleFilter = true
    /**
     * 1000 * 60 * 30 = 1,800,000 ms, a thirty-minute window.
     */
    private val timeWindowMillis = 1000L * 60 * 30
    /**
     * Shared instance; loadTrainingData gives it this learner's context before loading mappings.
     */
    private val intentDao: ContextHolder = ContextHolder.getInstance()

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
        intentDao.context = context
        IntentResourceHelper.loadMappings()

        // The fixed related ids and all intent ids select the events; the allRelatedEvents
        // argument is not used here.
        val rawEvents = DataProcessing.getRawEventsByPackage(
            context,
            getRelatedEvents(),
            IntentResourceHelper.getAllIntentIds(),
            startEventId,
            endEventId
        )

        if (rawEvents != null) {
            val filteredEvents = DataProcessing.queryEventsAtTime(context, rawEvents, startEventId, endEventId)
            // Cleared before combining; the else branch clears too, so both returns leave the
            // mappings cleared.
            IntentResourceHelper.clearMappings()
            return DataProcessing.combineEvents(filteredEvents, getTargetId(), getTimeSlot(), isCombineEnabled())
        } else {
            IntentResourceHelper.clearMappings()
            OplusLog.i(getTag(), "getAssociationEventData : records size is 0")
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
        // An unknown entity name rejects every pattern.
        val targetEntityNames = EventAssociationConstants.idToEntityName[getTargetId()] ?: return false
        var hasWorkday = false
        var hasTime = false
        var hasLocation = false
        // Checks run in order WEEKDAY, TIME, then target prefix, and each token sets at most one
        // flag, so a passing pattern needs at least three tokens.
        for (token in pattern) {
            if (token.toString().startsWith("WEEKDAY")) hasWorkday = true
            else if (token.toString().startsWith("TIME")) hasTime = true
            else if (token.toString().startsWith(targetEntityNames)) hasLocation = true
        }
        return hasWorkday && hasLocation && hasTime
    }

}
