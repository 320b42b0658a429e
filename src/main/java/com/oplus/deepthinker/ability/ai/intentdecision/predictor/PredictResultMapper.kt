/*
 * Builds a fresh PredictResult that keeps a channel result's id and score and puts the prediction
 * time into traceId; the string key is ignored.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.predictor

import com.oplus.deepthinker.ability.ai.intentdecision.data.predict.PredictResult

/**
 * copy channel result with predict time
 */
class PredictResultMapper(private val channelResult: PredictResult, private val predictTime: Long) :
    Function1<String, PredictResult> {
    override fun invoke(key: String): PredictResult {
        return PredictResult(
            channelResult.predictId,
            channelResult.predictScore, traceId = predictTime
        )
    }
}
