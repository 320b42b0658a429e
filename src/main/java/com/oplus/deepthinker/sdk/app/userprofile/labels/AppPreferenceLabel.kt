package com.oplus.deepthinker.sdk.app.userprofile.labels

/**
 * Open label of an app preference value and when it was generated.
 */
data class AppPreferenceLabel(
    val value: String?,
    val generateTimeStamp: Long
)
