/*
 * Switches for error and crash tracing plus a report limit, read from the trace_monitor_config
 * section.
 */
package com.oplus.elvivia.internal.api.monitor.data

import com.google.gson.annotations.SerializedName

data class TraceMonitorConfig(
    @SerializedName("error_trace_enabled")
    val errorTraceEnabled:Boolean = false,
    @SerializedName("crash_trace_enabled")
    val crashTraceEnabled:Boolean = false,
    @SerializedName("max_report_time")
    val maxReportTime:Int = 10
) {
    companion object
}
