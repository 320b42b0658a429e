package userprofile

import com.google.gson.annotations.SerializedName

/**
 * Root of the parsed JSON, with per-label items held under local_userprofile_mdp_list.
 */
data class LocalUserprofileMdpConfig(
    @SerializedName("local_userprofile_mdp_list")
    val localUserprofileMdpList: List<MdpConfigItem> = emptyList()
)
