package com.oplus.deepthinker.sdk.app.userprofile.labels

/**
 * One cluster of leave-home times.
 */
data class LeaveHomeCluster(
    val clusterId: Int,
    val clusterNum: Int,
    val clusterPercent: Int,
    val leaveTimePercentiles: Map<Int, Double>?,
    val clusterDayDistribution: Map<Int, Int>?,
    val chaos: Double
)
