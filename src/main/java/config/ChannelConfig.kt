/*
 * JSON-mapped channel id and size; missing keys leave both at zero.
 */
package config

import com.google.gson.annotations.SerializedName

data class ChannelConfig(
    @SerializedName("channel_id")
    val channelId: Int = 0,
    @SerializedName("channel_size")
    val channelSize: Int = 0,
)
