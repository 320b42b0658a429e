/*
 * Sets up a learner for target id 35 with the same related events as the app learner, but
 * overrides loading so that the target's raw records are narrowed before rule mining. Raw events
 * come from getRawEvents. The 35 entry is replaced by the output of filterAppEventsByType, and the
 * map is queried again through queryEventsByType. The result is then combined around targetId
 * using the base timeSlot and isCombineEnabled. A missing map, a missing 35 entry or an empty
 * filtered list ends the load with null.
 */
package com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.bussiness

import android.content.Context
import app.dalvovia.DataProcessing
import app.dalvovia.DataProcessing.WrapperData
import com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner.BaseAssociationRuleLearner
import com.oplus.elvivia.internal.api.utils.OplusLog

/**
 * 游戏习惯学习
 */
public class HabitGameLearner(context: Context) :
    BaseAssociationRuleLearner(context) {
    override val targetId: Int = 35

    override val relatedEvents: Set<Int> = setOf(48, 36, 37, 38, 16, 40, 49, 19, 25, 44, 46)

    override val tag: String = "HabitGameLearner"

    override val rulesFileName: String = "HabitGameLearner.rule"

    override val performanceFileName: String = "HabitGameLearner.performance"

    override val isDecayEnabled: Boolean = true

    override fun loadTrainingData(
        startTime: Long,
        endTime: Long,
        allRelatedEvents: HashSet<Int>
    ): List<WrapperData>? {
        val realEventMap =
            DataProcessing.getRawEvents(
                context,
                allRelatedEvents,
                startTime,
                endTime
            )

        val result: List<WrapperData>? =
            if (realEventMap != null && realEventMap.keys.contains(35)) {
                val gameApp =
                    DataProcessing.filterAppEventsByType(realEventMap[35], endTime, context)
                // A null or empty filtered list returns null from the whole method, so an empty
                // entry is never written back into the map.
                if (gameApp == null || gameApp.size == 0) {
                    OplusLog.i(tag, "HabitGameLearner: getAssociationEventData: " +
                            "gameApp size is 0")
                    return null
                }
                OplusLog.i(tag, "HabitGameLearner: gameApp size is " + gameApp.size)
                // Overwrites the unfiltered records in place, so queryEventsByType sees only the
                // filtered records under 35.
                realEventMap[35] = gameApp
                val wrapperEventMap = DataProcessing.queryEventsByType(
                    context,
                    realEventMap,
                    startTime,
                    endTime
                )
                DataProcessing.combineEvents(
                    wrapperEventMap,
                    targetId,
                    timeSlot,
                    isCombineEnabled
                )
            } else {
                OplusLog.i(tag, "HabitGameLearner: records size is 0")
                return null
            }
        return result
    }
}
