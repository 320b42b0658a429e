/*
 * Holds one predictor's settings, filled by Gson from the snake_case JSON keys named in each
 * annotation, with nested model, recall, metrics and order sections; isValid reports whether the
 * required parts are present.
 */
package config

import com.google.gson.annotations.SerializedName
import com.oplus.elvivia.internal.api.utils.OplusLog

data class PredictorConfig(
    @SerializedName("predictor_name")
    val predictorName: String? = null,
    @SerializedName("predictor_version")
    val predictorVersion: Long? = null,
    @SerializedName("is_available")
    val isAvailable: Boolean = false,
    @SerializedName("warm_up_days")
    val warmUpDays: Int? = null,
    @SerializedName("train_time_interval")
    val trainTimeInterval: Long? = null,
    @SerializedName("model_config")
    val modelConfig: ModelConfig? = null,
    @SerializedName("recall_config")
    val recallConfig: RecallConfig? = null,
    @SerializedName("metrics_config")
    val metricsConfig: MetricsConfig? = null,
    @SerializedName("order_config")
    val orderConfig: OrderConfig? = null
) {
    /**
     * Checks stop at the first failure, so at most one warning is logged: a config missing both
     * name and version logs only the name. The other fields are never checked here.
     */
    fun isValid(): Boolean {
        var isValid = true
        if (predictorName == null) {
            OplusLog.w("PredictorConfig", "predictorName is missing")
            isValid = false
        } else if (predictorVersion == null) {
            OplusLog.w("PredictorConfig", "predictorVersion is missing")
            isValid = false
        } else if (modelConfig?.isValid() != true) {
            OplusLog.w("PredictorConfig", "modelConfig is invalid")
            isValid = false
        }
        return isValid
    }
}
