/*
 * Helpers that turn learned commute intervals into windows for one day and select actions inside
 * those windows. getIntervalsInDay shifts each interval by the given offsets, then clips every
 * shifted interval that isOverlapping reports as meeting the 24-hour span. filterActionsInInterval
 * then selects actions by start time within a window. getCommutingTimeInfo reads commute times
 * from the commuting-time long-term label supplied by ServiceRegistry's config.
 */
package com.oplus.deepthinker.pcshare.core.userprofile.label.generator.commute

import app.log.Log2
import app.log.ServiceRegistry
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.CommutingTimeLabelResult.CommutingTimeInfo
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair
import kotlin.math.max
import kotlin.math.min

// 通勤时间段相关的工具方法

/**
 * 输入时间戳：通勤时间段数据集合，得出当日的通勤时间段集合
 */
fun getIntervalsInDay(
    commuteTimeList: List<SimplePair<Long, Long>>,
    dayStartInMillis: Long,
    beginOffsetInMillis: Long = 0,
    endOffsetInMillis: Long = 0,
): MutableList<SimplePair<Long, Long>> {
    if (Log2.isDebugging) {
        Log2.debug("CommuteUtils", "commuteTimeList: $commuteTimeList")
    }

    // 通勤时间偏移
    val newCommuteList = mutableListOf<SimplePair<Long, Long>>()
    // The start moves earlier by beginOffsetInMillis and the end later by endOffsetInMillis; with
    // the default zero offsets the intervals are unchanged.
    commuteTimeList.forEach {
        newCommuteList.add(SimplePair(it.first - beginOffsetInMillis, it.second + endOffsetInMillis))
    }

    if (Log2.isDebugging) {
        Log2.debug("CommuteUtils", "newCommuteTimeList: $newCommuteList")
    }

    // 寻找当日的通勤时间段
    val endTimestamp = dayStartInMillis + 86400000L
    val intervalRes = mutableListOf<SimplePair<Long, Long>>()
    val currentTimePair = SimplePair(dayStartInMillis, endTimestamp)
    if (Log2.isDebugging) {
        Log2.debug("CommuteUtils", "currentDay: $currentTimePair")
    }

    newCommuteList.forEach { commuteInterval ->
        if (Log2.isDebugging) {
            Log2.debug("CommuteUtils", "isJoinOrNot: ${isOverlapping(commuteInterval, currentTimePair)}")
        }

        // Overlapping intervals are clipped to the day; for example, 23:15 yesterday to 0:45 today
        // becomes dayStartInMillis to 0:45. An interval that only touches a day boundary is left
        // out.
        if (isOverlapping(commuteInterval, currentTimePair)) {
            val commuteStartTimestamp = max(dayStartInMillis, commuteInterval.first)
            val commuteEndTimestamp = min(endTimestamp, commuteInterval.second)
            val commuteInterval = SimplePair(commuteStartTimestamp, commuteEndTimestamp)
            intervalRes.add(commuteInterval)
        }
    }

    return intervalRes
}

/**
 * 过滤当前通勤时间段范围内对应的 BaseAction
 */
fun filterActionsInInterval(
    actions: List<BaseAction>,
    commuteTimeInterval: SimplePair<Long, Long>
): MutableList<BaseAction> {
    val actionInInterval = mutableListOf<BaseAction>()
    actions.forEach { action ->
        val start = commuteTimeInterval.first
        val end = commuteTimeInterval.second
        // Both ends are inclusive, and only the start time is checked, so an action starting at
        // 9:25 in a 7:15–9:25 window is kept even if it ends later.
        if (action.mStartTimeStamp in start..end) {
            actionInInterval.add(action)
        }
    }

    return actionInInterval
}

fun getCommutingTimeInfo(): CommutingTimeInfo? {
    val locationChangeTimeLongTermLabel =
        ServiceRegistry.getConfig()?.getCommutingTimeLongTermLabel(30)
    if (Log2.isDebugging) {
        Log2.debug("CommuteUtils", "locationChangeTimeLongTermLabel: $locationChangeTimeLongTermLabel")
    }

    // A null at any step of the chain (config, label or stat info) gives null.
    val commuteInfo = locationChangeTimeLongTermLabel?.commuteStatInfo?.commuteTime

    if (Log2.isDebugging) {
        Log2.debug("CommuteUtils", "commuteInfo: $commuteInfo")
    }
    return commuteInfo
}

/**
 * 两个 Long 时间戳 pair 对应的时间段是否重叠
 */
fun isOverlapping(pairA: SimplePair<Long, Long>, pairB: SimplePair<Long, Long>): Boolean {
    val maxFirst = max(pairA.first, pairB.first)
    val minSecond = min(pairA.second, pairB.second)
    // The comparison is strict: [0, 10] and [10, 20] share only the point 10 and do not overlap.
    return maxFirst < minSecond
}
