/*
 * Stand-in for the HeyTap Health SDK's result rows: heart-rate details, daily heart-rate
 * statistics and daily activity statistics.
 */
package com.heytap.databaseengine.model.proxy

data class HeartRateProxy(
    var dataCreatedTime: Long = 0L,
    var heartRateValue: Int = 0
)

data class HeartRateDataStatProxy(
    var date: Int = 0,
    var averageHeartRate: Int = 0,
    var minHeartRate: Int = 0,
    var maxHeartRate: Int = 0,
    var timezone: String? = null
)

data class SportDataStatProxy(
    var updateTime: Long = 0L,
    var totalDuration: Long = 0L,
    var date: Int = 0,
    var totalAltitudeOffset: Int = 0,
    var totalCalories: Long = 0L,
    var totalDistance: Int = 0,
    var totalSteps: Int = 0,
    var timezone: String? = null
)
