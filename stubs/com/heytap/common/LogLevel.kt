/*
 * Stand-in for com.heytap.common.LogLevel, the log levels of the HeyTap common SDK used by the
 * cloud-config and HTTP-DNS SDKs.
 */
package com.heytap.common

enum class LogLevel {
    LEVEL_VERBOSE,
    LEVEL_DEBUG,
    LEVEL_INFO,
    LEVEL_WARNING,
    LEVEL_ERROR,
    LEVEL_NONE
}
