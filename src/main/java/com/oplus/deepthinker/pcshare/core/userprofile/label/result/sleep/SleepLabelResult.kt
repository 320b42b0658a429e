/*
 * Holds the sleep label results in two serializable data holders. The long-term label carries
 * deep-sleep habit clusters together with raw sleep records stored as pairs of longs. The
 * short-term label carries screen-off detail pairs. Both serialize through the shared helper's
 * toJson3, and every list defaults to empty.
 */
package com.oplus.deepthinker.pcshare.core.userprofile.label.result.sleep

import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair
import com.oplus.deepthinker.sdk.app.userprofile.labels.SleepHabitCluster

class SleepLabelResult {
    /**
     * @param deepSleepClusterWithPercentiles 深睡聚类及其百分位列表
     * @param originSleepRecords 原始睡眠记录
     */
    data class SleepLongTermLabel(
        var deepSleepClusterWithPercentiles: List<SleepHabitCluster> = listOf(),
        var originSleepRecords: List<SimplePair<Long, Long>> = listOf(),
    ) : JsonConvertible {
        override fun toJsonString(): String {
            return JsonConvertible.JsonConvertibleHelper.toJson3(this)
        }
    }

    data class SleepShortTermLabel(
        var screenOffDetails: List<SimplePair<Long, Long>> = listOf()
    ) : JsonConvertible {
        override fun toJsonString(): String {
            return JsonConvertible.JsonConvertibleHelper.toJson3(this)
        }
    }
}
