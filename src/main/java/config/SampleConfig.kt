/*
 * Holds sampling settings read by Gson; both flags stay false unless the JSON sets them, and a
 * missing interval stays null.
 */
package config

import com.google.gson.annotations.SerializedName

data class SampleConfig(
    @SerializedName("sample_time_interval")
    val sampleTimeInterval: Long? = null,
    @SerializedName("sample_negative")
    val sampleNegative: Boolean = false,
    @SerializedName("sample_shuffle")
    val sampleShuffle: Boolean = false
)
