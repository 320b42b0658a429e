/*
 * Learns a multi-label model online with per-coordinate FTRL-Proximal updates. Weights and the
 * per-cell accumulators n (the sum of squared gradients) and z live in three sparse matrices,
 * keyed by feature row and label column. Prediction multiplies the weight matrix by a feature
 * vector and passes each label score through a bounded sigmoid. Training reuses that prediction,
 * picks the top-scoring and supplied labels, and updates every (feature, label) cell the input
 * touches. Label removals go to all three matrices so their columns stay in step. instantiate
 * resets all state while update only swaps hyperparameters, and reduceWeights, deleteWeights and
 * simplify trim storage between training rounds.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.algorithm

import android.util.ArraySet
import app.events.sigmoid
import app.events.sign
import com.oplus.deepthinker.ability.ai.intentdecision.data.matrix.IMatrix
import com.oplus.deepthinker.ability.ai.intentdecision.data.matrix.SparseMatrix
import com.oplus.elvivia.ability.ai.intentdecision.data.vector.IVector
import com.oplus.elvivia.ability.ai.intentdecision.data.vector.SparseVector
import com.oplus.elvivia.ability.ai.intentdecision.data.vector.Vector
import com.oplus.elvivia.ability.ai.intentdecision.evaluator.FeatureEvaluators
import com.oplus.elvivia.internal.api.utils.OplusLog
import config.AlgorithmConfig
import java.io.Serializable
import java.util.stream.Collectors
import kotlin.math.min
import kotlin.math.sqrt

/**
 * FTRL algorithm.
 *
 * @see Algorithm
 */
class FtrlAlgorithm : Algorithm<Serializable, Serializable>() {
    /** α with default 0.5, updated by [instantiate] and [update]. */
    @Volatile
    private var alpha = DEFAULT_ALPHA

    /** β with default 1.0, updated by [instantiate] and [update]. */
    @Volatile
    private var beta = DEFAULT_BETA

    /** λ1 with default 0.8, updated by [instantiate] and [update]. */
    @Volatile
    private var lambda1 = DEFAULT_LAMBDA_1

    /** λ2 with default 1.0, updated by [instantiate] and [update]. */
    @Volatile
    private var lambda2 = DEFAULT_LAMBDA_2

    /** Learning rate with default 0.01, updated by [instantiate] and [update]. */
    @Volatile
    private var learningRate = DEFAULT_LEARNING_RATE

    /** Top k with default 5, updated by [instantiate] and [update]. */
    @Volatile
    private var topK = DEFAULT_TOP_K

    /** Max training times with default 1000000, updated by [instantiate] and [update]. */
    @Volatile
    private var maxTrainingTimes = DEFAULT_MAX_TRAINING_TIMES

    /** Max weight size with default 10000, updated by [instantiate] and [update]. */
    @Volatile
    private var maxWeightSize = DEFAULT_MAX_WEIGHT_SIZE

    /** Top training number, updated by [instantiate] and [update]. */
    @Volatile
    private var trainingNumber = DEFAULT_TRAINING_NUMBER

    /** Reduce weight threshold. */
    @Volatile
    private var reduceWeightThreshold = DEFAULT_REDUCE_WEIGHT_THRESHOLD

    /** Algorithm training times. */
    private var trainingTimes = 0

    /** Weight matrix. */
    private var weights: IMatrix<Serializable, Serializable> = SparseMatrix()

    /** Temp matrix used in train algorithm. */
    private var nParams: IMatrix<Serializable, Serializable> = SparseMatrix()

    /** Temp matrix used in train algorithm. */
    private var zParams: IMatrix<Serializable, Serializable> = SparseMatrix()

    /**
     * Runs one online step. Predictions come from the current weights, so the gradient for each
     * chosen label is the prediction error h - y. If no training indices come back, the loop does
     * nothing but the training counter still advances.
     */
    override fun train(features: IVector<Serializable>, labels: IVector<Serializable>) {
        val proba = predictProba(features)

        // select the training indices to train.
        val trainingIndices = getTrainingIndices(proba, labels)

        // Label columns are read once before the loop; a label missing here gets its bias entry
        // before its cells are updated.
        val labelSet = weights.getColumnIndices()
        for (ti in trainingIndices) {
            if (!labelSet.contains(ti)) {
                createTrainingLabel(ti)
            }

            // Example: h = 0.2 and y = 1 give an error of -0.8, which drives the weights of that
            // label's positive features upward.
            val h = proba.getValue(ti)
            val y = labels.getValue(ti)
            val value = h - y

            // Only features present in the input are updated, so each sample touches just its own
            // rows.
            features.indices.forEach { f ->
                val gi = value * features.getValue(f)
                val nValue = nParams.getValue(f, ti)
                // sigma is the growth of the per-cell inverse step size sqrt(n)/alpha, and z is
                // corrected by sigma times the old weight before n grows. Example with alpha 0.5,
                // n = 0 and g = -1: sigma = (1 - 0)/0.5 = 2.
                val sigma = (sqrt(nValue + gi * gi) - sqrt(nValue)) / alpha
                val zValue = zParams.getValue(f, ti)
                // z accumulates gradients minus sigma times the weight, so the closed-form weight
                // below depends on z and n alone.
                val newZValue = zValue + (gi - sigma * weights.getValue(f, ti))
                zParams.setValue(f, ti, newZValue)
                val nValue1 = nParams.getValue(f, ti)
                // n is the running sum of squared gradients for this cell; it is written only
                // after sigma has used the old value.
                val newNValue = nValue1 + gi * gi
                nParams.setValue(f, ti, newNValue)

                // update weight value
                val weightVal = if (newZValue.sign() * newZValue <= lambda1) {
                    // L1 shrinkage: when sign(z)·z does not exceed lambda1 the weight is zero.
                    // With defaults, starting from n = z = w = 0, g = -0.8 gives z = -0.8, which
                    // equals lambda1 0.8, so the weight stays zero.
                    0.0
                } else {
                    (newZValue.sign() * lambda1 - newZValue) / ((beta + sqrt(newNValue)) / alpha + lambda2)
                }
                // Otherwise w = (sign(z)·lambda1 - z)/((beta + sqrt(n))/alpha + lambda2). From
                // zero state with g = -1: z = -1, n = 1, w = 0.2/((1 + 1)/0.5 + 1) = 0.04.
                weights.setValue(f, ti, weightVal)
            }
        }

        // update training times
        updateTrainingTimes()
    }

    /**
     * Online update.
     *
     * @param labels, update labels.
     */
    override fun updateLabels(labels: Set<Serializable>) {
        // Reconciles label columns with the given set: labels not yet present get a bias weight,
        // and labels no longer present lose their columns.
        val currentLabels = getLabels()
        val needUpdatedLabels = labels.stream().filter { !currentLabels.contains(it) }.collect(Collectors.toSet())
        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "updateLabels: need updated labels = $needUpdatedLabels")
        }
        val needRemovedLabels = currentLabels.stream().filter { !labels.contains(it) }.collect(Collectors.toSet())
        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "updateLabels: need removed labels = $needRemovedLabels")
        }

        // New labels get only a weights entry; their n and z cells appear later when train touches
        // them.
        for (ul in needUpdatedLabels) {
            weights.setValue(BIAS_FEATURE, ul, DEFAULT_BIAS_FEATURE_VALUE)
        }

        for (rl in needRemovedLabels) {
            weights.removeColumn(rl)
            nParams.removeColumn(rl)
            zParams.removeColumn(rl)
        }

        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "updateLabels: current weight = $weights")
        }
    }

    /**
     * Predict instance.
     *
     * @param features to predict.
     * @return possible labels which is sorted.
     */
    override fun predict(features: IVector<Serializable>): List<Serializable> {
        // Ranking depends on the concrete vector type: only a Vector yields sorted label indices,
        // and any other IVector gives an empty list.
        val proba = predictProba(features)

        val result = if (proba is Vector<*>) {
            (proba as Vector<Serializable>).getSortedEntries().stream().map { it.getIndex() }.collect(Collectors.toList())
        } else {
            emptyList()
        }
        return result
    }

    /**
     * Predict probability.
     *
     * @param features to predict probability.
     * @return the possible labels and probability.
     */
    override fun predictProba(features: IVector<Serializable>): IVector<Serializable> {
        // One score per label column; the sigmoid is applied in place, so the returned vector is
        // the one multiply produced.
        val scores = weights.multiply(features)
        softmax(scores)

        return scores
    }

    /**
     * Update weights.
     *
     * @param weights, to be set.
     */
    override fun updateWeights(weights: IMatrix<Serializable, Serializable>) {
        // Replaces the matrix reference as given; n and z are left untouched.
        this.weights = weights
    }

    /**
     * Update algorithm configuration.
     *
     * @param config algorithm config.
     */
    override fun update(config: AlgorithmConfig) {
        // Replaces hyperparameters only, keeping weights, accumulators and the training counter. A
        // missing args object or any null field falls back to its default.
        val args = config.algorithmArgs
        OplusLog.i(TAG, "update: update algorithm args = $args")
        alpha = args?.alpha ?: DEFAULT_ALPHA
        beta = args?.beta ?: DEFAULT_BETA
        lambda1 = args?.lambda1 ?: DEFAULT_LAMBDA_1
        lambda2 = args?.lambda2 ?: DEFAULT_LAMBDA_2
        learningRate = args?.learningRate ?: DEFAULT_LEARNING_RATE
        topK = args?.topK ?: DEFAULT_TOP_K
        maxTrainingTimes = args?.maxTrainingTimes ?: DEFAULT_MAX_TRAINING_TIMES
        maxWeightSize = args?.maxWeightSize ?: DEFAULT_MAX_WEIGHT_SIZE
        trainingNumber = args?.trainingNumber ?: DEFAULT_TRAINING_NUMBER
        reduceWeightThreshold = args?.reduceWeightThreshold ?: DEFAULT_REDUCE_WEIGHT_THRESHOLD
    }

    /**
     * Initialize algorithm.
     *
     * @param config algorithm config file.
     */
    override fun instantiate(config: AlgorithmConfig) {
        // Uses the same defaults as update, but also discards all learned state, giving a fresh
        // model with zero training times.
        val args = config.algorithmArgs
        alpha = args?.alpha ?: DEFAULT_ALPHA
        beta = args?.beta ?: DEFAULT_BETA
        lambda1 = args?.lambda1 ?: DEFAULT_LAMBDA_1
        lambda2 = args?.lambda2 ?: DEFAULT_LAMBDA_2
        learningRate = args?.learningRate ?: DEFAULT_LEARNING_RATE
        topK = args?.topK ?: DEFAULT_TOP_K
        maxTrainingTimes = args?.maxTrainingTimes ?: DEFAULT_MAX_TRAINING_TIMES
        maxWeightSize = args?.maxWeightSize ?: DEFAULT_MAX_WEIGHT_SIZE
        trainingNumber = args?.trainingNumber ?: DEFAULT_TRAINING_NUMBER
        reduceWeightThreshold = args?.reduceWeightThreshold ?: DEFAULT_REDUCE_WEIGHT_THRESHOLD
        // New empty matrices are assigned rather than cleared, so a matrix earlier passed to
        // updateWeights is not mutated here.
        weights = SparseMatrix()
        trainingTimes = 0
        nParams = SparseMatrix()
        zParams = SparseMatrix()
    }

    /**
     * Delete training model weight.
     */
    override fun deleteWeights() {
        // Drops labels whose weight column holds at most one entry, such as a label that has only
        // the bias weight set at creation.
        val labelSet = weights.getColumnIndices()
        if (OplusLog.isLogOn()) {
            OplusLog.printI(
                TAG,
                "deleteWeights: column size = ${labelSet.size}, weights size = ${weights.size()}, " +
                    "nParams size = ${nParams.size()}, zParams size = ${zParams.size()}"
            )
        }

        labelSet.forEach { label ->
            val vector = weights.getColumnView(label)
            if (vector.size() <= 1) {
                if (OplusLog.isDebugging()) {
                    OplusLog.printD(
                        TAG,
                        "deleteWeights: label = " + label + ", size = " + vector.size() + ", vector = " + vector
                    )
                }
                // Removing from all three matrices keeps their label columns in step.
                weights.removeColumn(label)
                nParams.removeColumn(label)
                zParams.removeColumn(label)
            }
        }
    }

    /**
     * Reduce each label's training weights to its top [reduceWeightThreshold] entries.
     */
    override fun reduceWeights() {
        val labelSet = weights.getColumnIndices()

        if (OplusLog.isLogOn()) {
            OplusLog.printI(
                TAG,
                "reduceWeights: column size = ${labelSet.size}, weights size = ${weights.size()}, " +
                    "nParams size = ${nParams.size()}, zParams size = ${zParams.size()}"
            )
        }

        // Columns above reduceWeightThreshold entries (180 by default) are cut to their highest
        // weights. For example, a 250-entry column keeps 180, while a 100-entry column keeps all
        // its weights.
        for (label in labelSet) {
            val weightVector = weights.getColumnView(label)
            val nParamVector = nParams.getColumnView(label)
            val zParamVector = zParams.getColumnView(label)

            // When no cut happens, the full weight index set still filters n and z, which drops
            // accumulator cells that have no weight entry.
            var trainingIndices = weightVector.indices
            // reduce top k weights size
            if (weightVector.size() > reduceWeightThreshold) {
                if (OplusLog.isDebugging()) {
                    OplusLog.printD(
                        TAG,
                        "reduceWeights: label = $label, weight column size = ${weightVector.size()}, " +
                            "nParam column size = ${nParamVector.size()}, zParam column size = ${zParamVector.size()}"
                    )
                }
                val updatedWeightVector = weightVector.sortedDescending(reduceWeightThreshold)
                // The cut vector replaces the column, and its indices become the set used to trim
                // n and z.
                weights.updateColumn(label, updatedWeightVector)
                trainingIndices = updatedWeightVector.indices
            }
            // n and z columns pass through filter on the kept indices and are written back, so all
            // three matrices cover the same cells.
            nParamVector.filter(trainingIndices)
            zParamVector.filter(trainingIndices)

            // update
            nParams.updateColumn(label, nParamVector)
            zParams.updateColumn(label, zParamVector)
        }
    }

    /**
     * Remove given label.
     *
     * @param label to be removed.
     */
    override fun removeLabel(label: Serializable) {
        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "removeLabel: removed label = $label")
        }
        // All three matrices lose the column so they keep matching labels.
        weights.removeColumn(label)
        nParams.removeColumn(label)
        zParams.removeColumn(label)
    }

    /**
     * Compact feature indices according to their feature weight score.
     *
     * @param maxCompactSize, max compact size.
     * @param compactRate, compact rate.
     * @param featureEvaluatorId, feature evaluator id.
     * @return compact feature indices.
     */
    override fun getCompactFeatureIndices(
        maxCompactSize: Int,
        compactRate: Double,
        featureEvaluatorId: String
    ): Set<Serializable> {
        val compactFeatureIndices = ArraySet<Serializable>()
        // compactSize is how many weight entries exceed the target maxCompactSize·compactRate.
        // Example: 12000 entries, max 10000 and rate 0.8 give 12000 - 8000 = 4000 to shed; zero or
        // less returns an empty set.
        val compactSize = weights.size() - maxCompactSize * compactRate
        OplusLog.i(
            TAG,
            "getCompactFeatureIndices: maxCompactSize = $maxCompactSize, " +
                "weightSize = ${weights.size()}, compactSize = $compactSize"
        )
        if (compactSize <= 0) {
            OplusLog.w(TAG, "getCompactFeatureIndices: compactSize < 0, no need to compact")
            return compactFeatureIndices
        }

        // lowest scored features are compacted first
        val featInfoList = buildFeatureInfo(featureEvaluatorId).sortedBy { it.score }
        // Whole feature rows are taken, lowest score first, until their entry counts reach
        // compactSize, so the total can overshoot. The bias row is never chosen, and the indices
        // are only returned, not removed here.
        var currentCompactSize = 0
        for (sp in featInfoList) {
            if (sp.indices == BIAS_FEATURE) {
                continue
            }
            compactFeatureIndices.add(sp.indices)
            // Example: with compactSize 4000 and rows of 2500 then 2000 entries, the loop stops
            // after the second row, covering 4500.
            currentCompactSize += sp.size
            if (currentCompactSize >= compactSize) {
                break
            }
        }
        if (OplusLog.isLogOn()) {
            OplusLog.printI(
                TAG,
                "getCompactFeatureIndices: compactFeatureIndices = $compactFeatureIndices"
            )
        }
        return compactFeatureIndices
    }

    /**
     * Simplify the train algorithm, which will reduce the train algorithm's storage.
     * Note:
     * only part information will be reserved which can be used to continuous train.
     */
    override fun simplify() {
        // Clears the FTRL accumulators but keeps weights, so predictProba is unaffected; later
        // training rebuilds n and z from what the cleared matrices return for absent cells.
        nParams.clear()
        zParams.clear()
    }

    /**
     * Dump weight information.
     */
    override fun dumpWeights() {
        // Logging only: for each label it prints up to MAX_DUMP_SIZE of its highest weights and
        // leaves the matrices unchanged.
        val labelSet = weights.getColumnIndices()
        if (OplusLog.isLogOn()) {
            OplusLog.printI(
                TAG,
                "dumpWeights: column size = ${labelSet.size}, weights size = ${weights.size()}"
            )
        }
        for (label in labelSet) {
            val weightVector = weights.getColumnView(label)
            val vector = weightVector.sortedDescending(MAX_DUMP_SIZE)
            if (OplusLog.isLogOn()) {
                OplusLog.printI(
                    TAG,
                    "dumpWeights: size = ${weightVector.size()}, label = $label, vector = ${vector.dump()}"
                )
            }
        }
    }

    /**
     * Get labels.
     *
     * @return label set.
     */
    override fun getLabels(): Set<Serializable> {
        // Labels are the weight matrix's column indices, so a label exists as soon as any of its
        // weights, such as the bias, is set.
        return weights.getColumnIndices()
    }

    /**
     * Get current algorithm training times.
     *
     * @return training times.
     */
    override fun getTrainingTimes(): Int {
        return trainingTimes
    }

    /**
     * Get matrix weights size.
     *
     * @return current matrix size.
     */
    override fun getWeightsSize(): Int {
        return weights.size()
    }

    /**
     * Selected training indices.
     *
     * @param proba, probability vector.
     * @param labels, labels vector.
     */
    private fun getTrainingIndices(
        proba: IVector<Serializable>,
        labels: IVector<Serializable>
    ): Set<Serializable> {
        // Only sparse vectors are supported; for any other type an empty set is returned and train
        // updates no weights.
        if (proba !is SparseVector<*> || labels !is SparseVector<*>) {
            OplusLog.w(
                TAG,
                "getTrainingIndices: unsupported vector = ${labels::class.java.simpleName}"
            )
            return emptySet()
        }
        // Candidates are the trainingNumber highest-scoring labels (10 by default) plus every
        // index in the label vector, merged into one set without duplicates.
        val scoreIndices = (proba as SparseVector<Serializable>).getTopKIndices(trainingNumber)
        val labelIndices = labels.indices
        return ArraySet<Serializable>().apply {
            addAll(scoreIndices)
            addAll(labelIndices)
        }
    }

    /** Training decay. */
    private fun updateTrainingTimes() {
        // training times increase
        trainingTimes = min(trainingTimes + 1, maxTrainingTimes)
    }

    private fun updateLearningRate() {
        if (trainingTimes != 0) {
            learningRate = alpha / sqrt(trainingTimes.toDouble())
        }
    }

    /** Applies a bounded sigmoid to every value. */
    private fun softmax(proba: IVector<Serializable>) {
        // Mutates the vector in place, passing each score through the sigmoid with
        // SIGMOID_MAX_ABS_VALUE as its bound.
        proba.indices.forEach { index ->
            proba.setValue(index, proba.getValue(index).sigmoid(SIGMOID_MAX_ABS_VALUE))
        }
    }

    /** Create a new training label. */
    private fun createTrainingLabel(label: Serializable) {
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "createTrainingLabel: label = $label")
        }
        // A label's column comes into being with its bias cell, and the -10 value keeps the new
        // label's score low until training raises it.
        weights.setValue(BIAS_FEATURE, label, DEFAULT_BIAS_FEATURE_VALUE)
    }

    /**
     * Scores each weight row, meaning one feature across all labels, for getCompactFeatureIndices.
     */
    private fun buildFeatureInfo(featureEvaluatorId: String): List<FeatureInfo> {
        val featInfoList = mutableListOf<FeatureInfo>()
        val weightIndices = weights.getRowIndices()
        for (fi in weightIndices) {
            val fv = weights.getRowView(fi)
            val featureEvaluator = FeatureEvaluators.getInstance().getEvaluator(featureEvaluatorId)
            // If no evaluator is registered under featureEvaluatorId, every row scores 0.0.
            val score = featureEvaluator?.evaluate(fv) ?: 0.0
            featInfoList.add(
                FeatureInfo.build {
                    setIndices(fi)
                    setScore(score)
                    // Size is the number of label entries in the row, which is what compaction
                    // adds up against compactSize.
                    setSize(fv.size())
                }
            )
        }
        return featInfoList
    }

    companion object {
        /** Tag. */
        private const val TAG = "FtrlAlgorithm"

        /** Serialize version id. */
        private const val serialVersionUID = 1L

        private const val BIAS_FEATURE = "bias"
        /**
         * Initial bias of a new label; a strongly negative score maps to a probability near zero
         * through the sigmoid.
         */
        private const val DEFAULT_BIAS_FEATURE_VALUE = -10.0
        private const val SIGMOID_MAX_ABS_VALUE = 14.0
        private const val MAX_DUMP_SIZE = 100

        private const val DEFAULT_ALPHA = 0.5
        private const val DEFAULT_BETA = 1.0
        private const val DEFAULT_LAMBDA_1 = 0.8
        private const val DEFAULT_LAMBDA_2 = 1.0
        private const val DEFAULT_LEARNING_RATE = 0.01
        private const val DEFAULT_TOP_K = 5
        private const val DEFAULT_MAX_TRAINING_TIMES = 1000000
        private const val DEFAULT_MAX_WEIGHT_SIZE = 10000
        /**
         * Number of top-scoring labels added to the training set at each step.
         */
        private const val DEFAULT_TRAINING_NUMBER = 10
        /**
         * Per-label cap on kept weights, applied by reduceWeights.
         */
        private const val DEFAULT_REDUCE_WEIGHT_THRESHOLD = 180
    }
}
