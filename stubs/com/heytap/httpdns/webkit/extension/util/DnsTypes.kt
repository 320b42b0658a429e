/*
 * Stand-in for the HeyTap HTTP-DNS SDK's settings types: environment, log level, log hook and
 * request handler (both hooks have nothing to implement by default).
 */
package com.heytap.httpdns.webkit.extension.util

enum class DnsEnv {
    RELEASE,
    TEST
}

enum class DnsLogLevel {
    LEVEL_VERBOSE,
    LEVEL_DEBUG,
    LEVEL_INFO,
    LEVEL_WARNING,
    LEVEL_ERROR,
    LEVEL_NONE
}

interface IDnsLogHook {
    fun log(level: DnsLogLevel, tag: String, msg: String): Boolean = false
}

interface IHttpHandler
