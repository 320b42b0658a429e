/*
 * Holds a time-series interval and a list of event names, both null when their JSON keys are
 * missing.
 */
package config

import com.google.gson.annotations.SerializedName

data class TimeSeriesConfig(
    @SerializedName("time_series_interval")
    val timeSeriesInterval: Long? = null,
    @SerializedName("time_series_events")
    val timeSeriesEvents: List<String>? = null
)
