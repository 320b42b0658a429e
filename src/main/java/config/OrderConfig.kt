/*
 * Lists channel configs from JSON, with an empty list as the constructor default.
 */
package config

import com.google.gson.annotations.SerializedName

data class OrderConfig(
    @SerializedName("channel_config_list") val channelConfigList: List<ChannelConfig> = emptyList()
)
