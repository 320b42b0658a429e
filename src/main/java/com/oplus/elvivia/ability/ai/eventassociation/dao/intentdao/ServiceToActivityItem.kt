package com.oplus.elvivia.ability.ai.eventassociation.dao.intentdao

import com.google.gson.annotations.SerializedName

/**
 * @brief ServiceToActivity表实体类
 */
data class ServiceToActivityItem(
    @SerializedName("service_id")
    val serviceId: String? = null,
    @SerializedName("service_name")
    val serviceName: String? = null,
    @SerializedName("service_type")
    val serviceType: String? = null,
    @SerializedName("package_name")
    val packageName: String? = null,
    @SerializedName("app_type")
    val appType: Int? = null,
    @SerializedName("mini_program_name")
    val miniProgramName: String? = null,
    @SerializedName("activity_names")
    val activityNames: List<String>? = null,
)
