/*
 * Builds a per-day label from the day's IntValueAction and LocationChangeAction records by passing
 * both lists to GeneralLocationUtils.intersectLocations, and keeps the day only when that call
 * yields a non-empty location list. The long-term pass pools the locationInfo of every daily
 * MutePreferShortTermLabel and clusters the pooled locations with dbscanClustering. It then keeps
 * only the clusters seen on enough days relative to the number of daily results supplied. Log
 * output uses tagName through labelName.
 */
package com.oplus.deepthinker.pcshare.core.userprofile.label.generator.user

import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.IntValueAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.LocationChangeAction
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.MutePreferLabelResult
import com.oplus.deepthinker.pcshare.core.userprofile.utils.GeneralLocationUtils
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.deepthinker.pcshare.core.userprofile.utils.LocationClusterInfo
import com.oplus.deepthinker.pcshare.core.userprofile.utils.dbscanClustering
import app.log.Log2
import kotlin.math.min
import app.label2.OpenLabel

/**
 * 用户静音偏好标签
 */
class MutePreferLabelGenerator : BaseLabelGenerator() {
    companion object {
        // 聚簇出现天数的下限：取总天数按比例折算值与固定值中的较小者
        private const val MUTE_PREFER_MIN_HIT_RATE = 0.5
        /**
         * Together with the hit rate, this caps the required day count: 7 daily results give a bar
         * of min(3, 5) = 3, and 30 give min(15, 5) = 5.
         */
        private const val MUTE_PREFER_MIN_COUNT = 5
    }

    private val tagName = "UserProfileTagPrefix_MutePreferLabelGenerator"

    override val labelId = 312

    override val actionIds = listOf(9, 7)

    private val shortTermLabelClass = MutePreferLabelResult.MutePreferShortTermLabel::class.java

    private val longTermLabelClass = MutePreferLabelResult.MutePreferLongTermLabel::class.java

    /**
     *
     * 定义短期标签
     * @param timestamp 时间戳
     * @param actions 当天action列表
     * @return 短期标签
     */
    override fun generateDailyLabel(timestamp: Long, actions: List<BaseAction>): JsonConvertible? {
        // 拿到请勿打扰行为数据
        val muteActions = actions.filterIsInstance<IntValueAction>()

        // 拿到有效位置行为数据
        val locationActions = actions.filterIsInstance<LocationChangeAction>()

        // 根据计算请勿打扰和位置匹配的位置结果
        val qualifiedLocations = GeneralLocationUtils.intersectLocations(muteActions, locationActions)
        if (Log2.isDebugging()) {
            Log2.d(
                labelName,
                "onGenerateShortTermLabel: action size is ${actions.size}, muteActions size is ${muteActions.size}, " +
                    "locationActions size is ${locationActions.size}," +
                    "qualifiedLocations: ${qualifiedLocations?.size}, $qualifiedLocations"
            )
        }
        // A day with no qualifying location gets no short-term label at all, so it adds nothing to
        // later clustering.
        if (qualifiedLocations.isNullOrEmpty()) {
            Log2.i(labelName, "onGenerateShortTermLabel : qualifiedLocation is null or empty.")
            return null
        }
        // The day's timestamp is not stored in the label; only the matched locations are.
        return MutePreferLabelResult.MutePreferShortTermLabel(qualifiedLocations)
    }

    /**
     * 根据近N天的短期标签，聚合生成长期标签
     * @param shortTermLabelResults 近N天的短期标签列表
     * @return 长期标签
     */
    override fun aggregateLongTermLabel(
        shortTermLabelResults: List<JsonConvertible>,
        windowDays: Int,
        timestamp: Long
    ): JsonConvertible? {
        // An empty input yields no long-term label, while a non-empty input always yields one,
        // even when no cluster qualifies.
        if (shortTermLabelResults.isNullOrEmpty()) {
            Log2.w(labelName, "onGenerateLongTermLabel: shortTermLabelResults is null or empty.")
            return null
        }
        // 合并所有短期标签中的位置信息
        val allLocations =
            shortTermLabelResults
                .filterIsInstance<MutePreferLabelResult.MutePreferShortTermLabel>()
                .map { it.locationInfo }
                .flatten()
        // The threshold is based on the count of all supplied results, including any that are not
        // of the short-term type, and not on the windowDays argument.
        val windowSize = shortTermLabelResults.size
        // 聚类
        Log2.i(labelName, "onGenerateLongTermLabel: locationCuster start")
        val clusterRes =
            dbscanClustering(allLocations).filter {
                isQualifiedCluster(it, windowSize)
            }
        if (Log2.isDebugging()) {
            Log2.d(
                labelName,
                "onGenerateLongTermLabel: locationCuster end: qualified result detail $clusterRes"
            )
        }
        Log2.i(
            labelName, "onGenerateLongTermLabel: locationCuster end: qualified result is ${clusterRes.size}"
        )
        return MutePreferLabelResult.MutePreferLongTermLabel(clusterRes)
    }



    override val shortTermResultClass: Class<*> get() = shortTermLabelClass

    /**
     * This generator produces no OpenLabel records for any result.
     */
    override fun toLabelRecords(timestamp: Long, labelResult: JsonConvertible): List<OpenLabel>? {
        return null
    }

    override val labelName get() = tagName

    // 聚簇出现天数不少于总天数的一半与固定值中的较小者时才符合
    private fun isQualifiedCluster(
        cluster: LocationClusterInfo,
        windowSize: Int
    ): Boolean {
        // The product is truncated by toInt, so 1 result gives a bar of 0 and every cluster
        // passes, while 3 results give 1.5, which becomes 1.
        return cluster.appearDateNum >= min((windowSize * MUTE_PREFER_MIN_HIT_RATE).toInt(), MUTE_PREFER_MIN_COUNT)
    }
}
