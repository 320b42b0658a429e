/*
 * Contract for recall predictors: three maps from package name to PredictResult, listener
 * registration, config updates through ConfigUpdatable and a destroy hook. Label blacklisting and
 * onStore default to doing nothing.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.recall

import com.oplus.deepthinker.ability.ai.intentdecision.data.predict.PredictResult
import component.ConfigUpdatable
import config.LabelConfig
import config.RecallConfig

interface RecallPredictor : ConfigUpdatable<RecallConfig> {

    fun getPendingPredictions(): Map<String, PredictResult>

    fun recallApps(): Map<String, PredictResult>

    fun getFallbackPredictions(): Map<String, PredictResult>

    fun addBlackLabels(labelConfig: LabelConfig) {
    }

    fun registerRecallListener(listener: RecallListener)

    fun unregisterRecallListener(listener: RecallListener)

    fun onDestroy()

    fun onStore() {
    }

    companion object {
        val channelIds: List<Int> = mutableListOf(1, 2, 3, 4, 5)
    }
}
