/*
 * Holds one optional metrics setting, read from the JSON key stat_topx.
 */
package config

import com.google.gson.annotations.SerializedName

data class MetricsConfig(
    @SerializedName("stat_topx") val statTopX: Int? = null
)
