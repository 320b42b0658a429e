/*
 * Builds a one-day WiFi connection label from connect actions and aggregates daily labels into a
 * long-term label. generateDailyLabel groups actions by SSID, counts connections, sums raw
 * durations and keeps merged intervals of at least five minutes. aggregateLongTermLabel regroups
 * the daily per-SSID entries, sums their counts and durations, merges their intervals again with a
 * fifteen-minute floor, and writes top-five and total figures into extraInfo.
 */
package wifilabel

import app.label2.OpenLabel
import com.oplus.elvivia.internal.api.utils.toJson
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.WifiConnectAction
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import com.oplus.elvivia.pcshare.core.userprofile.label.result.network.WifiConnectLabelResult
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair
import com.oplus.deepthinker.pcshare.core.userprofile.utils.mergeIntervals

/**
 * WiFi连接行为标签生成器。
 * 
 * 该类继承自[BaseLabelGenerator]，仅处理 [WifiConnectAction] 行为。
 */
class WifiConnectLabelGenerator : BaseLabelGenerator() {

    // region 常量定义
    
    override val labelId: Int = WIFI_CONNECT_LABEL_ID
    private val actionTypes: List<Int> = listOf(ACTION_WIFI_CONNECT)
    private val labelClass: Class<*> = WifiConnectLabelResult.WifiConnectLabel::class.java
    private val labelResultClass: Class<*> = WifiConnectLabelResult.WifiConnectLabel::class.java
    private val tagPrefix: String = "UserProfileTagPrefix_WifiConnectLabelGenerator"
    // endregion

    override val actionIds: List<Int> get() = actionTypes
    /**
     * Names the WifiConnectLabel class, which is the type both generateDailyLabel and
     * aggregateLongTermLabel return.
     */
    override val shortTermResultClass: Class<*> get() = labelClass
    override val labelName: String get() = tagPrefix

    /**
     * 核心逻辑：处理单日 WiFi 连接行为数据。
     * 
     * @param timeStamp 时间戳。
     * @param actions 输入的原始 WiFi 行为数据列表。
     * @return 最终产出的 [JsonConvertible] 标签结果，若无有效数据则返回 null。
     */
    override fun generateDailyLabel(timeStamp: Long, actions: List<BaseAction>): JsonConvertible? {
        // Actions of other types are dropped; if none remain, no daily label is produced.
        val wifiConnectActions = actions.filterIsInstance<WifiConnectAction>()
        if (wifiConnectActions.isNullOrEmpty()) {
            return null
        }
        val wifiInfoList = mutableListOf<WifiConnectLabelResult.WifiConnectInfo>()

        // 按 SSID 分组
        val groupedBySsid = wifiConnectActions.groupBy { it.ssid }
        groupedBySsid.forEach { (ssid, list) ->
            // 1. 计算 Connect Num
            val numConnections = list.size
            // 2. 计算 Duration
            val durationIntervals = list.map {
                SimplePair(it.mStartTimeStamp, it.mEndTimeStamp)
            }
            // 总时长（无过滤）
            val totalDuration = durationIntervals.sumOf { it.second - it.first }
            
            // 3. 合并时间段并过滤短时段
            
            // 合并阈值: 单日 600s -> 600000ms
            val mergedDetails = mergeIntervals(durationIntervals, 600000L)
            
            // 过滤阈值: 单日 300s -> 300000ms
            val filteredDetails = mergedDetails.filter { (it.second - it.first) >= 300000L }
            
            // An SSID with connections but no interval left after filtering is left out of the
            // label entirely, including its count and duration.
            if (filteredDetails.isNotEmpty()) {
                val wifiInfo = WifiConnectLabelResult.WifiConnectInfo(
                    ssid = ssid,
                    connectNum = numConnections,
                    duration = totalDuration,
                    details = filteredDetails
                )
                wifiInfoList.add(wifiInfo)
            }
        }

        return if (wifiInfoList.isNotEmpty()) {
            WifiConnectLabelResult.WifiConnectLabel(wifiInfoList)
        } else {
            null
        }
    }

    /**
     * Returns null for every input, so this label yields no OpenLabel records.
     */
    override fun toLabelRecords(timeStamp: Long, labelResult: JsonConvertible): List<OpenLabel>? {
        // 该标签无需提取特征
        return null
    }

    /**
     * 长期标签聚合实现。
     */
    override fun aggregateLongTermLabel(
        shortTermLabelResults: List<JsonConvertible>,
        days: Int,
        spanHours: Long
    ): JsonConvertible? {
        // Results of other types are ignored before the per-day info lists are flattened.
        val shortTermWifiLabels = shortTermLabelResults.filterIsInstance<WifiConnectLabelResult.WifiConnectLabel>()
        
        // 展平所有的 wifiInfo 列表
        val allWifiInfosList = shortTermWifiLabels.flatMap { it.info }
        val resultInfos = mutableListOf<WifiConnectLabelResult.WifiConnectInfo>()

        val groupedBySsid = allWifiInfosList.groupBy { it.ssid }
        
        groupedBySsid.forEach { (ssid, list) ->
            val numConnectionsSum = list.sumOf { it.connectNum }
            val durationSum = list.sumOf { it.duration }
            
            val allDurationDetails = mutableListOf<SimplePair<Long, Long>>()
            list.forEach { allDurationDetails.addAll(it.details) }
            
            // Merges the already-filtered daily intervals of one SSID from all days in one pass.
            val mergedDetails = mergeIntervals(allDurationDetails, 600000L) // 600000ms = 10 mins
            
            // 过滤阈值: 长期 900s -> 900000ms
            val filteredDetails = mergedDetails.filter { (it.second - it.first) >= 900000L }
            
            if (filteredDetails.isNotEmpty()) {
                resultInfos.add(WifiConnectLabelResult.WifiConnectInfo(
                    ssid = ssid,
                    connectNum = numConnectionsSum,
                    duration = durationSum,
                    details = filteredDetails
                ))
            }
        }

        return if (resultInfos.isNotEmpty()) {
            // Postprocess：按连接次数降序取 Top 5 并写入 ExtraInfo
            val sortedWifiInfo = resultInfos.sortedWith(compareByDescending { it.connectNum })
            // Takes at most five entries: 3 results give subList(0, 3) and 8 give subList(0, 5);
            // each keeps only connectNum and duration, not the SSID.
            val top5List = sortedWifiInfo
                .subList(0, sortedWifiInfo.size.coerceAtMost(NUM_TOP_WIFI_FOR_EXTRA))
                .map { SimplePair(it.connectNum, it.duration) } // 提取简单结构用于 Extra
            
            // Stores an empty string when toJson returns null.
            extraInfo["wifi_connect_core_label_result"] = top5List.toJson() ?: ""
            
            // 统计指标
            val totalConnectNum = resultInfos.sumOf { it.connectNum }
            val totalDuration = resultInfos.sumOf { it.duration }
            
            extraInfo["wifi_total_connect_num"] = totalConnectNum.toString()
            extraInfo["wifi_total_connect_duration"] = totalDuration.toString()
            extraInfo["wifi_num"] = resultInfos.size.toString()

            WifiConnectLabelResult.WifiConnectLabel(resultInfos)
        } else {
            null
        }
    }

    companion object {
        private const val WIFI_CONNECT_LABEL_ID = 330
        private const val ACTION_WIFI_CONNECT = 15
        private const val NUM_TOP_WIFI_FOR_EXTRA = 5
    }

}
