package com.oplus.deepthinker.pcshare.core.userprofile.label.result.user

import com.google.gson.annotations.SerializedName
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.deepthinker.pcshare.core.userprofile.utils.LocationClusterInfo

class MutePreferLabelResult {

    /** Places where the phone was muted on one day. */
    data class MutePreferShortTermLabel(
        @SerializedName("loc") var locationInfo: Set<BtPreferLabelResult.LocationItem>
    ) : JsonConvertible {
        override fun toJsonString(): String = JsonConvertible.toJson(this)
    }

    /** Places where the phone is often muted. */
    data class MutePreferLongTermLabel(
        @SerializedName("lcs") var locationClusters: List<LocationClusterInfo>
    ) : JsonConvertible {
        override fun toJsonString(): String = JsonConvertible.toJson(this)
    }
}
