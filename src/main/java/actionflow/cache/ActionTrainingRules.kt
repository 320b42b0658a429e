/*
 * Holds the list of action ids that take part in training and a map from some action ids to the
 * label ids they need. Before training, it checks that each needed label already has a stored
 * result. The check runs only when dependency is forced. Otherwise training is always allowed.
 */
package actionflow.cache

import app.log.Log2
import app.log.ServiceRegistry
import kotlin.jvm.JvmStatic

/**
 *  实现功能：
 * 1、判断标签是否需要触发训练的规则库
 *
 */
object ActionTrainingRules {

    // 需要参与训练的动作id集合
    fun getActionIds(): Set<Int> {
        return ALL_ACTION_IDS
    }
    // actionId 集合
    private val ALL_ACTION_IDS: Set<Int> = setOf(
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9,
        10, 11, 12, 13, 14, 15, 16, 17, 18, 19,
        20, 21, 22, 23, 24, 25, 26, 27, 28, 29,
        30, 31, 32, 33, 34, 35, 36, 37, 38, 39,
        40
    )
    // 映射关系：动作ID -> 所依赖的标签ID集合
    private val REQUIRED_LABELS_MAP: Map<Int, Set<Int>> = mapOf(
        16 to setOf(
            320
        ),
        27 to setOf(
            322
        ),
        34 to setOf(
            304
        ),
        28 to setOf(
            333
        ),
        29 to setOf(
            326
        )
    )

    // 是否符合参与训练 actionId 的条件,对现在的标签Id做个筛选
    @JvmStatic
    fun isQualifiedToTrain(actionIdSet: Set<Int>, dependencyForced: Boolean): Boolean {
        // An empty set, or a call that does not force the dependency check, passes without any
        // label lookup.
        if (actionIdSet.isEmpty() || !dependencyForced) {
            Log2.warn(
                "ActionId",
                "isQualifiedToTrain:requiredLabels is empty or not dependency forcefully $actionIdSet $dependencyForced return true"
            )
            return true
        }

        for (actionId: Int in actionIdSet) {
            val requiredLabel: Set<Int>? = REQUIRED_LABELS_MAP[actionId]
            // Action ids with no entry in the map need no labels and are skipped.
            if (requiredLabel.isNullOrEmpty()) continue

            for (labelId: Int in requiredLabel) {
                val labelStr: String =
                    ServiceRegistry.getRemoteSource()?.queryLatestLabel(labelId, 30)?.mLabelResult
                        ?: ""
                // A missing remote source, a missing label, a null result, or an empty string all
                // count as not ready. The first such label makes the call return false. For
                // example, {5, 16} with forced dependency skips 5, then fails if the latest result
                // for label 320 with data cycle 30 is empty.
                if (labelStr.isEmpty()) {
                    Log2.warn(
                        "ActionId",
                        "isQualifiedToTrain: is not qualified to train. actionId is $actionId, labelId is $labelId"
                    )
                    return false
                }
            }
        }
        return true
    }

}
