package app.scene4

import com.google.gson.annotations.SerializedName

/**
 * Service实体
 */
data class ServiceItem(

    @SerializedName("service_id")
    val serviceId: String? = null,

    @SerializedName("service_name")
    val serviceName: String? = null,

    @SerializedName("service_type")
    val serviceType: String? = null
) {
}
