/*
 * Sets up an association-rule learner for target id 804 whose raw events are selected by related
 * event id and by package services. loadTrainingData first gives the shared ContextHolder the
 * context and refreshes the IntentResourceHelper mappings, then queries by package, narrows the
 * events by time and combines them in a 30-minute slot. The helper's cache is cleared on both the
 * success path and the null path. containsTargetEvent keeps only patterns that hold a weekday
 * token, a time token and a target-entity token. isTrainEnabled reports enabled, which is false as
 * declared.
 */
package com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.bussiness

import android.content.Context
import app.dalvovia.DataProcessing
import com.oplus.elvivia.ability.ai.eventassociation.EventAssociationConstants
import com.oplus.deepthinker.ability.ai.intentdecision.manager.ContextHolder
import com.oplus.elvivia.ability.ai.intentdecision.manager.IntentResourceHelper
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

    private val sceneEventId = 804
    private val learnerName = "HabitIntentDecisionLearner"
    private val ruleFileName = "HabitIntentDecisionLearner.rule"
    private val performanceFile = "HabitIntentDecisionLearner.performance"
    private val useRuleFilter = true
    private val timeWindowMillis = 1000L * 60 * 30
    /**
     * Obtained once when the learner is constructed; loadTrainingData passes it the context on
     * every call.
     */
    private val intentDao: ContextHolder = ContextHolder.getInstance()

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
        // These two calls come before getAllPackageServices, so the package list is built from
        // refreshed mappings.
        intentDao.setContext(context)
        IntentResourceHelper.refreshMappings()

        // The query uses this learner's relatedEvents together with every package service the
        // helper knows.
        val rawEvents = DataProcessing.getRawEventsByPackage(
            context,
            relatedEvents,
            IntentResourceHelper.getAllPackageServices(),
            startEventId,
            endEventId
        )

        if (rawEvents != null) {
            val filteredEvents = DataProcessing.queryEventsAtTime(context, rawEvents, startEventId, endEventId)
            // The cache is cleared once filtering has finished and before combining, so
            // combineEvents runs after the helper's cached data is gone.
            IntentResourceHelper.clearCache()
            return DataProcessing.combineEvents(filteredEvents, targetId, timeSlot, isCombineEnabled)
        } else {
            IntentResourceHelper.clearCache()
            OplusLog.i(tag, "getAssociationEventData : records size is 0")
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
        // An unknown target name rejects every pattern.
        val targetEntityNames = EventAssociationConstants.idToEntityName[targetId] ?: return false
        var hasWorkday = false
        var hasTime = false
        var hasLocation = false
        // The prefixes are tested in order and each token sets at most one flag, so any pattern
        // with fewer than three tokens fails. A "WEEKDAY" token is never counted as time or
        // location. For example, ["WEEKDAY_1", "TIME_9", "<entity>_x"] passes, while ["WEEKDAY_1",
        // "TIME_9"] fails.
        for (token in pattern) {
            if (token.toString().startsWith("WEEKDAY")) hasWorkday = true
            else if (token.toString().startsWith("TIME")) hasTime = true
            else if (token.toString().startsWith(targetEntityNames)) hasLocation = true
        }
        return hasWorkday && hasLocation && hasTime
    }

}
