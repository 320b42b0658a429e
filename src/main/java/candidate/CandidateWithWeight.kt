/*
 * Gson-mapped entry giving a package's weight, expiry time and channel id list under its JSON
 * keys.
 */
package candidate

import com.google.gson.annotations.SerializedName

data class CandidateWithWeight(
    @SerializedName("pkg")
    private val pkg: String,
    @SerializedName("weight")
    private val weight: Int,
    @SerializedName("expire_time")
    private val expireTime: Long,
    @SerializedName("channel_id_list")
    private val channelIDList: List<Int>
)
