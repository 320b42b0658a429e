package com.oplus.elvivia.internal.api.odin.track

import com.google.gson.annotations.SerializedName

/**
 * 业务的统计数据
 *
 * @param daysSinceLastTime 距最后一次上报成功的天数
 * @param source 最后一次上报成功时间的来源, 1为记录时间，2为缺省（app首次启动时间）
 * @param failedCnt 最后一次上报成功后，上报失败的次数
 */
data class BusinessInfo(
    @SerializedName("days")
    val daysSinceLastTime: Double,
    @SerializedName("s")
    val source: Int,
    @SerializedName("fC")
    val failedCnt: Int
)
