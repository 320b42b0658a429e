/*
 * JSON-mapped cloud recall switch, off unless set, with an optional slot limit.
 */
package config

import com.google.gson.annotations.SerializedName

data class CloudRecallConfig(
    @SerializedName("is_available")
    val isAvailable: Boolean = false,
    @SerializedName("max_slot_size")
    val maxSlotSize: Int? = null,
)
