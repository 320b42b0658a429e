/*
 * Builds a commuting-time label from location-change and Wi-Fi-connect actions, using the home
 * (type 0) and company (type 1) entries of the long-term residence label. Each day,
 * generateDailyLabel runs location changes through a small state machine to collect leave-home,
 * arrive-company, leave-company and arrive-home timestamps, then moves them onto nearby Wi-Fi
 * connect or disconnect times for the same places. aggregateLongTermLabel merges the daily results
 * and clusters each timestamp list and the home-to-company and company-to-home time pairs with
 * DBSCAN. It also writes summaries into extraInfo. toLabelRecords turns the pair clusters into
 * OpenLabel records, two per direction.
 */
package com.oplus.deepthinker.pcshare.core.userprofile.label.generator.commute

import app.cluster.EuclideanDistance
import com.google.gson.Gson
import com.oplus.elvivia.internal.api.algorithm.dbscan.DBSCAN
import com.oplus.elvivia.internal.api.algorithm.dbscan.Point
import com.oplus.deepthinker.internal.api.calendar.CalendarUtils
import com.oplus.elvivia.internal.api.location.LocationUtils
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.LocationChangeAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.WifiConnectAction
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.CommutingTimeLabelResult
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.CommutingTimeLabelResult.CommutingCluster
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.CommutingTimeLabelResult.CommutingClusterInfo
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.CommutingTimeLabelResult.CommutingTimeInfo
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.CommutingTimeLabelResult.CommutingTimeShortTermLabel
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.CommutingTimeLabelResult.LocationChangeClusterInfo
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.CommutingTimeLabelResult.LocationChangeTimeDetail
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.LeaveTimeLabelResult.LeaveTimeClusterWithPercentile
import com.oplus.elvivia.pcshare.core.userprofile.label.result.user.ResidenceLabelResult.ResidenceInfo
import com.oplus.elvivia.pcshare.core.userprofile.label.result.user.ResidenceLabelResult.ResidenceLongTermInfo
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.elvivia.pcshare.core.userprofile.utils.LocationActionClusterUtils
import com.oplus.deepthinker.pcshare.core.userprofile.utils.LocationClusterInfo
import com.oplus.elvivia.pcshare.core.userprofile.utils.PercentileUtils
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair
import com.oplus.deepthinker.pcshare.core.userprofile.utils.UserLabelUtils
import com.oplus.deepthinker.pcshare.core.userprofile.utils.isWithinResidence
import com.oplus.deepthinker.sdk.app.userprofile.labels.CommuteTimeLabel
import com.oplus.deepthinker.sdk.app.userprofile.labels.TimeCluster
import app.log.Log2
import app.log.ServiceRegistry
import app.label2.OpenLabel
import userprofile.support.UserProfileLabels
import java.util.Locale
import kotlin.math.abs

/**
 * Training is gated by isQualifiedToTrain, and both the daily and long-term steps read the
 * residence label again rather than caching it, so each call sees the latest residences.
 */
class CommutingTimeLabelGenerator : BaseLabelGenerator() {
    override val labelId: Int = 331

    override val actionIds: List<Int> = listOf(15, 17)

    override val shortTermResultClass: Class<*> = CommutingTimeLabelResult.CommutingTimeShortTermLabel::class.java

    /**
     * Private counterpart of shortTermResultClass for the aggregated result type.
     */
    private val longTermResultClass: Class<*> = CommutingTimeLabelResult.CommutingTimeLongTermLabel::class.java

    private val logTag: String = "UserProfileTagPrefix_CommutingTimeLabelGenerator"

    override val labelName: String
        get() = logTag

    override val requiredLabels: List<Int> = listOf(322)

    /**
     * Needs the long-term residence label with at least one type-0 entry and at least one type-1
     * entry. If the profile service is not registered, residences stays null and training is
     * refused with a warning.
     */
    override fun isQualifiedToTrain(): Boolean {
        val residences = if (ServiceRegistry.userProfileLabels != null) UserProfileLabels.getResidenceLongTermLabel(30) else null
        val detail = residences?.detail
        if (detail == null) {
            Log2.warn(labelName, "isQualifiedToTrain: residences?.detail is null or empty.")
            return false
        }
        // The type codes 0 and 1 split residences into the home and company lists used throughout
        // this class.
        val homeList = detail.filter { it.type == 0 }
        val companyList = detail.filter { it.type == 1 }
        if (homeList.isEmpty() || companyList.isEmpty()) {
            Log2.warn(labelName, "isQualifiedToTrain: homeList is empty or companyList is empty")
            return false
        }
        return true
    }

    /**
     * Returns null when there is no residence detail, when the nearest home-company distance falls
     * outside the allowed band, or when either list loses all entries in buildResidenceInfos.
     * Otherwise it returns the four timestamp lists for the day, already adjusted by Wi-Fi
     * matching.
     */
    override fun generateDailyLabel(time: Long, actions: List<BaseAction>): JsonConvertible? {
        val residences = if (ServiceRegistry.userProfileLabels != null) UserProfileLabels.getResidenceLongTermLabel(30) else null
        val detail = residences?.detail
        if (detail == null) {
            Log2.warn(labelName, "onGenerateShortTermLabel: residences?.detail is null or empty.")
            return null
        }
        val homeList = detail.filter { it.type == 0 }
        val companyList = detail.filter { it.type == 1 }
        Log2.debug(
            labelName,
            "onGenerateShortTermLabel: homeList:${homeList.size}, companyList: ${companyList.size},actions: ${actions.size}"
        )

        // Smallest distance over every home/company pairing. An empty list yields
        // Double.MAX_VALUE, which the range check below then rejects.
        val minDis = minDistanceBetween(homeList, companyList)
        Log2.warn(labelName, "onGenerateShortTermLabel: $minDis")
        // Both bounds are exclusive rejections: 499.9 or 120000.1 return null, while exactly 500.0
        // or 120000.0 pass.
        if (minDis < 500.0 || minDis > 120000.0) {
            Log2.warn(labelName, "onGenerateShortTermLabel: $minDis is too small or big")
            // Records the rejected distance rounded to two decimals so the reason for the missing
            // daily label can be inspected later.
            extraInfo["distanceQualified"] = PercentileUtils.roundDown(minDis, 2).toString()
            return null
        }

        // Turns each residence into a ResidenceInfo carrying a weighted chaos value. Entries whose
        // value is not positive are dropped, which can empty a list and make
        // generateCommuteTimeDetail return null.
        val homeResi = buildResidenceInfos(homeList)
        val companyResi = buildResidenceInfos(companyList)
        val details = generateCommuteTimeDetail(actions, homeResi, companyResi)
        if (details != null) {
            // The Wi-Fi actions are filtered once and shared by all four matching calls.
            val wifiActions = actions.filterIsInstance<WifiConnectAction>()
            // Each call rewrites the timestamps inside details in place. Leaving events are
            // matched against Wi-Fi end times, and arrivals against start times, using the SSIDs
            // known for that side's residences.
            matchWifiCommutingTime(wifiActions, details.leaveHomeTime, homeList, true)
            matchWifiCommutingTime(wifiActions, details.arriveCompanyTime, companyList, false)
            matchWifiCommutingTime(wifiActions, details.leaveCompanyTime, companyList, true)
            matchWifiCommutingTime(wifiActions, details.arriveHomeTime, homeList, false)

            return CommutingTimeShortTermLabel(details)
        }

        return null
    }

    /**
     * Merges every daily CommutingTimeShortTermLabel into one LocationChangeTimeDetail, then
     * clusters it two ways. One way clusters each of the four event lists separately. The other
     * clusters the commute time pairs. Inputs of any other result type are ignored by the filter.
     */
    override fun aggregateLongTermLabel(
        shortTermLabelResults: List<JsonConvertible>,
        generatedTimes: Int,
        time: Long
    ): JsonConvertible {
        val labelList = shortTermLabelResults.filterIsInstance<CommutingTimeShortTermLabel>()
        if (Log2.isDebugging()) {
            labelList.forEach {
                Log2.debug(labelName, "onGenerateLongTermLabel: shortTermLabel: $it \n")
            }
        }

        val commutingTimeDetails = labelList.map {
            it.locationChangeTimeDetail
        }.toMutableList()
        // The merge fills a fresh detail object, so the aggregate starts empty and holds only what
        // the daily labels contribute.
        val aggregatedResult = LocationChangeTimeDetail().apply {
            mergeLocationChangeTimes(commutingTimeDetails)
        }

        if (Log2.isDebugging()) {
            Log2.debug(labelName, "onGenerateLongTermLabel: commutingTimeDetails: $aggregatedResult")
        }
        // Each of the four event lists is clustered on its own. A list that fails to cluster ends
        // up as null in the result.
        val locationChangeClusterInfo = buildLocationChangeClusterInfo(aggregatedResult)
        // Cluster keys 1 and 2 hold home-to-company and company-to-home clusters, and
        // recordClusterSummary reads them back by those keys.
        val commutingClusterInfo = buildClusterInfo(aggregatedResult.getCommuteTime())
        recordClusterSummary(commutingClusterInfo, 1)
        recordClusterSummary(commutingClusterInfo, 2)
        return CommutingTimeLabelResult.CommutingTimeLongTermLabel(
            locationChangeClusterInfo,
            commutingClusterInfo,
            time
        )
    }

    /**
     * Only a CommutingTimeLongTermLabel with a non-empty cluster map produces records. Anything
     * else, including a failed cast, returns null rather than an empty list.
     */
    override fun toLabelRecords(
        recordTime: Long,
        labelResult: JsonConvertible
    ): List<OpenLabel>? {
        val result = labelResult as? CommutingTimeLabelResult.CommutingTimeLongTermLabel
        val commuteStatInfo = result?.commuteStatInfo
        if (commuteStatInfo == null) {
            Log2.warn(labelName, "getOpenLabels: commuteStatInfo is null, return null")
            return null
        } else {
            val commuteClusterInfo = commuteStatInfo.commuteClusterInfo
            if (commuteClusterInfo == null || commuteClusterInfo.isEmpty()) {
                Log2.warn(labelName, "getOpenLabels: commuteClusterInfo is empty to save openLabel ")
                return null
            } else {
                val openLabelList = mutableListOf<OpenLabel>()
                // Key 1 yields label ids 16 (leave-side times) and 19 (arrive-side times), and key
                // 2 yields 17 and 18. Any other key adds nothing.
                commuteClusterInfo.forEach { key, value ->
                    when (key) {
                        1 -> {
                            // Returns null for an empty cluster list, so a direction with no
                            // clusters adds no records.
                            extractTimeClusterInfo(value, recordTime, 16, 19)?.let {
                                openLabelList.addAll(it)
                            }
                        }

                        2 -> {
                            extractTimeClusterInfo(value, recordTime, 17, 18)?.let {
                                openLabelList.addAll(it)
                            }
                        }

                        else -> { /* noop */ }
                    }
                }

                if (Log2.isDebugging()) {
                    Log2.debug(labelName, "getOpenLabels openLabelList$openLabelList")
                }
                Log2.info(labelName, "getOpenLabels openLabelList size is ${openLabelList.size}")
                return openLabelList
            }
        }
    }

    companion object {
        /**
         * One ratio table, computed once for the class, is used for both the leave and the arrive
         * percentile lists in buildClusters.
         */
        private val defaultCoefficients = LocationActionClusterUtils.getRatioTable()
    }

    /**
     * For the given direction key, pairs element 5 of each cluster's leave percentile list, and
     * element 5 of its arrive percentile list, with the cluster coefficient. The results go into
     * extraInfo under the literal string keys "<key> + 1" and "<key> + 2", for example "1 + 1".
     */
    private fun recordClusterSummary(
        commutingClusterInfo: CommutingTimeLabelResult.CommutingClusterInfo,
        key: Int
    ) {
        val clusterResult = commutingClusterInfo.commuteClusterInfo?.get(key)
        // A missing key or a null cluster map gives an empty list, stored as "[]".
        val leaveTime = clusterResult?.map { cluster ->
            val leaveTimeLabelResult = cluster!!
            SimplePair(
                leaveTimeLabelResult.leaveTimeClusters[5],
                leaveTimeLabelResult.clusterCoefficient
            )
        } ?: emptyList()

        val arriveTime = clusterResult?.map { cluster ->
            val leaveTimeLabelResult = cluster!!
            SimplePair(
                leaveTimeLabelResult.arriveTimeCluster[5],
                leaveTimeLabelResult.clusterCoefficient
            )
        } ?: emptyList()

        extraInfo["$key + 1"] = leaveTime.toString()
        extraInfo["$key + 2"] = arriveTime.toString()
    }

    /**
     * Keeps longitude and latitude from each residence's location cluster and attaches
     * calcWeightedChaos as the third value. Residences scoring zero or below are skipped.
     */
    private fun buildResidenceInfos(resides: List<ResidenceLongTermInfo>): List<ResidenceInfo> {
        val residenceInfoList = mutableListOf<ResidenceInfo>()
        resides.forEach { each ->
            val locationClusterInfo = each.locationInfo
            // calcWeightedChaos returns 0.0 for a null location cluster, so such residences never
            // pass the check below.
            val weightedChaos = calcWeightedChaos(locationClusterInfo)
            if (weightedChaos > 0) {
                val residenceInfo = ResidenceInfo(
                    locationClusterInfo.longitude,
                    locationClusterInfo.latitude,
                    weightedChaos
                )
                residenceInfoList.add(residenceInfo)
            }
        }
        return residenceInfoList
    }

    /**
     * Maps chaos to a weighted score in bands. Chaos in (0, 20] is multiplied by 5, for example 12
     * gives 60. Chaos up to 50 is multiplied by 4, for example 30 gives 120. Chaos up to 100 is
     * multiplied by 2, for example 80 gives 160. Anything above 100 gives a flat 200.
     */
    private fun calcWeightedChaos(locationClusterInfo: LocationClusterInfo?): Double {
        if (locationClusterInfo == null) {
            return 0.0
        }
        val weight: Double
        val chaos: Double
        when {
            locationClusterInfo.chaos > 0.0 && locationClusterInfo.chaos <= 20.0 -> {
                chaos = locationClusterInfo.chaos
                weight = 5.0
            }
            // A chaos of 0 or below also lands in this branch, because the first branch needs
            // chaos > 0. Its product is then 0 or negative and is filtered out by
            // buildResidenceInfos.
            locationClusterInfo.chaos <= 50.0 -> {
                chaos = locationClusterInfo.chaos
                weight = 4.0
            }
            locationClusterInfo.chaos <= 100.0 -> {
                chaos = locationClusterInfo.chaos
                weight = 2.0
            }
            else -> {
                return 200.0
            }
        }
        return chaos * weight
    }

    /**
     * Brute-force minimum over all home × company pairs using LocationUtils.getDistance on
     * longitude and latitude. Two homes and three companies means six distance calls.
     */
    private fun minDistanceBetween(
        homeList: List<ResidenceLongTermInfo>?,
        companyList: List<ResidenceLongTermInfo>?
    ): Double {
        var minDistance = Double.MAX_VALUE
        if (homeList.isNullOrEmpty() || companyList.isNullOrEmpty()) {
            return minDistance
        }
        homeList.forEach { home ->
            companyList.forEach { company ->
                val distance = LocationUtils.getDistance(
                    home.locationInfo.longitude,
                    home.locationInfo.latitude,
                    company.locationInfo.longitude,
                    company.locationInfo.latitude
                )
                minDistance = minOf(minDistance, distance)
            }
        }
        return minDistance
    }

    /**
     * Turns each timestamp pair into a 2-D point whose coordinates are both times passed through
     * CalendarUtils.getTimeInDecimal. The pair's first timestamp is kept as the point's time. The
     * points are then clustered with DBSCAN. Empty input, a non-1 result from execCluster, or no
     * surviving clusters all give an empty list.
     */
    private fun clusterTimePairs(
        clusterInfo: List<SimplePair<Long, Long>>,
        dayNum: Int
    ): List<CommutingCluster> {
        if (clusterInfo.isEmpty()) {
            return emptyList()
        } else {
            val clusterPoints = ArrayList<Point>()
            clusterInfo.forEach { pair ->
                val doubleArray = doubleArrayOf(
                    CalendarUtils.getTimeInDecimal(pair.first),
                    CalendarUtils.getTimeInDecimal(pair.second)
                )
                // The point's time is the first timestamp, which buildClusters later uses to count
                // weekdays.
                clusterPoints.add(Point(pair.first, *doubleArray))
            }

            Log2.info(labelName, "getClusterResult: cluster.........")
            // Neighbourhood radius of about 0.667 in the decimal-time space, with at least three
            // points needed to form a dense cluster.
            val eps = 1 / 1.5
            val minPts = 3
            val dbscan = DBSCAN(clusterPoints, eps, minPts, EuclideanDistance())
            val result = dbscan.execCluster()
            val clusterResult = dbscan.clusterResult
            if (result == 1 && clusterResult != null && clusterResult.isNotEmpty()) {
                val clusterInfoList = buildClusters(clusterResult, dayNum)
                if (clusterInfoList.isNotEmpty()) {
                    return clusterInfoList
                }
            }

            return emptyList()
        }
    }

    /**
     * Summarises every DBSCAN cluster except key -1, which is skipped as noise. dayNum is the day
     * span of the data and scales each cluster's coefficient.
     */
    private fun buildClusters(
        clusterResult: HashMap<Int, ArrayList<Point>>,
        dayNum: Int
    ): List<CommutingCluster> {
        val commutingClusterList = mutableListOf<CommutingCluster>()
        clusterResult.keys.forEach { k ->
            val points = clusterResult[k]
            if (k != -1 && points != null && points.isNotEmpty()) {
                val firstT = ArrayList<Double>()
                val secondT = ArrayList<Double>()
                // Counts cluster members per weekday as returned by UserLabelUtils.getDayOfWeek.
                // Three points on the same weekday give an entry of 3.
                val numOfWeekDay = mutableMapOf<Int, Int>()
                points.forEach { point ->
                    firstT.add(point.coordinate[0])
                    secondT.add(point.coordinate[1])
                    val dayOfWeek = UserLabelUtils.getDayOfWeek(point.time)
                    val numOfEachDay = numOfWeekDay[dayOfWeek]
                    numOfWeekDay[dayOfWeek] = if (numOfEachDay == null) 1 else numOfEachDay + 1
                }

                // Circular means are used for each coordinate separately, and the resulting centre
                // feeds the maximum-radius check.
                val firstAver = LocationActionClusterUtils.circularMeanTime(firstT)
                val secondAver = LocationActionClusterUtils.circularMeanTime(secondT)
                Log2.info(labelName, String.format(Locale.ENGLISH, "leaveAver=%.2f, arriveAver=%.2f", firstAver, secondAver))
                val distance = LocationActionClusterUtils.maxCircularRadius(points, firstAver, secondAver)
                // Clusters wider than 4.0 are dropped. Written as a negated <= test, it also drops
                // a NaN radius, because every comparison with NaN is false.
                if (!(distance <= 4.0)) {
                    Log2.warn(labelName, "calCluster: cluster max distance exceed limit:$distance")
                    return@forEach
                }

                val clusterNum = points.size
                val leavePercentile = PercentileUtils.calculatePercentiles(firstT, defaultCoefficients)
                val arrivePercentile = PercentileUtils.calculatePercentiles(secondT, defaultCoefficients)
                // Integer percentage of days covered, capped at 100. For example, 12 points over
                // 20 days gives 60, and 25 points over 20 days gives 125, which is capped to 100.
                val coefficient = (clusterNum * 100 / dayNum).coerceAtMost(100)
                commutingClusterList.add(
                    CommutingCluster(
                        leavePercentile,
                        arrivePercentile,
                        distance,
                        k,
                        clusterNum,
                        numOfWeekDay,
                        coefficient
                    )
                )
            }
        }
        return commutingClusterList
    }

    /**
     * Needs at least two home-to-company pairs. With fewer, it returns only the raw commute times
     * and a null cluster map, which toLabelRecords then treats as nothing to save.
     */
    private fun buildClusterInfo(commuteTime: CommutingTimeInfo): CommutingClusterInfo {
        val homeToCompany = commuteTime.homeToCompany
        val companyToHome = commuteTime.companyToHome
        if (homeToCompany.size < 2) {
            return CommutingClusterInfo(null, commuteTime)
        }

        // Sorting by the pair's first timestamp gives the earliest and latest departures for the
        // day span.
        val sortedHomeToCompany = homeToCompany.sortedWith {
                a: SimplePair<Long, Long>, b: SimplePair<Long, Long>
                ->
            a.first.compareTo(b.first)
        }

        val oldest = sortedHomeToCompany.first().first
        val latest = sortedHomeToCompany.last().first
        // Whole days between the earliest and latest first timestamps, plus one. Timestamps 3.5
        // days apart give 3 + 1 = 4.
        val dateNum = ((latest - oldest) / 86400000L).toInt() + 1
        val clusterResult = mutableMapOf<Int, List<CommutingCluster>>()
        val homeToCompanyClusterInfo = clusterTimePairs(homeToCompany, dateNum)
        clusterResult[1] = homeToCompanyClusterInfo
        // The company-to-home direction reuses the day span measured on home-to-company pairs, so
        // its coefficients share that denominator.
        val companyToHomeInfo = clusterTimePairs(companyToHome, dateNum)
        clusterResult[2] = companyToHomeInfo
        extraInfo["dataRange"] = dateNum.toString()
        return CommutingClusterInfo(clusterResult, commuteTime)
    }

    /**
     * Clusters each of the four event-time lists independently, keeping leave-home,
     * arrive-company, leave-company and arrive-home in that order for LocationChangeClusterInfo.
     */
    private fun buildLocationChangeClusterInfo(commutingData: LocationChangeTimeDetail): LocationChangeClusterInfo {
        val leaveAway = generateClusterInfo(commutingData.leaveHomeTime)
        val arriveGo = generateClusterInfo(commutingData.arriveCompanyTime)
        val leaveBackWay = generateClusterInfo(commutingData.leaveCompanyTime)
        val arriveHome = generateClusterInfo(commutingData.arriveHomeTime)
        return LocationChangeClusterInfo(leaveAway, arriveGo, leaveBackWay, arriveHome)
    }

    /**
     * Clustering is stricter in radius for small samples. Fewer than 14 timestamps use eps 0.25
     * with minPts 3, and 14 or more use eps 1/3 with minPts 4. A failed run or an empty result
     * returns null after a warning.
     */
    private fun generateClusterInfo(locationChangeTime: List<Long>): List<LeaveTimeClusterWithPercentile>? {
        val clusterPoints = LocationActionClusterUtils.toTimePoints(locationChangeTime)
        val eps = if (locationChangeTime.size < 14) 0.25 else 1.0 / 3
        val minPts = if (locationChangeTime.size < 14) 3 else 4
        val dbscan = DBSCAN(clusterPoints, eps, minPts, EuclideanDistance())
        if (dbscan.execCluster() == 1) {
            val clusterResult = dbscan.clusterResult
            if (clusterResult != null && clusterResult.isNotEmpty()) {
                val sortedTimes = locationChangeTime.sorted()
                // Day span of this list alone, computed as in buildClusterInfo, and passed on for
                // the percentage each cluster covers.
                val dayNum = ((sortedTimes.last() - sortedTimes.first()) / 86400000L).toInt() + 1
                return LocationActionClusterUtils.buildLeaveTimeClusters(clusterResult, dayNum)
            }
        }

        Log2.warn(labelName, "generatedClusterInfo: cluster failed")
        return null
    }

    /**
     * Builds one TimeCluster per commuting cluster, choosing the leave percentiles when
     * isFirstElement is true and the arrive percentiles otherwise. All other fields are copied
     * unchanged. An empty input returns null.
     */
    private fun convertToTimeClusters(
        clusterInfoList: List<CommutingCluster>,
        isFirstElement: Boolean
    ): List<TimeCluster>? {
        if (clusterInfoList.isEmpty()) {
            Log2.warn(labelName, "convertToTimeCLuster: clusterInfoList is empty, return null")
            return null
        }
        val timeCLusterList = mutableListOf<TimeCluster>()
        clusterInfoList.forEach {
            if (isFirstElement) {
                timeCLusterList.add(
                    TimeCluster(
                        it.clusterId,
                        it.clusterNum,
                        it.clusterCoefficient,
                        it.leaveTimeClusters,
                        it.clusterDayDistribution,
                        it.maxDistance
                    )
                )
            } else {
                timeCLusterList.add(
                    TimeCluster(
                        it.clusterId,
                        it.clusterNum,
                        it.clusterCoefficient,
                        it.arriveTimeCluster,
                        it.clusterDayDistribution,
                        it.maxDistance
                    )
                )
            }
        }
        Log2.info(labelName, "convertToTimeCLuster: timeClusterList size is ${timeCLusterList.size}")
        return timeCLusterList
    }

    /**
     * Produces up to two OpenLabel records for one direction. The first uses idPair with the
     * leave-side clusters, and the second uses idPair2 with the arrive-side clusters. Each id also
     * serves as the record's long key, and the record body is the Gson JSON of a CommuteTimeLabel.
     */
    private fun extractTimeClusterInfo(
        clusterInfoList: List<CommutingCluster>,
        recordTime: Long,
        idPair: Int,
        idPair2: Int
    ): MutableList<OpenLabel>? {
        if (clusterInfoList.isEmpty()) {
            Log2.warn(labelName, "extractTimeClusterInfo: clusterInfoList is empty. return null")
            return null
        }

        val timeClusterLabels = mutableListOf<OpenLabel>()
        val timeClusterList1 = convertToTimeClusters(clusterInfoList, true)
        if (timeClusterList1 != null) {
            val commuteTimeLabel = CommuteTimeLabel(recordTime, idPair, timeClusterList1)
            val openLabel = OpenLabel(
                idPair.toLong(),
                idPair,
                recordTime,
                Gson().toJson(commuteTimeLabel)
            )
            timeClusterLabels.add(openLabel)
        }

        // The same cluster list is converted a second time with the arrive-side percentiles, so
        // the two records always describe the same clusters.
        val timeClusterList2 = convertToTimeClusters(clusterInfoList, false)
        if (timeClusterList2 != null) {
            val commuteTimeLabel = CommuteTimeLabel(recordTime, idPair2, timeClusterList2)
            val openLabel = OpenLabel(
                idPair2.toLong(),
                idPair2,
                recordTime,
                Gson().toJson(commuteTimeLabel)
            )
            timeClusterLabels.add(openLabel)
        }

        Log2.info(labelName, "extractTimeClusterInfo: openLabelList size is ${timeClusterLabels.size}")
        return timeClusterLabels
    }

    /**
     * Walks location changes in list order and records state transitions into four timestamp
     * lists. For example, take home at t1, an unmatched place at t2 and company at t3. This gives
     * arriveHome t1, leaveHome t2 and arriveCompany t3. A direct home-then-company sequence
     * records leaveHome as the last home action's start time instead.
     */
    private fun generateCommuteTimeDetail(
        actions: List<BaseAction>,
        homeList: List<ResidenceInfo>,
        companyList: List<ResidenceInfo>
    ): LocationChangeTimeDetail? {
        // Either list may have been emptied by the chaos filter in buildResidenceInfos.
        if (homeList.isEmpty() || companyList.isEmpty()) {
            Log2.warn(
                labelName,
                "generateCommuteTimeDetail: homeRadiusList or companyRadiusList is null or empty\n" +
                    "homeRadiusList:${homeList.size}, companyRadiusList:${companyList.size}"
            )
            return null
        }
        val locationChangeActions = actions.filterIsInstance<LocationChangeAction>()
        val commutingTimeDetail = LocationChangeTimeDetail()
        // Starting in state 0 means the first matched action counts as an arrival, and an
        // unmatched first action records no departure.
        var lastState = 0
        var lastAction: LocationChangeAction? = null
        // 0: unknown, 1: going, 2: home, 3: company
        locationChangeActions.forEach { locationChangeAction ->
            if (isNearAnyResidence(locationChangeAction, homeList)) {
                // Repeated actions at home record only the first one as an arrival, so staying put
                // does not add more arrival times.
                if (lastState != 2) {
                    commutingTimeDetail.arriveHomeTime.add(locationChangeAction.mStartTimeStamp)
                }
                // A jump straight from company to home with no action in between takes the last
                // company action's start as the leave time.
                if (lastState == 3 && lastAction != null) {
                    commutingTimeDetail.leaveCompanyTime.add(lastAction!!.mStartTimeStamp)
                }
                lastState = 2
            } else if (isNearAnyResidence(locationChangeAction, companyList)) {
                if (lastState != 3) {
                    commutingTimeDetail.arriveCompanyTime.add(locationChangeAction.mStartTimeStamp)
                }
                if (lastState == 2 && lastAction != null) {
                    commutingTimeDetail.leaveHomeTime.add(lastAction!!.mStartTimeStamp)
                }
                lastState = 3
            } else {
                // Leaving a residence for an unmatched place records the unmatched action's start
                // as the departure. Going on from state 1 or 0 records nothing.
                lastAction?.let {
                    when (lastState) {
                        2 -> commutingTimeDetail.leaveHomeTime.add(locationChangeAction.mStartTimeStamp)
                        3 -> commutingTimeDetail.leaveCompanyTime.add(locationChangeAction.mStartTimeStamp)
                        else -> Unit
                    }
                }
                lastState = 1
            }

            // Updated after every action, matched or not, so the direct-jump branches above always
            // see the immediately preceding action.
            lastAction = locationChangeAction
        }

        if (Log2.isDebugging()) {
            Log2.debug(labelName, "generateCommuteTimeDetail: commutngTimeDetail $commutingTimeDetail \n")
        }
        return commutingTimeDetail
    }

    private fun isNearAnyResidence(action: LocationChangeAction, homeList: List<ResidenceInfo>): Boolean {
        homeList.forEach {
            if (isWithinResidence(action, it)) {
                return true
            }
        }
        return false
    }

    /**
     * For each location timestamp, looks for the closest Wi-Fi action whose SSID belongs to the
     * given residences. The timestamp is replaced with that action's time only if the Wi-Fi time
     * is less than 10 minutes after it and less than 20 minutes before it. The list is changed in
     * place and nothing is returned.
     */
    private fun matchWifiCommutingTime(
        wifiConnectActions: List<WifiConnectAction>,
        locTimestamp: MutableList<Long>,
        residences: List<ResidenceLongTermInfo>,
        isDeisLeavingTimestamp: Boolean
    ) {
        if (locTimestamp.isEmpty()) {
            Log2.debug(labelName, "matchWifiCommutingTime: locTimestamp is empty")
            return
        }

        // Tracks the smallest absolute gap seen for each timestamp, so only ever-closer candidates
        // are considered.
        val minDifferences = MutableList(locTimestamp.size) { Long.MAX_VALUE }
        val ssids = mutableListOf<String>()
        // SSIDs from every residence on this side are pooled and de-duplicated, so any of the
        // user's home networks can match a home timestamp.
        residences.forEach { ssids.addAll(it.wifiConnectInfo.keys) }
        val ssid = ssids.toSet()
        val filteredConnectActions = mutableListOf<WifiConnectAction>()
        wifiConnectActions.forEach {
            if (ssid.contains(it.ssid)) {
                filteredConnectActions.add(it)
            }
        }
        filteredConnectActions.forEach {
            // Leaving events compare against the Wi-Fi action's end time and arrivals against its
            // start time.
            val timeStamp = if (isDeisLeavingTimestamp) it.mEndTimeStamp else it.mStartTimeStamp
            for (i in locTimestamp.indices) {
                val difference = timeStamp - locTimestamp[i]
                if (abs(difference) < minDifferences[i]) {
                    // Example: a location time of 08:00 with a Wi-Fi time of 08:05 gives +5
                    // minutes, so it is replaced by 08:05. A Wi-Fi time of 07:30 gives −30
                    // minutes, so there is no replacement, but 30 minutes still becomes the gap to
                    // beat.
                    if (difference < 10 * 60 * 1000L && difference > -20 * 60 * 1000L) {
                        // After replacement, later candidates for this index are measured against
                        // the new Wi-Fi time rather than the original location time.
                        locTimestamp[i] = timeStamp
                    }
                    minDifferences[i] = abs(difference)
                }
            }
        }
        Log2.debug(labelName, "matchWifiCommutingTime: locTimestamp:$locTimestamp end \n")
    }
}
