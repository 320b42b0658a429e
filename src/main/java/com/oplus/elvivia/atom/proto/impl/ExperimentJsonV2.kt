package com.oplus.elvivia.atom.proto.impl

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * 后台实验数据，其中各项均可能隐去
 */
internal data class ExperimentJsonV2(
    @SerializedName("total_click_count")
    val totalClickCount: Int? = null,
    @SerializedName("total_show_count")
    val totalShowCount: Int? = null,
    @SerializedName("total_exposure_time")
    val totalExposureTime: Long? = null,
    @SerializedName("service_id")
    val serviceId: String? = null,
    @SerializedName("intent_id")
    val intentId: String? = null,
    @SerializedName("intent_created_timestamp")
    val intentCreatedTimeStamp: Long? = null,
    @SerializedName("experiment_data")
    val experimentData: JsonElement? = null
)
