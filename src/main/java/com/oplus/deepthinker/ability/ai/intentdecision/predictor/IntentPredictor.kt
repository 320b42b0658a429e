/*
 * Merges a trained model and up to four recall sources into one ranked prediction list, saves each
 * non-empty list to a content-provider table, and trains its models over fixed time windows.
 * predictProba asks the running model and then each recall in a fixed order, and wrapRecallResult
 * merges entries by key. sortRecallResult then orders them by score and, when channel order config
 * exists, interleaves them by channel. record hands the list to a worker thread, which prunes rows
 * older than seven days before inserting. train is gated by trainTimeInterval; it trains the
 * running, compact, backup and update models, may swap a better one into runningModel, then counts
 * recorded predictions and reports. instantiate must run before anything else, because
 * predictorConfig drives every derived setting; Builder calls it and then injects stored models
 * and train times.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.predictor

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.util.ArrayMap
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.oplus.deepthinker.ability.ai.intentdecision.data.predict.Channel
import com.oplus.deepthinker.ability.ai.intentdecision.data.predict.PredictResult
import com.oplus.deepthinker.ability.ai.intentdecision.manager.ContextHolder
import com.oplus.deepthinker.ability.ai.intentdecision.model.IModel
import com.oplus.deepthinker.ability.ai.intentdecision.model.IntentModel
import com.oplus.deepthinker.ability.ai.intentdecision.recall.CloudRecall
import com.oplus.deepthinker.ability.ai.intentdecision.recall.HabitRecall
import com.oplus.deepthinker.ability.ai.intentdecision.recall.NextAppRecall
import com.oplus.deepthinker.ability.ai.intentdecision.recall.RecallListener
import com.oplus.deepthinker.ability.ai.intentdecision.recall.RecallPredictor
import com.oplus.deepthinker.ability.ai.intentdecision.recall.RecentUsedRecall
import com.oplus.deepthinker.internal.api.calendar.CalendarUtils
import com.oplus.elvivia.internal.api.data.expositor.ExpositorConstants
import com.oplus.elvivia.internal.api.data.quality.QualityReporter
import com.oplus.elvivia.internal.api.oplus.featureconfig.ElviViaFeatureController
import com.oplus.elvivia.internal.api.subprocess.MultiProcessManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.fromJson
import com.oplus.elvivia.internal.api.utils.toJson
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.ModelInfo
import config.ModelConfig
import config.OrderConfig
import config.PredictorConfig
import config.RecallConfig
import java.io.Serializable
import java.util.stream.Collectors

/**
 * The provider of intent predictions.
 */
class IntentPredictor : IPredictor {

    /**
     * Running model for predict
     * */
    var runningModel: IModel<Serializable, Serializable>? = null

    /**
     * Compact model, created when the running model needs to be compacted
     * */
    var compactModel: IModel<Serializable, Serializable>? = null

    /**
     * Backup model for recovery
     * */
    var backupModel: IModel<Serializable, Serializable>? = null

    /**
     * Update model to compare with running model
     * */
    var updateModel: IModel<Serializable, Serializable>? = null

    /**
     * Recall predictor instances
     * */
    @Transient
    private var recentUsedRecall: RecallPredictor? = null

    @Transient
    private var habitRecall: RecallPredictor? = null

    /**
     * Created under channel id "604"; its results come back through cloudRecall().
     */
    @Transient
    private var cloudRecall: RecallPredictor? = null

    /**
     * Created under channel id "605"; its results come back through nextAppRecall().
     */
    @Transient
    private var nextAppRecall: RecallPredictor? = null

    /**
     * Last train time in ms
     * */
    @Volatile
    var lastTrainTime: Long = 0

    /**
     * Last model update time in ms
     * */
    @Volatile
    var lastModelTime: Long = 0

    /**
     * Every derived getter below reads this field on each access, so replacing it in update takes
     * effect at once. While it is null, the getters fall back to the companion defaults: a one-day
     * interval, seven warm-up days, "intent_predictor" and version 0. All recall availability
     * checks then give false, while model availability gives true.
     */
    @Transient
    @Volatile
    var predictorConfig: PredictorConfig? = null

    /**
     * Read from ContextHolder on each access. When it is null, queries, inserts, deletes and
     * quality reports are all skipped.
     */
    private val context: Context?
        get() = ContextHolder.getInstance().context

    private val modelConfig: ModelConfig?
        get() = predictorConfig?.modelConfig

    private val orderConfig: OrderConfig?
        get() = predictorConfig?.orderConfig

    private val recallConfig: RecallConfig?
        get() = predictorConfig?.recallConfig

    /**
     * Used twice: train() uses it as the minimum gap between trainings, and trainModel() uses it
     * as the width of each training window.
     */
    private val trainTimeInterval: Long
        get() = predictorConfig?.trainTimeInterval ?: DEFAULT_TRAIN_TIME_INTERVAL

    /**
     * Limits how far back training and prediction counting look. With the default of 7, no window
     * starts earlier than seven days before the current time.
     */
    private val warmUpDays: Int
        get() = predictorConfig?.warmUpDays ?: DEFAULT_WARM_UP_DAYS

    /**
     * Holds the channel ids switched off by the feature controller; "601" through "605" are
     * checked in initialize, train and Builder.build. The list is empty when no context is
     * available, so every channel then counts as enabled.
     */
    private val disabledChannelList: List<String>
        get() = context?.let { ElviViaFeatureController.getInstance(it).recallChannels }
            ?: emptyList()

    /**
     * Chooses a per-predictor table under ExpositorConstants.URI; for example, "app_predictor"
     * resolves to the app_prediction_records path. Any unknown name shares the
     * intent_prediction_records table.
     */
    private val predictionRecordUri: Uri
        get() {
            val contentUri = when (predictorName) {
                "intent_predictor" -> "intent_prediction_records"
                "app_predictor" -> "app_prediction_records"
                "service_predictor" -> "service_prediction_records"
                else -> "intent_prediction_records"
            }
            return ExpositorConstants.URI.buildUpon().appendPath(contentUri).build()
        }

    /**
     * Get predictor name
     * */
    val predictorName: String
        get() = predictorConfig?.predictorName ?: DEFAULT_PREDICTOR_NAME

    /**
     * Get predictor version
     * */
    val predictorVersion: Long
        get() = predictorConfig?.predictorVersion ?: DEFAULT_PREDICTOR_VERSION

    /**
     * Get running model info
     * */
    override val modelInfo: ModelInfo?
        get() {
            // Returns null when model config marks the model unavailable, or when runningModel is
            // null. Otherwise it sets this predictor's lastTrainTime, and that time as a date, on
            // the ModelInfo object that the running model returns.
            if (!isModelRecallAvailable()) {
                OplusLog.i(TAG, "getModelInfo: model is not available for $predictorName")
                return null
            }
            val modelInfo = runningModel?.modelInfo
            modelInfo?.lastTrainTime = lastTrainTime
            modelInfo?.lastTrainDate = CalendarUtils.toDate(lastTrainTime)
            if (OplusLog.isLogOn()) {
                OplusLog.printI(TAG, "getModelInfo: modelInfo = $modelInfo")
            }
            return modelInfo
        }

    /**
     * Has the same shape as habitRecall, nextAppRecall and recentUsedRecall: check availability,
     * then dispatch on predictorName to one of three RecallPredictor calls. An unknown name, a
     * null instance or an unavailable config each yield an empty map.
     */
    private fun cloudRecall(): Map<String, PredictResult> {
        if (!isCloudRecallAvailable()) {
            OplusLog.i(TAG, "cloudRecall: cloud recall is not available for $predictorName")
            return emptyMap()
        }
        val result = cloudRecall?.run {
            when (predictorName) {
                "intent_predictor" -> getPendingPredictions()
                "app_predictor" -> recallApps()
                "service_predictor" -> getFallbackPredictions()
                else -> emptyMap()
            }
        } ?: emptyMap()

        if (OplusLog.isLogOn()) {
            OplusLog.i(TAG, "cloudRecall: $predictorName result = $result")
        }
        return result
    }

    /**
     * Count number of predictions in first decimal place for every intent
     * which prediction record between from [startTime] and [endTime].
     * @param startTime as milliseconds of predict timestamp
     * @param endTime as milliseconds of predict timestamp
     *
     * @return PredictCountResultMap
     * */
    private fun countPredictions(startTime: Long, endTime: Long) :
            Map<String, MutableMap<Int, Int>> {
        // Builds a map from predictId to a map of first-decimal-digit to count. For example,
        // scores 0.37 and 0.31 for id "x" give {"x": {3: 2}}. Both time bounds are inclusive and
        // are written straight into the selection string.
        val intentPredictCountMap = mutableMapOf<String, MutableMap<Int, Int>>()
        val contentUri = predictionRecordUri
        val projection = arrayOf(COL_PREDICTION)
        val selection = " $COL_TIMESTAMP >= $startTime AND $COL_TIMESTAMP <= $endTime "
        var totalPredictionNum = 0
        context?.contentResolver?.query(
            contentUri, projection, selection, null, null)?.use { cursor ->
            if (cursor.count <= 0) return intentPredictCountMap
            // Places the cursor before the first row, so the moveToNext loop also visits row 0.
            cursor.moveToPosition(-1)
            // Each row holds the JSON array that recordPrediction wrote with results.toJson(), so
            // it is parsed back as a list of PredictResult.
            val objectType = object : TypeToken<MutableList<PredictResult>>() {}.type
            val gson: Gson = GsonBuilder().create()
            while (cursor.moveToNext()) {
                totalPredictionNum++
                val predictionStr = cursor.getString(cursor.getColumnIndexOrThrow(COL_PREDICTION))
                val predictionList: MutableList<PredictResult>? =
                    predictionStr.fromJson(objectType, gson)
                // A row that parses to null adds nothing to the map but is still counted in
                // totalPredictionNum.
                predictionList?.forEach { predictResult ->
                    val id = predictResult.predictId
                    // get count map of this intent
                    val countMap = intentPredictCountMap.getOrPut(id) { mutableMapOf() }
                    // Buckets the score by its first decimal digit, so 0.37 and 0.31 both fall
                    // into bucket 3.
                    val i = getFirstDecimalDigit(predictResult.predictScore)
                    countMap[i] = (countMap[i] ?: 0) + 1
                }
            }
        }
        OplusLog.i(TAG, "countPredictions: totalPredictionNum = $totalPredictionNum")
        return intentPredictCountMap
    }

    private fun deleteExpiredRecord(expiredTime: Long, contentUri: Uri) {
        // The bound is inclusive: a row stamped exactly at expiredTime is deleted too.
        val selection = " $COL_TIMESTAMP <= $expiredTime "
        context?.contentResolver?.delete(contentUri, selection, null)
    }

    /**
     * This merges channels round-robin. Each pass takes up to channelSize unused results from
     * every configured channel in config order, and passes repeat until every configured channel in
     * RecallPredictor.channelIds is used up. For example, with A (size 2, 5 results) and B (size
     * 1, 2 results), the order is A0 A1 B0, A2 A3 B1, A4.
     */
    private fun fillSortedRecallResultBySlot(
        slotToRecallResult: Map<Int, MutableList<PredictResult>>
    ): List<PredictResult> {
        // Returns an empty list when there is no channel config. sortRecallResult already returns
        // early for a null or empty list, so in practice this is reached only when the config has
        // entries.
        val channelList = orderConfig?.channelConfigList
        if (channelList != null) {
            // order for channel id, get channel slot position
            val channelToId = hashMapOf<Int, Int>()
            val channelToSize = hashMapOf<Int, Int>()
            for (channelId in RecallPredictor.channelIds) {
                // A read cursor starting at 0 is created only for channels found both in
                // RecallPredictor.channelIds and in the config. Channels without a cursor are
                // ignored by hasChannelPredictResult, so they never keep the loop running.
                if (channelList.any { it.channelId == channelId }) channelToId[channelId] = 0
            }
            for (channelId in RecallPredictor.channelIds) {
                // Records the length of each channel's list; a channel with no results gets 0, and
                // so is exhausted from the start.
                channelToSize[channelId] = slotToRecallResult[channelId]?.size ?: 0
            }
            // fill with recall list order by channel config
            val channelResultList = mutableListOf<PredictResult>()
            // while has any channel result not use
            while (hasChannelPredictResult(channelToId, channelToSize)) {
                for (channelConfig in channelList) {
                    val channelId = channelConfig.channelId
                    val maxSize = channelConfig.channelSize
                    // A channel configured with size 0 or less emits nothing, but its cursor still
                    // moves forward by one each pass. It is therefore used up after as many passes
                    // as it has results, and the while loop can end.
                    if (maxSize <= 0) {
                        // if no left position, just skip this channel
                        channelToId[channelId] = (channelToId[channelId] ?: 0) + 1
                        continue
                    }
                    // if channel has unused result, allow to fill
                    val totalSize = channelToSize[channelId] ?: 0
                    // size is the channel's read cursor. It moves forward once per slot used, even
                    // when the result it reads is skipped as a duplicate.
                    var size = channelToId[channelId] ?: 0
                    if (size >= totalSize) continue
                    // fill slot with channel result by order
                    repeat(maxSize) {
                        if (size < totalSize) {
                            val predictResult = slotToRecallResult[channelId]?.get(size++)
                            // A result tagged with several channels sits in each of those
                            // channels' lists. It is added only the first time; a later channel
                            // still spends a slot on it. For example, if R is placed under channel
                            // 1, channel 2's slot that holds R adds nothing.
                            if (predictResult != null && !channelResultList.contains(predictResult)) {
                                channelResultList.add(predictResult)
                            }
                        }
                    }
                    // Saves the cursor so the next pass continues from the first result this
                    // channel has not read.
                    channelToId[channelId] = size
                }
            }
            return channelResultList
        }
        return emptyList()
    }

    /**
     * Get the first decimal digit
     * */
    private fun getFirstDecimalDigit(num: Double): Int {
        // Truncates rather than rounds. 0.37 gives 3, 2.95 gives 9 because only the fractional
        // part is used, and a negative score such as -0.37 gives -3.
        val i = num.toInt()
        val d = num - i
        return (d * INTEGER_FACTOR).toInt()
    }

    /**
     * Get oldest prediction record timestamp
     * */
    private fun getFirstRecordTimestamp(contentUri: Uri): Long? {
        // SQL min over the timestamp column. An empty table yields a NULL cell, which is returned
        // as null, the same as a missing context or cursor.
        context?.contentResolver?.query(
            contentUri, arrayOf(" min($COL_TIMESTAMP) "), null, null, null)?.use { cursor ->
            return if (cursor.moveToFirst() && !cursor.isNull(0)) {
                cursor.getLong(0)
            } else {
                null
            }
        }
        return null
    }

    /**
     * Get training start time in ms
     * 1. return currentTime - warmUpDays if the last training is older than the warm-up duration
     * 2. otherwise return lastTrainTime
     *
     * @param currentTime current train time
     *
     * @return startTime
     * */
    private fun getTrainingStartTime(currentTime: Long): Long {
        // With 7 warm-up days the duration is 604800000 ms. If lastTrainTime is 0 or older than
        // that, training starts at currentTime minus seven days; if the last training was two days
        // ago, it starts at lastTrainTime.
        val warmUpDuration = warmUpDays * (24 * 60 * 60 * 1000L)
        return if (currentTime - lastTrainTime > warmUpDuration) {
            currentTime - warmUpDuration
        } else {
            lastTrainTime
        }
    }

    private fun habitRecall(): Map<String, PredictResult> {
        if (!isHabitRecallAvailable()) {
            OplusLog.i(TAG, "habitRecall: habit recall is not available for $predictorName")
            return emptyMap()
        }
        val result = habitRecall?.run {
            when (predictorName) {
                "intent_predictor" -> getPendingPredictions()
                "app_predictor" -> recallApps()
                "service_predictor" -> getFallbackPredictions()
                else -> emptyMap()
            }
        } ?: emptyMap()

        if (OplusLog.isLogOn()) {
            OplusLog.i(TAG, "habitRecall: $predictorName result = $result")
        }
        return result
    }

    private fun handleReport(currentTime: Long, success: Boolean) {
        val logMap: MutableMap<String, String> = HashMap()
        // Milliseconds since the previous training, or 0 when lastTrainTime is 0. train() calls
        // this before it updates lastTrainTime, so the gap is measured to the previous run.
        val trainIntervalDays = (currentTime - lastTrainTime).takeIf { lastTrainTime > 0 } ?: 0L
        OplusLog.i(TAG, "handleReport: trainIntervalDays = $trainIntervalDays")
        context?.let {
            logMap["predictor_name"] = predictorName
            logMap["predictor_version"] = predictorVersion.toString()
            logMap["train_result"] = success.toString()
            logMap["train_interval_days"] = trainIntervalDays.toString()
            if (OplusLog.isDebugging()) {
                OplusLog.d(TAG, "handleReport: logMap = ${logMap.toJson(true)}")
            }
            QualityReporter.onCommonNow(
                it,
                "intent_train_records",
                logMap,
                logTag = "index_stats_intent_decision"
            )
        }
    }

    /**
     * Runs only for "intent_predictor", only when the running model's evaluation is satisfied, and
     * only after at least one earlier training. A failed query is logged and handled like an empty
     * result, which skips the report.
     */
    private fun handleStatistics(currentTime: Long) {
        if (!isNeedToCountPredictions()) {
            OplusLog.i(TAG, "handleStatistics: no need to count predictions for $predictorName")
            return
        }
        val logMap: MutableMap<String, String> = HashMap()
        // Counts over the same window that training uses, because train() calls this before it
        // moves lastTrainTime forward.
        val trainStartTime = getTrainingStartTime(currentTime)
        val predictionCountMap = kotlin.runCatching {
            countPredictions(trainStartTime, currentTime)
        }.onFailure { e ->
            OplusLog.e(TAG, "handleStatistics: exception = $e")
        }.getOrNull()
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "handleStatistics: predictionCountMap = $predictionCountMap")
        }
        if (predictionCountMap.isNullOrEmpty()) {
            OplusLog.i(TAG, "handleStatistics: predictionCountMap is empty")
            return
        }
        context?.let {
            logMap["predictor_name"] = predictorName
            logMap["predictor_version"] = predictorVersion.toString()
            predictionCountMap.toJson()?.let { json -> logMap["prediction_count"] = json }
            if (OplusLog.isDebugging()) {
                OplusLog.d(TAG, "handleStatistics: logMap = ${logMap.toJson(true)}")
            }
            QualityReporter.onCommonNow(
                it,
                "intent_prediction_records",
                logMap,
                logTag = "index_stats_intent_decision"
            )
        }
    }

    /**
     * Returns true only if every model that was trained reported success. A failure stops the
     * chain: each later model is trained only while the result is still true.
     */
    private fun handleTrain(currentTime: Long): Boolean {
        var trainResult = false
        // if runningModel is not exist, create it
        if (runningModel == null) {
            OplusLog.w(TAG, "runningModel is not exist, need to recreate for $predictorName")
            val config = modelConfig
            if (config != null) {
                // Rebuilds the running model from modelConfig. If modelConfig is null,
                // runningModel stays null, trainResult stays false, and the && chain below then
                // trains none of the other models.
                runningModel = IntentModel().apply { instantiate(config) }
            }
        }

        // if running model need compact, create compact model to instead
        if (isNeedToCompact()) {
            OplusLog.i(TAG, "handleTrain: need to compact for $predictorName")
            // isNeedToCompact also requires compactModel to be null, so at most one compact model
            // exists. It keeps being trained on later runs until it wins a comparison; compact()
            // may also return null.
            compactModel = runningModel?.compact()
        }

        // train runningModel
        runningModel?.let {
            OplusLog.i(TAG, "training running model: $predictorName")
            // The task codes are 1 for the running model, 2 for compact, 4 for backup and 3 for
            // update. They are passed through to the model's onTrainingStart and onTrainingEnd
            // callbacks.
            trainResult = trainModel(it, currentTime, 1)
        }

        // train compactModel
        compactModel?.let {
            OplusLog.i(TAG, "training compact model: $predictorName")
            // Because of &&, the compact model is trained only if the running model's training
            // succeeded. The comparison below runs either way.
            trainResult = trainResult && trainModel(it, currentTime, 2)
            // compare compactModel and runningModel, use best one
            if (runningModel?.compare(it) == true) {
                OplusLog.i(TAG, "compact model is better than running model: $predictorName")
                runningModel = compactModel
                // reset compactModel to be null, do not increase train any more
                compactModel = null
            }
        }

        // train backupModel
        backupModel?.let {
            OplusLog.i(TAG, "training backup model: $predictorName")
            trainResult = trainResult && trainModel(it, currentTime, 4)
            // use as backup if backupModel better than runningModel
            if (runningModel?.compare(it) == true) {
                OplusLog.i(TAG, "backup model is better than running model: $predictorName")
                // Promoting the backup model also drops any compact model, since that compact
                // model was derived from the running model it replaces.
                runningModel = backupModel
                // reset backupModel and compactModel to be null, do not increase train any more
                backupModel = null
                compactModel = null
            }
        }

        // train updateModel
        updateModel?.let { model ->
            OplusLog.i(TAG, "training update model: $predictorName")
            // Trained only if every earlier model that ran succeeded; otherwise it is still
            // compared but left untrained this round.
            trainResult = trainResult && trainModel(model, currentTime, 3)
            // use updateModel if better than runningModel
            if (runningModel?.compare(model) == true) {
                OplusLog.i(TAG, "update model is better than running model: $predictorName")
                runningModel = updateModel
                // reset updateModel and compactModel to be null, do not increase train any more
                updateModel = null
                compactModel = null
            }
        }

        return trainResult
    }

    private fun hasChannelPredictResult(
        channelToId: Map<Int, Int>,
        channelToSize: Map<Int, Int>
    ): Boolean {
        for (channelId in RecallPredictor.channelIds) {
            val id = channelToId[channelId]
            // A channel counts as unused only if it has a cursor that is below its size. No
            // cursor, or a missing size, is treated as exhausted, because the let block then
            // yields null, which is not false.
            if (id == null || channelToSize[channelId]?.let { id >= it } != false) {
                continue
            }
            return true
        }
        return false
    }

    /**
     * Initialize predictor components
     * */
    private fun initialize() {
        OplusLog.i(TAG, "initialize: $predictorName")
        // The model is created in any process, but the recall sources are created only in the main
        // process.
        val currentIsMain = MultiProcessManager.getInstance().isMainProcess
        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "initialize: disable channel list = ${disabledChannelList.joinToString()}")
        }
        // create model instance if available ("601" is the model recall channel)
        if (!disabledChannelList.contains("601") &&
            runningModel == null &&
            isModelRecallAvailable()
        ) {
            // Each component is created only while its field is null, so calling this again never
            // replaces a live instance. Train times are zeroed only when a fresh model is built
            // here; Builder.build overwrites them afterwards anyway.
            runningModel = modelConfig?.let { IntentModel().apply { instantiate(it) } }
            // initialize training related value
            lastTrainTime = 0L
            lastModelTime = 0L
        }

        // create recall instance if available
        if (!disabledChannelList.contains("602") &&
            recentUsedRecall == null &&
            isRecentUseRecallAvailable() &&
            currentIsMain
        ) {
            // RecentUsedRecall is set up through initialize(config), while the other three recall
            // sources use instantiate(config).
            recentUsedRecall = recallConfig?.let { config ->
                RecentUsedRecall(predictorName).apply { initialize(config) }
            }
        }
        if (!disabledChannelList.contains("603") &&
            habitRecall == null &&
            isHabitRecallAvailable() &&
            currentIsMain
        ) {
            habitRecall = recallConfig?.let { config ->
                HabitRecall(predictorName).apply { instantiate(config) }
            }
        }
        if (!disabledChannelList.contains("604") &&
            cloudRecall == null &&
            isCloudRecallAvailable() &&
            currentIsMain
        ) {
            cloudRecall = recallConfig?.let { config ->
                CloudRecall(predictorName).apply { instantiate(config) }
            }
        }
        if (!disabledChannelList.contains("605") &&
            nextAppRecall == null &&
            isNextAppRecallAvailable() &&
            currentIsMain
        ) {
            nextAppRecall = recallConfig?.let { config ->
                NextAppRecall(predictorName).apply { instantiate(config) }
            }
        }
    }

    private fun isCloudRecallAvailable(): Boolean =
        recallConfig?.cloudRecallConfig?.isAvailable ?: false

    private fun isHabitRecallAvailable(): Boolean =
        recallConfig?.habitRecallConfig?.isAvailable ?: false

    /**
     * Unlike the recall checks, this defaults to true when no model config is present.
     */
    private fun isModelRecallAvailable(): Boolean =
        modelConfig?.isAvailable ?: true

    private fun isNeedToCompact(): Boolean =
        (runningModel?.isNeedToCompact() ?: false) && compactModel == null

    /**
     * Only the intent predictor counts predictions; lastTrainTime > 0 makes sure a previous
     * training window exists.
     */
    private fun isNeedToCountPredictions(): Boolean =
        predictorName == "intent_predictor" &&
                (runningModel?.isEvaluationSatisfied() ?: false) &&
                lastTrainTime > 0

    private fun isNextAppRecallAvailable(): Boolean =
        recallConfig?.nextAppRecallConfig?.isAvailable ?: false

    private fun isRecentUseRecallAvailable(): Boolean =
        recallConfig?.recentUsedRecallConfig?.isAvailable ?: false

    /**
     * Keeps only the String items from the model's predict() output and drops the rest.
     */
    private fun modelPredict(): List<String> {
        if (!isModelRecallAvailable()) {
            OplusLog.i(TAG, "modelPredict: model predict is not available for $predictorName")
            return emptyList()
        }
        val result = runningModel?.predict()?.stream()
            ?.filter { it is String }
            ?.map { it as String }
            ?.collect(Collectors.toList())
            ?: emptyList()
        if (OplusLog.isLogOn()) {
            OplusLog.i(TAG, "modelPredict: $predictorName result = $result")
        }
        return result
    }

    /**
     * Keeps the String entries of the returned indices and pairs each with getValue(intent) as its
     * score. Each result is tagged with a single Channel(1), so sortRecallResult can group it by
     * channel.
     */
    private fun modelPredictProba(): Map<String, PredictResult> {
        if (!isModelRecallAvailable()) {
            OplusLog.i(TAG, "modelPredictProba: model predict is not available for $predictorName")
            return emptyMap()
        }
        val result = runningModel?.predictProba()?.run {
            indices
                .filterIsInstance<String>()
                .associateWith { intent ->
                    PredictResult(
                        intent,
                        getValue(intent),
                        mutableListOf<Channel>().apply {
                            add(Channel(1))
                        }
                    )
                }
        } ?: emptyMap()
        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "modelPredictProba: $predictorName result = $result")
        }
        return result
    }

    private fun nextAppRecall(): Map<String, PredictResult> {
        if (!isNextAppRecallAvailable()) {
            OplusLog.i(TAG, "nextAppRecall: next app recall is not available for $predictorName")
            return emptyMap()
        }
        val result = nextAppRecall?.run {
            when (predictorName) {
                "intent_predictor" -> getPendingPredictions()
                "app_predictor" -> recallApps()
                "service_predictor" -> getFallbackPredictions()
                else -> emptyMap()
            }
        } ?: emptyMap()

        if (OplusLog.isLogOn()) {
            OplusLog.i(TAG, "nextAppRecall: $predictorName result = $result")
        }
        return result
    }

    private fun recentUsedRecall(): Map<String, PredictResult> {
        if (!isRecentUseRecallAvailable()) {
            OplusLog.i(TAG, "recentUsedRecall: recent use recall is not available for $predictorName")
            return emptyMap()
        }
        val result = recentUsedRecall?.run {
            when (predictorName) {
                "intent_predictor" -> getPendingPredictions()
                "app_predictor" -> recallApps()
                "service_predictor" -> getFallbackPredictions()
                else -> emptyMap()
            }
        } ?: emptyMap()

        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "recentUsedRecall: $predictorName result = $result")
        }
        return result
    }

    /**
     * Writing runs on a multi-thread worker, so callers of predictProba do not wait for the
     * content provider. An empty list writes nothing.
     */
    private fun record(results: List<PredictResult>, predictTime: Long) {
        if (results.isEmpty()) {
            OplusLog.i(TAG, "record: results is empty for $predictorName")
            return
        }
        ExecutorsHelper.getInstance().getMultiThreadWorker()
            .execute(RecordPredictTask(results, this, predictTime))
    }

    /**
     * Runs on the worker thread through RecordPredictTask. The delete call is made only when the
     * oldest row is older than the cutoff; for predictTime T the cutoff is T minus 604800000 ms.
     */
    internal fun recordPrediction(results: List<PredictResult>, predictTime: Long) {
        // query and delete expired record which record timestamp older than 7 days
        val contentUri = predictionRecordUri
        val firstTimestamp = getFirstRecordTimestamp(contentUri) ?: 0L
        // record keep 7 days, if expired then delete them
        val expiredTimestamp = predictTime - MAX_RECORD_DAYS * (24 * 60 * 60 * 1000L)
        // A firstTimestamp of 0 means the table is empty or could not be queried, so nothing is
        // deleted.
        if (firstTimestamp > 0L && firstTimestamp < expiredTimestamp) {
            if (OplusLog.isDebugging()) {
                OplusLog.printD(
                    TAG,
                    "recordPrediction: delete expired record, " +
                            "firstTimestamp = $firstTimestamp, expiredTimestamp = $expiredTimestamp"
                )
            }
            deleteExpiredRecord(expiredTimestamp, contentUri)
        }

        // write current prediction which predictTime to database
        val contentValues = ContentValues().apply {
            put(COL_TIMESTAMP, predictTime)
            put(COL_PREDICTOR_VERSION, predictorVersion)
            // Null when no running model exists.
            put(COL_MODEL_VERSION, runningModel?.modelConfigVersion)
            put(COL_PREDICTION, results.toJson())
        }

        // A null uri means the insert failed or there is no context; this is only logged.
        val uri: Uri? = context?.contentResolver?.insert(contentUri, contentValues)
        if (uri != null) {
            OplusLog.i(TAG, "recordPrediction: success")
        } else {
            OplusLog.w(TAG, "recordPrediction: failed")
        }
    }

    /**
     * Sort recall result
     *
     *
     * note: it will not return a null value.
     */
    private fun sortRecallResult(results: Map<String, PredictResult>): List<PredictResult> {
        // Sorted by descending score. With no channel config, this order is the final result.
        val predictResults: MutableList<PredictResult> = ArrayList<PredictResult>().apply {
            addAll(results.values.toList().sortedByDescending { it.predictScore })
        }
        OplusLog.i(TAG, "sortRecallResult: predict result size = ${predictResults.size}")
        // no channel config condition
        val channelList = orderConfig?.channelConfigList
        if (channelList.isNullOrEmpty()) {
            OplusLog.i(TAG, "sortRecallResult: channel config is null")
            return predictResults
        }
        // split by channel
        val channelMap = ArrayMap<Int, MutableList<PredictResult>>()
        // Each result is added to the list of every channel it carries, keyed by mainChannelId.
        // Because the input is already sorted, each channel's list is highest-score first, which
        // the slot filling depends on.
        predictResults.forEach { predictResult ->
            predictResult.predictChannels.forEach { channel ->
                val channelId = channel.mainChannelId
                // get predictResults for recall
                channelMap.getOrPut(channelId) { mutableListOf() }.add(predictResult)
            }
        }
        // order with channel config
        return fillSortedRecallResultBySlot(channelMap)
    }

    /**
     * Walks from the start time in windows of trainInterval width and returns true if any window
     * trained successfully. Example: interval of one day, lastTrainTime 0, seven warm-up days:
     * seven one-day windows, starting seven days ago. If the last training was 1.5 days ago,
     * integer division gives one window [last, last+1d], and the remaining half day waits for the
     * next run.
     */
    private fun trainModel(
        model: IModel<Serializable, Serializable>,
        currentTime: Long,
        taskType: Int
    ): Boolean {
        var trainResult = false
        // get training start time
        var trainStartTime = getTrainingStartTime(currentTime)
        // calculate epoch for next update
        val trainInterval = trainTimeInterval
        // avoid use same time record to train multiple time
        var trainEndTime = trainInterval + trainStartTime
        // calculate batchSize by time range
        val batchSize = (currentTime - trainStartTime) / trainInterval
        if (OplusLog.isLogOn()) {
            OplusLog.printI(
                TAG,
                "trainModel: trainStartTime = $trainStartTime, currentTime = $currentTime, batchSize = $batchSize"
            )
        }
        // onTrainingStart and onTrainingEnd are called whenever the start time is in the past,
        // even when batchSize is 0 and no window is trained.
        if (trainStartTime < currentTime) {
            model.onTrainingStart(trainStartTime, taskType)
            // training in current time range
            for (i in 0 until batchSize) {
                val batchTrainResult = model.train(trainStartTime, trainEndTime)
                OplusLog.i(TAG, "trainModel: batch = ${i + 1}, trainResult = $batchTrainResult")
                trainStartTime = trainEndTime
                trainEndTime += trainInterval
                trainResult = trainResult || batchTrainResult
            }
            model.onTrainingEnd(currentTime, taskType)
        }
        return trainResult
    }

    /**
     * Update model if version bigger than current model
     *
     * @param config ModelConfig
     *
     * @return need to reset lastTrainTime or not
     * */
    private fun updateModel(config: ModelConfig): Boolean {
        var needReset = false
        val updateVersion = config.modelVersion ?: return false
        OplusLog.i(TAG, "updateModel: updateVersion = $updateVersion")
        if (runningModel != null) {
            runningModel?.apply {
                if (updateVersion > modelConfigVersion) {
                    OplusLog.i(TAG, "updateModel: update runningModel")
                    update(config)
                    needReset = true
                }
            }
        } else if (updateModel != null) {
            updateModel?.apply {
                if (updateVersion >= modelConfigVersion) {
                    if (updateVersion == modelConfigVersion) {
                        OplusLog.i(TAG, "updateModel: update updateModel")
                        update(config)
                    }
                    needReset = true
                }
            }
        } else {
            OplusLog.i(TAG, "updateModel: create updateModel")
            updateModel = IntentModel().apply { instantiate(config) }
            needReset = true
        }
        return needReset
    }

    private fun wrapRecallResult(
        recallResult: Map<String, PredictResult>,
        predictResult: MutableMap<String, PredictResult>,
        predictTime: Long
    ) {
        // Merges one source into the shared map by intent key. The first source to report a key
        // creates a fresh entry stamped with predictTime and an empty channel list. Later sources
        // lower the score to the minimum and append their channels. Example: model 0.8 with [1],
        // then habit 0.6 with [c] gives 0.6 with [1, c].
        if (recallResult.isEmpty()) return
        recallResult.forEach { (intent, result) ->
            val existResult = predictResult.getOrPut(intent) {
                PredictResult(result.predictId, result.predictScore, mutableListOf(), predictTime)
            }
            // renew predict score for wrap, try to take min value for current intent
            existResult.predictScore = minOf(result.predictScore, existResult.predictScore)
            existResult.predictChannels.addAll(result.predictChannels)
        }
    }

    /**
     * Called when predictor is created
     * */
    override fun onCreate() {
        // Hands the label config to every recall source that initialize created. instantiate calls
        // this right after initialize, so those instances already exist.
        OplusLog.i(TAG, "onCreate: $predictorName")
        // handle label config when predictor create
        val labelConfig = modelConfig?.labelConfig
        if (labelConfig != null) {
            if (OplusLog.isDebugging()) {
                OplusLog.printD(TAG, "onCreate: labelConfig = $labelConfig")
            }
            recentUsedRecall?.addBlackLabels(labelConfig)
            habitRecall?.addBlackLabels(labelConfig)
            cloudRecall?.addBlackLabels(labelConfig)
            nextAppRecall?.addBlackLabels(labelConfig)
        }
    }

    /**
     * Called when predictor is destroyed
     * */
    override fun onDestroy() {
        OplusLog.i(TAG, "onDestroy: $predictorName")
        recentUsedRecall?.onDestroy()
        habitRecall?.onDestroy()
        cloudRecall?.onDestroy()
        nextAppRecall?.onDestroy()
    }

    /**
     * Forwards the store callback to each recall source that exists; the models are not touched
     * here.
     */
    override fun onStore() {
        OplusLog.i(TAG, "onStore: $predictorName")
        recentUsedRecall?.onStore()
        habitRecall?.onStore()
        cloudRecall?.onStore()
        nextAppRecall?.onStore()
    }

    override fun predict(): List<String> {
        return modelPredict()
    }

    /**
     * Queries the sources in a fixed order: model, recent, habit, cloud, next app. That order
     * decides the order of channels inside each merged result. Each source runs in runCatching, so
     * one failing source is logged and counts as empty without losing the others.
     */
    override fun predictProba(): List<PredictResult> {
        val predictTime = System.currentTimeMillis()
        val predictResult = ArrayMap<String, PredictResult>()

        // get model prediction result
        val modelStartTime = System.currentTimeMillis()
        val modelPredictResult = kotlin.runCatching {
            modelPredictProba()
        }.onFailure { e ->
            OplusLog.e(TAG, "predictProba: model recall failed", e)
        }.getOrDefault(emptyMap())
        val modelCostTime = System.currentTimeMillis() - modelStartTime
        OplusLog.i(TAG, "predictProba: modelCostTime = $modelCostTime ms for $predictorName")
        wrapRecallResult(modelPredictResult, predictResult, predictTime)

        // get recent used recall result
        val recentStartTime = System.currentTimeMillis()
        val recentPredictResult = kotlin.runCatching {
            recentUsedRecall()
        }.onFailure { e ->
            OplusLog.e(TAG, "predictProba: recent used recall failed", e)
        }.getOrDefault(emptyMap())
        val recentCostTime = System.currentTimeMillis() - recentStartTime
        OplusLog.i(TAG, "predictProba: recentCostTime = $recentCostTime ms for $predictorName")
        wrapRecallResult(recentPredictResult, predictResult, predictTime)

        // get habit recall result
        val habitStartTime = System.currentTimeMillis()
        val habitPredictResult = kotlin.runCatching {
            habitRecall()
        }.onFailure { e ->
            OplusLog.e(TAG, "predictProba: habit recall failed", e)
        }.getOrDefault(emptyMap())
        val habitCostTime = System.currentTimeMillis() - habitStartTime
        OplusLog.i(TAG, "predictProba: habitCostTime = $habitCostTime ms for $predictorName")
        wrapRecallResult(habitPredictResult, predictResult, predictTime)

        // get cloud recall result
        val cloudStartTime = System.currentTimeMillis()
        val cloudPredictResult = kotlin.runCatching {
            cloudRecall()
        }.onFailure { e ->
            OplusLog.e(TAG, "predictProba: cloud recall failed", e)
        }.getOrDefault(emptyMap())
        val cloudCostTime = System.currentTimeMillis() - cloudStartTime
        OplusLog.i(TAG, "predictProba: cloudCostTime = $cloudCostTime ms for $predictorName")
        wrapRecallResult(cloudPredictResult, predictResult, predictTime)

        // get next app recall result
        val nextAppStartTime = System.currentTimeMillis()
        val nextAppPredictResult = kotlin.runCatching {
            nextAppRecall()
        }.onFailure { e ->
            OplusLog.e(TAG, "predictProba: next app recall failed", e)
        }.getOrDefault(emptyMap())
        val nextAppCostTime = System.currentTimeMillis() - nextAppStartTime
        OplusLog.i(TAG, "predictProba: nextAppCostTime = $nextAppCostTime ms for $predictorName")
        wrapRecallResult(nextAppPredictResult, predictResult, predictTime)

        // The sorted list is what gets recorded and returned, so recorded rows match what callers
        // saw.
        val recallResult = sortRecallResult(predictResult)
        record(recallResult, predictTime)
        if (OplusLog.isLogOn()) {
            OplusLog.printI(
                TAG,
                "predictProba: predictor = $predictorName, predictResults = $recallResult"
            )
        }
        return recallResult
    }

    override fun registerRecallListener(recallListener: RecallListener) {
        OplusLog.i(TAG, "registerRecallListener for $predictorName")
        recentUsedRecall?.registerRecallListener(recallListener)
        habitRecall?.registerRecallListener(recallListener)
        cloudRecall?.registerRecallListener(recallListener)
        nextAppRecall?.registerRecallListener(recallListener)
    }

    override fun removeLabel(label: String) {
        runningModel?.removeLabel(label)
    }

    /**
     * Returns false without changing lastTrainTime while less than trainTimeInterval has passed
     * since the last training. With model channel "601" disabled, no training happens, but
     * lastTrainTime is still moved forward, so the next attempt waits a full interval.
     */
    override fun train(): Boolean {
        var trainResult = false
        val predictTime = System.currentTimeMillis()
        // if last training time more than yesterday
        if (predictTime - lastTrainTime < trainTimeInterval) {
            OplusLog.w(
                TAG,
                "train: predictor has trained today: $predictorName, last train time: $lastTrainTime"
            )
            return false
        }
        if (!disabledChannelList.contains("601")) {
            OplusLog.i(TAG, "begin train: $predictorName")
            trainResult = handleTrain(predictTime)
            val costTime = System.currentTimeMillis() - predictTime
            OplusLog.i(
                TAG,
                "finish train: $predictorName, success = $trainResult, cost: $costTime ms"
            )
            // statistic train model result
            val statisticStartTime = System.currentTimeMillis()
            handleStatistics(predictTime)
            val statisticCostTime = System.currentTimeMillis() - statisticStartTime
            OplusLog.i(
                TAG,
                "finish statistic: cost $statisticCostTime ms for $predictorName"
            )
            // Must run before lastTrainTime is updated below, because handleReport measures the
            // gap from the previous training.
            handleReport(predictTime, trainResult)
        } else {
            if (OplusLog.isLogOn()) {
                OplusLog.printI(
                    TAG,
                    "train: model disable for $predictorName, disable list = ${disabledChannelList.joinToString()}"
                )
            }
        }
        lastTrainTime = predictTime
        // lastModelTime moves forward only when training succeeded; lastTrainTime moves forward on
        // every call that passes the interval gate.
        if (trainResult) lastModelTime = lastTrainTime
        return trainResult
    }

    override fun unregisterRecallListener(recallListener: RecallListener) {
        OplusLog.i(TAG, "unregisterRecallListener for $predictorName")
        recentUsedRecall?.unregisterRecallListener(recallListener)
        habitRecall?.unregisterRecallListener(recallListener)
        cloudRecall?.unregisterRecallListener(recallListener)
        nextAppRecall?.unregisterRecallListener(recallListener)
    }

    /**
     * The order matters: the config must be set before initialize reads it, and initialize must
     * create the recall sources before onCreate passes labels to them.
     */
    override fun instantiate(config: PredictorConfig) {
        predictorConfig = config
        initialize()
        onCreate()
    }

    override fun update(config: PredictorConfig) {
        // the version of config must be higher than the predictor's, or else just ignore
        val updateVersion = config.predictorVersion ?: return
        // Only a strictly higher predictor version is accepted; a config without a version is
        // ignored silently.
        if (updateVersion <= predictorVersion) {
            OplusLog.w(
                TAG,
                "update failed: update version $updateVersion is lower than previous version $predictorVersion"
            )
            return
        }

        // update predictor config
        predictorConfig = config

        // need to set reset training time flag to ota model
        var resetFlag = false

        // update predictor model config
        config.modelConfig?.let { new ->
            resetFlag = resetFlag || updateModel(new)
        }

        // update predictor recall config
        config.recallConfig?.let { new ->
            recentUsedRecall?.update(new)
            // Only recall sources that already exist are updated. A source that becomes available
            // through the new config is not created here.
            habitRecall?.update(new)
            cloudRecall?.update(new)
            nextAppRecall?.update(new)
        }

        // Zeroing the times makes the next train() pass the interval gate and train over the full
        // warm-up window with the new model.
        if (resetFlag) {
            OplusLog.i(TAG, "update: reset lastTrainTime to 0")
            lastTrainTime = 0L
            lastModelTime = 0L
        }
    }

    /**
     * Unlike modelPredictProba(), this scores exactly the keys the caller passes, rather than the
     * model's own index entries.
     */
    private fun modelPredictProba(results: List<String>): Map<String, PredictResult> {
        if (!isModelRecallAvailable()) {
            OplusLog.i(TAG, "modelPredictProba: model predict is not available for $predictorName")
            return emptyMap()
        }
        val result = runningModel?.predictProba()?.run {
            results.associateWith { intent ->
                PredictResult(
                    intent,
                    getValue(intent),
                    mutableListOf<Channel>().apply {
                        add(Channel(1))
                    }
                )
            }
        } ?: emptyMap()
        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "modelPredictProba: $predictorName result = $result")
        }
        return result
    }

    /**
     * Works like predictProba() without arguments, except that each recall source's map is
     * filtered to the queried keys. The model is asked only about those keys.
     */
    override fun predictProba(queries: List<String>): List<PredictResult> {
        val predictTime = System.currentTimeMillis()
        val predictResult = ArrayMap<String, PredictResult>()

        // get model prediction result
        val modelStartTime = System.currentTimeMillis()
        val modelPredictResult = kotlin.runCatching {
            modelPredictProba(queries)
        }.onFailure { e ->
            OplusLog.e(TAG, "predictProba: model recall failed", e)
        }.getOrDefault(emptyMap())
        val modelCostTime = System.currentTimeMillis() - modelStartTime
        OplusLog.i(TAG, "predictProba: modelCostTime = $modelCostTime ms for $predictorName")
        wrapRecallResult(modelPredictResult, predictResult, predictTime)

        // get recent used recall result
        val recentStartTime = System.currentTimeMillis()
        val recentPredictResult = kotlin.runCatching {
            recentUsedRecall().filterKeys { queries.contains(it) }
        }.onFailure { e ->
            OplusLog.e(TAG, "predictProba: recent used recall failed", e)
        }.getOrDefault(emptyMap())
        val recentCostTime = System.currentTimeMillis() - recentStartTime
        OplusLog.i(TAG, "predictProba: recentCostTime = $recentCostTime ms for $predictorName")
        wrapRecallResult(recentPredictResult, predictResult, predictTime)

        // get habit recall result
        val habitStartTime = System.currentTimeMillis()
        val habitPredictResult = kotlin.runCatching {
            habitRecall().filterKeys { queries.contains(it) }
        }.onFailure { e ->
            OplusLog.e(TAG, "predictProba: habit recall failed", e)
        }.getOrDefault(emptyMap())
        val habitCostTime = System.currentTimeMillis() - habitStartTime
        OplusLog.i(TAG, "predictProba: habitCostTime = $habitCostTime ms for $predictorName")
        wrapRecallResult(habitPredictResult, predictResult, predictTime)

        // get cloud recall result
        val cloudStartTime = System.currentTimeMillis()
        val cloudPredictResult = kotlin.runCatching {
            cloudRecall().filterKeys { queries.contains(it) }
        }.onFailure { e ->
            OplusLog.e(TAG, "predictProba: cloud recall failed", e)
        }.getOrDefault(emptyMap())
        val cloudCostTime = System.currentTimeMillis() - cloudStartTime
        OplusLog.i(TAG, "predictProba: cloudCostTime = $cloudCostTime ms for $predictorName")
        wrapRecallResult(cloudPredictResult, predictResult, predictTime)

        // get next app recall result
        val nextAppStartTime = System.currentTimeMillis()
        val nextAppPredictResult = kotlin.runCatching {
            nextAppRecall().filterKeys { queries.contains(it) }
        }.onFailure { e ->
            OplusLog.e(TAG, "predictProba: next app recall failed", e)
        }.getOrDefault(emptyMap())
        val nextAppCostTime = System.currentTimeMillis() - nextAppStartTime
        OplusLog.i(TAG, "predictProba: nextAppCostTime = $nextAppCostTime ms for $predictorName")
        wrapRecallResult(nextAppPredictResult, predictResult, predictTime)

        val recallResult = sortRecallResult(predictResult)
        record(recallResult, predictTime)
        if (OplusLog.isLogOn()) {
            OplusLog.printI(
                TAG,
                "predictProba: predictTime = $predictTime, predictor = $predictorName, predictResults = $recallResult"
            )
        }
        return recallResult
    }

    /**
     * Writes a prediction to the record table off the calling thread.
     */
    private class RecordPredictTask(
        private val results: List<PredictResult>,
        private val predictor: IntentPredictor,
        private val predictTime: Long
    ) : Runnable {
        /**
         * Holds a strong reference to the predictor until the worker has written the row.
         */
        override fun run() {
            predictor.recordPrediction(results, predictTime)
        }
    }

    companion object {
        private const val TAG = "IntentPredictor"
        /**
         * Version id used by Java serialization.
         */
        private const val serialVersionUID = 1L

        // 1 day
        private const val DEFAULT_TRAIN_TIME_INTERVAL = 24 * 60 * 60 * 1000L

        private const val DEFAULT_WARM_UP_DAYS = 7

        /**
         * Multiplier that turns the fractional part of a score into its first decimal digit.
         */
        private const val INTEGER_FACTOR = 10

        // days to keep prediction records
        private const val MAX_RECORD_DAYS = 7

        private const val RECORD_PREDICT_TASK = "RecordPredict"

        // DataBase stuff
        private const val COL_TIMESTAMP = "timestamp"
        private const val COL_PREDICTOR_VERSION = "predictor_version"
        private const val COL_MODEL_VERSION = "model_version"
        private const val COL_PREDICTION = "prediction"

        private const val DEFAULT_PREDICTOR_NAME = "intent_predictor"
        private const val DEFAULT_PREDICTOR_VERSION = 0L

        /**
         * Allows Kotlin code such as IntentPredictor.build { predictorConfig(cfg); runningModel(m)
         * }; build() throws if no config was given.
         */
        @JvmStatic
        fun build(block: Builder.() -> Unit): IntentPredictor = Builder().apply(block).build()
    }

    /**
     * Builder of IntentPredictor.
     */
    class Builder {
        /**
         * Holds state to inject into a new predictor. Unset models stay null and are not injected,
         * and both times default to 0.
         */
        private var predictorConfig: PredictorConfig? = null
        /**
         * Stored by the setter state but not read by build(); the predictor's name comes from the
         * config.
         */
        private var predictorName: String = DEFAULT_PREDICTOR_NAME
        private var runningModel: IModel<Serializable, Serializable>? = null
        private var compactModel: IModel<Serializable, Serializable>? = null
        private var backupModel: IModel<Serializable, Serializable>? = null
        private var updateModel: IModel<Serializable, Serializable>? = null
        private var lastTrainTime: Long = 0L
        private var lastModelTime: Long = 0L

        fun predictorConfig(predictorConfig: PredictorConfig) = apply { this.predictorConfig = predictorConfig }

        fun runningModel(runningModel: IModel<Serializable, Serializable>) = apply { this.runningModel = runningModel }

        fun compactModel(compactModel: IModel<Serializable, Serializable>) = apply { this.compactModel = compactModel }

        fun backupModel(backupModel: IModel<Serializable, Serializable>) = apply { this.backupModel = backupModel }

        fun updateModel(updateModel: IModel<Serializable, Serializable>) = apply { this.updateModel = updateModel }

        fun lastTrainTime(lastTrainTime: Long) = apply { this.lastTrainTime = lastTrainTime }

        fun lastModelTime(lastModelTime: Long) = apply { this.lastModelTime = lastModelTime }

        fun build(): IntentPredictor {
            // The config is required; without it an IllegalArgumentException is thrown before any
            // predictor is created.
            val config = predictorConfig
                ?: throw IllegalArgumentException("predictor config is not setup")
            val predictor = IntentPredictor()
            // instantiate runs first and may create a fresh running model and zero the times. The
            // models and times set below then overwrite what it produced.
            predictor.instantiate(config)
            // set models only if model recall ("601") is not disabled
            val recallChannels = ContextHolder.getInstance().context?.let {
                ElviViaFeatureController.getInstance(it)
            }?.recallChannels.orEmpty()
            // Stored models are injected only while model channel "601" is enabled. When it is
            // disabled, they are dropped, and initialize also skipped creating a model.
            if (!recallChannels.contains("601")) {
                OplusLog.i(TAG, "model recall is enable")
                runningModel?.let { model ->
                    OplusLog.i(TAG, "build: set runningModel, version = ${model.modelConfigVersion}")
                    OplusLog.i(TAG, "build: set runningModel, satisfied = ${model.isEvaluationSatisfied()}")
                    predictor.runningModel = model
                }
                compactModel?.let { model ->
                    predictor.compactModel = model
                }
                backupModel?.let { model ->
                    predictor.backupModel = model
                }
                updateModel?.let { model ->
                    predictor.updateModel = model
                }
            } else {
                OplusLog.w(TAG, "model recall is disable for ${predictor.predictorName}")
            }
            // The times are always applied, even when model recall is disabled, so the
            // train-interval gate remembers the last training.
            predictor.lastTrainTime = lastTrainTime
            predictor.lastModelTime = lastModelTime
            return predictor
        }
    }
}
