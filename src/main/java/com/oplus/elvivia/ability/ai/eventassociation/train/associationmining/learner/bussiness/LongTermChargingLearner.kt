/*
 * Sets up a learner for target id 61 that loads non-app and app events along two separate paths
 * and then joins them. The ids in appEventIds are removed from the caller's set, and the remaining
 * ids go through the base loadTrainingData. The app ids are fetched separately with getRawEvents,
 * passed through normalizeAppEvents and attached to the base result by attachRecentAppEvents.
 * Mined patterns are kept only when isValidPattern accepts them. Training and combining are off,
 * and decayRate, minSupportCount and intervalFactor are zero.
 */
package com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.bussiness

import android.content.Context
import app.dalvovia.DataProcessing
import app.dalvovia.DataProcessing.WrapperData
import com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.BaseAssociationRuleLearner
import com.oplus.elvivia.internal.api.utils.OplusLog
import dorredor.IndexInfo

/**
 * 长期充电习惯学习
 */
public class LongTermChargingLearner(context: Context) :
    BaseAssociationRuleLearner(context) {

    override val targetId: Int
        get() = LEARNER_ID

    override val relatedEvents: Set<Int> = setOf(35, 19, 44, 38)

    override val tag: String
        get() = TAG

    override val rulesFileName: String
        get() = RULE_FILE_NAME

    override val performanceFileName: String
        get() = PERFORMANCE_FILE_NAME

    override val isDecayEnabled: Boolean
        get() = SUPPORT_DECAY

    override fun loadTrainingData(
        startTime: Long, endTime: Long, allRelatedEvents: HashSet<Int>
    ): List<WrapperData>? {
        // 应用事件单独读取，处理后再与其他事件合并
        val appEventIds =
            setOf<Int>(35, 44, 38)
        // Changes the set the caller passed in, so afterwards it no longer holds 35, 44 or 38. The
        // base loader sees only the remaining ids.
        allRelatedEvents.removeAll(appEventIds)
        val rawEventAll = super.loadTrainingData(startTime, endTime, allRelatedEvents)
        rawEventAll?.let { OplusLog.i(tag, "combinedData' size is ${it.size}") }

        // The two timestamps bracket only the app fetch and normalization, so the logged cost
        // leaves out the base load.
        val appStartTime = System.currentTimeMillis()
        val rawEventMap = DataProcessing.getRawEvents(context, appEventIds, startTime, endTime)
        val formattedAppEvents = DataProcessing.normalizeAppEvents(
            context,
            rawEventMap[35],
            rawEventMap[44],
            rawEventMap[38])
        val appEndTime = System.currentTimeMillis()
        OplusLog.printI(
            tag,
            "getAssociationEventData: app processing costs ${appEndTime - appStartTime} ms"
        )
        return DataProcessing.attachRecentAppEvents(rawEventAll, formattedAppEvents)
    }

    override val filterFunction: (List<Any>, List<IndexInfo>) -> Boolean =
        { pattern, _ -> isValidPattern(pattern) }

    // 最多三项，至多一个应用事件，不含WEEKDAY，且必须含TIME
    private fun isValidPattern(list: List<Any>): Boolean {
        // Items are matched by substrings of their toString text. For example, a list of an
        // AppEntity item and a TIME item passes. Two AppEntity items fail at the second one, a
        // list without any TIME item fails, and any list of four or more items fails here.
        if (list.size > 3) {
            return false
        }
        var appFlag = 0
        var dayFlag = false
        for (event in list) {
            val m = event.toString()
            // The checks run in this order, so an item whose text holds both AppEntity and WEEKDAY
            // is counted as an app item and is not rejected.
            if (m.contains("AppEntity")) {
                appFlag++
            } else if (m.contains("WEEKDAY")) {
                return false
            } else if (m.contains("TIME")) {
                dayFlag = true
            }
            if (appFlag > 1) {
                return false
            }
        }
        return dayFlag
    }

    override val intervalFactor: Float
        get() = INTERVAL_FACTOR

    override val isTrainEnabled: Boolean
        get() = ASSOCIATION_MINING_SUPPORT

    override val minSupportCount: Int
        get() = MIN_SUPPORT_COUNT

    override val decayRate: Double
        get() = DECAY_RATE

    override val isCombineEnabled: Boolean
        get() = COMBINED_SUPPORT

    public companion object {
        private const val LEARNER_ID: Int = 61

        private const val TAG: String = "longTermCharging"

        private const val RULE_FILE_NAME: String = "longTermCharging.rule"

        private const val PERFORMANCE_FILE_NAME: String = "longTermCharging.performance"

        private const val ASSOCIATION_MINING_SUPPORT: Boolean = false

        private const val MIN_SUPPORT_COUNT: Int = 0

        private const val DECAY_RATE: Double = 0.0

        private const val INTERVAL_FACTOR: Float = 0.0f

        private const val SUPPORT_DECAY: Boolean = true

        private const val COMBINED_SUPPORT: Boolean = false
    }
}
