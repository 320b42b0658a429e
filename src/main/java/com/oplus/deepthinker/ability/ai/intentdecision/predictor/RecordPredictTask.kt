/*
 * Runs as a named task that passes a batch of prediction results and their prediction time to
 * IntentPredictor.recordPrediction, logging the batch size first and then how long the recording
 * took.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.predictor

import com.oplus.deepthinker.ability.ai.intentdecision.data.predict.PredictResult
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.NamedRunnable

class RecordPredictTask(
    private val predictResults: List<PredictResult>,
    private val predictor: IntentPredictor,
    private val predictTime: Long
) : NamedRunnable("RecordPredict") {
    override fun execute() {
        OplusLog.i(
            "IntentPredictor",
            "record: predict result size = " + predictResults.size
        )
        try {
            val startTime = System.currentTimeMillis()
            predictor.recordPrediction(predictResults, predictTime)
            val endTime = System.currentTimeMillis()
            OplusLog.i("IntentPredictor", "record prediction cost " + (endTime - startTime) + " ms")
        } catch (t: Throwable) {
            OplusLog.e("IntentPredictor", "record prediction exception: $t")
        }
    }
}
