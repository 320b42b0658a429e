/*
 * Gson-mapped intent record; each snake_case JSON field is optional and defaults to null.
 */
package app.scene4

import com.google.gson.annotations.SerializedName

data class IntentItem(
    @SerializedName("intent_id") val intentId: String? = null,
    @SerializedName("intent_name") val intentName: String? = null,
    @SerializedName("intent_type") val intentType: String? = null,
)
