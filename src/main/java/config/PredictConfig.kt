/*
 * Holds prediction filter settings; precision, recall and prob each pair a single threshold with a
 * map from string keys to values.
 */
package config

import com.google.gson.annotations.SerializedName

data class PredictConfig(
    @SerializedName("filter_available") val filterAvailable: Boolean = false,
    @SerializedName("precision_threshold") val precisionThreshold: Double? = null,
    @SerializedName("precision_requirements") val precisionRequirements: Map<String, Double>? = null,
    @SerializedName("recall_threshold") val recallThreshold: Double? = null,
    @SerializedName("recall_requirements") val recallRequirements: Map<String, Double>? = null,
    @SerializedName("prob_threshold") val probThreshold: Double? = null,
    @SerializedName("prob_requirements") val probRequirements: Map<String, Double>? = null,
    @SerializedName("predict_threshold") val predictThreshold: Double? = null
)
