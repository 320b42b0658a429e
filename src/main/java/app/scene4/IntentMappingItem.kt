/*
 * Gson-mapped link from a ubiquitous intent to a custom intent, each side given by id and name;
 * missing JSON fields stay null.
 */
package app.scene4

import com.google.gson.annotations.SerializedName

data class IntentMappingItem(
    @SerializedName("ubiquitous_intent_id") val ubiquitousIntentId: String? = null,
    @SerializedName("ubiquitous_intent_name") val ubiquitousIntentName: String? = null,
    @SerializedName("custom_intent_id") val customIntentId: String? = null,
    @SerializedName("custom_intent_name") val customIntentName: String? = null,
)
