/*
 * Stand-in for the HeyTap Health SDK's query parameters: the data type ("HEART_RATE",
 * "DAILY_ACTIVITY"), detail rows or daily statistics, and the time range.
 */
package com.heytap.databaseengine.apiv2.health

class HeytapHealthParams private constructor(
    val dataType: String,
    val mode: MODE,
    val startTime: Long,
    val endTime: Long
) {

    enum class MODE {
        DETAIL,
        STAT
    }

    class Builder(private val dataType: String, private val mode: MODE) {
        private var startTime = 0L
        private var endTime = 0L

        fun setTimeScope(startTime: Long, endTime: Long) = apply {
            this.startTime = startTime
            this.endTime = endTime
        }

        fun build() = HeytapHealthParams(dataType, mode, startTime, endTime)
    }
}
