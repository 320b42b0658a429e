package com.oplus.deepthinker.sdk.app.userprofile.labels

/**
 * Open label of payment habits: times per payment way, number of records and days.
 */
data class PaymentPreference(
    val generateTimeStamp: Long,
    val paymentStat: Map<String, Map<String, Int>>?,
    val numOfData: Int,
    val totalDay: Int
)
