/*
 * Gson-mapped holder for a versioned list of ServiceMappingItem entries. Either field is null when
 * its key is absent.
 */
package app.service.config

import app.scene4.ServiceMappingItem
import com.google.gson.annotations.SerializedName

data class ServiceMappingConfig(
    @SerializedName("version") val version: Long? = null,
    @SerializedName("items") val items: List<ServiceMappingItem>? = null
)
