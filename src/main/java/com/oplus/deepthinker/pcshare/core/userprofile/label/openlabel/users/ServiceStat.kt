package com.oplus.deepthinker.pcshare.core.userprofile.label.openlabel.users

import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.ActivityMappingLabelResult

/**
 * Use times of the services (apps) of one category: per package, the minutes of day of its uses,
 * one set per day.
 */
data class ServiceStat(
    var serviceStatInfo: MutableMap<String, ActivityMappingLabelResult.TimeStat> = mutableMapOf()
)
