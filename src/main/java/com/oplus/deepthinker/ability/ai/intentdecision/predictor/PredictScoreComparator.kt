/*
 * Sorts prediction results by score from highest to lowest.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.predictor

import com.oplus.deepthinker.ability.ai.intentdecision.data.predict.PredictResult

/**
 * comparator by prediction score
 */
class PredictScoreComparator : Comparator<PredictResult> {
    override fun compare(left: PredictResult, right: PredictResult): Int {
        // The arguments are swapped, so a score of 0.9 sorts before 0.4.
        return compareValues(right.predictScore, left.predictScore)
    }
}
