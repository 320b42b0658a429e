/*
 * Schedules and runs intent decision training within the ModelTrainManager framework. The
 * IntentDecisionManager instance is fetched lazily, initialised in onInit and asked to release
 * resources in onTrimMemory. The default args hold one bundle that names the model and the
 * periodic request function. Default and custom training both run an IntentDecisionTask built on
 * the same manager. Custom args get a periodic strategy with a fixed task id and a one-day period.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.train

import android.content.Context
import android.os.PersistableBundle
import androidx.annotation.Keep
import com.oplus.deepthinker.ability.ai.intentdecision.manager.IntentDecisionManager
import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractTrain
import com.oplus.elvivia.internal.api.proton.learn.schedule.ModelTrainManager
import com.oplus.elvivia.internal.api.proton.learn.schedule.PeriodicStrategy
import com.oplus.elvivia.internal.api.proton.learn.schedule.TrainStrategy
import com.oplus.elvivia.internal.api.utils.OplusLog

@Keep
class IntentDecisionTrainManager(context: Context) : ModelTrainManager(context, TRAIN_MODEL_NAME) {

    /** 运行预测的类方式 */
    private val intentDecisionManager: IntentDecisionManager by lazy {
        // Fetched on first use and then reused, so onInit, getDefaultTrainImpl and onTrimMemory
        // all work on one reference.
        IntentDecisionManager.getInstance()
    }

    override fun onCreate() {
        OplusLog.i(TAG, "onCreate")
    }

    override fun onInit() {
        OplusLog.i(TAG, "onInit")
        // mContext is the context held by ModelTrainManager.
        intentDecisionManager.init(mContext)
    }

    override fun onDestroy() {
        OplusLog.i(TAG, "onDestroy")
    }

    override fun getDefaultTrainArgs(): List<PersistableBundle> {
        val defaultList: MutableList<PersistableBundle> = ArrayList()
        // ================ 默认训练 ================
        val bundlePeriod = PersistableBundle()
        bundlePeriod.putString("model_name", TRAIN_MODEL_NAME)
        bundlePeriod.putString("request_function_name", TRAIN_ARGS_RUN_PERIOD)
        defaultList.add(bundlePeriod)
        // ================ 默认训练 ================
        return defaultList
    }

    override fun getDefaultTrainImpl(): AbstractTrain<*> {
        return IntentDecisionTask(intentDecisionManager)
    }

    override fun getCustomTrainImpl(args: PersistableBundle): AbstractTrain<*> {
        // Custom args do not change the task type; the default implementation is returned for
        // every request.
        return defaultTrainImpl
    }

    override fun getCustomStrategy(args: PersistableBundle): TrainStrategy {
        // DEFAULT_TRAIN_PERIOD is 86400000 ms, which is 24 hours, so each custom request repeats
        // daily; every request gets the same task id.
        val periodicStrategy = PeriodicStrategy.Builder()
            .setBundle(args)
            .setTaskId(1801992888)
            .setPeriodTimeMills(DEFAULT_TRAIN_PERIOD)
            .setFlexFactor(0f)
            .build()
        return periodicStrategy
    }

    override fun onLowMemory() {
        OplusLog.i(TAG, "onLowMemory")
    }

    override fun onTrimMemory(level: Int) {
        OplusLog.i(TAG, "onTrimMemory: level = $level")
        intentDecisionManager.releaseResources(level)
    }

    companion object {
        private const val TAG = "IntentDecisionTrainManager"
        private const val TRAIN_MODEL_NAME = "IntentDecision"

        // 训练调用函数名
        private const val TRAIN_ARGS_RUN_COLD_START = TRAIN_MODEL_NAME + "_run_cold_start"
        /**
         * Gives "IntentDecision_run_period", which getDefaultTrainArgs stores under
         * request_function_name.
         */
        private const val TRAIN_ARGS_RUN_PERIOD = TRAIN_MODEL_NAME + "_run_period"

        private const val DEFAULT_TRAIN_PERIOD = 86400000L
    }
}
