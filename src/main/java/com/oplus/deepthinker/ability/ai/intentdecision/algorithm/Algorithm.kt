package com.oplus.deepthinker.ability.ai.intentdecision.algorithm

import com.oplus.deepthinker.ability.ai.intentdecision.data.matrix.IMatrix
import com.oplus.elvivia.ability.ai.intentdecision.data.vector.IVector
import java.io.Serializable

/**
 * R keys the features (rows) and C the labels (columns) of the weight matrix.
 */
abstract class Algorithm<R : Serializable, C : Serializable> : IAlgorithm {
    abstract override fun train(pred: IVector, label: IVector)

    abstract override fun predictProba(features: IVector): IVector

    abstract override fun predict(features: IVector): List<Serializable?>

    abstract fun updateWeights(input: IMatrix<R, C>)

    abstract fun removeLabel(label: C)

    abstract fun getLabels(): Set<C?>

    abstract fun updateLabels(labels: Set<C?>)

    abstract fun reduceWeights()

    abstract fun dumpWeights()

    abstract fun getWeightsSize(): Int

    // get indices of weights whose absolute values are no mor than limit and
    // whose feature strongly correlates with specific label.
    abstract fun getCompactFeatureIndices(
        limit: Int, threshold: Double, label: String
    ): MutableSet<R?>

    abstract fun deleteWeights()

    abstract fun getTrainingTimes(): Int

    abstract override fun update(obj: Any?)

    abstract override fun instantiate(obj: Any?)

    /**
     * Does nothing by default, so subclasses override it only when needed.
     */
    open fun simplify() {
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
