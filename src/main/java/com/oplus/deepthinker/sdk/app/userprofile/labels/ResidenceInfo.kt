package com.oplus.deepthinker.sdk.app.userprofile.labels

/**
 * Open label of a residence (home or company): its location clusters.
 */
data class ResidenceInfo(
    val generateTimeStamp: Long,
    val locationClusterInfo: List<LocationClusterInfo>?
)
