package com.oplus.deepthinker.sdk.app.userprofile.labels

/**
 * Open label of the sleep habit clusters.
 */
data class SleepHabitLabel(
    val sleepHabitClusters: List<SleepHabitCluster>?
)
