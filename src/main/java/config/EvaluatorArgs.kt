/*
 * JSON-mapped evaluator name and target score, both null when missing.
 */
package config

import com.google.gson.annotations.SerializedName

data class EvaluatorArgs(
    @SerializedName("evaluator_name")
    val evaluatorName: String? = null,
    @SerializedName("target_score")
    val targetScore: Double? = null,
)
