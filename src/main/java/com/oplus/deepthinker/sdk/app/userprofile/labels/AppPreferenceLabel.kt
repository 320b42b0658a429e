package com.oplus.deepthinker.sdk.app.userprofile.labels

/**
 * Open label of the preference value of each app of one category, and when it was generated.
 */
data class AppPreferenceLabel(
    val value: Map<String, Double>?,
    val generateTimeStamp: Long
)
