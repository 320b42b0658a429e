package app.scene4

import com.google.gson.annotations.SerializedName

/**
 * 服务映射服务项
 */
data class ServiceMappingItem(
    @SerializedName("ubiquitous_service_id")
    var ubiquitousServiceId: String? = null,
    @SerializedName("ubiquitous_service_name")
    var ubiquitousServiceName: String? = null,
    @SerializedName("custom_service_id")
    var customServiceId: String? = null,
    @SerializedName("custom_service_name")
    var customServiceName: String? = null
)
