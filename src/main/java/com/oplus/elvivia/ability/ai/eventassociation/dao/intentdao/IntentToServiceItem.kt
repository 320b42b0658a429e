package com.oplus.elvivia.ability.ai.eventassociation.dao.intentdao

import com.google.gson.annotations.SerializedName

/**
 * @brief IntentToService表实体类
 */
data class IntentToServiceItem(
    @SerializedName("intent_id")
    val intentId: String? = null,
    @SerializedName("intent_name")
    val intentName: String? = null,
    @SerializedName("intent_type")
    val intentType: String? = null,
    @SerializedName("service_id")
    val serviceId: String? = null,
    @SerializedName("service_name")
    val serviceName: String? = null,
    @SerializedName("service_type")
    val serviceType: String? = null,
)
