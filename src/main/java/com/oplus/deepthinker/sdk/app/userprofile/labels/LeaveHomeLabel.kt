package com.oplus.deepthinker.sdk.app.userprofile.labels

/**
 * Open label of the leave-home time clusters.
 */
data class LeaveHomeLabel(
    val leaveHomeClusters: List<LeaveHomeCluster>?
)
