/*
 * Root of the monitoring configuration JSON, with each section null when its key is absent.
 */
package com.oplus.elvivia.internal.api.monitor.data

import com.google.gson.annotations.SerializedName

data class PlatformMonitorConfig(
    @SerializedName("thread_monitor_config")
    val threadMonitorConfig: ThreadMonitorConfig? = null,
    @SerializedName("trace_monitor_config")
    val traceMonitorConfig: TraceMonitorConfig? = null
)
