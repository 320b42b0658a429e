/*
 * Thread-cost thresholds and the reporting switch and quota, with defaults used when a value is
 * not set.
 */
package com.oplus.elvivia.internal.api.monitor.data

import com.google.gson.annotations.SerializedName

data class ThreadMonitorConfig(
    @SerializedName("thread_log_threshold")
    val threadLogThreshold:Long = DEFAULT_THREAD_LOG_THRESHOLD,
    @SerializedName("thread_report_enabled")
    val threadReportEnabled:Boolean = false,
    @SerializedName("thread_report_threshold")
    val threadReportThreshold:Long = DEFAULT_THREAD_REPORT_THRESHOLD,
    @SerializedName("thread_max_report_time")
    val threadMaxReportTime:Int = DEFAULT_MAX_REPORT_TIME
) {
    companion object {
        /**
         * Milliseconds; a task whose cost equals this value is still logged.
         */
        const val DEFAULT_THREAD_LOG_THRESHOLD = 300L; // ms
        /**
         * Milliseconds; tasks shorter than this are never reported.
         */
        const val DEFAULT_THREAD_REPORT_THRESHOLD = 1000L; // ms
        /**
         * Used by PlatformMonitorManager as the maximum number of reports in each 24-hour window.
         */
        const val DEFAULT_MAX_REPORT_TIME = 1000
    }
}
