/*
 * Stand-in for the cloud-config SDK's build info: the match conditions sent with each update check.
 */
package com.heytap.nearx.tangramconfig.device

data class ApkBuildInfo @JvmOverloads constructor(
    val channelId: String = "",
    val buildNo: String = "",
    val area: String = "",
    val adg: Int = 0,
    val customParams: Map<String, String> = emptyMap(),
    val romVersion: String = ""
)
