/*
 * Coordinates intent prediction, training and recall listeners behind one lazily created instance
 * per process. init must run first. It stores the context, sets up the config and resource
 * managers, starts the event monitor, enables recall checks and reads the private data switch. In
 * the main process it also subscribes to training events and to switch changes. Afterwards the
 * public methods check the initialized and privateDataEnabled flags and then delegate to
 * IntentPredictorManager. Both flags are volatile because callers and callbacks read and write
 * them from different threads.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.manager

import com.oplus.elvivia.ability.ai.intentdecision.manager.IntentResourceManager
import com.oplus.elvivia.ability.ai.intentdecision.manager.IntentPredictorConfigManager
import android.content.Context
import android.os.PersistableBundle

import androidx.annotation.Keep

import com.oplus.deepthinker.ability.ai.intentdecision.data.predict.PredictResult
import com.oplus.deepthinker.ability.ai.intentdecision.recall.RecallListener
import com.oplus.deepthinker.internal.api.eventbus.EventManager
import com.oplus.elvivia.internal.api.proton.learn.event.JobFinishedEvent
import com.oplus.elvivia.internal.api.subprocess.MultiProcessManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.NamedRunnable
import com.oplus.deepthinker.internal.inner.privatedata.manager.PrivateDataSwitchManager
import com.oplus.deepthinker.internal.inner.privatedata.manager.SwitchListener
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.ModelResult

import org.greenrobot.eventbus.Subscribe

/**
 * The private constructor makes getInstance the only way to obtain an instance.
 */
public class IntentDecisionManager private constructor() {
    // 单例类的初始化标记 initialized 使用 @Volatile 修饰
    // 避免线程安全问题
    @Volatile
    private var initialized = false

    // 单例类的可变变量 training 使用 @Volatile 修饰
    // 避免线程安全问题
    @Volatile
    private var training = false

    // 由于是单例类，因此 privateDataEnabled 需要使用 @Volatile 修饰
    // 避免多线程之间可见性和有序性问题
    @Volatile
    private var privateDataEnabled = false

    /**
     * Each collaborator below is fetched through its own getInstance on first access, not when
     * this object is built.
     */
    private val environmentManager: ContextHolder by lazy {
        ContextHolder.getInstance()
    }

    private val predictorConfigManager: IntentPredictorConfigManager by lazy {
        IntentPredictorConfigManager.getInstance()
    }

    private val intentResourceManager: IntentResourceManager by lazy {
        IntentResourceManager.getInstance()
    }

    private val intentPredictorManager: IntentPredictorManager by lazy {
        IntentPredictorManager.getInstance()
    }

    private val eventPacketMonitor: EventPacketMonitor by lazy {
        EventPacketMonitor.getInstance()
    }

    @Subscribe
    @Keep
    public fun handleTrainFinished(event: JobFinishedEvent?) {
        // Null events and finished jobs of any other model are ignored.
        if (event != null && event.modelName == "IntentDecision") {
            OplusLog.i("IntentDecisionManager", "handleTrainFinished: event = $event")
            // The predictor update is handed to a worker, so this subscriber returns without
            // waiting for it.
            ExecutorsHelper.getInstance().executeOnMultiWorker(object : NamedRunnable("UpdatePredictors") {
                override fun execute() {
                    intentPredictorManager.updateAllPredictors()
                }
            })
        }
    }

    /**
     * getModelResult
     *
     * @param predictorName Name of predictor which needs all the intents probability.
     * */
    public fun getModelResult(predictorName: String): ModelResult? {
        // Returns null for both gates, so callers see the same result whether init is missing or
        // the switch is off. Unlike predictProba, no predictor config check is made here.
        if (!initialized) {
            OplusLog.w("IntentDecisionManager", "getModelResult failed: not initialized yet")
            return null
        }

        if (!privateDataEnabled) {
            OplusLog.w("IntentDecisionManager", "getModelResult failed: private data switch is false")
            return null
        }
        return intentPredictorManager.getModelResult(predictorName)
    }

    public fun init(context: Context) {
        // The process flag is read and logged before the initialized check, so repeated calls
        // still record which process they came from.
        val isMainProcess = MultiProcessManager.getInstance().isMainProcess
        OplusLog.i("IntentDecisionManager", "init: isMainProcess = $isMainProcess")
        // Second and later calls return here without touching any manager.
        if (initialized) {
            return
        }
        val startTime = System.currentTimeMillis()
        environmentManager.setContext(context)
        // Every manager below receives the same isMainProcess value read above.
        predictorConfigManager.init(context, isMainProcess)
        intentResourceManager.init(context, isMainProcess)
        eventPacketMonitor.start(context, isMainProcess)
        intentPredictorManager.enableRecallCheck(isMainProcess)

        // Every process reads the switch once here. Only the main process registers the listener
        // below, so in other processes this value stays as read at init.
        privateDataEnabled = PrivateDataSwitchManager.getInstance(context).readSwitchStatus()

        // handleTrainFinished and privateDataSwitchListener are registered only here, so they run
        // only in the main process.
        if (isMainProcess) {
            EventManager.registerSubscriber(this)
            PrivateDataSwitchManager.getInstance(context).addSwitchListener(privateDataSwitchListener)
        }
        // The cost covers setContext through listener registration. initialized is set only after
        // that, so the gated methods keep rejecting calls until every step above has returned.
        val costTime = System.currentTimeMillis() - startTime
        OplusLog.i("IntentDecisionManager", "init: cost = $costTime ms")
        // 单例类此变量必须使用 @Volatile 修饰
        initialized = true
    }

    /**
     * isInitialized
     * */
    public fun isInitialized(): Boolean {
        // Reports only whether init has completed; the private data switch is not part of the
        // answer.
        return initialized
    }

    /**
     * releaseResources
     * */
    public fun releaseResources(level: Int) {
        // The level is forwarded unchanged, with no initialized or switch check.
        intentResourceManager.onTrimMemory(level)
    }

    /**
     * predictProba
     * @param predictorName predictor name
     * */
    public fun predictProba(predictorName: String): List<PredictResult> {
        if (!initialized) {
            OplusLog.w("IntentDecisionManager", "predictProba failed: not initialized yet")
            return emptyList()
        }

        if (!privateDataEnabled) {
            OplusLog.w("IntentDecisionManager", "predictProba failed: private data switch is false")
            return emptyList()
        }

        // Both an unknown name (null config) and an unavailable config return an empty list, the
        // same result as the earlier gates; only the log tells the cases apart.
        val predictorConfig = predictorConfigManager.getPredictorConfig(predictorName)
        if (predictorConfig == null || !predictorConfig.isAvailable) {
            OplusLog.w("IntentDecisionManager", "predictProba failed: $predictorName is not available")
            return emptyList()
        }
        // The timing wraps just the delegate call, not the gate checks.
        val startTime = System.currentTimeMillis()
        val predictResults = intentPredictorManager.predictProba(predictorName)
        val costTime = System.currentTimeMillis() - startTime
        OplusLog.i("IntentDecisionManager", "predictProba: cost $costTime ms for $predictorName")
        return predictResults
    }

    /**
     * predictProbaWithQueries, public for user to call.
     *
     * @param predictorName Name of predictor which predicted intent name.
     * @param queries       Any information which changed by some action and predict probability.
     */
    public fun predictProbaWithQueries(predictorName: String, queries: List<String>): List<PredictResult> {
        // Same three gates as predictProba, and the warnings reuse its "predictProba failed"
        // wording.
        if (!initialized) {
            OplusLog.w("IntentDecisionManager", "predictProba failed: not initialized yet")
            return emptyList()
        }

        if (!privateDataEnabled) {
            OplusLog.w("IntentDecisionManager", "predictProba failed: private data switch is false")
            return emptyList()
        }

        val predictorConfig = predictorConfigManager.getPredictorConfig(predictorName)
        if (predictorConfig == null || !predictorConfig.isAvailable) {
            OplusLog.w("IntentDecisionManager", "predictProba failed: $predictorName is not available")
            return emptyList()
        }
        val startTime = System.currentTimeMillis()
        OplusLog.i("IntentDecisionManager", "start predict prob: start time = $startTime")
        // Queries are passed through unchanged to the predictor manager.
        val predictResults = intentPredictorManager.predictProbaWithQueries(predictorName, queries)
        val endTime = System.currentTimeMillis()
        OplusLog.i("IntentDecisionManager", "end predict prob: end time = $endTime, cost ${endTime - startTime} ms")
        return predictResults
    }

    /**
     * registerRecallListener, public for user to call.
     *
     * @param predictorName
     * @param listener
     */
    public fun registerRecallListener(predictorName: String, listener: RecallListener) {
        // Only initialization is required, so listeners can be registered while the private data
        // switch is off.
        if (!initialized) {
            OplusLog.w("IntentDecisionManager", "registerRecallListener failed: not initialized yet")
            return;
        }
        intentPredictorManager.registerRecallListener(predictorName, listener)
    }

    /**
     * train, public for user to call.
     */
    public fun train(context: Context?, bundle: PersistableBundle?) {
        if (!initialized) {
            OplusLog.w("IntentDecisionManager", "train failed: not initialized yet")
            return;
        }
        if (!privateDataEnabled) {
            OplusLog.w("IntentDecisionManager", "train failed: private data switch is false")
            return;
        }
        // Rejects a call that arrives while another call is still inside trainAllPredictors; that
        // second caller just gets a warning.
        if (training) {
            OplusLog.w("IntentDecisionManager", "train failed: has been training")
            return;
        }
        val startTime = System.currentTimeMillis()
        training = true
        // finally clears the flag even if training throws, so later calls are not refused forever.
        // The exception still propagates, and the cost log is then skipped.
        try {
            intentPredictorManager.trainAllPredictors()
        } finally {
            training = false
        }
        val costTime = System.currentTimeMillis() - startTime
        OplusLog.i("IntentDecisionManager", "train: total cost $costTime ms")
    }

    /**
     * unregisterRecallListener, public for user to call.
     *
     * @param predictorName
     * @param listener
     */
    public fun unregisterRecallListener(predictorName: String, listener: RecallListener) {
        // Like registration, this needs only initialization, not the switch.
        if (!initialized) {
            OplusLog.w("IntentDecisionManager", "unregisterRecallListener failed: not initialized yet")
            return
        }
        intentPredictorManager.unregisterRecallListener(predictorName, listener)
    }

    /**
     * Created with the instance, so it already exists when init registers it. Each switch change
     * overwrites privateDataEnabled, which the gates read on their next call.
     */
    private val privateDataSwitchListener = object : SwitchListener {
        override fun onChange(switch: Boolean) {
            OplusLog.i("IntentDecisionManager", "privateDataSwitchListener: switch = $switch")
            privateDataEnabled = switch
        }
    }

    public companion object {
        @Volatile
        private var instance: IntentDecisionManager? = null

        public fun getInstance(): IntentDecisionManager {
            // The first check skips the lock once an instance exists. The second, inside the lock,
            // stops two racing threads from each creating one. @Volatile makes the published
            // instance visible to other threads.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = IntentDecisionManager()
                    }
                }
            }
            // After the block instance is non-null, so this cast cannot fail.
            return instance as IntentDecisionManager
        }
    }
}
