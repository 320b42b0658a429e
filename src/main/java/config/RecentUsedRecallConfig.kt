/*
 * Holds the recent-use recall settings read by Gson from snake_case JSON keys; each numeric
 * setting is nullable, so a missing key leaves null rather than a number, and only isAvailable
 * falls back to a default, false.
 */
package config

import com.google.gson.annotations.SerializedName

data class RecentUsedRecallConfig(
    @SerializedName("is_available")
    val isAvailable: Boolean = false,
    @SerializedName("recent_day")
    val recentDay: Int? = null,
    @SerializedName("recent_time_interval")
    val recentTimeInterval: Long? = null,
    @SerializedName("minimum_recall_time_interval")
    val minimumRecallTimeInterval: Long? = null,
    @SerializedName("max_recall_times")
    val maxRecallTimes: Int? = null,
    @SerializedName("min_usage_freq")
    val minUsageFreq: Int? = null,
    @SerializedName("medium_usage_freq")
    val mediumUsageFreq: Int? = null,
    @SerializedName("max_usage_freq")
    val maxUsageFreq: Int? = null,
    @SerializedName("min_recall_ratio")
    val minRecallRatio: Int? = null,
    @SerializedName("medium_recall_ratio")
    val mediumRecallRatio: Int? = null,
    @SerializedName("max_recall_ratio")
    val maxRecallRatio: Int? = null,
    @SerializedName("max_slot_size")
    val maxSlotSize: Int? = null,
    @SerializedName("recall_black_ids")
    val recallBlackIds: List<String>? = null
)
