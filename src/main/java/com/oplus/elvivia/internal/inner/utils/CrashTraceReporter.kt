/*
 * Sends crash and error traces as "atomReport" events through StatisticReporter, gated by the
 * trace monitor config, debug builds, a tag filter and two separate rolling quotas. reportCrash
 * and reportError each check their enable flag and then their quota, build a string map, and raise
 * their counter only after the event is sent. reportErrorNoLimit uses the same map layout as
 * reportError but skips the enable flag and the quota. The counters and window starts are the only
 * shared state.
 */
package com.oplus.elvivia.internal.inner.utils

import com.oplus.elvivia.internal.api.PlatformUtils
import com.oplus.elvivia.internal.api.monitor.PlatformMonitorManager
import com.oplus.elvivia.internal.api.utils.OplusLog

/**
 * Facade for crash-trace and error-trace reporting.
 */
object CrashTraceReporter {

    /**
     * Reports sent in the current error window; compared against maxReportTime and zeroed when the
     * window rolls over.
     */
    @Volatile
    private var errorReportCount = 0
    @Volatile
    private var crashReportCount = 0

    @Volatile
    private var errorWindowStart = System.currentTimeMillis()
    @Volatile
    private var crashWindowStart = System.currentTimeMillis()

    // The crash counter restarts once a day.
    private fun canReportCrash(now: Long): Boolean {
        // Windows are 86,400,000 ms measured from the last reset, not calendar days: a window
        // started at time t rolls over on the first check at or after t + 86,400,000.
        if (now - crashWindowStart >= 24 * 60 * 60 * 1000L) {
            crashWindowStart = now
            crashReportCount = 0
        }
        // The cap comes from maxReportTime and falls back to 10 when the config or trace section
        // is missing; with a cap of 10, the eleventh call in a window is refused.
        return crashReportCount < (PlatformMonitorManager.getInstance().getMonitorConfig()?.traceMonitorConfig?.maxReportTime ?: 10)
    }

    // The error counter restarts once a day.
    private fun canReportError(now: Long): Boolean {
        if (now - errorWindowStart >= 24 * 60 * 60 * 1000L) {
            errorWindowStart = now
            errorReportCount = 0
        }
        return errorReportCount < (PlatformMonitorManager.getInstance().getMonitorConfig()?.traceMonitorConfig?.maxReportTime ?: 10)
    }

    fun reportCrash(thread: Thread, throwable: Throwable) {
        val config = PlatformMonitorManager.getInstance().getMonitorConfig()?.traceMonitorConfig?.crashTraceEnabled ?: false
        if (!config) return
        if (PlatformUtils.IS_DEBUG_BUILD) return

        val now = System.currentTimeMillis()
        if (!canReportCrash(now)) {
            OplusLog.w("OplusLogHelper", "reportCrashInfo: limit, reportCrashNum = $crashReportCount")
            return
        }

        val params = HashMap<String, String>()
        StatisticReporter.getInstance().let {
            params["version"] = it.versionTag ?: ""
        }
        params["thread"] = thread.name
        params["error_detail"] = OplusLog.toString(throwable)
        
        StatisticReporter.getInstance().reportEvent("atomReport", "app_crash_status", params)
        // Counted only after reportEvent returns, so a report that throws does not use up quota.
        crashReportCount++
    }

    fun reportError(logTag: String, msg: String, e: Throwable? = null, extraInfo: String? = null) {
        val config = PlatformMonitorManager.getInstance().getMonitorConfig()?.traceMonitorConfig?.errorTraceEnabled ?: false
        if (!config) return
        if (PlatformUtils.IS_DEBUG_BUILD) return

        // Tags listed by LogTagFilter are dropped before the quota check, so they never use up the
        // daily allowance.
        if (LogTagFilter.getFilterTags().contains(logTag)) {
            OplusLog.w("OplusLogHelper", "try to report filtered log tag.")
            return
        }

        val now = System.currentTimeMillis()
        if (!canReportError(now)) {
            OplusLog.w("OplusLogHelper", "reportErrorInfo: limit, reportErrorNum = $errorReportCount")
            return
        }

        val params = HashMap<String, String>()
        params["log_tag"] = logTag
        params["msg"] = msg
        params["stack"] = OplusLog.toString(e)
        params["extra_info"] = extraInfo ?: ""
        
        StatisticReporter.getInstance().let {
            params["app_version"] = it.versionTag ?: ""
            it.reportEvent("atomReport", "app_errors_report", params)
        }
        errorReportCount++
    }

    /**
     * Sends the same payload as reportError but bypasses errorTraceEnabled and the quota, and does
     * not add to errorReportCount; only debug builds and filtered tags stop it.
     */
    fun reportErrorNoLimit(logTag: String, msg: String, e: Throwable?, extraInfo: String?) {
        if (PlatformUtils.IS_DEBUG_BUILD) return

        if (LogTagFilter.getFilterTags().contains(logTag)) {
            OplusLog.w("OplusLogHelper", "try to report filtered log tag.")
            return
        }

        val params = HashMap<String, String>()
        params["log_tag"] = logTag
        params["msg"] = msg
        params["stack"] = OplusLog.toString(e)
        params["extra_info"] = extraInfo ?: ""
        
        StatisticReporter.getInstance().let {
            params["app_version"] = it.versionTag ?: ""
            it.reportEvent("atomReport", "app_errors_report", params)
        }
    }
}
