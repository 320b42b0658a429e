/*
 * Holds the commuting-station label results. The long-term label maps an Int key to per-POI
 * arrival and leave clusters, each carrying LeaveTimeLabelResult percentile clusters. The
 * short-term label maps an Int key to lists of paired NearPoiItem visits. Only the two label
 * classes implement JsonConvertible; the other classes are serialized as their nested fields under
 * short SerializedName keys.
 */
package com.oplus.elvivia.pcshare.core.userprofile.label.result.user

import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.LeaveTimeLabelResult
import com.google.gson.annotations.SerializedName
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.NearPoiAction
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair

// 通勤站点
class CommutingStationLabelResult {

    /**
     * Unlike the commute-habit labels, this field has no default value, so every construction must
     * supply the map.
     */
    data class CommutingStationLongTermLabel(
        @SerializedName("pci")
        var poiClusterInfo: Map<Int, PoiTimeClusterCenter>
    ) : JsonConvertible {
        override fun toJsonString() = JsonConvertible.toJson(this)
    }

    /**
     * Both lists are nullable, so readers must treat null apart from an empty list.
     */
    data class PoiTimeClusterCenter(
        // 到达时间
        @SerializedName("api")
        var arrivePoiClusterInfo: List<PoiTimeClusterInfo>?,
        // 离开时间
        @SerializedName("lpi")
        var leavePoiClusterInfo: List<PoiTimeClusterInfo>?,
    )

    data class PoiTimeClusterInfo(
        @SerializedName("pn")
        var poiName: String,
        // 总次数
        @SerializedName("at")
        var amount: Int,
        @SerializedName("ci")
        var clusterInfo: List<LeaveTimeLabelResult.LeaveTimeClusterWithPercentile>?,
    ) {
        /**
         * The trailing newline means that when a list of these is printed, each entry ends its own
         * line.
         */
        override fun toString(): String {
            return "PoiTimeClusterInfo(poiName='$poiName', amount=$amount, clusterInfo=$clusterInfo)\n"
        }
    }


    data class CommutingStationShortTermLabel(
        @SerializedName("ss")
        var stationStat: Map<Int, List<SimplePair<NearPoiItem, NearPoiItem>>>
    ) : JsonConvertible {
        override fun toJsonString() = JsonConvertible.toJson(this)

        override fun toString(): String {
            return "CommutingStationShortTermLabel(stationStat=$stationStat)"
        }
    }

    data class NearPoiItem(
        @SerializedName("poi") var poiName: String,
        @SerializedName("lat") var latitude: String,
        @SerializedName("lng") var longitude: String,
        @SerializedName("et") var enterTime: Long,
        @SerializedName("exit") var exitTime: Long,
    ) {
        /**
         * Copies the action's start and end timestamps into enterTime and exitTime, and keeps the
         * coordinates as the same strings.
         */
        constructor(poiAction: NearPoiAction) : this(
            poiAction.poiName,
            poiAction.latitude,
            poiAction.longitude,
            poiAction.mStartTimeStamp,
            poiAction.mEndTimeStamp
        )
    }

}
