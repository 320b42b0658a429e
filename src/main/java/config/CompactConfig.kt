/*
 * Holds compaction settings read from JSON and reports whether the required ones are present.
 */
package config

import com.google.gson.annotations.SerializedName
import com.oplus.elvivia.internal.api.utils.OplusLog

data class CompactConfig(
    @SerializedName("max_compact_size")
    val maxCompactSize: Int? = null,
    @SerializedName("compact_threshold")
    val compactThreshold: Double? = null,
    @SerializedName("feature_evaluator_name")
    val featureEvaluatorName: String? = null,
) {
    /**
     * The else-if chain logs only the first missing field, so with size and threshold both null
     * only the size warning appears. Either gap returns false, and featureEvaluatorName is never
     * checked.
     */
    fun isValid(): Boolean {
        var isValid = true
        if (maxCompactSize == null) {
            OplusLog.w(TAG, "maxCompactSize is missing")
            isValid = false
        } else if (compactThreshold == null) {
            OplusLog.w(TAG, "compactThreshold is missing")
            isValid = false
        }
        return isValid
    }

    private companion object {
        private const val TAG = "CompactConfig"
    }
}
