/*
 * Gson-mapped versioned list of IntentToServiceItem entries; either field is null when the JSON
 * omits it.
 */
package intent.config

import app.scene4.IntentToServiceItem
import com.google.gson.annotations.SerializedName

data class IntentToServiceConfig(
    @SerializedName("version")
    val version: Long? = null,

    @SerializedName("items")
    val items: List<IntentToServiceItem>? = null
)
