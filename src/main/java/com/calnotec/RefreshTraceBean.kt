/*
 * Holds the tokens, package signature and device id, and serialises them to JSON through JsonUtil.
 */
package com.calnotec

import com.platform.usercenter.tools.json.JsonUtil

/**
 * @desc Token刷新追踪参数
 */
internal data class RefreshTraceBean(
    val accessToken: String,
    val refreshToken: String,
    val pkgSign: String,
    val deviceId: String,
) {
    fun toJson(): String {
        return JsonUtil.toJson(this)
    }
}
