package com.oplus.deepthinker.pcshare.core.userprofile.label.result.user

import com.google.gson.annotations.SerializedName
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible

class LeaveTimeLabelResult {

    /** The times the user left home on one day. */
    data class LeaveHomeTimeShortTermLabel(
        @SerializedName("ts") var timestamp: List<Long>
    ) : JsonConvertible {
        override fun toJsonString(): String = JsonConvertible.toJson(this)
    }

    /** Clusters of the leave-home times of the window. */
    data class LeaveHomeTimeLongTermLabel(
        @SerializedName("cl") val clusters: List<LeaveTimeClusterWithPercentile>?
    ) : JsonConvertible {
        override fun toJsonString(): String = JsonConvertible.toJson(this)
    }

    /**
     * One cluster of times of day: its points, the share of days it covers (percent), the
     * percentiles of its times (hours of day) and its points per day of week.
     */
    data class LeaveTimeClusterWithPercentile(
        @SerializedName("ci") var clusterId: Int,
        @SerializedName("cn") var clusterNum: Int,
        @SerializedName("cp") var clusterPercent: Int,
        @SerializedName("ltp") var leaveTimePercentiles: Map<Int, Double>,
        @SerializedName("cdd") var clusterDayDistribution: Map<Int, Int>,
        @SerializedName("cas") var chaos: Double
    )
}
