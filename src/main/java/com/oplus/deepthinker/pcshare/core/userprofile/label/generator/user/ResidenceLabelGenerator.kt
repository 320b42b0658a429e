/*
 * Turns location-change actions into daily stay clusters and then, over a window of days, into
 * long-term residence records typed as home (0), residence (1) or unclassified (-1).
 * generateDailyLabel keeps stays of at least five minutes, clusters them and keeps clusters of at
 * least an hour. aggregateLongTermLabel re-clusters all daily clusters and keeps those seen often
 * enough. It then fills each one in place with matched sleep records, a sleep probability and
 * Wi-Fi connection totals. These steps run in a fixed order, because classification reads the
 * sleep probability and the home fallback reads both the types and the sleep matches.
 * toLabelRecords converts the long-term result into OpenLabel records serialized with Gson.
 */
package com.oplus.deepthinker.pcshare.core.userprofile.label.generator.user

import android.content.Context
import android.location.LocationManager
import com.google.gson.Gson
import com.oplus.elvivia.internal.api.utils.toJson
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.LocationChangeAction
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import com.oplus.elvivia.pcshare.core.userprofile.label.open.user.ResidenceOpenLabel
import com.oplus.elvivia.pcshare.core.userprofile.label.result.network.WifiConnectLabelResult.WifiConnectInfo
import com.oplus.elvivia.pcshare.core.userprofile.label.result.user.ResidenceLabelResult.ResidenceLongTermInfo
import com.oplus.elvivia.pcshare.core.userprofile.label.result.user.ResidenceLabelResult.ResidenceLongTermLabel
import com.oplus.elvivia.pcshare.core.userprofile.label.result.user.ResidenceLabelResult.ResidenceShortTermLabel
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair
import com.oplus.deepthinker.pcshare.core.userprofile.utils.TimeStamp
import com.oplus.deepthinker.pcshare.core.userprofile.utils.UserLabelUtils
import com.oplus.deepthinker.pcshare.core.userprofile.utils.calculateIntersectionDuration
import com.oplus.deepthinker.pcshare.core.userprofile.utils.clusterLocationActions
import com.oplus.deepthinker.pcshare.core.userprofile.utils.clusterLocationInfos
import com.oplus.deepthinker.sdk.app.userprofile.labels.LocationClusterInfo
import com.oplus.deepthinker.sdk.app.userprofile.labels.ResidenceInfo
import app.log.Log2
import app.log.ProfileMode
import app.log.ServiceRegistry
import app.label2.OpenLabel
import userprofile.support.UserProfileLabels
import app.database.TimeFormatter
import kotlin.math.max

class ResidenceLabelGenerator : BaseLabelGenerator() {
    override val labelId: Int = 322
    override val actionIds: List<Int> = listOf(7)
    override val shortTermResultClass: Class<*> = ResidenceShortTermLabel::class.java
    private val longTermResultClass: Class<*> = ResidenceLongTermLabel::class.java
    override val requiredLabels: List<Int> = listOf(304, 330)
    /**
     * Also returned as labelName, so it is the tag for every Log2 call in this class.
     */
    private val labelTag = "UserProfileTagPrefix_ResidenceLabelGeneratorV3"

    override val labelName: String
        get() = labelTag

    override fun generateDailyLabel(timestamp: Long, actions: List<BaseAction>): JsonConvertible? {
        // Only LocationChangeAction entries count. A day with none yields null, while a day whose
        // stays are all filtered out still yields a label holding an empty list.
        val locationActions = actions.filterIsInstance<LocationChangeAction>()
        if (locationActions.isEmpty()) return null

        // 过滤掉持续时间低于 5 分钟的记录
        val validLocationActions = locationActions.filter { locationAction ->
            locationAction.mDuration >= 300000L
        }

        // 对过滤后的记录进行聚类
        val clusterResult = clusterLocationActions(validLocationActions)

        /** 进一步过滤掉停留时长少于 1 小时的聚类点 */
        val finalResultClusterList = clusterResult.filter { cluster ->
            cluster.duration >= 3600000L
        }

        Log2.d(
            labelName,
            "onGenerateShortTermLabel: actions num:${actions.size}," +
                    " valid num:${validLocationActions.size},clusterResult num:${clusterResult.size}," +
                    " residence num:${finalResultClusterList.size}"
        )
        return ResidenceShortTermLabel(finalResultClusterList)
    }

    /**
     * 1、home/residence:
     *                  active_home:      总时长超过16小时，或入睡概率超过60%且总时长超过5小时
     *                  residence:        总时长超过4小时，低入睡概率
     *
     */
    override fun aggregateLongTermLabel(
        shortTermLabelResults: List<JsonConvertible>,
        days: Int,
        timestamp: Long
    ): JsonConvertible? {
        // Each element is one day's label, so the count of matching results is used as the number
        // of days in the window (dateNum), not the days argument.
        val dailyLabels = shortTermLabelResults.filterIsInstance<ResidenceShortTermLabel>()
        val dailyResidenceLocations = dailyLabels.flatMap { it.detail }
        Log2.d(
            labelName,
            "onGenerateLongTermLabel: short term label num:${dailyLabels.size}," +
                    " residence locations num:${dailyResidenceLocations.size}"
        )
        // With no stays at all, only the location-switch state is written to extraInfo before
        // returning null.
        if (dailyResidenceLocations.isEmpty()) {
            recordLocationSwitchStatus()
            return null
        }

        // 计算最低日最小出现日期
        val dateNum = dailyLabels.size
        // The minimum appearance count is one seventh of the days but never below 3. For 30 days,
        // 30/7 ≈ 4.29, so a cluster needs at least 5 days; for 14 days, 2 is raised to 3.
        val minAppearDateNum = 1.0 / 7 * dateNum
        // 对整个时间范围内的停留点进行聚类
        val clusterResult = clusterLocationInfos(dailyResidenceLocations, true)
        // 根据聚类数据过滤上层停留点
        val finalResidenceList = clusterResult.filter { cluster ->
            cluster.duration >= 3600000L && cluster.appearDateNum >= max(
                3.toDouble(),
                minAppearDateNum
            )// 停留数据保证1小时，且必须出现1/7以上且不少于3天
        }

        if (Log2.isDebugging) {
            Log2.d(
                labelName,
                "onGenerateLongTermLabel: total date num:$dateNum," +
                        "min appear num:${UserLabelUtils.roundDecimal(minAppearDateNum, 2)}," +
                        "from ${clusterResult.size} cluster," +
                        "filter residence num:${finalResidenceList.size}"
            )
        }
        // Each surviving cluster gets a mutable info object that the following steps fill in
        // place.
        val residenceLongTermInfos = finalResidenceList.map { residence ->
            ResidenceLongTermInfo(locationInfo = residence)
        }

        // 获取当前的特定时间段(夜晚时间)的入睡情况
        val personalValidSleepRecords = getValidSleepRecords(days)
        // extraInfo receives these diagnostics even when the method later returns null.
        extraInfo["short_term_num"] = dateNum.toString()
        extraInfo["sleep_record_num"] = personalValidSleepRecords.size.toString()

        // Personal sleep records are used only if there are at least 3 and they cover at least 30%
        // of the days. For example, 30 days need 9 records, and 5 days need 3 because 1.5 is below
        // the floor. Otherwise synthetic night windows are used.
        val validSleepRecords = if(
                (personalValidSleepRecords.size >= 3 && personalValidSleepRecords.size >= dateNum * 0.3)
            ) { // 要么入睡时间要大于等于3天，且例如30天，至少要有9天的准确记录，才生效，否则就用默认值兜底
                personalValidSleepRecords
            } else {
                generateFallbackSleepRecords(days).also {
                    Log2.d(labelName, "origin sleep record num:${personalValidSleepRecords.size} dismissing to much, regenerated!")
                }
            }

        // Wi-Fi connection info is read only when ServiceRegistry returns a config; otherwise no
        // Wi-Fi matching happens and mainWifi stays unset.
        val wifiConnectLabels = ServiceRegistry.getConfig()?.let {
            UserProfileLabels.getWifiConnectLabel(days)?.info
        } ?: emptyList()
        Log2.d(
            labelName,
            "onGenerateLongTermLabel: valid size:${validSleepRecords.size},wifi connect info size:" +
                    "${wifiConnectLabels.size},residence size:${finalResidenceList.size}"
        )
        // Order matters here. Sleep matching sets sleepProb and sleepDetails, classifyResidence
        // reads sleepProb, and markHomeResidence reads the assigned types and sleepDetails.
        calculateSleepProbability(validSleepRecords, residenceLongTermInfos)
        calculateMainWifi(wifiConnectLabels, residenceLongTermInfos)
        // dateNum is passed as the total day count behind the ratios in classifyResidence.
        residenceLongTermInfos.forEach { it.type = classifyResidence(dateNum, it) }
        markHomeResidence(residenceLongTermInfos)
        if (Log2.isDebugging) {
            residenceLongTermInfos.forEach { Log2.d(labelName, "onGenerateLongTermLabel: ResidenceLongTermInfo:$it") }
        }
        // A compact per-residence summary for extraInfo, using the sizes of the Wi-Fi map and the
        // sleep list filled above.
        val detail = residenceLongTermInfos.map {
            mapOf(
                "type" to it.type,
                "sleep_prob" to it.sleepProb,
                "duration" to it.locationInfo.duration,
                "appear_num" to it.locationInfo.appearDateNum,
                "wifi_num" to it.wifiConnectInfo!!.size,
                "sleep_num" to it.sleepDetails!!.size
            )
        }
        extraInfo["detail"] = toJson(detail).toString()
        // This check comes after extraInfo is written, so an empty result still leaves the detail
        // summary behind.
        if (residenceLongTermInfos.isEmpty()) {
            Log2.w(labelName, "onGenerateLongTermLabel: residenceLongTermResult is empty. return null.")
            return null
        }
        return ResidenceLongTermLabel(appearDateNum = dateNum, detail = residenceLongTermInfos)
    }


    // 0：家，1：常驻地，-1：无法分类
    private fun classifyResidence(totalDays: Int, item: ResidenceLongTermInfo): Int {
        // 计算停留时长（小时）
        val avgDailyDuration = item.locationInfo.duration.toDouble() / 3600000L
        // The value named avgDailyDuration above is the cluster's duration converted from
        // milliseconds to hours, and the thresholds below compare it in hours.
        val sleepProb =  item.sleepProb // 入睡概率，范围 [0, 1]
        val appearDateNum = item.locationInfo.appearDateNum
        // 计算停留总跨度（毫秒）
        val totalStaySpan = getStaySpan(item)
        // 计算停留跨度占统计天数的比例
        val staySpanInDays = totalStaySpan.toDouble() / (totalDays * 86400000L)
        // Home needs 16 hours, or 5 hours with a sleep probability of at least 0.6. Residence
        // needs a sleep probability of at most 0.3, 4 hours, and appearance on at least a quarter
        // of the days. Both also need 5 appearance days and a stay span of at least half the
        // window. Example: 30 days, 6 hours, sleepProb 0.7, 12 appearance days and a 20-day span
        // give 20/30 ≈ 0.67, so the result is 0. A sleepProb of 0.45 with 10 hours matches neither
        // branch and gives -1.
        return when {
            avgDailyDuration >= 16 || (sleepProb >= 0.6 && avgDailyDuration >= 5) -> {
                if(appearDateNum >= 5 && staySpanInDays >= 0.5){
                    0
                }else{
                    -1
                }
            }
            // For 30 days the quarter rule needs 7.5, so in practice 8 appearance days.
            sleepProb <= 0.3 && avgDailyDuration >= 4 && appearDateNum.toDouble() / totalDays >= 0.25 -> {
                if(appearDateNum >= 5 && staySpanInDays >= 0.5){
                    1
                }else{
                    -1
                }
            }
            else -> -1 // 无法分类时返回 -1
        }
    }


    /**
     * Guarantees at least one home whenever the list is non-empty, possibly overriding a type of 1
     * or -1.
     */
    private fun markHomeResidence(residences: List<ResidenceLongTermInfo>) {
        if (residences.isEmpty()) return

        // 直接查找是否有 type = 0 的 residence
        val existingHomes = residences.filter {
            it.type == 0
        }

        // 如果已经存在 home，直接返回
        if (existingHomes.isNotEmpty()) return

        // 如果没有，按停留总时长降序后选择匹配睡眠记录最多的
        val topDurationResidence = residences.sortedByDescending { it.locationInfo.duration * it.locationInfo.appearDateNum }
            .maxByOrNull { it.sleepDetails!!.size }

        // The candidate is the place with the most matched sleep records. maxByOrNull keeps the
        // first of equal maxima, so the descending sort by duration times appearance days decides
        // ties. For example, with two places at 3 matches each, the one with the larger product
        // becomes home.
        if (topDurationResidence != null) {
            topDurationResidence.type = 0
            Log2.d(labelName, "set residence:$topDurationResidence to home.")
        }
    }


    /**
     * For each sleep record, finds the residence whose stay periods overlap it longest and appends
     * the record to that residence's sleepDetails. It then derives sleepProb from those counts.
     */
    private fun calculateSleepProbability(
        deduplicatedSleepRecords: List<SimplePair<Long, Long>>,
        residenceInfos: List<ResidenceLongTermInfo>
    ) {
        // 遍历所有去重后的睡眠记录
        deduplicatedSleepRecords.forEach { record ->
            // 重置记录信息
            var bestIntersectionDuration = 0L
            var bestMatchInfo: ResidenceLongTermInfo? = null

            // 遍历所有居住/工作地点，寻找重合最长的一个
            residenceInfos.forEach { info ->
                // 计算当前睡眠记录与该地点停留时间段的重合时长
                val locationPeriods = info.locationInfo.stayPeriods.toMutableList()
                // Sorts a copy, so the stored stayPeriods order is untouched while
                // calculateIntersectionDuration receives periods in ascending start order.
                if (locationPeriods.size > 1) {
                    locationPeriods.sortBy { it.first } // 升序排序
                }
                val intersectionDuration = record.calculateIntersectionDuration(locationPeriods)

                // 如果该地点的重合时长大于当前的最大重合时长，则更新记录信息
                if (intersectionDuration > bestIntersectionDuration) {
                    // The comparison is strict. A record that overlaps nothing is assigned
                    // nowhere, and on equal overlap the earlier residence in the list keeps the
                    // record.
                    bestIntersectionDuration = intersectionDuration
                    bestMatchInfo = info
                }
            }

            // 将这条睡眠记录添加到匹配度最高的地点
            bestMatchInfo?.sleepDetails?.add(record)

            if (Log2.isDebugging) {
                Log2.d(
                    labelName, "calculateSleepProbability: for sleep record:" +
                            "${TimeFormatter.formatTimestamp(record.first)} - ${
                                TimeFormatter
                                    .formatTimestamp(record.second)
                            }," +
                            "match residence:$bestMatchInfo, intersection:${bestIntersectionDuration / 60000L}minutes"
                )
            }
        }

        // 计算每个地点的入睡概率
        residenceInfos.forEach { info ->
            // 获取出现天数
            val appearDateNum = info.locationInfo.appearDateNum

            // 获取匹配的睡眠记录数量
            val sleepMatchCount = info.sleepDetails!!.size

            // 保证 appearDateNum 大于 0 且 sleepMatchCount 小于等于 appearDateNum
            if (appearDateNum > 0 && sleepMatchCount <= appearDateNum) {
                // 计算入睡概率
                val probability = sleepMatchCount / appearDateNum.toDouble()
                // Example: 4 matched records over 10 appearance days gives 0.4. When appearDateNum
                // is 0, or matches exceed appearance days, sleepProb is left as it was.
                info.sleepProb = UserLabelUtils.roundDecimal(probability, 2)
            }
        }
    }


    /**
     * For each Wi-Fi period, picks the residence with the largest overlap and credits that SSID
     * with the period's full length, not just the overlap. Afterwards each residence's mainWifi
     * becomes the SSID with the largest credited total.
     */
    private fun calculateMainWifi(
        wifiConnectInfos: List<WifiConnectInfo>,
        residenceInfos: List<ResidenceLongTermInfo>
    ) {
        // 遍历每个 WiFi 信息
        wifiConnectInfos.forEach { wifiInfo ->
            val wifiSsid = wifiInfo.ssid
            val wifiPeriods = wifiInfo.details

            // Step 1: 找到所有与该 WIFI 时间段重叠的地点
            // 获取所有与当前 WIFI 信息重叠的地点（ResidenceInfo）
            // 对 WIFI 信息对应的每个时间段去匹配哪个ResidenceInfo
            val matchedResidenceLocations = mutableSetOf<String>() // 存储匹配到的地点

            // 获取所有与 WIFI 时间段重叠的 Residence 信息
            wifiPeriods.forEach { wifiPeriod ->
                // 1. 对于每个 WIFI 时间段，找到与之重叠的地点（Residence）
                var matchedResidence: ResidenceLongTermInfo? = null
                // As with sleep matching, only a strictly larger overlap wins, so periods that
                // overlap no residence credit nothing.
                var maxIntersectionDuration = 0L

                // Step 1: 为每个 WIFI 时间段找到最大重叠的 ResidenceInfo
                residenceInfos.forEach { residenceInfo ->
                    val clusterPeriods = residenceInfo.locationInfo.stayPeriods.toMutableList()
                    if (clusterPeriods.size > 1) {
                        clusterPeriods.sortBy { it.first } // 升序排序
                    }

                    // 计算这个 WIFI 时间段与该 ResidenceInfo 的重叠时长
                    val tmpPair = wifiPeriod.calculateIntersectionDuration(clusterPeriods)

                    // 如果当前重叠时长更大，更新最大重叠时间段
                    if (tmpPair > maxIntersectionDuration) {
                        maxIntersectionDuration = tmpPair
                        matchedResidence = residenceInfo
                    }
                }

                // 2. 增加该地点的 WIFI ssid 和连接时长
                matchedResidence?.wifiConnectInfo?.let {
                    val currentDuration = it[wifiSsid] ?: 0L
                    // Adds second minus first of the Wi-Fi period. For example, a 2-hour period
                    // overlapping the residence for 30 minutes still adds 7,200,000 ms.
                    it[wifiSsid] = currentDuration + (wifiPeriod.second - wifiPeriod.first)
                }

                // 将该地点加入到匹配的地点集合
                matchedResidence?.let {
                    // Residences are told apart by the string form of their location info, so the
                    // set size counts distinct places this SSID matched; more than one triggers
                    // the warning below.
                    matchedResidenceLocations.add("lng:" + it.locationInfo.toString())
                }
            }

            // Step 2: 分析该 WIFI 信息匹配的地点是否只有一个
            if (matchedResidenceLocations.size > 1) {
                // 如果超过一个地点匹配，则记录警告
                Log2.w(
                    labelName, "calculateMainWifi: for wifi:$wifiSsid, match residence num:${matchedResidenceLocations.size}," +
                            "this wifi ssid may contains several different wifi"
                )
            }else{
                Log2.d(
                    labelName, "calculateMainWifi: for wifi:$wifiSsid, match residence num:${matchedResidenceLocations.size}"
                )
            }
        }

        // Step 3: 对每个 ResidenceInfo，排序 connectedDetails，选择最长时间连接的 WIFI
        residenceInfos.forEach { residenceInfo ->
            val sortedWifi = residenceInfo.wifiConnectInfo!!
                .toList()
                .sortedByDescending { it.second }
            // Residences with no credited Wi-Fi keep their previous mainWifi. On equal totals the
            // stable sort keeps the map's iteration order.
            if (sortedWifi.isNotEmpty()) {
                residenceInfo.mainWifi = sortedWifi.first().first // 获取最长连接时间的 WIFI ssid
            }
        }
    }


    /**
     * Reads raw sleep records only when a config is available and groups them by the date of their
     * end (second) time. It keeps the longest record per date, so at most one record per day feeds
     * sleep matching.
     */
    private fun getValidSleepRecords(days: Int): List<SimplePair<Long, Long>> {
        val originSleepRecords = ServiceRegistry.getConfig()?.let {
            UserProfileLabels.getSleepLongTermLabel(days)?.originSleepRecords
        } ?: emptyList()
        Log2.d(
            labelName,
            "getValidSleepRecords: originSleepRecords size : ${originSleepRecords.size}"
        )

        val resultPairs = mutableListOf<SimplePair<Long, Long>>()
        // mutableMapOf keeps insertion order, so results follow the order in which each date was
        // first seen.
        val groupedByDay = mutableMapOf<String, MutableList<SimplePair<Long, Long>>>()

        // 按照天分类
        originSleepRecords.forEach { record ->
            val dayKey = TimeStamp(record.second).getDate()
            groupedByDay.getOrPut(dayKey) { mutableListOf() }.add(record)
        }

        // 每天取时长最长的作为有效时间段
        groupedByDay.forEach { (day, records) ->
            records.sortBy { -(it.second - it.first) } // 按时间差降序排序
            // Records are sorted by negated length, so first() is the longest. Each group holds at
            // least one record because it is created on insertion.
            val validPair = records.first() // 选取时间段最长的一个
            resultPairs.add(validPair)
            if (Log2.isDebugging) {
                Log2.d(
                    labelName,
                    "getValidSleepRecords: day:${day}, sleep record num:${records.size}," +
                            "pick:${TimeFormatter.formatTimestamp(validPair.first)} " +
                            "to ${TimeFormatter.formatTimestamp(validPair.second)}"
                )
            }
        }
        return resultPairs
    }

    /**
     * Builds one 00:00–08:00 window per day for the days before today, starting with yesterday,
     * measured from UserLabelUtils.startOfDay of the current time. For example, days = 2 gives
     * windows for yesterday and the day before; days below 1 gives an empty list.
     */
    private fun generateFallbackSleepRecords(days: Int): List<SimplePair<Long, Long>> {
        val records = mutableListOf<SimplePair<Long, Long>>()
        val currentTimestamp = System.currentTimeMillis()
        val startOfCurrentDay = UserLabelUtils.startOfDay(currentTimestamp)
        val targetStartHour = 0 // 00:00
        val targetEndHour = 8 // 08:00

        for (i in 1..days) {
            val startOfDay = startOfCurrentDay - i * 86400000L // 往前推天数
            val start = startOfDay + targetStartHour * 3600000L
            val end = startOfDay + targetEndHour * 3600000L
            records.add(SimplePair(start, end))
        }
        return records
    }

    /**
     * The span runs from the earliest start to the end of the period with the latest start. With
     * no periods it is 0, so the stay-span ratio in classifyResidence stays below 0.5.
     */
    private fun getStaySpan(residenceInfo: ResidenceLongTermInfo): Long {
        // 先按时间戳从小到大排序 stayPeriods
        val sortedStayPeriods = residenceInfo.locationInfo.stayPeriods.sortedBy { it.first }

        // 如果 sortedStayPeriods 为空，返回 0
        if (sortedStayPeriods.isEmpty()) return 0L

        // 获取排序后的开始时间和结束时间
        val earliestStart = sortedStayPeriods.first().first
        val latestEnd = sortedStayPeriods.last().second

        return latestEnd - earliestStart
    }

    /**
     * Acts only in profile mode with an app context. It stores 1 in extraInfo["switchStatus"] when
     * system location is enabled and 2 when it is off.
     */
    private fun recordLocationSwitchStatus(){
        if (ProfileMode.isEnabled()) {
            val context = ServiceRegistry.getAppContext()
            if (context != null) {
                val isGPSEnabled = (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isLocationEnabled
                var status = 1 //1：开启，2：关闭
                if(!isGPSEnabled) status = 2
                Log2.i(labelName, "recordLocationSwitchStatus:status = $status")
                extraInfo["switchStatus"] = status.toString()
            }
        }
    }

    // 根据 type 筛选，type 为空时不筛选
    private fun getFilteredResidenceAsOpenLabel(
        type: Int?,
        openId: Int,
        result: List<ResidenceLongTermInfo>,
        timestamp: Long
    ): OpenLabel? {
        // A null type keeps every residence; otherwise only those with the matching type.
        val filteredResult = result.filter {
            type == null || it.type == type
        }.map {
            // The home and company flags come from type 0 and type 1, and ssids holds only the
            // main Wi-Fi.
            ResidenceOpenLabel(
                longitude = it.locationInfo.longitude,
                latitude = it.locationInfo.latitude,
                chaos = it.locationInfo.chaos.toFloat(),
                appearDateNum = it.locationInfo.appearDateNum,
                sleepProbability = it.sleepProb.toFloat(),
                home = it.type == 0,
                company = it.type == 1,
                ssids = setOf(it.mainWifi ?: "")
            )
        }

        // Unlike getClusterInfoAsOpenLabel, an empty selection yields no label.
        if (filteredResult.isEmpty()) return null

        // The open id is used both as the record id and as its label id, and the selected entries
        // are serialized as a JSON array.
        return OpenLabel(openId.toLong(), openId, timestamp, Gson().toJson(filteredResult.toTypedArray()))
    }

    // 获取 ClusterInfo 类型的 OpenLabel
    private fun getClusterInfoAsOpenLabel(
        type: Int?,
        openId: Int,
        result: List<ResidenceLongTermInfo>,
        timestamp: Long
    ): OpenLabel {
        // Always returns a label, even with an empty cluster list, wrapped together with the
        // generation timestamp.
        val filteredResult = result.filter {
            type == null || it.type == type
        }.map {
            LocationClusterInfo(
                longitude = it.locationInfo.longitude,
                latitude = it.locationInfo.latitude,
                chaos = it.locationInfo.chaos,
                appearDateNum = it.locationInfo.appearDateNum,
                mainWifi = it.mainWifi
            )
        }

        val residenceInfo = ResidenceInfo(generateTimeStamp = timestamp, locationClusterInfo = filteredResult)
        return OpenLabel(openId.toLong(), openId, timestamp, Gson().toJson(residenceInfo))
    }

    /**
     * Produces labels for type 0 (id 2), type 1 (id 3) and all places (id 13) only when they have
     * entries, plus the two cluster-info labels (ids 14 and 15) every time. A valid result
     * therefore yields 2 to 5 records, and a labelResult of another type yields null.
     */
    override fun toLabelRecords(timestamp: Long, labelResult: JsonConvertible): List<OpenLabel>? {
        val result = (labelResult as? ResidenceLongTermLabel)?.detail
        if(result == null){
            Log2.w(labelName, "getOpenLabels: result is empty. return null")
            return null
        }
        val openLabels = mutableListOf<OpenLabel>()

        // 获取家的 OpenLabel
        val homeOpenLabel = getFilteredResidenceAsOpenLabel(
            0,
            2,
            result,
            timestamp
        )

        // 获取工作地点的 OpenLabel
        val workOpenLabel = getFilteredResidenceAsOpenLabel(
            1,
            3,
            result,
            timestamp
        )

        // 获取经常出没地的 OpenLabel
        val frequentlyOpenLabel = getFilteredResidenceAsOpenLabel(
            null,
            13,
            result,
            timestamp
        )

        // 获取家的 ClusterInfo 类型的 OpenLabel
        val homeClusterInfoOpenLabel = getClusterInfoAsOpenLabel(
            0,
            14,
            result,
            timestamp
        )

        // 获取工作地点的 ClusterInfo 类型的 OpenLabel
        val workClusterInfoOpenLabel = getClusterInfoAsOpenLabel(
            1,
            15,
            result,
            timestamp
        )

        // 将获取到的 OpenLabel 添加到 openLabels 列表
        homeOpenLabel?.let { openLabels.add(it) }
        workOpenLabel?.let { openLabels.add(it) }
        frequentlyOpenLabel?.let { openLabels.add(it) }

        // Cluster-info labels are added unconditionally, even when no residence of that type
        // exists.
        openLabels.add(homeClusterInfoOpenLabel)
        openLabels.add(workClusterInfoOpenLabel)

        Log2.i(labelName, "getOpenLabels: result size is ${openLabels.size}")
        return openLabels
    }

    companion object {}

}
