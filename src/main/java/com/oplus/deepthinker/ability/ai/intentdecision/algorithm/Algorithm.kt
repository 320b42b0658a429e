/*
 * Abstract base for trainable classifiers that map feature vectors of type R to labels of type C.
 * Subclasses supply training, probability and label prediction, label sets and weight management.
 * The update and instantiate overrides that take Any? forward only AlgorithmConfig arguments to
 * the typed abstract versions. Any other argument, including null, is ignored.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.algorithm

import com.oplus.deepthinker.ability.ai.intentdecision.data.matrix.IMatrix
import com.oplus.elvivia.ability.ai.intentdecision.data.vector.IVector
import config.AlgorithmConfig
import java.io.Serializable

abstract class Algorithm<R : Serializable, C : Serializable> : IAlgorithm<R, C> {
    abstract override fun train(pred: IVector<R>, label: IVector<C>)

    abstract override fun predictProba(features: IVector<R>): IVector<C>

    abstract override fun predict(features: IVector<R>): List<C>

    abstract fun updateWeights(input: IMatrix<R, C>)

    abstract fun removeLabel(label: C)

    abstract fun getLabels(): Set<C>

    abstract fun updateLabels(labels: Set<C>)

    abstract fun reduceWeights()

    abstract fun dumpWeights()

    abstract fun getWeightsSize(): Int

    // get indices of weights whose absolute values are no mor than limit and
    // whose feature strongly correlates with specific label.
    abstract fun getCompactFeatureIndices(
        maxCompactSize: Int, compactThreshold: Double, evaluatorName: String
    ): Set<R>

    abstract fun deleteWeights()

    abstract fun getTrainingTimes(): Int

    abstract fun update(config: AlgorithmConfig)

    abstract fun instantiate(config: AlgorithmConfig)

    override fun update(obj: Any?) {
        // The smart cast selects the AlgorithmConfig overload, so this call does not recurse.
        // Arguments of any other type are silently dropped.
        if (obj is AlgorithmConfig) update(obj)
    }

    override fun instantiate(obj: Any?) {
        if (obj is AlgorithmConfig) instantiate(obj)
    }

    /**
     * The default does nothing. Subclasses may override it to simplify their state.
     */
    open fun simplify() {
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
