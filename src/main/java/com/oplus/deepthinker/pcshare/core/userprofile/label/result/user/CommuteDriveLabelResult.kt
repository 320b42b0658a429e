package com.oplus.deepthinker.pcshare.core.userprofile.label.result.user

import com.google.gson.annotations.SerializedName
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible

class CommuteDriveLabelResult {

    /** Car-Bluetooth connection times of one day, by commute direction. */
    data class CommuteDriveShortTermLabel(
        @SerializedName("cd") var commuteDrive: Map<String, List<Long>>
    ) : JsonConvertible {
        override fun toJsonString(): String = JsonConvertible.toJson(this)
    }

    /** Clusters of the drive times of the window, by commute direction. */
    data class CommuteDriveLongTermLabel(
        @SerializedName("cm") var clusterMap: Map<String, List<CommuteDriveClusterWithPercentile>>
    ) : JsonConvertible {
        override fun toJsonString(): String = JsonConvertible.toJson(this)
    }

    /**
     * One cluster of drive times: its id, points, share of days (percent), time percentiles (hours
     * of day), points per day of week and largest distance from its mean.
     */
    data class CommuteDriveClusterWithPercentile(
        @SerializedName("ci") var clusterId: Int,
        @SerializedName("cn") var clusterNum: Int,
        @SerializedName("cp") var clusterPercent: Int,
        @SerializedName("tp") var timePercentiles: Map<Int, Double>,
        @SerializedName("cdd") var clusterDayDistribution: Map<Int, Int>,
        @SerializedName("md") var maxDistance: Double
    )
}
