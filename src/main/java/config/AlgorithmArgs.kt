/*
 * Holds the numeric tuning arguments for an algorithm, each read from the JSON key named in its
 * annotation. Every field is nullable and defaults to null, so a key missing from the JSON stays
 * null and the reader must choose its own fallback.
 */
package config

import com.google.gson.annotations.SerializedName

data class AlgorithmArgs(
    @SerializedName("alpha")
    val alpha: Double? = null,
    @SerializedName("beta")
    val beta: Double? = null,
    @SerializedName("lambda")
    val lambda: Double? = null,
    @SerializedName("lambda1")
    val lambda1: Double? = null,
    @SerializedName("lambda2")
    val lambda2: Double? = null,
    @SerializedName("learning_rate")
    val learningRate: Double? = null,
    @SerializedName("top_k")
    val topK: Int? = null,
    @SerializedName("max_training_times")
    val maxTrainingTimes: Int? = null,
    @SerializedName("max_weight_size")
    val maxWeightSize: Int? = null,
    @SerializedName("training_number")
    val trainingNumber: Int? = null,
    @SerializedName("reduce_weight_threshold")
    val reduceWeightThreshold: Int? = null,
)
