package com.oplus.deepthinker.sdk.app.userprofile.labels

/**
 * Open label of a commute time (leave or arrive, home or company): the time clusters.
 */
data class CommuteTimeLabel(
    val generateTimeStamp: Long,
    val labelId: Int,
    val timeClusters: List<TimeCluster>?
)
