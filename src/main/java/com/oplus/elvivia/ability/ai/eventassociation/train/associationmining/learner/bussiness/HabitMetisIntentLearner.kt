/*
 * Sets up a learner for target id 68 whose own relatedEvents set is empty. It overrides loading to
 * build training rows only from the records stored under id 68. The raw map is read with
 * getRawEvents over the given window. The 68 entry is wrapped by extractIntentInfo over the same
 * start and end times, and those rows are combined around targetId with the base timeSlot and
 * isCombineEnabled. Training is switched off and intervalFactor is zero.
 */
package com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.bussiness

import android.content.Context
import app.dalvovia.DataProcessing
import app.dalvovia.DataProcessing.WrapperData
import com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.BaseAssociationRuleLearner
import com.oplus.elvivia.internal.api.utils.OplusLog

/**
 * Metis智慧意图习惯学习
 */
public class HabitMetisIntentLearner(context: Context) :
    BaseAssociationRuleLearner(context) {

    override val targetId: Int = 68

    override val relatedEvents: Set<Int> = mutableSetOf()

    override val tag: String = "HabitMetisIntentLearner"

    override val rulesFileName: String = "HabitMetisIntentLearner.rule"

    override val performanceFileName: String = "HabitMetisIntentLearner.performance"

    override val isDecayEnabled: Boolean = true

    override fun loadTrainingData(
        startTime: Long, endTime: Long, allRelatedEvents: HashSet<Int>
    ): List<WrapperData>? {
        OplusLog.i(
            tag,
            "getAssociationEventData startTime = $startTime, endTime = $endTime")
        val realEventMap =
            DataProcessing.getRawEvents(context, allRelatedEvents, startTime, endTime)
        val wrapperEventMap: List<WrapperData>?
        wrapperEventMap =
            if (realEventMap != null && realEventMap.keys.contains(68)) {
                val wrapperMetisIntentData =
                    DataProcessing.extractIntentInfo(
                        realEventMap[68],
                        startTime,
                        endTime
                    )
                OplusLog.i(
                    tag,
                    "getAssociationEventData metis intent records size is ${wrapperMetisIntentData.size}")
                // Unlike the game and music learners, no queryEventsByType step runs here. The
                // extracted rows go straight to combineEvents.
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

    override val intervalFactor: Float = 0.0f

    override val isTrainEnabled: Boolean = false
}
