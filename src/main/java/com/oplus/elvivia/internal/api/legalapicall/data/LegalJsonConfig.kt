/*
 * Gson-mapped top-level config holding an on/off switch, a map from integer permission ids to
 * strings, and the list of per-API rule entries.
 */
package com.oplus.elvivia.internal.api.legalapicall.data

import com.google.gson.annotations.SerializedName

data class LegalJsonConfig(
    @SerializedName("legal_api_call_switch")
    val legalApiCallSwitch: Boolean,
    @SerializedName("permission_id_map")
    val permissionIdMap: Map<Int, String>,
    @SerializedName("legal_api_call_list")
    val legalApiCallList: List<LegalApiCallConfig>
)
