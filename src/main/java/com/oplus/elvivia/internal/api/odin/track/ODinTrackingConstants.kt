/*
 * Holds the keys, the event id, the business file names and TrackingBean, all shared by the
 * recording and upload helpers.
 */
package com.oplus.elvivia.internal.api.odin.track

import com.google.gson.annotations.SerializedName

/**
 * 提供Odin相关埋点记录及上报使用的常量
 */
object ODinTrackingConstants {

    /**
     * 埋点bean
     */
    data class TrackingBean(
        @SerializedName("lST")
        val lastSuccessTime: Long = 0, // 最后成功上报时间
        @SerializedName("fC")
        val failedCnt: Int = 0 // 失败次数
    )

    /**
     * 埋点上报元素的文件名，用于json文件的访问，prefix表示属于当前业务
     */

    internal val bsSpNames: List<String>
        get() = listOf(
            "odin_label",
            "odin_app_rec",
            "odin_poi"
        )

    // 相关事件ID
    const val ODIN_EVENT_ID = "odin_track"

    /**
     * Shared-preferences key for the first start time; a missing key or a stored 0 means it has
     * not been recorded yet.
     */
    const val KEY_APP_FIRST_START_TIME = "app_first_start_time"

    // 记录上传时间的key
    const val KEY_UPLOAD_EVENT_DATE = "odin_last_upload_time"
}
