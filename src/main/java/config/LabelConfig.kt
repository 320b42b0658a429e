/*
 * Holds label settings read from JSON, and the class can be Java-serialized. isValid requires both
 * labelClass and labelEvents to be present.
 */
package config

import com.google.gson.annotations.SerializedName
import com.oplus.elvivia.internal.api.utils.OplusLog

data class LabelConfig(
    @SerializedName("label_class") val labelClass: String? = null,
    @SerializedName("label_events") val labelEvents: List<String>? = null,
    @SerializedName("label_time_interval") val labelTimeInterval: Long? = null,
    @SerializedName("label_ids") val labelIds: List<String>? = null,
    @SerializedName("black_label_ids") val blackLabelIds: List<String>? = null
) : java.io.Serializable {
    /**
     * Checks the two fields in order and logs only the first one that is missing. The ids, black
     * ids and time interval are not checked, so null values there still pass.
     */
    fun isValid(): Boolean {
        if (labelClass == null) {
            OplusLog.w(TAG, "labelClass is missing")
        } else if (labelEvents == null) {
            OplusLog.w(TAG, "labelEvents is missing")
        } else {
            return true
        }
        return false
    }

    companion object {
        private const val TAG = "LabelConfig"
    }
}
