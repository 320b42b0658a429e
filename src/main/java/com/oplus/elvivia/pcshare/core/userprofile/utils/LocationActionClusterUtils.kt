/*
 * Groups stay points into location clusters and summarizes hour-of-day times for leave-time
 * labels. Stay points go either through agglomerative clustering on a longitude/latitude frame or
 * through DBSCAN on indexed points. generateClusterInfo then condenses each group of StayPointInfo
 * into a LocationClusterInfo with a duration-weighted centre, a chaos radius, a per-day duration
 * and merged stay periods. Each point's id is the stay point's index, so DBSCAN output maps back
 * to the input list. The time helpers treat hours as values on a 24-hour circle, and
 * buildLeaveTimeClusters combines them with PercentileUtils to describe DBSCAN clusters of times.
 */
package com.oplus.elvivia.pcshare.core.userprofile.utils

import app.cluster.GeoDistance
import com.oplus.elvivia.internal.api.algorithm.dbscan.DBSCAN
import com.oplus.elvivia.internal.api.algorithm.dbscan.Point
import com.oplus.elvivia.internal.api.algorithm.dbscan.SetOfPoints
import com.oplus.elvivia.internal.api.location.LocationUtils
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.LocationChangeAction
import com.oplus.elvivia.pcshare.core.userprofile.label.result.user.ResidenceLabelResult
import app.event.LocationEvent
import app.log.Log2
import com.oplus.deepthinker.pcshare.core.userprofile.utils.LocationClusterInfo
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair
import com.oplus.deepthinker.pcshare.core.userprofile.utils.TimeStamp
import com.oplus.deepthinker.pcshare.core.userprofile.utils.roundDecimal
import frame.SampleFrame
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.LeaveTimeLabelResult
import java.util.concurrent.TimeUnit

object LocationActionClusterUtils {

    /**
     * Fewer than two stay points skip clustering: one point becomes a single cluster and an empty
     * list yields none. Otherwise AgglomerativeClustering with fixed parameters labels each frame
     * row, and rows sharing a label form one group. generateClusterInfo summarizes each group,
     * giving one entry per distinct label.
     */
    @JvmStatic
    fun clusterLocationActions(locationChangeActions: List<StayPointInfo>, useHingeloss: Boolean = false): List<LocationClusterInfo> {
        if (locationChangeActions.size < 2) {
            Log2.warn(
                "UserProfileTagPrefix_LocationActionClusterUtils",
                "agglomerativeClustering: input location actions num:${locationChangeActions.size}, can't do agglomerative clustering, manually generate cluster!"
            )
            return arrayListOf<LocationClusterInfo>().apply {
                val clusterInfo = generateClusterInfo(locationChangeActions, useHingeloss)
                if (clusterInfo != null) {
                    add(clusterInfo)
                }
            }
        }

        val df = locationChangeActions.toDataFrame()
        val clustering = AgglomerativeClustering(0.002, "average")
        val clusterLabels = clustering.fit(df).labels
        val clusters = clusterLabels.groupLabels()
        return arrayListOf<LocationClusterInfo>().apply {
            clusters.forEach { clusterIndices ->
                val actionsInCluster = locationChangeActions.filterIndexed { index, _ -> clusterIndices.contains(index) }
                generateClusterInfo(actionsInCluster, useHingeloss)?.let { add(it) }
            }
            Log2.info("UserProfileTagPrefix_LocationActionClusterUtils", "agglomerativeClustering get cluster num:$size")
        }
    }

    /**
     * Only an execCluster result of 1 leads to reading clusters; any other value returns an empty
     * list. Keys of -1 and empty point lists are skipped. useHingeloss is passed as false, so
     * chaos is always the duration-weighted average distance.
     */
    @JvmStatic
    fun dbscanClustering(
        locationChangeActions: List<StayPointInfo>,
        eps: Double = 500.0,
        minPts: Int = 4,
        minPtsRatio: Double = 0.25,
        setOfPoints: SetOfPoints = GeoDistance()
    ): List<LocationClusterInfo> {
        val pointList: ArrayList<Point> = locationChangeActions.toPoints()
        // 根据数据量动态调整最小点数量阈值
        val dynamicMinPts = maxOf((pointList.size * minPtsRatio).toInt(), minPts)
        // The minimum point count grows with the input: 40 points at ratio 0.25 give max(10, 4) =
        // 10, while 10 points give max(2, 4) = 4.
        val dbscan = DBSCAN(pointList, eps, dynamicMinPts, setOfPoints)

        val clusterResult = dbscan.execCluster()
        if (Log2.isDebugging()) {
            Log2.debug(
                "UserProfileTagPrefix_LocationActionClusterUtils",
                "dbscanClustering: DBScan Params: eps: $eps, maxPts: $dynamicMinPts, dbscan.execCluster() result = $clusterResult"
            )
        }
        return arrayListOf<LocationClusterInfo>().apply {
            if (clusterResult == 1) {
                val clusterMap = dbscan.getClusterResult()
                Log2.debug("UserProfileTagPrefix_LocationActionClusterUtils", "dbscanClustering: clusterResult.size = ${clusterMap?.size}")
                if (clusterMap != null && clusterMap.isNotEmpty()) {
                    clusterMap.entries.forEach {
                        val (cluster, points) = it
                        if (cluster != -1 && points.isNotEmpty()) {
                            // Point ids outside the list are dropped, so a cluster may map to
                            // fewer actions than it has points.
                            val locationChangeActionsInCluster: List<StayPointInfo> = locationChangeActions.mapPointsToActions(points)
                            generateClusterInfo(locationChangeActionsInCluster, false)?.let { clusterInfo -> add(clusterInfo) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Generates a LocationClusterInfo from a list of location change actions.
     */
    private fun generateClusterInfo(actionsInCluster: List<StayPointInfo>, useHingeloss: Boolean): LocationClusterInfo? {
        // An empty group gives null, which callers use to leave the cluster out.
        if (actionsInCluster.isEmpty()) return null

        val (centerLongitude, centerLatitude) = actionsInCluster.calculateCentroid()
        // With useHingeloss, chaos is the largest chaos*duration among actions that are
        // LocationClusterInfo instances, divided by the largest duration among them. When that
        // duration is not positive, chaos falls back to the duration-weighted average distance, as
        // it does without useHingeloss.
        val chaos = if (useHingeloss) {
            val locationClusters = actionsInCluster.filterIsInstance<LocationClusterInfo>()
            // 基于簇中点的时间长度和半径获得簇的半径。
            val maxDuration: Long = locationClusters.maxOfOrNull { it.duration } ?: 0L
            val biggestClusterRadius = locationClusters.maxOfOrNull { it.chaos * it.duration } ?: 0.0
            if (maxDuration > 0) {
                biggestClusterRadius / maxDuration
            } else {
                actionsInCluster.averageDistance(centerLongitude, centerLatitude)
            }
        } else {
            actionsInCluster.averageDistance(centerLongitude, centerLatitude)
        }

        var duration: Long = 0L
        val stayPeriods = ArrayList<SimplePair<Long, Long>>()
        actionsInCluster.forEach { action ->
            duration += action.iDuration
            stayPeriods.addAll(action.iStayPeriods)
        }
        // Periods are sorted by start because mergeIntervals only compares each period with the
        // end of the run before it.
        if (stayPeriods.size > 1) {
            stayPeriods.sortWith { (time1, _), (time2, _) -> compareValues(time1, time2) }
        }
        // Distinct dates of the period starts, as TimeStamp.getDate gives them; their count is
        // appearDateNum and the divisor for duration.
        val exactDate = stayPeriods.asSequence().map { TimeStamp(it.first).getDate() }.toSet()
        // A period whose gap to the previous run's end is at most 10 minutes (600000 ms) joins
        // that run.
        val mergedStayPeriods = TimeIntervalUtils.mergeIntervals(stayPeriods, TimeUnit.MINUTES.toMillis(10))
        // The divisor is never zero: with no stay periods, duration is divided by 1 while
        // appearDateNum stays 0. Example: a total of 300 over periods starting on 3 dates gives
        // duration 100.
        val uniqueDaysInPeriod = exactDate.size.takeIf { it != 0 } ?: 1

        return LocationClusterInfo(
            longitude = roundDecimal(centerLongitude, 6),
            latitude = roundDecimal(centerLatitude, 6),
            chaos = roundDecimal(chaos, 2),
            duration = duration / uniqueDaysInPeriod,
            stayPeriods = mergedStayPeriods.toMutableList(),
            appearDateNum = exactDate.size
        ).also {
            if (Log2.isDebugging()) Log2.debug("UserProfileTagPrefix_LocationActionClusterUtils", "generateClusterInfo: for ${actionsInCluster.size} locations, generated cluster:$it")
        }
    }

    /**
     * Duration-weighted mean of longitude and latitude: (10, 20) with duration 1 and (12, 22) with
     * duration 3 give (46/4, 86/4) = (11.5, 21.5). A zero duration total leaves the sums
     * undivided, which for all-zero durations is (0.0, 0.0).
     */
    private fun List<StayPointInfo>.calculateCentroid(): Pair<Double, Double> {
        var centerLongitude = 0.0
        var centerLatitude = 0.0
        var totalDuration: Long = 0L

        forEach { action ->
            totalDuration += action.iDuration
            centerLongitude += action.iLongitude * action.iDuration
            centerLatitude += action.iLatitude * action.iDuration
        }
        if (totalDuration != 0L) {
            centerLongitude /= totalDuration
            centerLatitude /= totalDuration
        }
        return centerLongitude to centerLatitude
    }

    /**
     * Mean of LocationUtils.getDistance from each point to the centre, weighted by duration and in
     * getDistance's unit; a zero duration total returns the undivided sum.
     */
    private fun List<StayPointInfo>.averageDistance(centerLongitude: Double, centerLatitude: Double): Double {
        var weightedDistance = 0.0
        var totalDuration: Long = 0L
        forEach { action ->
            val distance = LocationUtils.getDistance(
                action.iLongitude,
                action.iLatitude,
                centerLongitude,
                centerLatitude
            )
            weightedDistance += distance * action.iDuration
            totalDuration += action.iDuration
        }
        if (totalDuration != 0L) {
            weightedDistance /= totalDuration
        }
        return weightedDistance
    }

    /**
     * Row i holds element i's longitude and latitude, which the indices from groupLabels rely on.
     */
    private fun List<StayPointInfo>.toDataFrame(): SampleFrame<Double> {
        val longitudes: MutableList<Double> = ArrayList<Double>()
        val latitudes: MutableList<Double> = ArrayList<Double>()
        forEach { action ->
            longitudes.add(action.iLongitude)
            latitudes.add(action.iLatitude)
        }
        return SampleFrame.of(
            "longitude" to longitudes,
            "latitude" to latitudes
        )
    }

    /**
     * Each Point id is read as an index into this list, as toPoints sets it; ids outside 0..size-1
     * are ignored, and a repeated id adds the same action twice.
     */
    private fun List<StayPointInfo>.mapPointsToActions(
        points: ArrayList<Point>
    ): List<StayPointInfo> = ArrayList<StayPointInfo>().apply {
        points.forEach { point ->
            val maxIndex = this@mapPointsToActions.size - 1
            if (point.id in 0..maxIndex) {
                add(this@mapPointsToActions[point.id])
            }
        }
    }

    /**
     * The i-th stay point becomes Point id i with coordinates (longitude, latitude).
     */
    private fun List<StayPointInfo>.toPoints(): ArrayList<Point> {
        if (isEmpty()) return arrayListOf()
        return ArrayList<Point>().apply {
            this@toPoints.forEachIndexed { index, position ->
                add(Point(index, *doubleArrayOf(position.iLongitude, position.iLatitude)))
            }
        }
    }

    /**
     * Groups row indices by label in order of first appearance: labels [0, 1, 0, 2] give [[0, 2],
     * [1], [3]]. A null array gives no groups.
     */
    private fun IntArray?.groupLabels(): List<List<Int>> {
        return if (this != null) {
            val groups = LinkedHashMap<Int, MutableList<Int>>()
            this.forEachIndexed { index, label ->
                groups.getOrPut(label) { mutableListOf() }.add(index)
            }
            groups.values.toList()
        } else {
            emptyList()
        }
    }

    /**
     * True when the distance to the residence centre is at most the residence's chaos, which
     * serves as the radius; the LocationEvent overload below does the same.
     */
    @JvmStatic
    fun isWithinResidence(loc: LocationChangeAction, residence: ResidenceLabelResult.ResidenceInfo): Boolean {
        val distance: Double = LocationUtils.getDistance(loc.longitude, loc.latitude, residence.longitude, residence.latitude)
        return distance <= residence.chaos
    }

    @JvmStatic
    fun isWithinResidence(loc: LocationEvent, residence: ResidenceLabelResult.ResidenceInfo): Boolean {
        val distance: Double = LocationUtils.getDistance(loc.longitude, loc.latitude, residence.longitude, residence.latitude)
        return distance <= residence.chaos
    }

    /**
     * Percentiles reported for a cluster of times: key n is the n-th percentile (ratio n / 100).
     */
    private val RATIO_TABLE: Map<Int, Double> = linkedMapOf(
        5 to 0.05, 10 to 0.1, 25 to 0.25, 50 to 0.5, 75 to 0.75, 90 to 0.9, 95 to 0.95
    )

    /**
     * Returns the same map buildLeaveTimeClusters uses, with keys in ascending order.
     */
    @JvmStatic
    fun getRatioTable(): Map<Int, Double> = RATIO_TABLE

    /**
     * Circular mean of hours of day (period 24). For example, 23 and 1 give 0, not 12.
     */
    @JvmStatic
    fun circularMeanTime(hours: List<Double>): Double {
        if (hours.isEmpty()) {
            return 0.0
        }
        var sinSum = 0.0
        var cosSum = 0.0
        hours.forEach {
            val angle = it / 24.0 * 2 * Math.PI
            sinSum += Math.sin(angle)
            cosSum += Math.cos(angle)
        }
        // atan2 gives an angle in (-π, π], so mean lies in (-12, 12] hours and negatives are
        // shifted by 24. Example: 22 and 23 give -1.5, returned as 22.5.
        val mean = Math.atan2(sinSum / hours.size, cosSum / hours.size) / (2 * Math.PI) * 24.0
        return if (mean < 0) mean + 24.0 else mean
    }

    /**
     * Times as DBSCAN points: one coordinate, the hour of day of the time (local time zone).
     */
    @JvmStatic
    fun toTimePoints(times: List<Long>): ArrayList<Point> {
        // Each point carries the original time, its index and one coordinate.
        // buildLeaveTimeClusters reads time for the weekday and coordinate[0] as the hour.
        val points = ArrayList<Point>(times.size)
        times.forEachIndexed { index, time ->
            points.add(Point(time, index, hourOfDay(time)))
        }
        return points
    }

    /** Same as toTimePoints. */
    @JvmStatic
    fun long2Time(times: List<Long>): ArrayList<Point> = toTimePoints(times)

    /**
     * Fractional hour in the time zone of Calendar.getInstance(): 08:30:36 gives 8 + 0.5 + 0.01 =
     * 8.51.
     */
    private fun hourOfDay(time: Long): Double {
        val calendar = java.util.Calendar.getInstance()
        calendar.timeInMillis = time
        return calendar.get(java.util.Calendar.HOUR_OF_DAY) + calendar.get(java.util.Calendar.MINUTE) / 60.0 +
            calendar.get(java.util.Calendar.SECOND) / 3600.0
    }

    /**
     * Largest circular distance (hours) of the points' first coordinate from the mean.
     */
    @JvmStatic
    fun clusterMaxDistance(points: List<Point>, mean: Double): Double =
        points.maxOfOrNull { TimeIntervalUtils.circularHourDiff(it.coordinate[0], mean) } ?: 0.0

    /**
     * Largest distance of two-coordinate points from the centre (mean1, mean2), each coordinate
     * compared circularly.
     */
    @JvmStatic
    fun maxCircularRadius(points: List<Point>, mean1: Double, mean2: Double): Double =
        points.maxOfOrNull { distanceToCenter(it, listOf(mean1, mean2)) } ?: 0.0

    /**
     * Average distance of the points from the centre, each coordinate compared circularly.
     */
    @JvmStatic
    fun averageCenterDistance(center: List<Double>, points: List<Point>): Double {
        // No points gives 0.0 rather than a division by zero.
        if (points.isEmpty()) {
            return 0.0
        }
        return points.sumOf { distanceToCenter(it, center) } / points.size
    }

    /**
     * Euclidean length of the per-coordinate circular differences over as many coordinates as
     * center has, so the point needs at least that many. Point (23, 1) and centre (1, 23) differ
     * by 2 and 2, giving sqrt(8) ≈ 2.83.
     */
    private fun distanceToCenter(point: Point, center: List<Double>): Double {
        var sum = 0.0
        center.forEachIndexed { i, c ->
            val d = TimeIntervalUtils.circularHourDiff(point.coordinate[i], c)
            sum += d * d
        }
        return Math.sqrt(sum)
    }

    /**
     * The DBSCAN clusters of time points (noise, key -1, left out) as clusters with percentiles:
     * clusterPercent is the share of the days that the cluster's points cover, at most 100.
     * Clusters with fewer than minPoints points are left out.
     */
    @JvmStatic
    @JvmOverloads
    fun buildLeaveTimeClusters(
        clusterResult: Map<Int, List<Point>>,
        days: Int,
        minPoints: Int = 1
    ): List<LeaveTimeLabelResult.LeaveTimeClusterWithPercentile> {
        // A day count of zero or less counts as one day, so the percentage never divides by zero.
        val dayCount = if (days > 0) days else 1
        val result = ArrayList<LeaveTimeLabelResult.LeaveTimeClusterWithPercentile>()
        for ((key, points) in clusterResult) {
            if (key == -1 || points.size < minPoints) {
                continue
            }
            val hours = points.map { it.coordinate[0] }
            // calculatePercentiles sorts the hours itself; when they span more than 12 hours, it
            // moves those above 12 down by 24 before interpolating. Unsorted or midnight-crossing
            // hours therefore need no preparation here.
            val mean = circularMeanTime(hours)
            val dayDistribution = HashMap<Int, Int>()
            points.forEach {
                val calendar = java.util.Calendar.getInstance()
                calendar.timeInMillis = it.time
                // Keys are Calendar DAY_OF_WEEK values, 1 for Sunday to 7 for Saturday, in the
                // default time zone.
                val day = calendar.get(java.util.Calendar.DAY_OF_WEEK)
                dayDistribution[day] = (dayDistribution[day] ?: 0) + 1
            }
            // clusterPercent uses integer division: 5 points over 7 days give 500 / 7 = 71, and
            // more points than days cap at 100. chaos is the mean circular distance of the hours
            // from their circular mean, rounded to 2 places.
            result.add(
                LeaveTimeLabelResult.LeaveTimeClusterWithPercentile(
                    clusterId = key,
                    clusterNum = points.size,
                    clusterPercent = minOf(points.size * 100 / dayCount, 100),
                    leaveTimePercentiles = PercentileUtils.calculatePercentiles(hours, RATIO_TABLE),
                    clusterDayDistribution = dayDistribution,
                    chaos = roundDecimal(hours.sumOf { TimeIntervalUtils.circularHourDiff(it, mean) } / hours.size, 2)
                )
            )
        }
        return result
    }
}
