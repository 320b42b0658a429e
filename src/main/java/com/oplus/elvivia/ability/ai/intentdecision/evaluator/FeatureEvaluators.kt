/*
 * Holds one shared FeatureEvaluators that lazily maps the ids "l1norm" and "l2norm" to their
 * evaluators; getEvaluator returns null for any other id, and the match is case-sensitive.
 */
package com.oplus.elvivia.ability.ai.intentdecision.evaluator

import android.util.ArrayMap

/**
 * Evaluator manager.
 */
class FeatureEvaluators private constructor() {

    private val evaluators: ArrayMap<String, FeatureEvaluator> by lazy {
        ArrayMap<String, FeatureEvaluator>().apply {
            put("l1norm", L1NormEvaluator())
            put("l2norm", L2NormEvaluator())
        }
    }

    fun getEvaluator(evaluatorId: String): FeatureEvaluator? {
        return evaluators[evaluatorId]
    }

    companion object {
        @Volatile
        private var instance: FeatureEvaluators? = null
        fun getInstance(): FeatureEvaluators {
            // The volatile field and the second null check inside the lock let concurrent first
            // calls create only one instance.
            return instance ?: synchronized(this) {
                instance ?: FeatureEvaluators().apply { instance = this }
            }
        }
    }
}
