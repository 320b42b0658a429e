/*
 * Gathers one model's name, version and per-stage sub-configs from JSON. isValid decides whether
 * the whole set is usable by chaining each sub-config's own check.
 */
package config

import com.google.gson.annotations.SerializedName
import com.oplus.elvivia.internal.api.utils.OplusLog

data class ModelConfig(
    @SerializedName("model_name") val modelName: String? = null,
    @SerializedName("model_version") val modelVersion: Long? = null,
    @SerializedName("is_available") val isAvailable: Boolean = false,
    @SerializedName("max_slot_size") val maxSlotSize: Int = 999,
    @SerializedName("time_series_config") val timeSeriesConfig: TimeSeriesConfig? = null,
    @SerializedName("feature_config") val featureConfig: FeatureConfig? = null,
    @SerializedName("label_config") val labelConfig: LabelConfig? = null,
    @SerializedName("sample_config") val sampleConfig: SampleConfig? = null,
    @SerializedName("algorithm_config") val algorithmConfig: AlgorithmConfig? = null,
    @SerializedName("evaluator_config") val evaluatorConfig: EvaluatorConfig? = null,
    @SerializedName("compact_config") val compactConfig: CompactConfig? = null,
    @SerializedName("predict_config") val predictConfig: PredictConfig? = null
) {
    /**
     * Runs the checks in a fixed order, stops at the first failure and logs only that reason. For
     * example, a null modelVersion returns false without evaluating any sub-config.
     */
    fun isValid(): Boolean {
        if (modelName == null) {
            OplusLog.w(TAG, "modelName is missing")
        } else if (modelVersion == null) {
            OplusLog.w(TAG, "modelVersion is missing")
        } else if (featureConfig?.isValid() != true) {
            OplusLog.w(TAG, "featureConfig is invalid")
        } else if (labelConfig?.isValid() != true) {
            OplusLog.w(TAG, "labelConfig is invalid")
        } else if (algorithmConfig?.isValid() != true) {
            OplusLog.w(TAG, "algorithmConfig is invalid")
        } else if (evaluatorConfig?.isValid() != true) {
            OplusLog.w(TAG, "evaluatorConfig is invalid")
        } else if (compactConfig?.isValid() != true) {
            OplusLog.w(TAG, "compactConfig is invalid")
        } else {
            return true
        }
        return false
    }

    companion object {
        private const val TAG = "ModelConfig"
    }
}
