/*
 * Holds next-app recall settings; availability defaults to false and slot size is optional.
 */
package config

import com.google.gson.annotations.SerializedName

data class NextAppRecallConfig(
    @SerializedName("is_available") val isAvailable: Boolean = false,
    @SerializedName("max_slot_size") val maxSlotSize: Int? = null
)
