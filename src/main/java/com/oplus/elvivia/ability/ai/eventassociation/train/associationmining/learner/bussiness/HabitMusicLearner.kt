/*
 * Sets up a learner for target id 35 that takes the same path as the game learner, but narrows the
 * target records with filterTargetEvents. It also declares its own weak and strong rate thresholds
 * of 0.4 and 0.6. The raw map is read and the filtered list is written back under 35. The map is
 * then queried by type, and the rows are combined around targetId. A missing map, a missing 35
 * entry or an empty filtered list returns null.
 */
package com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.bussiness

import android.content.Context
import app.dalvovia.DataProcessing
import app.dalvovia.DataProcessing.WrapperData
import com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.BaseAssociationRuleLearner
import com.oplus.elvivia.internal.api.utils.OplusLog

/**
 * 音乐习惯学习
 */
public class HabitMusicLearner(context: Context) :
    BaseAssociationRuleLearner(context) {

    override val targetId: Int = 35

    override val relatedEvents: Set<Int> = setOf(48, 36, 37, 38, 16, 40, 49, 19, 25, 44, 46)

    override val tag: String = "HabitMusicLearner"

    override val rulesFileName: String = "HabitMusicLearner.rule"

    override val performanceFileName: String = "HabitMusicLearner.performance"

    /**
     * The weak threshold is below the strong one. Both are only declared here, and how they are
     * applied is left to the base class.
     */
    override val weakRateThreshold: Float = 0.4f

    override val strongRateThreshold: Float = 0.6f

    override val isDecayEnabled: Boolean = true

    override fun loadTrainingData(
        startTime: Long,
        endTime: Long,
        allRelatedEvents: HashSet<Int>
    ): List<WrapperData>? {
        val realEventMap =
            DataProcessing.getRawEvents(context, allRelatedEvents, startTime, endTime)

        val wrapperEventMap =
            if (realEventMap != null && realEventMap.keys.contains(35)) {
                val musicApp = DataProcessing.filterTargetEvents(
                    realEventMap[35], endTime, context);
                // The filtered list is only checked with isEmpty, so this path relies on
                // filterTargetEvents returning a list. An empty list ends the load with null.
                if (musicApp.isEmpty()) {
                    OplusLog.i(tag, "getAssociationEventData: musicApp size is 0");
                    return null;
                }
                OplusLog.i(tag, "getAssociationEventData: musicApp size is " + musicApp.size);
                realEventMap.put(35, musicApp);
                val wrapperData =
                    DataProcessing.queryEventsByType(context, realEventMap, startTime, endTime)
                DataProcessing.combineEvents(wrapperData, targetId, timeSlot, isCombineEnabled)
            } else {
                OplusLog.i(tag, "getAssociationEventData: records size is 0")
                return null
            }

        return wrapperEventMap
    }
}
