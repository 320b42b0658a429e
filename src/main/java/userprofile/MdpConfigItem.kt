/*
 * Holds one per-label entry from the JSON: the label id is matched against attribute config ids,
 * and enable and is_upload are combined with AND into that config's flags.
 */
package userprofile

import com.google.gson.annotations.SerializedName

data class MdpConfigItem (
    @SerializedName(value = "label_id")
    private val labelId : Int = 0,
    @SerializedName(value = "enable")
    private val enable : Boolean = false,
    @SerializedName(value = "is_upload")
    private val isUpload : Boolean = false
) {
    fun isEnable() : Boolean {
        return enable
    }

    fun getLabelId() : Int{
        return labelId
    }

    fun isUpload() : Boolean {
        return isUpload
    }
}
