/*
 * Gson model holding only the mappings version, read from the JSON field "version".
 */
package response

import com.google.gson.annotations.SerializedName

data class GeneralMappings(
    @SerializedName("version") val version: Long
)
