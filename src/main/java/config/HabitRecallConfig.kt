/*
 * Maps JSON keys, named through Gson annotations, onto habit recall settings; only isAvailable has
 * a non-null default.
 */
package config

import com.google.gson.annotations.SerializedName

data class HabitRecallConfig(
    @SerializedName("is_available") val isAvailable: Boolean = false,
    @SerializedName("min_num") val minNum: Int? = null,
    @SerializedName("filter_ratio") val filterRatio: Double? = null,
    @SerializedName("max_slot_size") val maxSlotSize: Int? = null
)
