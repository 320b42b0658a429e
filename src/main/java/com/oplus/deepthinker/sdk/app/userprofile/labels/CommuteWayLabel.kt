package com.oplus.deepthinker.sdk.app.userprofile.labels

/**
 * Open label of the commute ways: share of each way from home to company and back.
 */
data class CommuteWayLabel(
    val home2Company: Map<String, Double>?,
    val company2Home: Map<String, Double>?,
    val generateTimeStamp: Long
)
