/*
 * Builds commuting-station labels from near-POI actions in two stages. generateDailyLabel reads
 * the long-term commute-time label and turns its home-to-company (key 1) and company-to-home (key
 * 2) time pairs into intervals clipped to one day. It then buckets type-1 NearPoiActions by
 * interval and keeps the earliest and latest item of each bucket as a leave/arrive pair.
 * aggregateLongTermLabel merges those pairs across CommutingStationShortTermLabel results per key
 * and groups them by POI name. It then clusters each name's enter times with DBSCAN; results of
 * any other type are ignored.
 */
package com.oplus.deepthinker.pcshare.core.userprofile.label.generator.commute

import app.cluster.EuclideanDistance
import app.log.Log2
import app.log.ServiceRegistry
import com.oplus.elvivia.internal.api.algorithm.dbscan.DBSCAN
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.NearPoiAction
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import com.oplus.elvivia.pcshare.core.userprofile.label.result.user.CommutingStationLabelResult.CommutingStationLongTermLabel
import com.oplus.elvivia.pcshare.core.userprofile.label.result.user.CommutingStationLabelResult.CommutingStationShortTermLabel
import com.oplus.elvivia.pcshare.core.userprofile.label.result.user.CommutingStationLabelResult.NearPoiItem
import com.oplus.elvivia.pcshare.core.userprofile.label.result.user.CommutingStationLabelResult.PoiTimeClusterCenter
import com.oplus.elvivia.pcshare.core.userprofile.label.result.user.CommutingStationLabelResult.PoiTimeClusterInfo
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.CommutingTimeLabelResult.CommutingTimeLongTermLabel
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.LeaveTimeLabelResult.LeaveTimeClusterWithPercentile
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.elvivia.pcshare.core.userprofile.utils.LocationActionClusterUtils
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair
import app.label2.OpenLabel
import userprofile.support.UserProfileLabels
import java.util.Calendar
import kotlin.math.max
import kotlin.math.min

class CommutingStationLabelGenerator() : BaseLabelGenerator() {
    companion object {
        /**
         * Durations are in milliseconds, matching the epoch-millisecond timestamps they are added
         * to.
         */
        private const val ONE_HOUR = 3600 * 1000L
        private const val HALF_HOUR = 1800 * 1000L
        /**
         * A count of enter times, not a time: below 14 the clustering uses minPts 3 and factor
         * 0.5, otherwise minPts 4 and factor 2/3.
         */
        private const val MAX_MIN_COMPANY_TIME_THRESHOLD = 14
        private const val MIN_COMMUTE_CLUSTER_COUNT = 3
        private const val LARGE_COMMUTE_CLUSTER_COUNT = 4
    }


    /**
     * These getters read properties declared at the bottom of the class; each is evaluated on
     * access rather than at initialisation.
     */
    override val actionIds: List<Int> get() = shortTermTagIds

    override val requiredLabels: List<Int> get() = longTermTagIds

    override val shortTermResultClass get() = shortTermLabelClass


    /**
     * This generator produces no OpenLabel records.
     */
    override fun toLabelRecords(timestamp: Long, labelResult: JsonConvertible): List<OpenLabel>? = null

    /**
     * Returns null when there is no context or no long-term commute label. Otherwise the map
     * always holds keys 1 and 2, though either list may be empty.
     */
    private fun getCommuteTimeIntersections(timeStamp: Long): Map<Int, List<Pair<Long, Long>>>? {
        val commuteConfig = if (ServiceRegistry.getContext() != null) UserProfileLabels.getCommutingTimeLongTermLabel(30) else null
        val longTermCommuteLabel = commuteConfig
        if (null == longTermCommuteLabel) {
            Log2.warn(labelName, "getCommuteTimeIntersections: commutingTime is null")
            return null
        }
        val specialTimeIntersections = mutableMapOf<Int, List<Pair<Long, Long>>>()
        val commuteTimeSimplePairMap = getCommutingTimeList(longTermCommuteLabel, timeStamp)
        specialTimeIntersections.putAll(commuteTimeSimplePairMap)
        if (Log2.isDebugging()) {
            Log2.debug(labelName, "getCommuteTimeIntersections: timeStat size is ${specialTimeIntersections.size}, details \n: $specialTimeIntersections")
        }
        return specialTimeIntersections
    }

    // Key 1: home to company, key 2: company to home
    private fun getCommutingTimeList(longTermCommuteLabel: CommutingTimeLongTermLabel, timeStamp: Long): Map<Int, List<Pair<Long, Long>>> {
        // Both directions are always inserted, even when a direction has no intervals, so callers
        // see a fixed key set.
        val commuteStatInfo = longTermCommuteLabel.commuteStatInfo
        val retMap = mutableMapOf<Int, List<Pair<Long, Long>>>()
        Log2.debug(labelName, "getCommutingTimeList: home to company ${commuteStatInfo.commuteTime.homeToCompany} ")
        val specialTimeIntersectionsHome = buildTimeIntervals(commuteStatInfo.commuteTime.homeToCompany, timeStamp)
        retMap[1] = specialTimeIntersectionsHome

        Log2.debug(labelName, "getCommutingTimeList: company to home ${commuteStatInfo.commuteTime.companyToHome} ")
        val specialTimeIntersectionsCompany = buildTimeIntervals(commuteStatInfo.commuteTime.companyToHome, timeStamp)
        retMap[2] = specialTimeIntersectionsCompany
        return retMap
    }

    /**
     * Returns null only when the stream has no NearPoiAction. If no POI falls in any interval, the
     * label is returned with an empty map.
     */
    private fun generateShortTermStationInfo(actionStream: List<BaseAction>, specialTimeIntersections: Map<Int, List<Pair<Long, Long>>>): CommutingStationShortTermLabel? {
        val nearPoiActionList = actionStream.filterIsInstance<NearPoiAction>()
        if (nearPoiActionList.isEmpty()) {
            Log2.warn(labelName, "generateShortTermStationInfo: nearPoiActionList is null")
            return null
        }

        // Only POIs of type 1 are considered; all other near-POI actions are dropped here.
        val filteredPoiList = nearPoiActionList.filter { it.poiType == 1 }
        Log2.debug(labelName, "generateShortTermStationInfo: filteredPoiList： ${filteredPoiList.size}")

        // Group the POIs by commute tag and by the time interval their start falls into
        val stationStat = mutableMapOf<Int, PoiUnderTimeIntervalMap>()
        // Every POI is tested against every interval of both keys, so a POI inside overlapping
        // intervals is added to each of them. Membership is tested on mStartTimeStamp with both
        // ends inclusive.
        for (poi in filteredPoiList) {
            for (pairs in specialTimeIntersections) {
                val poiUnderTimeIntervalMap = stationStat[pairs.key] ?: PoiUnderTimeIntervalMap(mutableMapOf())
                for (e in pairs.value) {
                    val pois = poiUnderTimeIntervalMap.poiListTimeIntervalMap[e] ?: arrayListOf()
                    val start = e.first
                    val end = e.second
                    val ts = poi.mStartTimeStamp
                    if (start <= ts && ts <= end) {
                        pois.add(NearPoiItem(poi))
                        poiUnderTimeIntervalMap.poiListTimeIntervalMap[e] = pois
                        // A key or interval enters stationStat only once some POI matches it, so
                        // intervals with no POIs leave no empty entries.
                        stationStat[pairs.key] = poiUnderTimeIntervalMap
                    }
                }
            }
        }

        // For each interval keep the earliest and the latest POI as leave and arrive station
        val retro = mutableMapOf<Int, MutableList<SimplePair<NearPoiItem, NearPoiItem>>>()
        stationStat.forEach {
            // A key whose intervals each hold a single POI still gets an entry here, but with an
            // empty list.
            val value = retro.getOrPut(it.key) { arrayListOf() }
            it.value.poiListTimeIntervalMap.forEach { (_, items) ->
                val sortedItems = items.sortedBy { item -> item.enterTime }
                // At least two items are needed, so a lone POI never yields a pair with itself.
                // For example, POIs entered at 07:40, 08:10 and 08:50 give the pair (07:40,
                // 08:50).
                if (sortedItems.count() >= 2) {
                    value.add(SimplePair(sortedItems.first(), sortedItems.last()))
                }
            }
        }

        if (Log2.isDebugging()) {
            Log2.warn(labelName, "generateShortTermStationInfo: stationStat ")
            stationStat.forEach { (k, v) ->
                Log2.debug(labelName, "generateShortTermStationInfo: key $k value $v \n")
            }
        }
        return CommutingStationShortTermLabel(retro)
    }

    // Each commute interval starts half an hour earlier and is clipped to the day starting at timeStamp
    private fun buildTimeIntervals(commuteTimes: List<SimplePair<Long, Long>>, timeStamp: Long): List<Pair<Long, Long>> {
        // Example: with timeStamp T and pair (T+8h, T+9h), the start moves to T+7.5h and the
        // interval (T+7.5h, T+9h) lies inside [T, T+24h], so it is kept unchanged. A pair (T+0.2h,
        // T+1h) becomes (T, T+1h). A pair wholly outside the day is dropped by mapNotNull.
        val endTimeStamp = timeStamp + 24 * ONE_HOUR
        return commuteTimes.mapNotNull {
            val score = it.first - HALF_HOUR
            val endScore = it.second
            intersectInterval(score, endScore, timeStamp, endTimeStamp)
        }
    }

    /**
     * Counts whole 24-hour spans with truncation: stamps 2.5 days apart give 2. The Calendar
     * objects only carry the millis back out, so no calendar-day rounding takes place.
     */
    private fun intervalDays(startTime: Long, endTime: Long): Int {
        val startCalendar = Calendar.getInstance()
        startCalendar.timeInMillis = startTime
        val endCalendar = Calendar.getInstance()
        endCalendar.timeInMillis = endTime
        return ((endCalendar.timeInMillis - startCalendar.timeInMillis) / (24 * ONE_HOUR)).toInt()
    }

    // Returns the overlap of both intervals, or null if they do not overlap
    private fun intersectInterval(start: Long, end: Long, otherStart: Long, otherEnd: Long): Pair<Long, Long>? {
        val maxStart = max(start, otherStart)
        val minEnd = min(end, otherEnd)
        // The comparison is strict, so intervals that only touch, or that have zero length, count
        // as not overlapping.
        if (maxStart < minEnd) {
            return Pair(maxStart, minEnd)
        }
        return null
    }

    /**
     * Does nothing when group is null. Otherwise it appends the item to the list under its
     * poiName, creating that list on first use.
     */
    private fun addPoiItem(newValue: NearPoiItem, group: MutableMap<String, MutableList<NearPoiItem>>?) {
        group?.apply {
            this[newValue.poiName] = this.getOrDefault(newValue.poiName, mutableListOf())
            this[newValue.poiName]?.add(newValue)
        }
    }

    /**
     * Each commute key gets a PoiTimeClusterCenter. A side whose map is null keeps its cluster
     * info null.
     */
    private fun generateLongTermPoiResult(stationStat: Map<Int, PoiStatWithStatus>, timePointDistance: Int): CommutingStationLongTermLabel? {
        if (stationStat.isEmpty()) {
            Log2.warn(labelName, "generateLongTermPoiResult: poiStatWithStatus is empty.")
            return null
        }
        val poiTimeCluster = mutableMapOf<Int, PoiTimeClusterCenter>()
        stationStat.forEach {
            val clusterCenter = PoiTimeClusterCenter(null, null)
            it.value.leavePoiMap?.let { m -> clusterCenter.leavePoiClusterInfo = generateClusterByPoiName(m, timePointDistance) }
            it.value.arrivePoiMap?.let { m -> clusterCenter.arrivePoiClusterInfo = generateClusterByPoiName(m, timePointDistance) }
            poiTimeCluster[it.key] = clusterCenter
        }
        return CommutingStationLongTermLabel(poiTimeCluster)
    }

    /**
     * Emits one PoiTimeClusterInfo per POI name, holding the number of enter times and their
     * clusters. The clusters may be null when clustering fails.
     */
    private fun generateClusterByPoiName(stationStat: Map<String, MutableList<NearPoiItem>>, timePointDistance: Int): List<PoiTimeClusterInfo> {
        val clusterByPoiName = mutableListOf<PoiTimeClusterInfo>()
        stationStat.forEach { (k, v) ->
            val enterTimeLst = v.map { it.enterTime }
            val leaveTimeCluster = clusterEnterTimes(enterTimeLst, timePointDistance)
            clusterByPoiName.add(PoiTimeClusterInfo(k, enterTimeLst.count(), leaveTimeCluster))
        }

        if (Log2.isDebugging()) {
            Log2.debug(labelName, "generateClusterByPoiName:clusterByPoiName size is ${clusterByPoiName.size}, details:\n $clusterByPoiName")
        }
        return clusterByPoiName
    }

    private fun clusterEnterTimes(enterTimes: List<Long>, timePointDistance: Int): List<LeaveTimeClusterWithPercentile>? {
        // Fewer than 14 enter times use the looser settings (minPts 3, factor 0.5); 14 or more use
        // minPts 4 and factor 2/3. For example, 10 visits use minPts 3.
        val clusterPoints = LocationActionClusterUtils.toTimePoints(enterTimes)
        val minPts = if (enterTimes.count() < MAX_MIN_COMPANY_TIME_THRESHOLD) MIN_COMMUTE_CLUSTER_COUNT else LARGE_COMMUTE_CLUSTER_COUNT
        val factor = if (enterTimes.count() < MAX_MIN_COMPANY_TIME_THRESHOLD) 0.5 else 2 / 3.0
        val dbscan = DBSCAN(clusterPoints, factor, minPts, EuclideanDistance())
        val result = dbscan.execCluster()
        val clusterResult = dbscan.getClusterResult()
        // Clustering counts as successful only when execCluster returns 1 and at least one cluster
        // is produced; every other outcome yields null.
        return if (result == 1 && clusterResult != null && clusterResult.isNotEmpty()) {
            LocationActionClusterUtils.buildLeaveTimeClusters(clusterResult, timePointDistance, MIN_COMMUTE_CLUSTER_COUNT)
        } else {
            Log2.warn(labelName, "generatedClusterInfo: cluster failed")
            null
        }
    }

    /**
     * Returns null when the commute-time label is unavailable or the actions contain no
     * NearPoiAction.
     */
    override fun generateDailyLabel(timeStamp: Long, actions: List<BaseAction>): JsonConvertible? {
        val specialTimeIntersections = getCommuteTimeIntersections(timeStamp)
        if (null == specialTimeIntersections) {
            Log2.warn(labelName, "onGenerateShortTermLabel: specialTimeIntersections is null")
            return null
        }
        return generateShortTermStationInfo(actions, specialTimeIntersections)
    }

    override fun aggregateLongTermLabel(shortTermLabelResults: List<JsonConvertible>, period: Int, timeStamp: Long): JsonConvertible? {
        if (shortTermLabelResults.isEmpty()) {
            Log2.warn(labelName, "onGenerateLongTermLabel : shortTermLabelResults is null, end train warning")
            return null
        }
        // Results of other types are silently skipped.
        val inputs = shortTermLabelResults.filterIsInstance<CommutingStationShortTermLabel>()
        val stationStat = mutableMapOf<Int, PoiStatWithStatus>()
        var minTs: Long = Long.MAX_VALUE
        var maxTs: Long = 0
        inputs.forEach { input ->
            input.stationStat.forEach {
                it.value.forEach { e ->
                    val poiStatWithStatus = stationStat.getOrDefault(it.key, PoiStatWithStatus(it.key, mutableMapOf(), mutableMapOf()))

                    addPoiItem(e.first, poiStatWithStatus.leavePoiMap)
                    addPoiItem(e.second, poiStatWithStatus.arrivePoiMap)

                    // minTs tracks the earliest leave-side enter time and maxTs the latest
                    // arrive-side enter time across all inputs. Their span in whole days becomes
                    // the timePointDistance passed down to clustering.
                    val startTimeStamp = e.first.enterTime
                    val endTimeStamp = e.second.enterTime
                    minTs = min(startTimeStamp, minTs)
                    maxTs = max(endTimeStamp, maxTs)
                    stationStat[it.key] = poiStatWithStatus
                }
            }
        }

        if (Log2.isDebugging()) {
            Log2.debug(labelName, "onGenerateLongTermLabel: stationStat $stationStat")
        }

        return generateLongTermPoiResult(stationStat, intervalDays(minTs, maxTs))
    }

    override val labelId = 334
    private val shortTermTagIds = listOf(18)
    private val shortTermLabelClass = CommutingStationShortTermLabel::class.java

    private val longTermLabelClass = CommutingStationLongTermLabel::class.java
    private val longTermTagIds = listOf(331)
    override val labelName = "UserProfileTagPrefix_CommutingStationLabelGenerator"
}
