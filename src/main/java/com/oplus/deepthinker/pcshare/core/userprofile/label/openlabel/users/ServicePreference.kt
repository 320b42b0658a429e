package com.oplus.deepthinker.pcshare.core.userprofile.label.openlabel.users

/**
 * Open label of a service category (ids 21-25): when the user uses the category's services.
 */
data class ServicePreference(
    var generateTime: Long,
    var serviceStat: ServiceStat,
    var numOfData: Int,
    var totalDay: Int
) {
    /**
     * Uses of all the category's services by time slice of the day: key is the slice index (slices
     * of timeSliceHours hours, from midnight), value the number of uses in it over all days.
     */
    fun getRenewedServiceStatInfo(timeSliceHours: Int): Map<String?, Int?> {
        val sliceMinutes = (if (timeSliceHours > 0) timeSliceHours else 1) * 60
        val result = LinkedHashMap<String?, Int?>()
        serviceStat.serviceStatInfo.values.forEach { timeStat ->
            timeStat.timeStat.forEach { minutes ->
                minutes.forEach { minute ->
                    val key = (minute / sliceMinutes).toString()
                    result[key] = (result[key] ?: 0) + 1
                }
            }
        }
        return result
    }
}
