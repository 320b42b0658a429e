/*
 * Gson-mapped versioned list of IntentItem entries; either field is null when the JSON omits it.
 */
package intent.config

import app.scene4.IntentItem
import com.google.gson.annotations.SerializedName

data class IntentConfig(
    @SerializedName("version")
    val version: Long? = null,

    @SerializedName("items")
    val items: List<IntentItem>? = null
)
