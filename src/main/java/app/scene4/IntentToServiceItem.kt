/*
 * Gson-mapped row linking one intent to one service, each described by id, name and type from
 * snake_case JSON keys; an absent key leaves its property null.
 */
package app.scene4

import com.google.gson.annotations.SerializedName

data class IntentToServiceItem(
    @SerializedName("intent_id") val intentId: String? = null,
    @SerializedName("intent_name") val intentName: String? = null,
    @SerializedName("intent_type") val intentType: String? = null,
    @SerializedName("service_id") val serviceId: String? = null,
    @SerializedName("service_name") val serviceName: String? = null,
    @SerializedName("service_type") val serviceType: String? = null,
)
