/*
 * Payload holding uri and version, plus a nested mappings object that carries its own version.
 */
package response

import com.google.gson.annotations.SerializedName

data class GeneralResponseData(
    @SerializedName("uri") val uri: String,
    @SerializedName("version") val version: Long,
    @SerializedName("mappings") val generalMappings: GeneralMappings
)
