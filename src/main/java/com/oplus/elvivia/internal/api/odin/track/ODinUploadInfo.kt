package com.oplus.elvivia.internal.api.odin.track

/**
 * Odin相关事件，上报数据结构
 */
data class ODinUploadInfo(
    val dataSwitch: Boolean, // 隐私授权开关
    val uploadInfo: Map<String, BusinessInfo>, // 各个业务的数据上传情况
)
