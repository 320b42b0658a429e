/*
 * Scores a vector by the square root of the sum of its squared values at its indices.
 */
package com.oplus.elvivia.ability.ai.intentdecision.evaluator

import com.oplus.elvivia.ability.ai.intentdecision.data.vector.IVector

import java.io.Serializable

import kotlin.math.pow
import kotlin.math.sqrt

/**
 * The L2-Norm evaluator implementation.
 */
class L2NormEvaluator : FeatureEvaluator() {

    override fun evaluate(weight: IVector<Serializable>): Double {
        var value = 0.0
        val set = weight.indices
        for (index in set) {
            value += weight.getValue(index).pow(2)
        }
        // Example: values 3 and -4 give sqrt(9 + 16) = 5.0, and a vector with no indices gives
        // 0.0.
        return sqrt(value)
    }
}
