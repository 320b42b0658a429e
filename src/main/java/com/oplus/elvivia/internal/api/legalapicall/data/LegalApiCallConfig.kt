/*
 * Gson-mapped rules for one API: its name, a list of integer event codes, and integer lists keyed
 * by string or by integer.
 */
package com.oplus.elvivia.internal.api.legalapicall.data

import com.google.gson.annotations.SerializedName

data class LegalApiCallConfig(
    @SerializedName("api_name")
    val apiName: String,
    @SerializedName("cover_event_list")
    val coverEventList: List<Int>,
    @SerializedName("whitelist_map")
    val whitelistMap: Map<String, List<Int>>,
    @SerializedName("permission_map")
    val permissionMap: Map<Int, List<Int>>
)
