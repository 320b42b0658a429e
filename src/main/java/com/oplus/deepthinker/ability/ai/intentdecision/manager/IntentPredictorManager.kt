/*
 * Caches IntentPredictor instances by name, loads them from PredictorRepository on a miss, and
 * keeps recall listeners per name so they can be attached again when a predictor is created or
 * reloaded. enableRecallCheck starts a handler loop that runs every 15 minutes and asks
 * TrainManager to schedule training when a cached predictor has gone more than a day without
 * training, the device is not interactive and fewer than 10 requests were made in the current day
 * window. It also registers a package-removed receiver that strips the removed package's labels
 * from two predictors. The train, update and create paths save predictors back to the repository,
 * and a throw during training or update reloads that predictor from the repository. The manager is
 * a singleton built with double-checked locking.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.manager

import com.oplus.elvivia.ability.ai.intentdecision.manager.IntentPredictorConfigManager
import android.content.Context
import android.content.Intent
import android.os.Message
import android.os.PersistableBundle
import android.os.PowerManager
import com.oplus.deepthinker.ability.ai.intentdecision.data.predict.PredictResult
import com.oplus.deepthinker.ability.ai.intentdecision.predictor.IntentPredictor
import com.oplus.deepthinker.ability.ai.intentdecision.recall.RecallListener
import com.oplus.elvivia.internal.api.observers.BroadcastConfig
import com.oplus.elvivia.internal.api.observers.IBroadcastReceiver
import com.oplus.elvivia.internal.api.observers.ObserverManager
import com.oplus.elvivia.internal.api.oplus.featureconfig.ElviViaFeatureController
import com.oplus.elvivia.internal.api.proton.learn.schedule.TrainManager
import com.oplus.elvivia.internal.api.subprocess.MultiProcessManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.NamedHandler
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.ModelResult
import config.PredictorConfig
import intent.repository.PredictorRepository
import java.util.concurrent.ConcurrentHashMap

class IntentPredictorManager private constructor() {
    /**
     * Maps predictor name to its in-memory instance. getPredictor fills it lazily,
     * reloadPredictors and createPredictor replace entries, and only reloadPredictor removes one.
     */
    private val predictors = ConcurrentHashMap<String, IntentPredictor>()

    /**
     * Listeners are kept apart from the predictor instances so they outlive a replaced instance.
     * createPredictor and reloadPredictors register them again on the new instance.
     */
    private val recallListeners = ConcurrentHashMap<String, MutableList<RecallListener>>()

    /**
     * Counts training requests made in the current day window. isNeedToTrain stops further
     * requests once this reaches 10.
     */
    private var triggerTrainNum = 0
    /**
     * Start of the 24-hour window for triggerTrainNum. It is set at construction and moved forward
     * by isNeedToTrain.
     */
    private var windowStartTime: Long = System.currentTimeMillis()

    // periodically checks whether predictors need training and reschedules itself
    private val checkHandler: NamedHandler by lazy {
        // Runs on the shared handler thread looper. The !! throws if ExecutorsHelper has no looper
        // yet.
        object : NamedHandler(TAG, ExecutorsHelper.getInstance().handlerThreadLooper!!) {
            override fun onHandleMessage(msg: Message) {
                when (msg.what) {
                    MSG_CHECK_PREDICTOR -> {
                        OplusLog.i(TAG, "handleMessage: MSG_CHECK_PREDICTOR")
                        checkPredictors()
                        // The current message has already been taken from the queue. This check
                        // only stops a second delayed check from being queued when
                        // enableRecallCheck has posted one. The delay of 900000 ms is 15 minutes.
                        if (!hasMessages(MSG_CHECK_PREDICTOR)) {
                            checkHandler.sendEmptyMessageDelayed(MSG_CHECK_PREDICTOR, 900000L)
                        }
                    }

                    else -> Unit
                }
            }
        }
    }

    private val broadcastReceiver: IBroadcastReceiver by lazy {
        IBroadcastReceiver { context, intent ->
            OplusLog.i(TAG, "onReceive action: " + intent.action)
            // For a "package:" data URI, the scheme-specific part is the package name. A missing
            // or empty name ends the handler.
            val pkgName = intent.data?.schemeSpecificPart
            if (pkgName.isNullOrEmpty()) {
                return@IBroadcastReceiver
            }
            when (intent.action) {
                "oplus.intent.action.PACKAGE_REMOVED" -> {
                    // EXTRA_REPLACING is true when the package is being reinstalled or updated.
                    // Labels are only dropped on a real removal.
                    if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                        OplusLog.d(TAG, "onReceive: remove pkg = $pkgName")
                        removeLabel("service_predictor", pkgName)
                        removeLabel("app_predictor", pkgName)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Drops the cached instance, then getPredictor reads a fresh one from the repository. If the
     * repository has none, the name stays absent from the cache.
     */
    private fun reloadPredictor(name: String) {
        OplusLog.i(TAG, "reloadPredictor: $name")

        predictors.remove(name)

        getPredictor(name)
    }

    private fun reloadPredictors() {
        // Walks every name the repository knows, not just the cached names.
        val allPredictors = getRepository().queryAllPredictorNames()
        OplusLog.i(TAG, "reloadPredictors: allPredictorNames = $allPredictors")

        allPredictors.forEach allPredictors@{ name ->

            val config = getConfigManager().getPredictorConfig(name)
            // A name without config is skipped, and any cached instance for it is left as it is.
            if (config == null) return@allPredictors

            if (!config.isAvailable) {
                OplusLog.w(TAG, "reloadPredictors: $name is not available")
                return@allPredictors
            }

            // The old instance is stored before it is destroyed, so its state is persisted before
            // teardown.
            predictors[name]?.onStore()

            predictors[name]?.onDestroy()

            // Only a non-null repository result replaces the map entry.
            val predictor = getRepository().queryPredictor(name)
            if (predictor != null) {
                predictors[name] = predictor
            }

            recallListeners[name]?.forEach {
                predictor?.registerRecallListener(it)
            }

            OplusLog.i(TAG, "reloadPredictors: predictor = $name")
        }
    }

    private fun removeLabel(name: String, pkg: String) {
        val predictor = getPredictor(name)
        predictor?.removeLabel(pkg)
    }

    private fun checkPredictors() {
        val nowTime = System.currentTimeMillis()
        OplusLog.i(TAG, "check: invoke check predictor time = $nowTime")
        // A missing context or PowerManager counts as not interactive, so it does not block
        // training.
        val powerManager = getContext()?.getSystemService(Context.POWER_SERVICE) as? PowerManager
        val isInteractive = powerManager?.isInteractive ?: false
        val needToTrain = isNeedToTrain(nowTime)
        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "checkPredictors: needToTrain = $needToTrain, isInteractive = $isInteractive")
        }
        // A request is made only when training is due and the device is not interactive. The
        // counter goes up once per such attempt.
        if (needToTrain && !isInteractive) {
            val params = PersistableBundle()
            params.putString("model_name", "IntentDecision")
            params.putString("request_function_name", "default_function")
            params.putString(
                "train_strategy_type", "strategy_type_constraint"
            )
            getContext()?.let {
                TrainManager.scheduleTrain(it, params)
            }
            triggerTrainNum++
        }
    }

    /**
     * The result of train() is only logged, and the predictor is saved whether or not it
     * succeeded. Any Throwable discards the in-memory instance by reloading it from the
     * repository.
     */
    private fun trainPredictor(it: IntentPredictor) {
        try {
            OplusLog.i(TAG, "doTrain: predictor = ${it.predictorName}, version = ${it.predictorVersion}")
            val success = it.train()
            if (success) {
                OplusLog.i(TAG, "doTrain: train success = ${it.predictorName}")
            } else {
                OplusLog.w(TAG, "doTrain: train failed = ${it.predictorName}")
            }
            getRepository().savePredictor(it)
        } catch (throwable: Throwable) {
            OplusLog.e(TAG, "doTrain failed for: ${it.predictorName}, exception = $throwable", throwable)
            reloadPredictor(it.predictorName)
        }
    }

    private fun applyUpdate(it: IntentPredictor, predictorConfig: PredictorConfig) {
        // trainTimeInterval acts as a target version, and a null value means no update. Example:
        // predictorVersion 5 with a value of 5 is skipped, while a value of 6 runs update and
        // save.
        predictorConfig.trainTimeInterval?.let { updateTime ->
            if (it.predictorVersion >= updateTime) {
                OplusLog.i(
                    TAG,
                    "doUpdate: no need to update predictor = ${it.predictorName}, " +
                            "current version = ${it.predictorVersion}, update version = $updateTime"
                )
                return
            }

            try {
                it.update(predictorConfig)
                getRepository().savePredictor(it)
            } catch (throwable: Throwable) {
                OplusLog.w(TAG, "doUpdate failed for: ${it.predictorName}")
                reloadPredictor(it.predictorName)
            }
        }
    }

    /**
     * Queries each available predictor from the repository with the second argument true. These
     * instances are returned to the caller and are not put into the predictors cache.
     */
    private fun getAllPredictors(): List<IntentPredictor> {
        val allPredictors = mutableListOf<IntentPredictor>()

        val allNames = getRepository().queryAllPredictorNames()
        OplusLog.i(TAG, "getAllPredictors: all predictor name = $allNames")

        allNames.forEach { name ->
            val config = getConfigManager().getPredictorConfig(name)
            if (config == null) return@forEach

            if (!config.isAvailable) {
                OplusLog.w(TAG, "getAllPredictors: $name is not available")
                return@forEach
            }

            val predictor = getRepository().queryPredictor(name, true)
            if (predictor != null) {
                allPredictors.add(predictor)
            }
        }
        OplusLog.i(TAG, "getAllPredictors: predictor size = ${allPredictors.size}")
        return allPredictors
    }

    private fun getContext(): Context? {
        return ContextHolder.getInstance().getContext()
    }

    private fun getRepository(): PredictorRepository {
        return PredictorRepository.getInstance()
    }

    private fun getConfigManager(): IntentPredictorConfigManager {
        return IntentPredictorConfigManager.getInstance()
    }

    private fun registerPackageReceiver() {
        // Listens for the removal action on the "package" data scheme, gated by the permission
        // string given first.
        val broadcastConfig = BroadcastConfig(
            "com.oplus.permission.safe.SECURITY",
            BroadcastConfig.IntentFilterInner.Builder()
                .setAction("oplus.intent.action.PACKAGE_REMOVED")
                .addDataScheme("package")
                .build()
        )
        ObserverManager.getInstance().registerReceiver(
            getContext(), broadcastReceiver, broadcastConfig
        )
    }

    /**
     * Trains predictors one after another on the calling thread and logs the time each one takes.
     */
    fun trainAllPredictors() {
        getAllPredictors().forEach {
            val startTime = System.currentTimeMillis()
            trainPredictor(it)
            val costTime = System.currentTimeMillis() - startTime
            OplusLog.i(TAG, "train: train predictor = ${it.predictorName} cost $costTime ms")
        }
    }

    fun unregisterRecallListener(predictorName: String, listener: RecallListener) {
        // computeIfAbsent leaves an empty list behind for a name that had no listeners.
        recallListeners.computeIfAbsent(predictorName) { mutableListOf() }.remove(listener)
        val predictor = getPredictor(predictorName)
        predictor?.unregisterRecallListener(listener)
    }

    fun updateAllPredictors() {
        OplusLog.i(TAG, "update: invoke update predictor")
        reloadPredictors()
    }

    /**
     * An existing predictor, from the cache or the repository, is updated. Otherwise a new one is
     * built from the config.
     */
    fun updatePredictor(predictorConfig: PredictorConfig) {

        if (!predictorConfig.isValid()) {
            OplusLog.w(TAG, "updatePredictor failed: predictorConfig is invalid: $predictorConfig")
            return
        }

        // A valid config without a name ends the call quietly.
        val predictorName = predictorConfig.predictorName ?: return
        val predictor = getPredictor(predictorName)
        if (predictor != null) {
            OplusLog.i(TAG, "updatePredictor: update predictor = $predictorName")
            applyUpdate(predictor, predictorConfig)
        } else {
            OplusLog.i(TAG, "updatePredictor: need to create new predictor = $predictorName")
            createPredictor(predictorConfig)
        }
    }

    fun createPredictor(predictorConfig: PredictorConfig) {

        // predictor should be created in training process only
        if (MultiProcessManager.getInstance().isMainProcess) {
            OplusLog.d(TAG, "predictor is being created in training process only")
            return
        }

        if (!predictorConfig.isValid()) {
            OplusLog.w(TAG, "createPredictor failed: predictorConfig is invalid: $predictorConfig")
            return
        }

        val predictor = IntentPredictor()
        predictor.instantiate(predictorConfig)
        // The new instance replaces any cached one under the same name, then gets the stored
        // listeners.
        predictorConfig.predictorName?.let { predictors[it] = predictor }
        recallListeners[predictorConfig.predictorName]?.forEach {
            predictor.registerRecallListener(it)
        }

        // save predictor with config
        getRepository().savePredictor(predictor)
    }

    /**
     * Returns null when the predictor is unknown or has no modelInfo.
     */
    fun getModelResult(predictorName: String): ModelResult? {
        return getPredictor(predictorName)?.modelInfo?.let {
            ModelResult(it)
        }
    }

    /**
     * A cache hit returns without touching the repository. On a miss, only non-null results are
     * cached, so a name the repository lacks is queried again on every call.
     */
    fun getPredictor(name: String): IntentPredictor? {
        if (predictors.containsKey(name)) {
            return predictors[name]
        }

        val predictor = PredictorRepository.getInstance().queryPredictor(name)
        if (predictor != null) {
            OplusLog.i(TAG, "getPredictor from repository: $name")
            predictors[name] = predictor
        }
        return predictor
    }

    /**
     * Only true, together with recall channels that lack "601", starts the check loop and the
     * package receiver. Passing false does nothing, and a missing context yields an empty channel
     * list.
     */
    fun enableRecallCheck(enabled: Boolean) {
        val recallChannels = getContext()?.let {
            ElviViaFeatureController.getInstance(it).recallChannels
        } ?: emptyList()

        if (enabled && !recallChannels.contains("601")) {
            checkHandler.sendEmptyMessageDelayed(
                MSG_CHECK_PREDICTOR,
                900000L
            )
            // remove labels as soon as a package is removed
            registerPackageReceiver()
        }
    }

    /**
     * Only cached predictors are checked, and the loop logs every overdue one. Example: a
     * lastTrainTime 25 hours before nowTime exceeds 86400000 ms, so training is due.
     */
    private fun isNeedToTrain(nowTime: Long): Boolean {
        var needToTrain = false
        for (entry in predictors) {
            val modelName = entry.key
            if ((nowTime - entry.value.lastTrainTime) > 86400000L) {
                OplusLog.i(TAG, "check: need to trigger train job for $modelName")
                needToTrain = true
            }
        }

        // reset the trigger counter once per day
        if (nowTime - windowStartTime >= 86400000L) {
            windowStartTime = nowTime
            triggerTrainNum = 0
        }
        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "isNeedToTrainPredictors: triggerTrainNum = $triggerTrainNum")
        }

        return needToTrain && triggerTrainNum < 10
    }

    /**
     * A model whose lastModelTime is more than 7 days (604800000 ms) old yields an empty list. A
     * lastModelTime of 0 or less skips the age check.
     */
    fun predictProba(predictorName: String): List<PredictResult> {
        val nowTime = System.currentTimeMillis()
        val predictor = getPredictor(predictorName)
        if (predictor != null) {
            if (predictor.lastModelTime > 0L) {
                if (nowTime - predictor.lastModelTime > 604800000L) {
                    OplusLog.w(
                        TAG,
                        "predictProba: $predictorName is too old, " +
                                "lastModelTime = ${predictor.lastModelTime}"
                    )
                    return emptyList()
                }
            }

            return predictor.predictProba()
        }

        OplusLog.w(TAG, "predictProba: predictor not found for $predictorName")
        return emptyList()
    }

    /**
     * Unlike predictProba, this applies no model-age check.
     */
    fun predictProbaWithQueries(predictorName: String, queries: List<String>): List<PredictResult> {
        val predictor = getPredictor(predictorName)
        if (predictor != null) {
            return predictor.predictProba(queries)
        }
        OplusLog.w(TAG, "predictProba: predictor not found for $predictorName")
        return emptyList()
    }

    fun registerRecallListener(predictorName: String, listener: RecallListener) {
        // The contains check keeps one entry per listener, so repeated calls do not add
        // duplicates.
        recallListeners.computeIfAbsent(predictorName) { mutableListOf() }.let {
            if (!it.contains(listener)) {
                it.add(listener)
            }
        }
        // If no predictor exists yet, the stored listener is attached later when one is created or
        // reloaded.
        val predictor = getPredictor(predictorName)
        predictor?.registerRecallListener(listener)
    }

    companion object {

        private const val TAG = "IntentPredictorManager"
        private const val MSG_CHECK_PREDICTOR = 1

        @Volatile
        private var instance: IntentPredictorManager? = null

        fun getInstance(): IntentPredictorManager {
            // Double-checked locking: the @Volatile read skips the lock once the instance exists,
            // and the second check inside the lock stops two threads from both creating one.
            return instance ?: synchronized(this) {
                instance ?: IntentPredictorManager().also {
                    instance = it
                }
            }
        }

    }

}
