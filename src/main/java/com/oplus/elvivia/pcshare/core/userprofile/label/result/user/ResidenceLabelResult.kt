/*
 * Defines the residence label result types: a plain coordinate record, a per-location long-term
 * record with sleep and Wi-Fi details, and short-term and long-term labels that wrap lists of
 * these and serialize through toJson().
 */
package com.oplus.elvivia.pcshare.core.userprofile.label.result.user

import com.google.gson.annotations.SerializedName
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.deepthinker.pcshare.core.userprofile.utils.LocationClusterInfo
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair

class ResidenceLabelResult {
    data class ResidenceInfo(val longitude: Double,
                             val latitude: Double,
                             val chaos: Double)

    /**
     * The SerializedName annotations give Gson short JSON keys, so the output uses loc, s, sp, wc,
     * mw and t instead of the property names.
     */
    data class ResidenceLongTermInfo(
        @SerializedName("loc")
        var locationInfo: LocationClusterInfo,
        @SerializedName("s")
        var sleepDetails: MutableList<SimplePair<Long, Long>> = ArrayList(),
        @SerializedName("sp")
        var sleepProb: Double = 0.0,
        @SerializedName("wc")
        var wifiConnectInfo : MutableMap<String, Long> = mutableMapOf(),
        @SerializedName("mw")
        var mainWifi: String? = null,
        @SerializedName("t")
        var type: Int = RESIDENCE_UNKNOWN
    ): JsonConvertible {
        override fun toJsonString() = toJson()
    }


    data class ResidenceLongTermLabel(
        var appearDateNum: Int,
        var detail: List<ResidenceLongTermInfo>
    ): JsonConvertible {
        override fun toJsonString() = toJson()
    }

    data class ResidenceShortTermLabel (
        var detail: List<LocationClusterInfo>
    ): JsonConvertible {
        override fun toJsonString() = toJson()
    }

    /**
     * These are the values for ResidenceLongTermInfo.type; a new record starts at
     * RESIDENCE_UNKNOWN (-1) unless it is set to home, company or other.
     */
    companion object {
        const val RESIDENCE_UNKNOWN = -1
        const val RESIDENCE_HOME = 0
        const val RESIDENCE_COMPANY = 1
        const val RESIDENCE_OTHER = 2
    }
}
