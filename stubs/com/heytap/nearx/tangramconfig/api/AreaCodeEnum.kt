/*
 * Stand-in for the cloud-config SDK's area codes. The update host of every area is the setting
 * "tangram.config.host" (a system property, e.g. http://127.0.0.1:8080); without it no update
 * check is sent.
 */
package com.heytap.nearx.tangramconfig.api

enum class AreaCode {
    CN,
    SEA,
    SA,
    EU;

    fun host(): String = System.getProperty(HOST_SETTING, "").trimEnd('/')

    companion object {
        const val HOST_SETTING = "tangram.config.host"

        fun of(area: String?): AreaCode = values().firstOrNull { it.name.equals(area, true) } ?: CN
    }
}
