package com.oplus.elvivia.ability.ai.intentdecision.evaluator

import com.oplus.elvivia.ability.ai.intentdecision.data.vector.IVector

import java.io.Serializable

/**
 * The model evaluation's basic interface.
 */
interface Evaluator<T : Serializable> {
    /**
     * The model evaluation method.
     *
     * @param weight the input parameters of the model.
     * @return the result after model evaluation.
     */
    fun evaluate(weight: IVector<T>): Double
}
