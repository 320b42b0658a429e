/*
 * Scores a vector by the sum of the absolute values at its indices.
 */
package com.oplus.elvivia.ability.ai.intentdecision.evaluator

import com.oplus.elvivia.ability.ai.intentdecision.data.vector.IVector

import java.io.Serializable

import kotlin.math.abs

/**
 * The L1-Norm evaluator implementation.
 */
class L1NormEvaluator : FeatureEvaluator() {

    override fun evaluate(weight: IVector<Serializable>): Double {
        var value = 0.0
        val set = weight.indices
        for (index in set) {
            // Example: values 3 and -4 give 3 + 4 = 7.0, and a vector with no indices gives 0.0.
            value += abs(weight.getValue(index))
        }
        return value
    }
}
