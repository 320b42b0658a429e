package com.oplus.deepthinker.sdk.app.userprofile.labels

/**
 * One cluster of commute times: its id, size, share of days in percent, the time percentiles
 * (percentile -> hour of day), its days of week and its radius.
 */
data class TimeCluster(
    val clusterId: Int,
    val clusterNum: Int,
    val clusterPercent: Int,
    val timePercentiles: Map<Int, Double>?,
    val clusterDayDistribution: Map<Int, Int>?,
    val maxDistance: Double
)
