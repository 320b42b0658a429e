/*
 * Holds an upload list and a version that Gson maps from the snake_case JSON keys.
 */
package upload.config

import com.google.gson.annotations.SerializedName

class UploadConfig {

    fun setCustomConfigVersion(customConfigVersion: Long) {
        this.customConfigVersion = customConfigVersion
    }

    @SerializedName("final_upload_list")
    val finalUploadList: List<String> = ArrayList()

    /**
     * This stays -1 unless the JSON supplies a version or setCustomConfigVersion is called.
     */
    @SerializedName("custom_config_version")
    private var customConfigVersion: Long = -1L
}
