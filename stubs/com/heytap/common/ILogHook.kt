/*
 * Stand-in for the log hook of the HeyTap common SDK: receives each log line of the SDK; returning
 * true means the hook printed it, so the SDK does not.
 */
package com.heytap.common

interface ILogHook {
    fun doLog(level: LogLevel, tag: String, msg: String, throwable: Throwable?): Boolean
}
