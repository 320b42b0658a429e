/*
 * Wraps a pluggable learning algorithm as an online model that trains in sessions, grades itself
 * and serves predictions only once its scores qualify. A session runs onTrainingStart, then any
 * number of train calls, then onTrainingEnd. Each train call merges cached and newly generated
 * samples, scores the current algorithm on them without learning (evaluateModel), then predicts
 * and learns sample by sample (trainModel), rescores readiness in checkModel and reports the
 * collected metrics. Bounded deques of per-run scores, per-label precision and recall histories
 * and recent habit counts form the state shared by evaluation, the readiness check, the prediction
 * filter and modelInfo.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.model

import android.content.Context
import android.util.ArrayMap
import app.events.isNearlyOne
import com.oplus.deepthinker.ability.ai.intentdecision.algorithm.Algorithm
import com.oplus.elvivia.ability.ai.intentdecision.data.vector.IVector
import com.oplus.elvivia.ability.ai.intentdecision.data.vector.SparseVector
import com.oplus.elvivia.ability.ai.intentdecision.data.vector.Vector
import com.oplus.elvivia.ability.ai.intentdecision.generator.PredictDataGenerator
import com.oplus.elvivia.ability.ai.intentdecision.generator.TrainDataGenerator
import com.oplus.deepthinker.ability.ai.intentdecision.manager.ContextHolder
import com.oplus.elvivia.ability.ai.intentdecision.manager.IntentResourceManager
import com.oplus.elvivia.internal.api.data.quality.QualityReporter
import com.oplus.elvivia.internal.api.subprocess.MultiProcessManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.newInstance
import com.oplus.elvivia.internal.api.utils.toJson
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.ModelInfo
import config.AlgorithmConfig
import config.CompactConfig
import config.EvaluatorConfig
import config.FeatureConfig
import config.LabelConfig
import config.ModelConfig
import config.PredictConfig
import config.SampleConfig
import sample.Sample
import java.io.Serializable
import java.util.ArrayDeque
import java.util.Locale
import kotlin.math.min

/**
 * Intent decision model.
 * Trains, evaluates, predicts and compacts with the algorithm given by its configuration.
 * What it predicts, such as intents, services or apps, depends on the data and configuration provided.
 */
class IntentModel : IModel<Serializable, Serializable> {

    companion object {
        private const val TAG = "IntentModel"

        /**
         * Four consecutive model type codes, 1 through 4, each one more than the previous.
         */
        const val TYPE_RUNNING_MODEL = 1
        const val TYPE_COMPACT_MODEL = TYPE_RUNNING_MODEL + 1
        const val TYPE_UPDATE_MODEL = TYPE_COMPACT_MODEL + 1
        const val TYPE_BACKUP_MODEL = TYPE_UPDATE_MODEL + 1

        private const val DEFAULT_MODEL_NAME = "intent_model"
        private const val DEFAULT_MODEL_VERSION = 0L

        private const val DEFAULT_MODEL_EVALUATOR_NAME = "hit_ratio"
        private const val DEFAULT_FEATURE_EVALUATOR_NAME = "l2norm"
        /**
         * Default cap on how many results predict and predictProba return; ModelConfig.maxSlotSize
         * overrides it.
         */
        private const val DEFAULT_SLOT_SIZE = 999

        /**
         * Default number of highest-probability labels checked for a hit during evaluation and
         * training, and inspected by the precision filter.
         */
        private const val DEFAULT_TOP_K = 3

        /**
         * A run needs strictly more samples than this: with the default, 10 samples are still too
         * few and 11 are enough.
         */
        private const val DEFAULT_MINIMUM_SAMPLE_SIZE = 10

        /**
         * Defaults for the readiness gates in checkModel and compare; the three score levels below
         * are compared against averages of the newest five recorded scores.
         */
        private const val DEFAULT_MINIMUM_TRAINING_TIMES = 100
        private const val DEFAULT_MINIMUM_TRAINING_DAYS = 1
        private const val DEFAULT_MINIMUM_TRAIN_SCORE = 0.7
        private const val DEFAULT_MINIMUM_PREDICT_SCORE = 0.6
        /**
         * Lower score that an already satisfied model may drop to and still stay satisfied, which
         * gives the readiness flag hysteresis.
         */
        private const val DEFAULT_MINIMUM_INVALID_SCORE = 0.5

        /**
         * Weight count above which isNeedToCompact reports true.
         */
        private const val DEFAULT_MAX_WEIGHT_SIZE = 10_000

        private const val DEFAULT_MAX_COMPACT_SIZE = 8000
        private const val DEFAULT_COMPACT_THRESHOLD = 0.8

        private const val TRAIN_SAMPLE_PROPORTION = 0.8
        /**
         * Share of per-label scores, taken from the top, that calculateScore averages.
         */
        private const val CALCULATE_ACC_PROPORTION = 0.5

        /**
         * A label needs at least this many precision entries before the prediction filter judges
         * it.
         */
        private const val MIN_EVALUATE_DAYS = 3L
        /**
         * Window of newest entries averaged for readiness and model info, and also the cap on each
         * per-label precision and recall history.
         */
        private const val MAX_EVALUATE_DAYS = 5L
        /**
         * Cap on the per-run train and predict score deques; the oldest entry is dropped before a
         * new one is added.
         */
        private const val MAX_RECORD_DAYS = 15

        /**
         * Number of habit maps kept in recentHabitResults.
         */
        private const val RECENT_RECORD_DAYS = 7

        private const val CONNECT_SYMBOL = ","
        private const val PHASE_TRAIN = "train"
        private const val PHASE_PREDICT = "predict"
        /**
         * Two decimals; scores are rounded with this before they are stored or logged.
         */
        private const val SCORE_FORMAT = "%.2f"

        /**
         * predictProba reuses its last result if asked again within this many milliseconds.
         */
        private const val MINIMUM_PREDICT_TIME_INTERVAL = 60_000L

        private const val serialVersionUID = 1L
    }

    /**
     * Transient, so it is skipped when this object is serialized; setModelConfig or instantiate
     * must supply it again, since every config getter below falls back to defaults or null without
     * it.
     */
    @Volatile
    @Transient
    private var modelConfig: ModelConfig? = null

    /**
     * Readiness flag written by checkModel and cleared by instantiate; volatile so threads calling
     * predict see the latest write.
     */
    @Volatile
    private var isModelSatisfied = false

    // Model train records.
    private var coldStartDays: Int = 0
    /**
     * trainingDays counts train calls that actually trained; coldStartDays captures that count
     * once, the first time checkModel turns the model satisfied, and stays 0 until then.
     */
    private var trainingDays: Int = 0

    /**
     * Per-run recall scores, newest first, at most MAX_RECORD_DAYS entries; the size of
     * modelTrainScores stands in for the number of training days in the day gates.
     */
    private val modelTrainScores = ArrayDeque<Float>()
    /**
     * Filled only by evaluateModel, which runs only after the training-times and days gates pass,
     * so it can hold fewer entries than modelTrainScores.
     */
    private val modelPredictScores = ArrayDeque<Float>()

    // Samples kept for the next training when there were too few to train with.
    @Transient
    private var sampleCache: MutableList<Sample>? = null

    /**
     * Created by reflection in instantiate; train refuses to run without it, and every other call
     * through it is null-safe and yields empty or zero results.
     */
    private var algorithm: Algorithm<Serializable, Serializable>? = null

    /**
     * Per-label precision and recall histories, newest first, at most MAX_EVALUATE_DAYS each; null
     * until instantiate, and pruned to the current label set by updateModelLabels.
     */
    private var predictPrecisionDetails: MutableMap<Serializable, ArrayDeque<Float>>? = null
    private var predictRecallDetails: MutableMap<Serializable, ArrayDeque<Float>>? = null

    /**
     * Label counts from recent evaluations, oldest first, at most RECENT_RECORD_DAYS maps;
     * modelInfo sums them.
     */
    private var recentHabitResults: ArrayDeque<Map<Serializable, Int>>? = null

    /**
     * Built from featureConfig by setModelConfig or prepare; prepare builds it only in the main
     * process.
     */
    @Transient
    private var predictDataGenerator: PredictDataGenerator? = null

    /**
     * Exists only between onTrainingStart and onTrainingEnd.
     */
    @Transient
    private var trainDataGenerator: TrainDataGenerator? = null

    /**
     * Together with lastPredictTime, a short-lived cache of the filtered predictProba output.
     */
    @Transient
    private var lastPredictResult: IVector<Serializable>? = null

    @Transient
    private var lastPredictTime = 0L

    private val compactFeatures = HashSet<Serializable>()

    /**
     * Read from ContextHolder on each access; report sends nothing when it is null.
     */
    private val context: Context?
        get() = ContextHolder.getInstance().context

    private fun getSampleFileName(date: String, phase: String): String {
        return "${date}_${phase}_sample.csv"
    }

    /**
     * Gate on the algorithm's own training count; the same threshold is used by the first check in
     * checkModel and by compare.
     */
    private fun checkModelTrainingTimes(): Boolean {
        val minimumTrainingTimes = evaluatorConfig?.minimumTrainingTimes
            ?: DEFAULT_MINIMUM_TRAINING_TIMES
        val trainingTimes = modelTrainingTimes
        OplusLog.i(TAG, "checkModelTrainingTimes: modelName = $modelName" +
                ", current training times = $trainingTimes")
        if (trainingTimes < minimumTrainingTimes) {
            return false
        }
        return true
    }

    /**
     * The number of recorded train scores counts as training days, so this passes once that many
     * train calls have scored; the count stops growing at MAX_RECORD_DAYS.
     */
    private fun checkModelTrainingDays(): Boolean {
        val minimumTrainingDays = evaluatorConfig?.minimumTrainingDays
            ?: DEFAULT_MINIMUM_TRAINING_DAYS
        if (modelTrainScores.size < minimumTrainingDays) {
            return false
        }
        return true
    }

    /**
     * Works in stages: failing the training-times or days gate forces the flag false and returns
     * before anything is written to logMap; otherwise the newest train and predict averages decide
     * the flag, with hysteresis, and the outcome and non-zero averages go into the report.
     */
    private fun checkModel(logMap: MutableMap<String, String>) {
        val minimumTrainingTimes = evaluatorConfig?.minimumTrainingTimes
            ?: DEFAULT_MINIMUM_TRAINING_TIMES
        val trainingTimes = modelTrainingTimes
        OplusLog.i(TAG, "checkModel: modelName = $modelName" +
                ", current training times = $trainingTimes")
        if (trainingTimes < minimumTrainingTimes) {
            OplusLog.i(TAG, "checkModel: model training times does not meet the requirement " +
                    "= $minimumTrainingTimes")
            isModelSatisfied = false
            return
        }

        val minimumTrainingDays = evaluatorConfig?.minimumTrainingDays
            ?: DEFAULT_MINIMUM_TRAINING_DAYS
        if (modelTrainScores.size < minimumTrainingDays) {
            OplusLog.i(TAG, "checkModel: model training days does not meet the requirement " +
                    "= $minimumTrainingDays")
            isModelSatisfied = false
            return
        }

        val minimumTrainScore = evaluatorConfig?.minimumTrainScore
            ?: DEFAULT_MINIMUM_TRAIN_SCORE
        val minimumPredictScore = evaluatorConfig?.minimumPredictScore
            ?: DEFAULT_MINIMUM_PREDICT_SCORE
        val minimumInvalidScore = evaluatorConfig?.minimumInvalidScore
            ?: DEFAULT_MINIMUM_INVALID_SCORE

        // Scores are stored newest first, so limit keeps the five most recent; an empty deque
        // averages to 0.0. Example: 0.8, 0.6, 0.7 average to 0.7, which meets the 0.7 default.
        val currentTrainScore = modelTrainScores.stream()
            .mapToDouble { it.toDouble() }
            .limit(MAX_EVALUATE_DAYS)
            .average()
            .orElse(0.0)

        val currentPredictScore = modelPredictScores.stream()
            .mapToDouble { it.toDouble() }
            .limit(MAX_EVALUATE_DAYS)
            .average()
            .orElse(0.0)

        OplusLog.i(TAG, "checkModel: modelName = $modelName, minimumTrainScore = $minimumTrainScore" +
                ", currentTrainScore = $currentTrainScore, minimumPredictScore = $minimumPredictScore" +
                ", currentPredictScore = $currentPredictScore")

        // Either average alone can qualify the model. An already satisfied model stays satisfied
        // while either average is at least minimumInvalidScore: with defaults, train 0.55 and
        // predict 0.4 keep it true, while a model not yet satisfied would need 0.7 or 0.6.
        var satisfied = currentTrainScore >= minimumTrainScore || currentPredictScore >= minimumPredictScore
        if (isModelSatisfied && !satisfied && (currentTrainScore >= minimumInvalidScore ||
                currentPredictScore >= minimumInvalidScore)) {
            satisfied = true
        }
        // Records the cold-start length only on the first false-to-true transition; later
        // transitions leave it unchanged because it is no longer 0.
        if (!isModelSatisfied && satisfied && coldStartDays == 0) {
            coldStartDays = trainingDays
        }
        isModelSatisfied = satisfied
        OplusLog.i(TAG, "checkModel: isModelSatisfied = $isModelSatisfied")
        logMap["model_satisfied"] = isModelSatisfied.toString()
        // Zero averages, including those of empty histories, are left out of the report.
        if (currentTrainScore > 0) {
            logMap["train_score"] = currentTrainScore.format()
        }
        if (currentPredictScore > 0) {
            logMap["predict_score"] = currentPredictScore.format()
        }
    }

    /**
     * Rounds to two decimals before storing, newest at the front; once 15 entries are held the
     * oldest at the back is dropped first. The whole history goes into the report as a
     * comma-joined string.
     */
    private fun updatePredictScore(recall: Float, logMap: MutableMap<String, String>) {
        if (modelPredictScores.size >= MAX_RECORD_DAYS) {
            modelPredictScores.pollLast()
        }
        modelPredictScores.offerFirst(recall.format().toFloat())
        if (OplusLog.isLogOn()) {
            OplusLog.i(TAG, "updatePredictScore: modelName = $modelName" +
                    ", modelPredictScores = $modelPredictScores")
        }
        logMap["predict_recall_history"] = modelPredictScores.joinToString(CONNECT_SYMBOL)
    }

    /**
     * Same bounded, newest-first bookkeeping as updatePredictScore, for the score trainModel
     * produces.
     */
    private fun updateTrainScore(recall: Float, logMap: MutableMap<String, String>) {
        if (modelTrainScores.size >= MAX_RECORD_DAYS) {
            modelTrainScores.pollLast()
        }
        modelTrainScores.offerFirst(recall.format().toFloat())
        if (OplusLog.isLogOn()) {
            OplusLog.i(TAG, "updateTrainScore: modelName = $modelName" +
                    ", modelTrainScores = $modelTrainScores")
        }
        logMap["train_recall_history"] = modelTrainScores.joinToString(CONNECT_SYMBOL)
    }

    /**
     * Adds each label's precision to its own history, newest first, keeping at most five; does
     * nothing before instantiate has created the map. Labels absent from this run keep their old
     * history unchanged.
     */
    private fun recordPredictPrecisionDetails(precisionDetails: Map<Serializable, Float>) {
        val details = predictPrecisionDetails ?: return
        for ((key, value) in precisionDetails) {
            val history = details.computeIfAbsent(key) {
                ArrayDeque<Float>(MAX_EVALUATE_DAYS.toInt())
            }
            if (history.size >= MAX_EVALUATE_DAYS) {
                history.pollLast()
            }
            history.offerFirst(value)
        }
    }

    /**
     * Same per-label bookkeeping as recordPredictPrecisionDetails, for recall.
     */
    private fun recordPredictRecallDetails(recallDetails: Map<Serializable, Float>) {
        val details = predictRecallDetails ?: return
        for ((key, value) in recallDetails) {
            val history = details.computeIfAbsent(key) {
                ArrayDeque<Float>(MAX_EVALUATE_DAYS.toInt())
            }
            if (history.size >= MAX_EVALUATE_DAYS) {
                history.pollLast()
            }
            history.offerFirst(value)
        }
    }

    /**
     * Stores the count of confident top-K predictions per label. Unlike the score deques this one
     * is oldest first: the front is polled once seven maps are held and the new map goes at the
     * back. Only the default model name puts the raw map in the report.
     */
    private fun recordLearningHabits(
        learningHabitMap: Map<Serializable, Int>,
        logMap: MutableMap<String, String>
    ) {
        if (modelName == DEFAULT_MODEL_NAME) {
            learningHabitMap.toJson()?.let {
                logMap["learning_habit_results"] = it
            }
        }
        val recentHabits = recentHabitResults
        if (recentHabits != null) {
            if (recentHabits.size >= RECENT_RECORD_DAYS) {
                recentHabits.pollFirst()
            }
            if (OplusLog.isDebugging()) {
                OplusLog.d(TAG, "recordLearningHabits: learningHabitMap = $learningHabitMap")
            }
            recentHabits.offerLast(learningHabitMap)
        }
    }

    /**
     * Computes labelMap[key] / totalMap[key] for each key, rounded to two decimals and ordered
     * from highest to lowest; keys with a zero total are skipped and keys missing from labelMap
     * score 0. Example: 3 hits over 4 occurrences gives 0.75.
     */
    private fun getScoreMap(
        labelMap: Map<Serializable, Int>,
        totalMap: Map<Serializable, Int>
    ): Map<Serializable, Float> {
        val scoreMap = ArrayMap<Serializable, Float>()
        for ((key, value) in totalMap) {
            if (value != 0) {
                val numerator = labelMap.getOrDefault(key, 0)
                scoreMap[key] = (numerator.toFloat() / value).format().toFloat()
            }
        }
        // toMap builds an insertion-ordered map, so the descending order survives the conversion.
        return scoreMap.toList()
            .sortedWith(compareByDescending { it.second })
            .toMap()
    }

    /**
     * Fraction of samples with a hit; returns 0 instead of dividing by zero when no sample was
     * counted.
     */
    private fun calculateScore(count: Int, size: Int): Float {
        return if (size != 0) {
            count.toFloat() / size
        } else {
            0.0f
        }
    }

    /**
     * Averages the upper half of the per-label scores, rounding the half down. Example: 0.9, 0.8,
     * 0.5, 0.4, 0.1 give size 2 and an average of 0.85; a map with one entry gives size 0 and so
     * 0.
     */
    private fun calculateScore(map: Map<Serializable, Float>): Float {
        val number = map.toList()
            .sortedWith(compareByDescending { it.second })
        val size = (number.size * CALCULATE_ACC_PROPORTION).toInt()
        if (size == 0) {
            return 0.0f
        }
        val newList = number.subList(0, size)
        return if (newList.isNotEmpty()) {
            var sum = 0.0f
            for (pair in newList) {
                sum += pair.second.toFloat()
            }
            sum / newList.size
        } else {
            0.0f
        }
    }

    /**
     * Debug-only log of per-label counts and scores. Keys become display names from
     * IntentResourceManager for the intent and service models, falling back to the raw key when
     * unknown; app model keys pass through unchanged, and any other model name leaves all three
     * maps empty.
     */
    private fun dumpScoreMap(
        trainNumberMap: Map<Serializable, Int>,
        recallMap: Map<Serializable, Float>,
        precisionMap: Map<Serializable, Float>
    ) {
        val finalLabelMap = ArrayMap<Serializable, Int>()
        val finalRecallMap = ArrayMap<Serializable, Float>()
        val finalPrecisionMap = ArrayMap<Serializable, Float>()
        when (modelName) {
            "intent_model" -> {
                val activityInfoMap = IntentResourceManager.getInstance().getActivityMap()
                for ((key, value) in trainNumberMap) {
                    finalLabelMap[activityInfoMap[key]?.intentName ?: key] = value
                }
                for ((key, value) in recallMap) {
                    finalRecallMap[activityInfoMap[key]?.intentName ?: key] = value
                }
                for ((key, value) in precisionMap) {
                    finalPrecisionMap[activityInfoMap[key]?.intentName ?: key] = value
                }
            }
            "service_model" -> {
                val serviceInfoMap = IntentResourceManager.getInstance().getServiceInfoMap()
                for ((key, value) in trainNumberMap) {
                    finalLabelMap[serviceInfoMap[key]?.serviceName ?: key] = value
                }
                for ((key, value) in recallMap) {
                    finalRecallMap[serviceInfoMap[key]?.serviceName ?: key] = value
                }
                for ((key, value) in precisionMap) {
                    finalPrecisionMap[serviceInfoMap[key]?.serviceName ?: key] = value
                }
            }
            "app_model" -> {
                finalLabelMap.putAll(trainNumberMap)
                finalRecallMap.putAll(recallMap)
                finalPrecisionMap.putAll(precisionMap)
            }
        }
        // Each map is re-sorted by value so the log lists labels from highest to lowest.
        val labelMap = finalLabelMap.toList()
            .sortedWith(compareByDescending { it.second })
            .toMap()
        val recalls = finalRecallMap.toList()
            .sortedWith(compareByDescending { it.second })
            .toMap()
        val precisions = finalPrecisionMap.toList()
            .sortedWith(compareByDescending { it.second })
            .toMap()
        OplusLog.d(TAG, "dumpScoreMap: modelName = $modelName" +
                ", label size = ${labelMap.size}, label map = $labelMap")
        OplusLog.d(TAG, "dumpScoreMap: modelName = $modelName" +
                ", recall size = ${recalls.size}, recall map = $recalls")
        OplusLog.d(TAG, "dumpScoreMap: modelName = $modelName" +
                ", precision size = ${precisions.size}, precision map = $precisions")
    }

    /**
     * Pushes the label set into the algorithm only when it is non-empty, but prunes the per-label
     * histories either way: an empty set clears every precision and recall history while leaving
     * the algorithm's labels untouched.
     */
    private fun updateModelLabels(labels: Set<Serializable>) {
        OplusLog.i(TAG, "updateModelLabels: label size = ${labels.size}")
        if (labels.isNotEmpty()) {
            algorithm?.updateLabels(labels)
        }
        predictRecallDetails?.let { recallDetails ->
            recallDetails.keys.removeAll { !labels.contains(it) }
        }
        predictPrecisionDetails?.let { precisionDetails ->
            precisionDetails.keys.removeAll { !labels.contains(it) }
        }
    }

    /**
     * Runs deleteWeights on the algorithm and logs the label count before and after; both sizes
     * are null when there is no algorithm.
     */
    private fun reduceModel() {
        val beforeSize = algorithm?.getLabels()?.size
        algorithm?.deleteWeights()
        val afterSize = algorithm?.getLabels()?.size
        OplusLog.i(TAG, "reduceModel: beforeSize = $beforeSize" +
                ", afterSize = $afterSize")
    }

    /**
     * Training needs feature and label configs and an algorithm; without them train returns false
     * before touching any samples or the cache.
     */
    private fun checkTrainConfigValid(): Boolean {
        if (featureConfig == null || labelConfig == null) {
            OplusLog.w(TAG, "feature config or label config is null")
            return false
        }
        if (algorithm == null) {
            OplusLog.w(TAG, "algorithm is null")
            return false
        }
        return true
    }

    /**
     * Overwrites each compact feature with 0.0 in every sample, in place, so the evaluation and
     * training that follow both see the zeroed vectors.
     */
    private fun compactFeatureVector(trainSamples: List<Sample>) {
        for (trainSample in trainSamples) {
            val features = trainSample.features
            for (compactFeature in compactFeatures) {
                features.setValue(compactFeature, 0.0)
            }
        }
    }

    /**
     * Cached samples left from a too-small earlier run come first, then the newly generated range.
     * The cache is emptied as it is copied, and checkTrainSamplesEnough refills it if the merged
     * list is still too small. Without a train generator only cached samples are returned.
     */
    private fun prepareTrainSamples(startTime: Long, endTime: Long): List<Sample> {
        val trainSamples = mutableListOf<Sample>()
        sampleCache?.let {
            if (it.isNotEmpty()) {
                trainSamples.addAll(it)
                it.clear()
            }
        }
        val samples = trainDataGenerator?.generate(startTime, endTime)
        if (samples != null) {
            trainSamples.addAll(samples)
        }
        return trainSamples
    }

    private fun splitSamples(trainSamples: List<Sample>): List<List<Sample>> {
        val trainSize = (trainSamples.size * TRAIN_SAMPLE_PROPORTION).toInt()
        return trainSamples.chunked(trainSize)
    }

    /**
     * Fails when the count is at or below the minimum and parks the samples in the cache for the
     * next train call. Example with the default 10: 4 cached plus 5 new is 9 and gets cached; a
     * later call adding 3 more reaches 12 and trains. With a null cache, outside a session, the
     * samples are dropped.
     */
    private fun checkTrainSamplesEnough(trainSamples: List<Sample>): Boolean {
        val minimumSampleSizes = evaluatorConfig?.minimumSampleSizes
            ?: DEFAULT_MINIMUM_SAMPLE_SIZE
        val totalSizes = trainSamples.size
        if (totalSizes <= minimumSampleSizes) {
            OplusLog.w(TAG, "sample size is not enough = $totalSizes")
            sampleCache?.addAll(trainSamples)
            return false
        }
        OplusLog.i(TAG, "samples size = $totalSizes")
        return true
    }

    private fun updateTrainingDays() {
        ++trainingDays
        OplusLog.i(TAG, "updateTrainingDays: current training days = $trainingDays")
    }

    /**
     * Scores the algorithm on the new samples before trainModel learns from them, so the predict
     * score reflects data the model has not yet seen.
     */
    private fun evaluateModel(trainSamples: List<Sample>, logMap: MutableMap<String, String>) {
        // The model will be evaluated when the training times and days meet the requirement.
        if (!checkModelTrainingTimes() || !checkModelTrainingDays()) {
            OplusLog.i(TAG, "evaluateModel: modelName = $modelName is not satisfied")
            return
        }

        // Per-label probability requirements override the global threshold; they only decide which
        // top-K predictions count towards the learning-habit map, not whether a prediction is a
        // hit.
        val topK = algorithmConfig?.algorithmArgs?.topK ?: DEFAULT_TOP_K
        val predictionRequirement = predictConfig?.probThreshold
            ?: 0.0
        val predictionLabelRequirement = predictConfig?.probRequirements
            ?: emptyMap()

        var evaluatePredictedSum = 0
        var evaluationSum = 0

        // evaluateLabelMap counts how often each label occurs, evaluateRightMap how often it was a
        // top-K hit, evaluatePredictedMap how often it appeared in the top K, and labelMap how
        // often it appeared there with enough probability.
        val evaluateLabelMap = ArrayMap<Serializable, Int>()
        val evaluateRightMap = ArrayMap<Serializable, Int>()
        val evaluatePredictedMap = ArrayMap<Serializable, Int>()
        val labelMap = HashMap<Serializable, Int>()

        for (evaluateSample in trainSamples) {
            val labels = evaluateSample.labels
            if (labels.isEmpty()) {
                continue
            }
            // Count the samples of each label.
            for (key in evaluateSample.labels.indices) {
                evaluateLabelMap[key] = evaluateLabelMap.getOrDefault(key, 0) + 1
            }
            // Predict the features of the sample with the current algorithm before it is trained on them.
            val returnVector = algorithm?.predictProba(evaluateSample.features)
                ?: SparseVector()
            // Count the hits among the top K predicted labels.
            if (returnVector is Vector) {
                // A key is a hit when the sample's label value for it is nearly one; a sample adds
                // one to evaluatePredictedSum however many of its top-K keys hit.
                val topKKeys = returnVector.getTopKIndices(topK)
                var isRight = false
                for (key in topKKeys) {
                    if (labels.getValue(key).isNearlyOne()) {
                        evaluateRightMap[key] = evaluateRightMap.getOrDefault(key, 0) + 1
                        isRight = true
                    }
                    evaluatePredictedMap[key] = evaluatePredictedMap.getOrDefault(key, 0) + 1
                    val predictRequirement = predictionLabelRequirement[key] ?: predictionRequirement
                    val predictValue = returnVector.getValue(key)
                    if (predictValue >= predictRequirement) {
                        labelMap[key] = labelMap.getOrDefault(key, 0) + 1
                    }
                }
                if (isRight) {
                    ++evaluatePredictedSum
                }
                evaluateSample.predicts = returnVector
            }
            // Samples whose prediction is not a Vector still count in the denominator and so lower
            // the recall.
            ++evaluationSum
        }
        // Recall per label is hits over occurrences; precision is hits over top-K appearances.
        // Example: label A occurs 4 times, hits 3 times and appears in the top K 6 times, giving
        // recall 0.75 and precision 0.5.
        val recallDetails = getScoreMap(evaluateRightMap, evaluateLabelMap)
        val precisionDetails = getScoreMap(evaluateRightMap, evaluatePredictedMap)
        if (OplusLog.isDebugging()) {
            dumpScoreMap(evaluateLabelMap, recallDetails, precisionDetails)
        }
        recordPredictRecallDetails(recallDetails)
        recordPredictPrecisionDetails(precisionDetails)
        recordLearningHabits(labelMap, logMap)
        // The overall recall is the share of labelled samples with at least one hit, and this
        // value, not the averages, becomes the predict score that checkModel reads.
        val recall = calculateScore(evaluatePredictedSum, evaluationSum)
        val averageRecall = calculateScore(recallDetails)
        val averagePrecision = calculateScore(precisionDetails)
        logMap["predict_recall"] = recall.format()
        logMap["predict_average_recall"] = averageRecall.format()
        logMap["predict_average_precision"] = averagePrecision.format()
        // Only the default model name adds the detailed per-label maps to the report.
        if (modelName == DEFAULT_MODEL_NAME) {
            recallDetails.toJson()?.let {
                logMap["predict_recall_detail"] = it
            }
            precisionDetails.toJson()?.let {
                logMap["predict_precision_detail"] = it
            }
            evaluateRightMap.toJson()?.let {
                logMap["predict_recall_count"] = it
            }
            evaluatePredictedMap.toJson()?.let {
                logMap["predict_precision_count"] = it
            }
        }
        if (OplusLog.isLogOn()) {
            OplusLog.i(TAG, "evaluateModel: modelName = $modelName" +
                    ", recall = $recall, averageRecall = $averageRecall, averagePrecision = $averagePrecision")
        }
        updatePredictScore(recall, logMap)
    }

    /**
     * Runs prequentially: each sample is predicted with the weights learned so far and only then
     * trained on, so the train score measures accuracy on samples the model had not yet learned.
     */
    private fun trainModel(trainSamples: List<Sample>, logMap: MutableMap<String, String>) {
        val topK = algorithmConfig?.algorithmArgs?.topK ?: DEFAULT_TOP_K

        var trainPredictedSum = 0
        var trainSum = 0

        // Here trainPredictedMap counts label occurrences, trainLabelMap counts top-K hits and
        // trainRightMap counts top-K appearances; the score computations below pair them
        // accordingly.
        val trainPredictedMap = ArrayMap<Serializable, Int>()
        val trainLabelMap = ArrayMap<Serializable, Int>()
        val trainRightMap = ArrayMap<Serializable, Int>()

        for (trainSample in trainSamples) {
            val labels = trainSample.labels
            if (labels.isEmpty()) {
                continue
            }
            // Count the samples of each label.
            for (key in trainSample.labels.indices) {
                trainPredictedMap[key] = trainPredictedMap.getOrDefault(key, 0) + 1
            }
            // Use current algorithm to predict the features of this sample.
            val returnVector = algorithm?.predictProba(trainSample.features)
                ?: SparseVector()
            // Count the hits among the top K predicted labels.
            if (returnVector is Vector) {
                val topKKeys = returnVector.getTopKIndices(topK)
                var isRight = false
                for (key in topKKeys) {
                    if (labels.getValue(key).isNearlyOne()) {
                        trainLabelMap[key] = trainLabelMap.getOrDefault(key, 0) + 1
                        isRight = true
                    }
                    trainRightMap[key] = trainRightMap.getOrDefault(key, 0) + 1
                }
                if (isRight) {
                    ++trainPredictedSum
                }
                trainSample.predicts = returnVector
            }
            ++trainSum
            // Training follows the prediction above and happens for every labelled sample, even
            // when the prediction was not a Vector.
            algorithm?.train(trainSample.features, trainSample.labels)
        }

        // Called once after the whole batch, not per sample.
        algorithm?.reduceWeights()

        // Recall is hits over occurrences and precision is hits over top-K appearances, the same
        // ratios as in evaluateModel.
        val recallDetails = getScoreMap(trainLabelMap, trainPredictedMap)
        val precisionDetails = getScoreMap(trainLabelMap, trainRightMap)
        if (OplusLog.isDebugging()) {
            dumpScoreMap(trainPredictedMap, recallDetails, precisionDetails)
        }
        // The share of labelled samples with a hit becomes this run's train score.
        val recall = calculateScore(trainPredictedSum, trainSum)
        val averageRecall = calculateScore(recallDetails)
        val averagePrecision = calculateScore(precisionDetails)
        logMap["train_recall"] = recall.format()
        logMap["train_average_recall"] = averageRecall.format()
        logMap["train_average_precision"] = averagePrecision.format()
        if (modelName == DEFAULT_MODEL_NAME) {
            recallDetails.toJson()?.let {
                logMap["train_recall_detail"] = it
            }
            precisionDetails.toJson()?.let {
                logMap["train_precision_detail"] = it
            }
            trainPredictedMap.toJson()?.let {
                logMap["sample_detail"] = it
            }
            trainLabelMap.toJson()?.let {
                logMap["train_recall_count"] = it
            }
            trainRightMap.toJson()?.let {
                logMap["train_precision_count"] = it
            }
        }
        if (OplusLog.isLogOn()) {
            OplusLog.i(TAG, "trainModel: modelName = $modelName" +
                    ", recall = $recall, averageRecall = $averageRecall, averagePrecision = $averagePrecision")
        }
        updateTrainScore(recall, logMap)
    }

    /**
     * Adds model metadata to the metrics gathered during the run and sends them as one quality
     * event; without a context nothing is sent, though the run's scores are already recorded in
     * the model state.
     */
    private fun report(logMap: MutableMap<String, String>, trainSamples: List<Sample>, trainCost: Long) {
        val context = this.context ?: return
        logMap["model_name"] = modelName
        logMap["model_version"] = modelVersion.toString()
        logMap["model_size"] = modelSize.toString()
        logMap["train_times"] = modelTrainingTimes.toString()
        logMap["train_days"] = "$trainingDays"
        logMap["sample_sizes"] = trainSamples.size.toString()
        logMap["train_cost"] = trainCost.toString()
        // The cold-start length is reported only once checkModel has recorded it.
        if (coldStartDays > 0) {
            logMap["cold_start_days"] = coldStartDays.toString()
        }
        if (OplusLog.isDebugging()) {
            OplusLog.d(TAG, "report: logMap = ${logMap.toJson(true)}")
        }
        QualityReporter.onCommonNow(context, "intent_decision", logMap, logTag = "index_stats_intent_decision")
    }

    /**
     * Edits predicts in place in two passes. The first drops entries below predictThreshold. The
     * second looks at the top K survivors and drops those whose precision history, once it holds
     * at least three entries, averages below the label's own requirement or precisionThreshold.
     * Example: 0.2, 0.3, 0.4 average 0.3 and are dropped with a requirement of 0.5; a label with
     * two entries is kept. Nothing happens before instantiate creates the histories.
     */
    private fun filterPredictResult(predicts: IVector<Serializable>) {
        if (predictPrecisionDetails == null) {
            return
        }
        val indices = predicts.indices
        if (indices.isEmpty()) {
            return
        }
        val predictionThreshold = predictConfig?.predictThreshold ?: 0.0
        for (key in indices) {
            if (predicts.getValue(key) < predictionThreshold) {
                if (OplusLog.isDebugging()) {
                    OplusLog.printD(TAG, "filterPredictResult: remove key = $key" +
                            ", predictThreshold = $predictionThreshold" +
                            ", current = ${predicts.getValue(key)}")
                }
                predicts.removeValue(key)
            }
        }
        val topK = algorithmConfig?.algorithmArgs?.topK ?: DEFAULT_TOP_K
        val precisionThreshold = predictConfig?.precisionThreshold ?: 0.0
        val precisionRequirements = predictConfig?.precisionRequirements ?: emptyMap()
        if (predicts is Vector) {
            val topKKeys = predicts.getTopKIndices(topK)
            for (key in topKKeys) {
                val errorDetails = predictPrecisionDetails?.get(key)
                // Labels that were never evaluated are kept.
                if (errorDetails.isNullOrEmpty()) {
                    continue
                }
                val size = predictPrecisionDetails?.get(key)?.size ?: 0
                if (size >= MIN_EVALUATE_DAYS) {
                    val averageError = predictPrecisionDetails?.get(key)
                        ?.stream()
                        ?.mapToDouble {
                            it.toDouble()
                        }
                        ?.average()
                        ?.orElse(0.0) ?: 0.0
                    val precision = precisionRequirements[key] ?: precisionThreshold
                    if (OplusLog.isDebugging()) {
                        OplusLog.d(TAG, "filterPredictResult: key = $key" +
                                ", precision = $averageError, requirement = $precision")
                    }
                    if (averageError < precision) {
                        if (OplusLog.isLogOn()) {
                            OplusLog.printI(
                                TAG,
                                "filterPredictResult: remove key = $key" +
                                        ", precision = $averageError, requirement = $precision"
                            )
                        }
                        predicts.removeValue(key)
                    }
                }
            }
        }
    }

    /**
     * Locale.ENGLISH keeps a dot as the decimal separator, so callers that parse the string back
     * with toFloat work in any device locale; for example 0.756 becomes 0.76.
     */
    private fun Float.format(): String {
        return String.format(Locale.ENGLISH, SCORE_FORMAT, this)
    }

    private fun Double.format(): String {
        return String.format(Locale.ENGLISH, SCORE_FORMAT, this)
    }

    /**
     * Config-backed properties; each falls back to a default or null when no config is set. The
     * model name also chooses the branches in dumpScoreMap and whether detailed metrics are
     * reported.
     */
    private val modelName: String
        get() = modelConfig?.modelName ?: DEFAULT_MODEL_NAME

    private val modelVersion: Long
        get() = modelConfig?.modelVersion ?: DEFAULT_MODEL_VERSION

    /**
     * Upper bound on result size in predict and predictProba.
     */
    private val maxSlotSize: Int
        get() = modelConfig?.maxSlotSize ?: DEFAULT_SLOT_SIZE

    private val labelType: String
        get() = when (modelName) {
            "intent_model" -> "intent"
            "service_model" -> "service"
            "app_model" -> "app"
            else -> "intent"
        }

    private val featureConfig: FeatureConfig?
        get() = modelConfig?.featureConfig

    private val labelConfig: LabelConfig?
        get() = modelConfig?.labelConfig

    private val sampleConfig: SampleConfig?
        get() = modelConfig?.sampleConfig

    private val predictConfig: PredictConfig?
        get() = modelConfig?.predictConfig

    private val algorithmConfig: AlgorithmConfig?
        get() = modelConfig?.algorithmConfig

    private val evaluatorConfig: EvaluatorConfig?
        get() = modelConfig?.evaluatorConfig

    private val compactConfig: CompactConfig?
        get() = modelConfig?.compactConfig

    /**
     * Replaces the whole config and, when it carries a feature config, builds and registers a new
     * prediction feature generator; unlike prepare it does not check for the main process.
     */
    override fun setModelConfig(modelConfig: ModelConfig?) {
        OplusLog.d(TAG, "setModelConfig: model config = $modelConfig")
        this.modelConfig = modelConfig
        featureConfig?.let {
            predictDataGenerator = PredictDataGenerator(it)
            predictDataGenerator?.registerFeatureEvents()
        }
    }

    override val modelConfigVersion: Long get() {
        return modelVersion
    }

    /**
     * Only the main process gets a prediction feature generator here; elsewhere predict and
     * predictProba find no features and return empty results.
     */
    override fun prepare() {
        OplusLog.i(TAG, "prepare: model = $modelName, version = $modelVersion")
        if (MultiProcessManager.getInstance().isMainProcess) {
            featureConfig?.let {
                predictDataGenerator = PredictDataGenerator(it)
                predictDataGenerator?.registerFeatureEvents()
            }
        }
    }

    /**
     * Builds the algorithm by reflection from the configured class name and hands it the algorithm
     * config. Per-label histories, habit results and the readiness flag start fresh, while train
     * scores, training days and compact features keep their values. If the config names no
     * algorithm class, the current algorithm stays in place.
     */
    override fun instantiate(config: ModelConfig) {
        modelConfig = config

        val algoConfig = algorithmConfig
        if (algoConfig != null) {
            val algoClass = algoConfig.algorithmClass
            OplusLog.d(TAG, "instantiate: algorithm class = $algoClass for $modelName")
            if (algoClass != null) {
                algorithm = newInstance<Algorithm<Serializable, Serializable>>(algoClass)?.also {
                    it.instantiate(algoConfig)
                }
            }
        }

        predictPrecisionDetails = HashMap()
        predictRecallDetails = HashMap()
        recentHabitResults = ArrayDeque()
        isModelSatisfied = false

        // prepare runs last so the generator is built from the newly set feature config.
        prepare()
    }

    override val modelPredictScore: ArrayDeque<Float> get() {
        return modelPredictScores
    }

    override val modelTrainScore: ArrayDeque<Float> get() {
        return modelTrainScores
    }

    override val modelTrainingTimes: Int get() {
        return algorithm?.getTrainingTimes() ?: 0
    }

    override val modelSize: Int get() {
        return algorithm?.getWeightsSize() ?: 0
    }

    /**
     * Train and predict scores are averages of the newest five runs; the habit map sums each
     * String label's counts over the kept recent maps and lists every other known String label
     * with 0; per-label precision and recall are averages over each whole history. Non-String keys
     * are left out of all maps.
     */
    override val modelInfo: ModelInfo get() {
        val trainScore = modelTrainScores.stream()
            .mapToDouble {
                it.toDouble()
            }
            .limit(MAX_EVALUATE_DAYS)
            .average()
            .orElse(0.0)
        val predictScore = modelPredictScores.stream()
            .mapToDouble {
                it.toDouble()
            }
            .limit(MAX_EVALUATE_DAYS)
            .average()
            .orElse(0.0)

        val habitResultMap = HashMap<String, Int>()
        val labels = algorithm?.getLabels() ?: emptySet()
        recentHabitResults?.forEach {
            for ((key, value) in it) {
                if (key is String) {
                    habitResultMap[key] = habitResultMap.getOrDefault(key, 0) + value
                }
            }
        }
        for (key in labels) {
            if (key is String && !habitResultMap.containsKey(key)) {
                habitResultMap[key] = 0
            }
        }

        val precisionScoreMap = HashMap<String, Double>()
        predictPrecisionDetails?.forEach {
            val qualityScore = it.value.stream()
                .mapToDouble { item ->
                    item.toDouble()
                }
                .average()
                .orElse(0.0)
            if (it.key is String) {
                precisionScoreMap[it.key as String] = qualityScore
            }
        }

        val recallScoreMap = HashMap<String, Double>()
        predictRecallDetails?.forEach {
            val qualityScore = it.value.stream()
                .mapToDouble { item ->
                    item.toDouble()
                }
                .average()
                .orElse(0.0)
            if (it.key is String) {
                recallScoreMap[it.key as String] = qualityScore
            }
        }
        return ModelInfo(
            modelName = modelName,
            modelVersion = modelVersion,
            modelSize = modelSize,
            satisfied = isModelSatisfied,
            trainScore = trainScore,
            predictScore = predictScore,
            trainDays = trainingDays,
            trainTimes = modelTrainingTimes,
            learningHabitMap = habitResultMap,
            predictPrecisionMap = precisionScoreMap,
            predictRecallMap = recallScoreMap
        )
    }

    override fun isEvaluationSatisfied(): Boolean {
        return isModelSatisfied
    }

    override fun isNeedToBackup(): Boolean {
        return false
    }

    /**
     * True only when the weight count is strictly above the limit; with the default, 10,001
     * weights qualify and 10,000 do not.
     */
    override fun isNeedToCompact(): Boolean {
        val modelSize = modelSize
        val compactSize = algorithmConfig?.algorithmArgs?.maxWeightSize ?: DEFAULT_MAX_WEIGHT_SIZE
        return modelSize > compactSize
    }

    /**
     * Decides whether another model should win over this one. It must be satisfied and pass this
     * model's training-times and days gates; then its average of the newest five train scores must
     * be at least this model's, so a tie favours the other model.
     */
    override fun compare(model: IModel<Serializable, Serializable>): Boolean {
        if (!model.isEvaluationSatisfied()) {
            OplusLog.i(TAG, "compare model is not evaluation satisfied")
            return false
        }

        val minimumTrainingTimes = evaluatorConfig?.minimumTrainingTimes ?: DEFAULT_MINIMUM_TRAINING_TIMES
        val trainingTimes = model.modelTrainingTimes
        if (trainingTimes < minimumTrainingTimes) {
            OplusLog.i(TAG, "compare model does not meet the training times requirement")
            return false
        }

        val minimumTrainingDays = evaluatorConfig?.minimumTrainingDays ?: DEFAULT_MINIMUM_TRAINING_DAYS
        val modelTrainScores = model.modelTrainScore
        val myTrainScores = modelTrainScore
        if (modelTrainScores.size < minimumTrainingDays) {
            OplusLog.i(TAG, "compare model does not meet the training days requirement")
            return false
        }

        val modelScore = modelTrainScores
            .stream()
            .mapToDouble {
                it.toDouble()
            }
            .limit(MAX_EVALUATE_DAYS)
            .average()
            .orElse(0.0)

        val myScore = myTrainScores
            .stream()
            .mapToDouble {
                it.toDouble()
            }
            .limit(MAX_EVALUATE_DAYS)
            .average()
            .orElse(0.0)
        OplusLog.i(TAG, "compare: compare model score = $modelScore" +
                ", mine score = $myScore")
        return modelScore >= myScore
    }

    override fun simplify() {
        algorithm?.simplify()
    }

    override fun removeLabel(label: Serializable) {
        OplusLog.i(TAG, "removeLabel: label = $label")
        algorithm?.removeLabel(label)
    }

    /**
     * Returns a fresh IntentModel with a new, untrained algorithm built from a copy of this
     * config; sample config, predict config and slot size are not passed on. The algorithm's
     * chosen compact features replace this instance's compactFeatures, so later train calls on
     * this instance zero them; when the algorithm returns null the old set stays.
     */
    override fun compact(): IModel<Serializable, Serializable> {
        val compact: IModel<Serializable, Serializable> = IntentModel().apply {
            val config = ModelConfig(
                modelName = this@IntentModel.modelName,
                modelVersion = this@IntentModel.modelVersion,
                featureConfig = this@IntentModel.featureConfig,
                labelConfig = this@IntentModel.labelConfig,
                algorithmConfig = this@IntentModel.algorithmConfig,
                evaluatorConfig = this@IntentModel.evaluatorConfig,
                compactConfig = this@IntentModel.compactConfig
            )
            // instantiate also calls prepare, so in the main process the new model registers its
            // own feature events.
            instantiate(config)
        }

        val maxCompactSize = compactConfig?.maxCompactSize ?: DEFAULT_MAX_COMPACT_SIZE
        val threshold = compactConfig?.compactThreshold ?: DEFAULT_COMPACT_THRESHOLD
        val name = compactConfig?.featureEvaluatorName ?: DEFAULT_FEATURE_EVALUATOR_NAME

        algorithm?.getCompactFeatureIndices(
            maxCompactSize = maxCompactSize,
            compactThreshold = threshold,
            evaluatorName = name
        )?.let {
            OplusLog.i(TAG, "compact: compact feature size = ${it.size}")
            compactFeatures.clear()
            compactFeatures.addAll(it)
        }

        return compact
    }

    /**
     * Opens a training session: creates the train data generator, pushes its labels into the
     * algorithm and histories, and starts an empty sample cache. train calls made before this find
     * no generator and no cache.
     */
    override fun onTrainingStart(timezone: Long, startTime: Int) {
        trainDataGenerator = TrainDataGenerator(
            featureConfig = featureConfig,
            labelConfig = labelConfig,
            generatorConfig = sampleConfig
        )
        trainDataGenerator?.initialize(timezone, startTime)
        trainDataGenerator?.let {
            updateModelLabels(it.getLabels())
        }
        sampleCache = mutableListOf()
    }

    /**
     * Returns false on invalid config or too few samples and true after a full evaluate, train,
     * check and report cycle. The order matters: compact features are zeroed before either pass,
     * evaluation sees the weights from before this batch, and checkModel reads the scores both
     * passes just recorded.
     */
    override fun train(startTime: Long, endTime: Long): Boolean {
        if (!checkTrainConfigValid()) {
            OplusLog.w(TAG, "train failed: config is invalid")
            return false
        }

        val trainStart = System.currentTimeMillis()
        val logMap = ArrayMap<String, String>()

        val trainSamples = prepareTrainSamples(startTime, endTime)
        if (!checkTrainSamplesEnough(trainSamples)) {
            OplusLog.w(TAG, "train failed: sample size is not enough = ${trainSamples.size}")
            return false
        }
        val prepareEnd = System.currentTimeMillis()
        OplusLog.i(TAG, "train: modelName = $modelName, prepareTrainSamples cost ${prepareEnd - trainStart} ms")

        if (compactFeatures.isNotEmpty()) {
            compactFeatureVector(trainSamples)
        }

        evaluateModel(trainSamples, logMap)
        val evaluateCost = System.currentTimeMillis()
        OplusLog.i(TAG,
            "train: modelName = $modelName, evaluateModel cost ${evaluateCost - prepareEnd} ms")

        trainModel(trainSamples, logMap)
        val trainCost = System.currentTimeMillis()
        OplusLog.i(TAG,
            "train: modelName = $modelName, trainModel cost ${trainCost - evaluateCost} ms")
        // Counted only for runs that actually trained.
        updateTrainingDays()
        checkModel(logMap)
        val trainEnd = System.currentTimeMillis()
        val totalCost = trainEnd - trainStart
        OplusLog.i(TAG, "train: modelName = $modelName, cost $totalCost ms")

        report(logMap, trainSamples, totalCost)
        return true
    }

    /**
     * Closes the session: resets and drops the train generator, deletes weights through
     * reduceModel and discards any samples still cached from a too-small run.
     */
    override fun onTrainingEnd(timezone: Long, startTime: Int) {
        trainDataGenerator?.reset(timezone, startTime)
        trainDataGenerator = null
        reduceModel()
        if (OplusLog.isDebugging()) {
            algorithm?.dumpWeights()
        }
        sampleCache?.clear()
        sampleCache = null
    }

    /**
     * Returns label keys from the algorithm, cut to the first maxSlotSize; for example 1,200
     * labels with the default keep the first 999. Unlike predictProba it neither caches nor
     * filters.
     */
    override fun predict(): List<Serializable> {
        if (!isEvaluationSatisfied()) {
            OplusLog.w(TAG, "predict failed: model is not satisfied for $modelName")
            return emptyList()
        }
        val predictStart = System.currentTimeMillis()
        val features = predictDataGenerator?.generateFeatures()
        if (features == null) {
            OplusLog.w(TAG, "predict failed: feature is null for $modelName")
            return emptyList()
        }
        OplusLog.i(TAG, "predict: features size = ${features.size()}" +
                ", features info = $features")
        var result = algorithm?.predict(features) ?: emptyList()
        val predictEnd = System.currentTimeMillis()
        OplusLog.i(TAG, "predict: cost ${predictEnd - predictStart} ms for $modelName")

        if (result.size > maxSlotSize) {
            OplusLog.i(TAG, "predict: maxSlotSize = $maxSlotSize for $modelName")
            result = result.subList(0, min(maxSlotSize, result.size))
        }
        return result
    }

    override fun predictProba(): IVector<Serializable> {
        if (!isEvaluationSatisfied()) {
            OplusLog.w(TAG, "predictProba failed: model is not satisfied for $modelName")
            return SparseVector()
        }
        val predictStart = System.currentTimeMillis()
        // Cache hit when the last successful result is at most 60,000 ms old: computed at t, a
        // call at t + 59,000 gets the same object and one at t + 61,000 recomputes.
        // lastPredictTime starts at 0, so the first call always computes. Failed calls return a
        // new empty vector and leave the cache alone.
        if (predictStart - lastPredictTime <= MINIMUM_PREDICT_TIME_INTERVAL && lastPredictResult != null) {
            OplusLog.i(TAG, "predictProba: use last predict result" +
                    ", lastPredictTime = $lastPredictTime")
            return lastPredictResult!!
        }
        val features = predictDataGenerator?.generateFeatures()
        if (features == null) {
            OplusLog.w(TAG, "predictProba failed: feature is null for $modelName")
            return SparseVector()
        }
        OplusLog.i(TAG, "predictProba: features size = ${features.size()}" +
                ", features info = $features")
        var result = algorithm?.predictProba(features) ?: SparseVector()
        // The filter runs before the slot cut, so removed labels no longer take up slots.
        if (predictConfig?.filterAvailable == true) {
            filterPredictResult(result)
        }
        val predictEnd = System.currentTimeMillis()
        OplusLog.i(TAG, "predictProba: cost ${predictEnd - predictStart} ms for $modelName")

        if (result.size() > maxSlotSize) {
            OplusLog.i(TAG, "predictProba: maxSlotSize = $maxSlotSize for $modelName")
            result = result.sortedDescending(maxSlotSize)
        }
        // The cached time is taken after filtering, so the interval counts from the end of the
        // computation.
        lastPredictTime = predictEnd
        lastPredictResult = result
        return result
    }

    /**
     * Unregisters the current generator's feature events before instantiate, through prepare,
     * builds and registers a new one.
     */
    override fun update(config: ModelConfig) {
        predictDataGenerator?.unregisterFeatureEvents()
        instantiate(config)
    }
}
