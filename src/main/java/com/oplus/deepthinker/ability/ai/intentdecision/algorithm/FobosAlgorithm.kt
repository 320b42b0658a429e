/*
 * Implements an online multi-label classifier whose sparse weight matrix has features as rows and
 * labels as columns, with a "bias" row for each label. predictProba multiplies the weights by a
 * feature vector and passes each label score through a bounded sigmoid; predict returns the label
 * indices in the order given by getSortedEntries. train scores the sample first, then updates the
 * top predicted labels plus the true labels. Each update is a gradient step followed by an L1
 * soft-threshold, after which the capped step counter and the decayed learning rate are advanced.
 * instantiate resets both the configuration and the model, update changes only the configuration,
 * and the remaining methods prune labels, columns and features.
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
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * FOBOS 算法实现
 *
 * *****************************
 * 使用说明
 * *****************************
 * 1. 对象初始化
 *  调用 [instantiate] 方法进行初始化，[AlgorithmConfig] 为算法配置类，参数一定要齐全，避免使用默认值。
 * 2. 学习
 *  外部得到特征向量 [Vector] 和对应的标签向量 [Vector] 后调用 [train]，需要注意 [Vector] 的大小。
 * 3. 预测
 *  外部得到特征向量 [Vector] 后调用 [predict]。
 * 4. 参数更新
 *  [AlgorithmConfig] 对应的参数返回更新后，调用 [update] 进行参数更新
 */
class FobosAlgorithm internal constructor() : Algorithm<Serializable, Serializable>() {

    // ---------
    // 模型参数
    // ---------
    /** 学习率 */
    @Volatile
    private var learningRate = DEFAULT_LEARNING_RATE

    /** L1 正则系数 */
    @Volatile
    private var lambda = DEFAULT_LAMBDA

    /** 控制 learningRate 随着 trainingTimes 下降的速率，learningRate = alpha / sqrt(trainingTimes) */
    @Volatile
    private var alpha = DEFAULT_ALPHA

    /** 训练的最大次数 */
    @Volatile
    private var maxTrainingTimes = DEFAULT_MAX_TRAINING_TIMES

    /** 训练的标签数 */
    @Volatile
    private var trainingNumber = DEFAULT_TRAINING_NUMBER

    @Volatile
    private var maxWeightSize = DEFAULT_MAX_WEIGHT_SIZE

    /** 特征压缩阈值 超过此阈值时排序，保留权重最高的 reduceWeightThreshold 个 */
    @Volatile
    private var reduceWeightThreshold = DEFAULT_REDUCE_WEIGHT_THRESHOLD

    @Volatile
    private var topK = DEFAULT_TOP_K

    /** 当前训练次数 */
    private var trainingTimes = 0

    /**
     * Rows are keyed by feature and columns by label, so setValue takes (feature, label). The
     * matrix is replaced wholesale by instantiate and updateWeights.
     */
    private var weights: IMatrix<Serializable, Serializable> = SparseMatrix()

    /**
     * Builds one entry per weight row, including the bias row, which the caller skips. The score
     * comes from the evaluator registered under the id, or stays 0.0 if none is found. The size is
     * the number of label weights the row holds.
     */
    private fun buildFeatureInfo(featureEvaluatorId: String): List<FeatureInfo> {
        val featuresInfo = mutableListOf<FeatureInfo>()
        weights.getRowIndices().forEach {
            val featureCols = weights.getRowView(it)
            var featureScore = 0.0
            FeatureEvaluators.getInstance().getEvaluator(featureEvaluatorId)?.let { evaluator ->
                featureScore = evaluator.evaluate(featureCols)
            }
            val featureInfo = FeatureInfo.invoke {
                setIndices(it)
                setScore(featureScore)
                setSize(featureCols.size())
            }
            featuresInfo.add(featureInfo)
        }
        return featuresInfo
    }

    /**
     * 为标签创建 bias
     */
    private fun createTrainingLabel(label: Serializable) {
        // New labels start with a strongly negative bias so their score begins low until training
        // raises it.
        OplusLog.d(TAG, "createTrainingLabel: label = $label")
        // 为新标签加上 bias
        weights.setValue(BIAS_FEATURE, label, DEFAULT_BIAS_FEATURE_VALUE)
    }

    /**
     * Labels to update are the union of the trainingNumber highest predicted labels and every
     * label present in the target vector. With trainingNumber 10 and one true label outside that
     * top 10, 11 labels are updated. A non-sparse input yields an empty set, so train changes no
     * weights but still counts a step.
     */
    private fun getTrainingIndices(
        predictVector: IVector<Serializable>,
        labels: IVector<Serializable>
    ): Set<Serializable> {
        // 当前目前只支持稀疏向量的训练
        if (predictVector !is SparseVector || labels !is SparseVector) {
            OplusLog.w(
                TAG,
                "getTrainingIndices: unsupported vector = ${labels::class.java.simpleName}"
            )
            return emptySet()
        }

        val predictTopK = predictVector.getTopKIndices(trainingNumber)
        val labelIndices = labels.indices

        // ArraySet removes duplicates, so a label that is both predicted and true is trained once.
        return ArraySet<Serializable>().apply {
            addAll(predictTopK)
            addAll(labelIndices)
        }
    }

    /**
     * Rewrites the vector in place, applying an independent sigmoid to each label score, so the
     * outputs are not normalised against each other.
     */
    private fun softmax(vector: IVector<Serializable>) {
        // 对每个标签的值分别做 sigmoid
        vector.indices.forEach {
            vector.setValue(it, vector.getValue(it).sigmoid(SIGMOID_MAX_ABS_VALUE))
        }
    }

    /**
     * The guard avoids division by zero. Because train increments the counter first, t is at least
     * 1 here. For example, alpha 1e-3 and t 4 give 5e-4. A learningRate from the config therefore
     * only holds until the next train call.
     */
    private fun updateLearningRate() {
        // alpha / sqrt(t) 准则
        if (trainingTimes != 0) {
            learningRate = alpha / sqrt(trainingTimes.toDouble())
        }
    }

    private fun updateTrainingTimes() {
        // Capping the counter stops the decay at alpha/sqrt(maxTrainingTimes); with the defaults
        // that is 1e-3/1000 = 1e-6. Lowering maxTrainingTimes below the current count clamps the
        // count down on the next step.
        trainingTimes = min(trainingTimes + 1, maxTrainingTimes)
    }

    /**
     * Any missing argument falls back to its default. This also zeroes the counter and discards
     * all learned weights.
     */
    override fun instantiate(config: AlgorithmConfig) {
        val args = config.algorithmArgs
        alpha = args?.alpha ?: DEFAULT_ALPHA
        lambda = args?.lambda ?: DEFAULT_LAMBDA
        learningRate = args?.learningRate ?: DEFAULT_LEARNING_RATE
        topK = args?.topK ?: DEFAULT_TOP_K
        maxTrainingTimes = args?.maxTrainingTimes ?: DEFAULT_MAX_TRAINING_TIMES
        maxWeightSize = args?.maxWeightSize ?: DEFAULT_MAX_WEIGHT_SIZE
        trainingNumber = args?.trainingNumber ?: DEFAULT_TRAINING_NUMBER
        reduceWeightThreshold = args?.reduceWeightThreshold ?: DEFAULT_REDUCE_WEIGHT_THRESHOLD
        trainingTimes = 0
        weights = SparseMatrix()
    }

    /**
     * Sets the same fields as instantiate but keeps the weights and trainingTimes.
     */
    override fun update(config: AlgorithmConfig) {
        val args = config.algorithmArgs
        OplusLog.i(TAG, "update: update algorithm args = $args")
        alpha = args?.alpha ?: DEFAULT_ALPHA
        lambda = args?.lambda ?: DEFAULT_LAMBDA
        learningRate = args?.learningRate ?: DEFAULT_LEARNING_RATE
        topK = args?.topK ?: DEFAULT_TOP_K
        maxTrainingTimes = args?.maxTrainingTimes ?: DEFAULT_MAX_TRAINING_TIMES
        maxWeightSize = args?.maxWeightSize ?: DEFAULT_MAX_WEIGHT_SIZE
        trainingNumber = args?.trainingNumber ?: DEFAULT_TRAINING_NUMBER
        reduceWeightThreshold = args?.reduceWeightThreshold ?: DEFAULT_REDUCE_WEIGHT_THRESHOLD
    }

    /**
     * Returns an empty list when the score vector is not a Vector.
     */
    override fun predict(features: IVector<Serializable>): List<Serializable> {
        val labelVector = predictProba(features)
        if (labelVector is Vector) {
            return labelVector.getSortedEntries().stream().map { it.getIndex() }.collect(Collectors.toList())
        }
        return emptyList()
    }

    override fun predictProba(features: IVector<Serializable>): IVector<Serializable> {
        val labelVector = weights.multiply(features)
        softmax(labelVector)
        return labelVector
    }

    /**
     * Scores are computed once before any weight changes, so every label's error uses the
     * pre-update predictions. The column set is also captured before the loop.
     */
    override fun train(features: IVector<Serializable>, labels: IVector<Serializable>) {
        // 计算预测值
        val predictVector = predictProba(features)
        val trainingLabels = getTrainingIndices(predictVector, labels)
        val columnIndices = weights.getColumnIndices()

        // 遍历每一个标签
        trainingLabels.forEach { label ->
            // 为新标签添加额外变量 bias
            if (!columnIndices.contains(label)) {
                createTrainingLabel(label)
            }
            // Error is prediction minus target. For example, a score of 0.8 against a target of 1
            // gives -0.2, which raises the weight of each positive feature by learningRate*0.2*x.
            val error = predictVector.getValue(label) - labels.getValue(label)
            // Only features present in this sample are updated. The bias row changes only if the
            // input itself carries a "bias" feature. For the soft-threshold with lambda 0.1 and
            // rate 0.001, the shrink is 1e-4: 0.05 becomes 0.0499, and any |temp| below 1e-4
            // becomes 0.
            features.indices.forEach { feature ->
                // 梯度下降
                val temp = weights.getValue(feature, label) - learningRate * error * features.getValue(feature)
                // L1 正则化
                weights.setValue(
                    feature,
                    label,
                    temp.sign() * max(0.0, abs(temp) - lambda * learningRate)
                )
            }
        }

        // The counter must advance before the rate, so the first call yields t = 1 and
        // learningRate = alpha.
        updateTrainingTimes()
        // 更新学习率
        updateLearningRate()
    }

    override fun getLabels(): Set<Serializable> = weights.getColumnIndices()

    override fun getWeightsSize(): Int = weights.size()

    override fun getTrainingTimes(): Int = trainingTimes

    /**
     * Stores the given matrix reference itself and leaves trainingTimes unchanged.
     */
    override fun updateWeights(weights: IMatrix<Serializable, Serializable>) {
        this.weights = weights
    }

    /**
     * Drops labels whose column holds at most one weight, such as a label that has only its
     * initial bias.
     */
    override fun deleteWeights() {
        val columnIndices = weights.getColumnIndices()
        OplusLog.i(
            TAG,
            "deleteWeights: weights size = ${weights.size()}, columnIndices size = ${columnIndices.size}"
        )
        columnIndices.forEach { label ->
            val vector = weights.getColumnView(label)
            // 仅含有一维权重时直接删除此标签权重
            if (vector.size() <= 1) {
                OplusLog.d(
                    TAG,
                    "deleteWeights: label = $label, size = ${vector.size()}, vector = $vector"
                )
                weights.removeColumn(label)
            }
        }
    }

    /**
     * Read-only; logs up to MAX_DUMP_SIZE of the largest entries of each label column.
     */
    override fun dumpWeights() {
        val columnIndices = weights.getColumnIndices()
        OplusLog.i(
            TAG,
            "dumpWeights: weights size = ${weights.size()}, columnIndices size = ${columnIndices.size}"
        )
        columnIndices.forEach { label ->
            val vector = weights.getColumnView(label)
            val sortedVector = vector.sortedDescending(MAX_DUMP_SIZE)
            OplusLog.i(
                TAG,
                "dumpWeights: size = ${vector.size()}, label = $label, vector = ${sortedVector.dump()}"
            )
        }
    }

    /**
     * Columns larger than the threshold are replaced by their reduceWeightThreshold largest
     * entries. With the default threshold, a 200-entry column keeps 180.
     */
    override fun reduceWeights() {
        val columnIndices = weights.getColumnIndices()
        OplusLog.i(
            TAG,
            "reduceWeights: weights size = ${weights.size()}, columnIndices size = ${columnIndices.size}"
        )
        columnIndices.forEach { label ->
            val vector = weights.getColumnView(label)
            if (vector.size() > reduceWeightThreshold) {
                OplusLog.i(TAG, "reduceWeights: label = $label, size = ${vector.size()}, vector = $vector")
                val sortedVector = vector.sortedDescending(reduceWeightThreshold)
                OplusLog.d(TAG, "reduceWeights: sortedColumnVector = $sortedVector")
                // 精简权重并更新
                weights.updateColumn(label, sortedVector)
            }
        }
    }

    override fun removeLabel(label: Serializable) {
        OplusLog.i(TAG, "removeLabel: removed label = $label")
        weights.removeColumn(label)
    }

    /**
     * Makes the label columns match the given set exactly: new labels get the initial bias and
     * labels not in the set are removed. An empty set removes every label.
     */
    override fun updateLabels(labels: Set<Serializable>) {
        val currentLabels = getLabels()
        // 获取模型中不存在的标签
        val needUpdatedLabels = labels.stream().filter { !currentLabels.contains(it) }.collect(Collectors.toSet())
        OplusLog.i(TAG, "updateLabels: need updated labels = $needUpdatedLabels")

        // 获取模型中多余的标签
        val needRemovedLabels = currentLabels.stream().filter { !labels.contains(it) }.collect(Collectors.toSet())
        OplusLog.i(TAG, "updateLabels: need removed labels = $needRemovedLabels")

        // 添加新标签
        needUpdatedLabels.forEach { label ->
            weights.setValue(BIAS_FEATURE, label, DEFAULT_BIAS_FEATURE_VALUE)
        }

        // 删除不必要的标签
        needRemovedLabels.forEach { label ->
            weights.removeColumn(label)
        }

        OplusLog.d(TAG, "updateLabels: current weight = $weights")
    }

    /**
     * Returns features to drop, lowest score first, but does not remove them itself. For example,
     * with 1200 weights, maxCompactSize 1000 and ratio 0.9, compactSize is 300, and features are
     * collected until their row sizes sum to at least 300. The last feature may overshoot, and if
     * the rows run out first, all non-bias features are returned.
     */
    override fun getCompactFeatureIndices(
        maxCompactSize: Int,
        ratio: Double,
        featureEvaluatorId: String
    ): Set<Serializable> {
        // FobosAlgorithm compact feature 策略：
        //  1. 统计每个权重的大小，即 MatrixCol 的长度
        //  2. 根据选择的算法算出每个 feature 的分数
        //  3. 根据分数对 MatrixCol 进行排序，取累计大小达到 compactSize 的前缀
        val compactFeatureIndices = ArraySet<Serializable>()
        // 为了消除多余大小 只需要删除前缀为 compactSize 大小
        val compactSize = weights.size() - maxCompactSize * ratio
        OplusLog.i(
            TAG,
            "getCompactFeatureIndices: maxCompactSize = $maxCompactSize, weightSize = ${weights.size()}, compactSize = $compactSize"
        )
        if (compactSize <= 0) {
            // no need to compact
            OplusLog.w(TAG, "getCompactFeatureIndices: compactSize < 0, no need to compact")
            return compactFeatureIndices
        }

        // Sorting is ascending. With no evaluator, every score is 0.0 and the stable sort keeps
        // row order.
        val featuresInfo = buildFeatureInfo(featureEvaluatorId).sortedBy { it.score }

        var currentSize = 0
        for (featureInfo in featuresInfo) {
            if (featureInfo.indices == BIAS_FEATURE) {
                continue
            }
            compactFeatureIndices.add(featureInfo.indices)
            currentSize += featureInfo.size
            if (currentSize >= compactSize) {
                break
            }
        }

        OplusLog.i(TAG, "getCompactFeatureIndices: compactFeatureIndices = $compactFeatureIndices")
        return compactFeatureIndices
    }

    companion object {
        private const val TAG = "FobosAlgorithm"

        @Suppress("unused")
        private const val serialVersionUID = 1L

        /**
         * The default alpha equals the default learning rate, so the first decayed rate matches
         * the starting rate.
         */
        private const val DEFAULT_LEARNING_RATE = 0.001
        private const val DEFAULT_LAMBDA = 0.1
        private const val DEFAULT_ALPHA = 1E-3
        private const val DEFAULT_MAX_TRAINING_TIMES = 1_000_000
        private const val DEFAULT_TRAINING_NUMBER = 10
        private const val DEFAULT_MAX_WEIGHT_SIZE = 1000
        private const val DEFAULT_REDUCE_WEIGHT_THRESHOLD = 180
        private const val DEFAULT_TOP_K = 5

        // sigmoid 函数在序列 [-14, 14] 区间内可以不饱和表达数据细节
        private const val SIGMOID_MAX_ABS_VALUE = 14.0

        /**
         * Caps the entries logged per label in dumpWeights.
         */
        private const val MAX_DUMP_SIZE = 100

        /**
         * Any input feature with this index shares the bias row.
         */
        private const val BIAS_FEATURE = "bias"
        private const val DEFAULT_BIAS_FEATURE_VALUE = -10.0
    }
}
