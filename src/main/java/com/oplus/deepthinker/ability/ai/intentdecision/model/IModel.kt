/*
 * Declares the contract for a Serializable model that is prepared, trained, evaluated, predicted
 * from, compared and compacted, and is generic over two Serializable types. Predict and training
 * score histories are exposed as Float ArrayDeques. The type C is what predict returns and what
 * removeLabel accepts.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.model

import com.oplus.elvivia.ability.ai.intentdecision.data.vector.IVector
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.ModelInfo

import java.io.Serializable
import java.util.ArrayDeque


import config.ModelConfig

interface IModel<R : Serializable, C : Serializable> : Serializable {
    val modelInfo: ModelInfo
    val modelPredictScore: ArrayDeque<Float>
    val modelSize: Int
    val modelTrainScore: ArrayDeque<Float>
    val modelTrainingTimes: Int
    val modelConfigVersion: Long

    fun prepare()

    fun predict(): List<C>

    fun predictProba(): IVector<C>

    /**
     * Takes the training timestamp and trigger frequency and returns a Boolean outcome.
     */
    fun train(timestamp: Long, triggerFrequency: Long): Boolean

    fun isNeedToBackup(): Boolean

    fun isEvaluationSatisfied(): Boolean

    fun onTrainingStart(timestamp: Long, modelTrainingTimes: Int)

    fun onTrainingEnd(timestamp: Long, modelTrainingTimes: Int)

    fun setModelConfig(modelConfig: ModelConfig?)

    fun isNeedToCompact(): Boolean

    /**
     * Accepts only a model with the same R and C type arguments.
     */
    fun compare(modelBase: IModel<R, C>): Boolean

    fun simplify()

    fun compact(): IModel<R, C>

    fun removeLabel(label: C)

    fun instantiate(config: ModelConfig)

    fun update(config: ModelConfig)
}
