package com.oplus.deepthinker.pcshare.core.userprofile.label.result.user

import com.google.gson.annotations.SerializedName
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.deepthinker.pcshare.core.userprofile.utils.LocationClusterInfo
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair
import com.oplus.elvivia.pcshare.core.userprofile.utils.StayPointInfo

class BtPreferLabelResult {

    /**
     * The place where an event (Bluetooth connection, charging, mute) happened, at its time.
     */
    data class LocationItem(
        @SerializedName("lng") var longitude: Double,
        @SerializedName("lat") var latitude: Double,
        @SerializedName("ts") var timestamp: Long
    ) : StayPointInfo {
        override fun getILongitude(): Double = longitude

        override fun getILatitude(): Double = latitude

        override fun getIDuration(): Long = 0L

        override fun getIStayPeriods(): List<SimplePair<Long, Long>> = listOf(SimplePair(timestamp, timestamp))
    }

    data class BtPreferPlaceShortTermLabel(
        @SerializedName("loc") var locationInfo: Set<LocationItem>
    ) : JsonConvertible {
        override fun toJsonString(): String = JsonConvertible.toJson(this)
    }

    data class BtPreferPlaceLongTermLabel(
        @SerializedName("lcs") var locationClusters: List<LocationClusterInfo>
    ) : JsonConvertible {
        override fun toJsonString(): String = JsonConvertible.toJson(this)
    }
}
