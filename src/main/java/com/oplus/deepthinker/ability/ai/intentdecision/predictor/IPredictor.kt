package com.oplus.deepthinker.ability.ai.intentdecision.predictor

import com.oplus.deepthinker.ability.ai.intentdecision.data.predict.PredictResult
import com.oplus.deepthinker.ability.ai.intentdecision.recall.RecallListener
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.ModelInfo
import config.PredictorConfig
import java.io.Serializable

/**
 * predictor interface
 */
interface IPredictor : Serializable {
    /**
     * Nullable, so callers must handle a predictor with no model info. The interface also extends
     * Serializable, so any state an implementation holds must be serializable for the predictor to
     * be serialized.
     */
    val modelInfo: ModelInfo?

    /**
     * predict intent ids
     */
    fun predict(): List<String>

    /**
     * predict with weight
     */
    fun predictProba(): List<PredictResult>

    /**
     * predict with custom intent set
     */
    fun predictProba(predictSet: List<String>): List<PredictResult>

    /**
     * update data
     */
    fun update(config: PredictorConfig)

    /**
     * store model if need
     */
    fun onStore()

    /**
     * train model
     */
    fun train(): Boolean

    /**
     * instantiate with given data
     */
    fun instantiate(config: PredictorConfig)

    /**
     * register recall listener
     */
    fun registerRecallListener(listener: RecallListener)

    /**
     * unregister recall listener
     */
    fun unregisterRecallListener(listener: RecallListener)

    /**
     * remove label
     */
    fun removeLabel(label: String)

    /**
     * on destroy
     */
    fun onDestroy()

    /**
     * on create
     */
    fun onCreate()
}
