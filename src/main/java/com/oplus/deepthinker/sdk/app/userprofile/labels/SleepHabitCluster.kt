package com.oplus.deepthinker.sdk.app.userprofile.labels

/**
 * One cluster of sleep habits: sleep and wake time percentiles (percentile -> hour of day), radius,
 * id, size, days of week and share of days in percent.
 */
data class SleepHabitCluster(
    val sleepTimePercentiles: Map<Int, Double>,
    val wakeTimePercentiles: Map<Int, Double>,
    val maxDistance: Double,
    val clusterId: Int,
    val clusterNum: Int,
    val dayOfWeekMap: Map<Int, Int>?,
    val clusterPercent: Int
)
