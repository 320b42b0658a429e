package com.oplus.deepthinker.pcshare.core.userprofile.label.open.user

/**
 * Open label 26: per day of week (index 0 is Sunday), days with a commute and days observed.
 */
data class WorkDayOpenLabel(
    val numOfCommuteInfo: IntArray,
    val totalDayByWeekday: IntArray
)
