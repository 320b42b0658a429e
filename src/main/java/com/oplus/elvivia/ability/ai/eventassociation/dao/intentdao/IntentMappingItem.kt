/*
 * Gson-bound pairing of a ubiquitous intent with a custom intent, each given by id and name; every
 * field defaults to null.
 */
package com.oplus.elvivia.ability.ai.eventassociation.dao.intentdao

import com.google.gson.annotations.SerializedName

data class IntentMappingItem (
    @SerializedName("ubiquitous_intent_id") var ubiquitousIntentId: String? = null,
    @SerializedName("ubiquitous_intent_name") var ubiquitousIntentName: String? = null,
    @SerializedName("custom_intent_id") var customIntentId: String? = null,
    @SerializedName("custom_intent_name") var customIntentName: String? = null
)
