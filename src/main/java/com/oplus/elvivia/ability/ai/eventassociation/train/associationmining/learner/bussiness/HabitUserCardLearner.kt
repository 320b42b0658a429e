/*
 * Sets up a learner for target id 62 and routes each overridden property through a private
 * companion constant. It overrides loading to turn the records stored under that id into training
 * rows. The raw map from getRawEvents is checked for the LEARNER_ID entry. extractUserCardInfo
 * then wraps those records over the same window, and combineEvents groups them around targetId
 * using the base timeSlot and isCombineEnabled. Training is off, relatedEvents is empty,
 * intervalFactor is zero and maxInterval is 32.
 */
package com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.bussiness

import android.content.Context
import app.dalvovia.DataProcessing
import app.dalvovia.DataProcessing.WrapperData
import com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.BaseAssociationRuleLearner
import com.oplus.elvivia.internal.api.utils.OplusLog

/**
 * Metis用户卡片习惯学习
 */
public class HabitUserCardLearner(context: Context) :
    BaseAssociationRuleLearner(context) {

    /**
     * Reads LEARNER_ID, the same constant used as the map key in loadTrainingData. Changing it
     * changes both the target and which records are extracted.
     */
    override val targetId: Int
        get() = LEARNER_ID

    override val relatedEvents: Set<Int> = mutableSetOf()

    override val tag: String
        get() = TAG

    override val rulesFileName: String
        get() = RULE_FILE_NAME

    override val performanceFileName: String
        get() = PERFORMANCE_FILE_NAME

    override val isDecayEnabled: Boolean
        get() = SUPPORT_DECAY

    override val isTrainEnabled: Boolean
        get() = ASSOCIATION_MINING_SUPPORT

    override fun loadTrainingData(
        startTime: Long, endTime: Long, allRelatedEvents: HashSet<Int>
    ): List<WrapperData>? {
        OplusLog.i(tag, "getAssociationEventData startTime = $startTime, endTime = $endTime")
        val realEventMap =
            DataProcessing.getRawEvents(context, allRelatedEvents, startTime, endTime)
        val wrapperEventMap =
            if (realEventMap != null && realEventMap.keys.contains(LEARNER_ID)) {
                val wrapperMetisIntentData = DataProcessing.extractUserCardInfo(
                    realEventMap[LEARNER_ID], startTime, endTime)
                OplusLog.i(tag, "getAssociationEventData metis intent records size is ${wrapperMetisIntentData.size}")
                DataProcessing.combineEvents(
                    wrapperMetisIntentData,
                    targetId,
                    timeSlot,
                    isCombineEnabled
                )
            } else {
                OplusLog.i(tag, "getAssociationEventData : records size is 0")
                return null
            }
        return wrapperEventMap
    }

    override val intervalFactor: Float
        get() = INTERVAL_FACTOR

    /**
     * maxInterval comes from READY_FOR_MINING_THRESHOLD, so the base class receives 32.
     */
    override val maxInterval: Int
        get() = READY_FOR_MINING_THRESHOLD

    public companion object {
        private const val LEARNER_ID: Int = 62

        private const val TAG: String = "HabitUserCardLearner"

        private const val RULE_FILE_NAME: String = "HabitUserCardLearner.rule"

        private const val PERFORMANCE_FILE_NAME: String = "HabitUserCardLearner.performance"

        private const val ASSOCIATION_MINING_SUPPORT: Boolean = false

        private const val SUPPORT_DECAY: Boolean = true

        private const val INTERVAL_FACTOR: Float = 0.0f

        private const val READY_FOR_MINING_THRESHOLD: Int = 32
    }
}
