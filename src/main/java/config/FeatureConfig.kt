/*
 * Says which event streams and derived features feed a feature class, read from JSON, and checks
 * the two fields that must be present.
 */
package config

import com.google.gson.annotations.SerializedName
import com.oplus.elvivia.internal.api.utils.OplusLog

data class FeatureConfig(
    @SerializedName("feature_class")
    val featureClass: String? = null,
    @SerializedName("feature_events")
    val featureEvents: List<String>? = null,
    @SerializedName("cross_features")
    val crossFeatures: List<String>? = null,
    @SerializedName("statistic_features")
    val statisticFeatures: List<String>? = null,
    @SerializedName("feature_time_interval")
    val featureTimeInterval: Long? = null,
    @SerializedName("use_bias")
    val useBias: Boolean = false,
) {
    /**
     * featureClass is checked before featureEvents, and the else-if logs only the first missing
     * one. An empty featureEvents list counts as present.
     */
    fun isValid(): Boolean {
        var isValid = true
        if (featureClass == null) {
            OplusLog.w(TAG, "featureClass is missing")
            isValid = false
        } else if (featureEvents == null) {
            OplusLog.w(TAG, "featureEvents is missing")
            isValid = false
        }
        return isValid
    }

    private companion object {
        private const val TAG = "FeatureConfig"
    }
}
