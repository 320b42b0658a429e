package com.oplus.deepthinker.sdk.app.userprofile.labels

/**
 * One residence location cluster: its centre, radius, number of days seen and main Wi-Fi.
 */
data class LocationClusterInfo(
    val longitude: Double,
    val latitude: Double,
    val chaos: Double,
    val appearDateNum: Int,
    val mainWifi: String?
)
