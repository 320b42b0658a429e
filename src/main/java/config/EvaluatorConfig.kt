/*
 * Holds the minimum thresholds an evaluation must meet, read from JSON, along with nested
 * EvaluatorArgs, and checks that the required ones are present.
 */
package config

import com.google.gson.annotations.SerializedName
import com.oplus.elvivia.internal.api.utils.OplusLog

data class EvaluatorConfig(
    @SerializedName("minimum_training_times")
    val minimumTrainingTimes: Int? = null,
    @SerializedName("minimum_training_days")
    val minimumTrainingDays: Int? = null,
    @SerializedName("minimum_sample_sizes")
    val minimumSampleSizes: Int? = null,
    @SerializedName("minimum_train_score")
    val minimumTrainScore: Double? = null,
    @SerializedName("minimum_predict_score")
    val minimumPredictScore: Double? = null,
    @SerializedName("minimum_invalid_score")
    val minimumInvalidScore: Double? = null,
    @SerializedName("evaluator_args")
    val evaluatorArgs: EvaluatorArgs? = null,
) {
    /**
     * Requires the three minimum counts and evaluatorArgs, tested in field order, while the score
     * fields may stay null. Because the checks are chained with else-if, only the first gap is
     * logged: with minimumTrainingDays and evaluatorArgs both missing, only the days warning
     * appears and the result is false.
     */
    fun isValid(): Boolean {
        var isValid = true
        if (minimumTrainingTimes == null) {
            OplusLog.w(TAG, "minimumTrainingTimes is missing")
            isValid = false
        } else if (minimumTrainingDays == null) {
            OplusLog.w(TAG, "minimumTrainingDays is missing")
            isValid = false
        } else if (minimumSampleSizes == null) {
            OplusLog.w(TAG, "minimumSampleSizes is missing")
            isValid = false
        } else if (evaluatorArgs == null) {
            OplusLog.w(TAG, "evaluatorArgs is missing")
            isValid = false
        }
        return isValid
    }

    private companion object {
        private const val TAG = "EvaluatorConfig"
    }
}
