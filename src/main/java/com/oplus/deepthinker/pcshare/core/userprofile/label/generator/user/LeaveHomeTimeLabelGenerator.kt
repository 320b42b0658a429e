/*
 * Derives a user's leave-home times from location and Wi-Fi actions and clusters them into
 * recurring patterns. For each day, generateDailyLabel walks the LocationChangeAction sequence and
 * records the end of the last at-home action whenever the user moves outside every type-0
 * residence. It then snaps each of those times to a nearby home Wi-Fi connection end. Once enough
 * days exist, aggregateLongTermLabel gathers the daily lists, drops repeats closer than a
 * configured interval, runs DBSCAN over the rest, and toLabelRecords serializes the clusters as
 * one OpenLabel. Both generation steps stop early unless isFeatureEnable is true, and the daily
 * step also needs the residence long-term label to list a home.
 */
package com.oplus.deepthinker.pcshare.core.userprofile.label.generator.user

import app.cluster.EuclideanDistance
import app.label2.OpenLabel
import app.log.Log2
import app.log.ProfileMode
import app.log.ServiceRegistry
import com.google.gson.Gson
import com.oplus.elvivia.internal.api.algorithm.dbscan.DBSCAN
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.LocationChangeAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.WifiConnectAction
import com.oplus.elvivia.pcshare.core.userprofile.config.userprofileconfig.LeaveHomeConfig
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.LeaveTimeLabelResult.LeaveHomeTimeLongTermLabel
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.LeaveTimeLabelResult.LeaveHomeTimeShortTermLabel
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.LeaveTimeLabelResult.LeaveTimeClusterWithPercentile
import com.oplus.elvivia.pcshare.core.userprofile.label.result.user.ResidenceLabelResult.ResidenceInfo
import com.oplus.elvivia.pcshare.core.userprofile.label.result.user.ResidenceLabelResult.ResidenceLongTermInfo
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.elvivia.pcshare.core.userprofile.utils.LocationActionClusterUtils
import com.oplus.deepthinker.pcshare.core.userprofile.utils.LocationClusterInfo
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair
import com.oplus.deepthinker.pcshare.core.userprofile.utils.isWithinResidence
import com.oplus.deepthinker.sdk.app.userprofile.labels.LeaveHomeCluster
import com.oplus.deepthinker.sdk.app.userprofile.labels.LeaveHomeLabel
import kotlin.math.abs

class LeaveHomeTimeLabelGenerator : BaseLabelGenerator() {
    override val labelId: Int = 321

    override val actionIds: List<Int> = listOf(15, 17)

    override val shortTermResultClass: Class<*> = LeaveHomeTimeShortTermLabel::class.java
    private val longTermLabelClass: Class<*> = LeaveHomeTimeLongTermLabel::class.java

    override val labelName: String = "UserProfileTagPrefix_LeaveHomeTimeLabelGenerator"

    private val tag get() = labelName

    override val requiredLabels: List<Int> = listOf(322)

    companion object {
        private const val MS_PER_HOUR: Long = 1000L * 3600

        private const val MS_PER_DAY: Long = 24L * MS_PER_HOUR

        // Ten minutes: a Wi-Fi connection may end up to this long after a leave time and still
        // replace it.
        private const val COMPARE_MAX_TIME_DIFFERENCE: Long = MS_PER_HOUR / 6

        // Minus twenty minutes: the earlier bound of the matching window, so a Wi-Fi end up to
        // twenty minutes before the leave time can also replace it.
        private const val COMPARE_MIN_TIME_DIFFERENCE: Long = -1 * MS_PER_HOUR / 3

        // With fewer thinned leave times than this, generatedClusterInfo uses the smaller DBSCAN
        // radius and point count.
        private const val LESS_CLUSTER_SIZE = 14
    }

    /**
     * Returns true outright when ProfileMode.isDisabled(). Otherwise it follows the stored switch
     * and reads as false when the store is null or holds no value.
     */
    private val isFeatureEnable: Boolean
        get() {
            val result = true
            if (ProfileMode.isDisabled()) {
                return result
            }
            val config = ServiceRegistry.getStore()
            return config?.getBoolean("additional_function_control_leave_home", false) ?: false
        }

    /**
     * Training needs a residence long-term label (requested with 30) whose detail has at least one
     * entry of type 0, the same filter the daily step uses for homes.
     */
    override fun isQualifiedToTrain(): Boolean {
            val residences = ServiceRegistry.userProfileLabels?.getResidenceLongTermLabel(30)?.detail

            if (residences == null) {
                Log2.warn(tag, "isQualifiedToTrain: residences?.detail is null or empty.")
                return false
            }

            val homeList = residences.filter { it.type == 0 }

            if (homeList.isEmpty()) {
                Log2.warn(tag, "isQualifiedToTrain: homeList is empty")
                return false
            }

            return true
        }

    override fun generateDailyLabel(timestamp: Long, actions: List<BaseAction>): JsonConvertible? {
        if (!isFeatureEnable) {
            Log2.warn(tag, "onGenerateShortTermLabel:isFeatureEnable is false, end train.")
            return null
        }

        if (actions.isEmpty()) {
            Log2.warn(tag, "onGenerateShortTermLabel: action is null or empty")
            return null
        }

        val residences = ServiceRegistry.userProfileLabels?.getResidenceLongTermLabel(30)

        if (residences?.detail == null) {
            Log2.warn(tag, "residences?.detail is null or empty.")
            extraInfo.put("notQualifiedReason", "miss")
            return null
        }

        if (Log2.isDebugging) {
            Log2.debug(tag, "onGenerateShortTermLabel: residences:$residences")
        }

        val homeList = residences.detail.filter { it.type == 0 }

        if (homeList.isEmpty()) {
            return null
        }

        // Filled as a side effect of the fold below; the fold's own returned pair is discarded.
        val leaveTimeList = arrayListOf<Long>()

        // 需要当天的所有 WifiConnectAction，从中筛选属于 Residence 的 Wifi 连接，
        // 然后将连接时间作为参考，使用真实离开家的时间与连接时间作比较，如果时间较为接近，则用这个连接时间作为真实离开家的时间
        val homeInfoList = toResidenceInfos(homeList)
        // Steps through location actions in order. An at-home action sets NOW_HOME and is kept,
        // and the first outside action after NOW_HOME records the end time of the latest kept
        // action as a leave time. Example: home ending 08:10, home ending 08:30, outside, outside
        // yields one leave time, 08:30. Outside actions before any home (state null) record
        // nothing.
        actions.filterIsInstance<LocationChangeAction>().fold(Pair<LastMoveActionStatus?, List<BaseAction>>(null, emptyList())) { (lastEvent, inHomeList), baseAction ->

            val nowInHome = baseAction.isNearResidence(homeInfoList)
            val newInHomeList = inHomeList.toMutableList()
            val newLastEvent = when {
                nowInHome -> LastMoveActionStatus.NOW_HOME

                lastEvent == LastMoveActionStatus.NOW_HOME -> {
                    // Never empty here, because NOW_HOME is only set on a step that also appends
                    // that action to the list.
                    val preAction = inHomeList.last()
                    leaveTimeList += preAction.mEndTimeStamp

                    LastMoveActionStatus.NOW_OUTSIDE
                }

                else -> LastMoveActionStatus.NOW_OUTSIDE
            }

            if (nowInHome) {
                newInHomeList.add(baseAction)
            }

            Pair(newLastEvent, newInHomeList)
        }

        // Runs after the fold so that every detected leave time can be replaced by a home Wi-Fi
        // connection end.
        alignTimeWithResidenceAction(actions, leaveTimeList, homeList)

        return LeaveHomeTimeShortTermLabel(leaveTimeList)
    }

    override fun aggregateLongTermLabel(shortTermLabelResults: List<JsonConvertible>, count: Int, timestamp: Long): JsonConvertible? {
        if (!isFeatureEnable) {
            Log2.warn(tag, "onGenerateLongTermLabel:isFeatureEnable is false, end train warning.")
            return null
        }

        val featureMaterial = ServiceRegistry.getAnalytics()

        val config = featureMaterial?.getConfig("sys_elvivia_leavehome_config", LeaveHomeConfig::class.java)
                ?: LeaveHomeConfig()

        Log2.info(tag, "onGenerateLongTermLabel: $config")

        if (!config.isEnableToTrain) {
            Log2.warn(tag, "onGenerateLongTermLabel: isEnableToTrain is false, end train warning.")
            return null
        }

        val shortTermData = shortTermLabelResults.filterIsInstance<LeaveHomeTimeShortTermLabel>()

        // Counts days that have a short-term result, not leave events; fewer than the configured
        // cold-start days yields no label.
        if (shortTermData.size < config.coldStartTimeByDay) {
            Log2.warn(tag, "onGenerateLongTermLabel: not qualified to train.")
            return null
        }

        val leaveHomeList = arrayListOf<Long>()
        // Merges every day's leave times into one list, keeping the order of
        // shortTermLabelResults.
        shortTermData.forEach {
            leaveHomeList += it.timestamp
        }

        // 清理离开家的数据，生成聚类结果
        val clusterInfo = generatedClusterInfo(getQualifiedLeaveHomeData(leaveHomeList, config))

        Log2.info(tag, "onGenerateLongTermLabel result: ${clusterInfo?.size}")

        if (clusterInfo == null) {
            Log2.warn(tag, "onGenerateLongTermLabel: failed to generate label")
            return null
        }

        // Also stores a summary string in extraInfo before returning the label.
        putClusterResult(clusterInfo)

        return LeaveHomeTimeLongTermLabel(clusterInfo)
    }

    override fun toLabelRecords(timestamp: Long, labelResult: JsonConvertible): List<OpenLabel>? {
        if (labelResult !is LeaveHomeTimeLongTermLabel) {
            return null
        }
        if (labelResult.clusters.isNullOrEmpty()) {
            return null
        }
        // Copies each cluster field for field into the SDK LeaveHomeCluster type, which is then
        // Gson-serialized into a single OpenLabel.
        val leaveCluster = labelResult.clusters.map { cluster ->
            LeaveHomeCluster(
                    clusterId = cluster.clusterId,
                    clusterNum = cluster.clusterNum,
                    clusterPercent = cluster.clusterPercent,
                    leaveTimePercentiles = cluster.leaveTimePercentiles,
                    clusterDayDistribution = cluster.clusterDayDistribution,
                    chaos = (cluster.chaos))
        }
        val leaveHomeLabel = LeaveHomeLabel(leaveCluster)

        val json = Gson().toJson(leaveHomeLabel)
        val reportLabels = listOf(
                OpenLabel(
                        6L,
                        6,
                        timestamp,
                        json
                )
        )

        return reportLabels
    }

    private fun putClusterResult(result: List<LeaveTimeClusterWithPercentile>?) {
        // Reads percentile index 5 of each cluster, so every cluster needs at least six
        // percentiles; a null result is stored as an empty list.
        val myResult = result?.map { r ->
            SimplePair(r.leaveTimePercentiles[5], r.clusterPercent)
        } ?: emptyList()
        extraInfo.put("leave_result", myResult.toString())
    }

    /**
     * 数据清理，去掉多次出门时间接近
     */
    private fun getQualifiedLeaveHomeData(originData: List<Long>, config: LeaveHomeConfig): List<Long> {
        // Only logs on empty input; the fold then returns an empty list.
        if (originData.isEmpty()) {
            Log2.warn(tag, "getQualifiedLeaveHomeData: leave home is empty.")
        }

        val interval = config.leaveHomeDurationByHour * MS_PER_HOUR

        // Starting at 0 lets the first time through. Each later time is compared only with the
        // last kept one, so the input must be ascending: an earlier time gives a negative gap and
        // is dropped.
        var lastTime = 0L
        // Example: with leaveHomeDurationByHour 2, times 08:00, 08:30 and 10:15 keep 08:00 and
        // 10:15.
        return originData.fold(arrayListOf<Long>()) { result, localTime ->

            if ((localTime - lastTime) >= interval) {
                result += localTime
                lastTime = localTime
            }
            result
        }
    }

    /**
     * 通过密度为依据的聚类,评估数据
     */
    private fun generatedClusterInfo(leaveHomeRaw: List<Long>): List<LeaveTimeClusterWithPercentile>? {
        // DBSCAN runs on the long2Time conversion of the timestamps, so eps below is measured in
        // that converted form.
        val preProcessData = LocationActionClusterUtils.long2Time(leaveHomeRaw)
        val distance = EuclideanDistance()
        val eps: Double
        val minPts: Int
        // Under 14 times, eps is 0.25 with 3 points per core; otherwise eps is 1/3 with 4 points.
        if (leaveHomeRaw.size < LESS_CLUSTER_SIZE) {
            eps = 3.0 / 12
            minPts = 3
        } else {
            eps = 4.0 / 12
            minPts = 4
        }

        val dbscan = DBSCAN(preProcessData, eps, minPts, distance)

        val ret = dbscan.execCluster()
        val clusterResult = dbscan.getClusterResult()
        // Counts as success only when execCluster returns 1 and at least one cluster comes back;
        // anything else yields null.
        if (ret == 1 && clusterResult != null && clusterResult.isNotEmpty()) {
            val sortedRaw = leaveHomeRaw.sorted()
            // Whole days between the earliest and latest time, truncated: a 45.5-day span gives
            // 45.
            val totalDays = ((sortedRaw.last() - sortedRaw.first()) / MS_PER_DAY).toInt()
            return LocationActionClusterUtils.buildLeaveTimeClusters(clusterResult, totalDays)
        } else {
            Log2.warn(tag, "generatedClusterInfo: cluster failed")
        }

        return null
    }

    /**
     * 对离开也的时间记录进行修正
     */
    private fun alignTimeWithResidenceAction(
        action: List<BaseAction>,
        leaveTimeList: MutableList<Long>,
        residence: List<ResidenceLongTermInfo>
    ) {
        // For each leave time, the smallest absolute gap to any home Wi-Fi end seen so far;
        // Long.MAX_VALUE means none yet.
        val cachedTimeLag = LongArray(leaveTimeList.size) { Long.MAX_VALUE }

        // 与 Wifi 连接记录进行对比，若时间靠近，则选用 Wifi 连接的时间为真实离家的时间
        val wifiSsid = residence.flatMap {
            it.wifiConnectInfo.keys
        }.distinct()

        // Keeps only WifiConnectAction entries whose ssid is one of those home SSIDs.
        val accessCache = action.filter {
            if (it is WifiConnectAction) {
                val wifi = it.ssid
                wifiSsid.contains(wifi)
            } else {
                false
            }
        }

        for (action in accessCache) {
            val end = action.mEndTimeStamp
            leaveTimeList.forEachIndexed { index, l ->
                val diff = end - l
                val detal = abs(diff)
                // Only a gap smaller than every earlier one is considered. It is cached even when
                // it falls outside the window, so a closer out-of-window connection blocks farther
                // in-window ones.
                if (detal < cachedTimeLag[index]) {
                    // The window lies strictly between twenty minutes before and ten minutes
                    // after. A leave at 08:30 with a Wi-Fi end at 08:38 (diff +8 min) becomes
                    // 08:38; a Wi-Fi end at 08:05 (diff -25 min) leaves it unchanged.
                    if (diff < COMPARE_MAX_TIME_DIFFERENCE && diff > COMPARE_MIN_TIME_DIFFERENCE) {
                        leaveTimeList[index] = end
                    }
                    cachedTimeLag[index] = detal
                }
            }
        }
    }

    /**
     * 是否接近住址
     */
    private fun LocationChangeAction.isNearResidence(residence: List<ResidenceInfo>): Boolean {
        // Returns true as soon as any residence contains the action per isWithinResidence, and
        // false for an empty list.
        for (r in residence) {
            if (this.isWithinResidence(r)) {
                return true
            }
        }
        return false
    }

    private fun toResidenceInfos(residence: List<ResidenceLongTermInfo>): List<ResidenceInfo> {
        return residence.fold(ArrayList()) { res, term ->
            val loc = term.locationInfo
            // Longitude is passed before latitude, together with a weight from
            // calcResidenceWeight.
            res += ResidenceInfo(loc.longitude, loc.latitude, calcResidenceWeight(loc))
            res
        }
    }

    private fun calcResidenceWeight(residence: LocationClusterInfo?): Double {
        return if (residence == null) {
            0.0
        } else {
            val c = residence.chaos
            // Chaos in (0,20] is scaled by 5, up to 50 (including zero or negative) by 4, and up
            // to 100 by 2. Above 100 the weight is a flat 200. Examples: 30 gives 120, 80 gives
            // 160, 150 gives 200.
            val factor = when {
                c > 0 && c <= 20 -> 5.0
                c <= 50 -> 4.0
                c <= 100 -> 2.0
                else -> return 200.0
            }
            c * factor
        }
    }

    private enum class LastMoveActionStatus {
        /**
         * 在家
         * 最后一个移动事件在家，这个要和在家中的判断比较
         */
        NOW_HOME,

        /**
         * 外出
         * 最后一个移动事件在外面
         */
        NOW_OUTSIDE
    }
}
