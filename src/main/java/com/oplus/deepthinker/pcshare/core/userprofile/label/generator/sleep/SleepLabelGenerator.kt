/*
 * Builds a sleep habit label from screen actions in two stages. generateDailyLabel turns one day's
 * type-0 screen actions into merged off periods and keeps the long ones or those at the day's
 * edges. aggregateLongTermLabel pools those periods over all days, merges them again and filters
 * them by the config's duration bounds. If there are too few days, it returns the periods without
 * clusters. Otherwise it clusters (start, end) time pairs with DBSCAN under a circular distance
 * and summarizes each cluster with percentiles, which toLabelRecords later serializes into a
 * single OpenLabel.
 */
package com.oplus.deepthinker.pcshare.core.userprofile.label.generator.sleep

import androidx.annotation.Keep
import app.label2.OpenLabel
import app.log.Log2
import app.log.ServiceRegistry
import com.google.gson.Gson
import com.oplus.elvivia.internal.api.algorithm.dbscan.DBSCAN
import com.oplus.elvivia.internal.api.algorithm.dbscan.Point
import com.oplus.elvivia.internal.api.algorithm.dbscan.SetOfPoints
import com.oplus.deepthinker.internal.api.calendar.CalendarUtils
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.ScreenAction
import com.oplus.elvivia.pcshare.core.userprofile.config.userprofileconfig.SleepHabitConfig
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.sleep.SleepLabelResult
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.elvivia.pcshare.core.userprofile.utils.LocationActionClusterUtils
import com.oplus.elvivia.pcshare.core.userprofile.utils.PercentileUtils
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair
import com.oplus.deepthinker.pcshare.core.userprofile.utils.UserLabelUtils
import com.oplus.deepthinker.pcshare.core.userprofile.utils.circularHourDiff
import com.oplus.deepthinker.pcshare.core.userprofile.utils.mergeIntervals
import com.oplus.deepthinker.sdk.app.userprofile.labels.SleepHabitCluster
import com.oplus.deepthinker.sdk.app.userprofile.labels.SleepHabitLabel
import util.DurationUtil
import java.util.Locale

/**
 * Sleep habit label generator.
 * Short term extracts screen-off periods; long term clusters (sleep, wake) times and builds percentile ranges.
 */
class SleepLabelGenerator : BaseLabelGenerator() {

    override val labelName: String = "UserProfileTagPrefix_SleepLabelGenerator"
    override val labelId: Int = 304
    override val actionIds: List<Int> = listOf(13)
    override val shortTermResultClass: Class<SleepLabelResult.SleepShortTermLabel> =
        SleepLabelResult.SleepShortTermLabel::class.java
    private val longTermResultClass: Class<SleepLabelResult.SleepLongTermLabel> =
        SleepLabelResult.SleepLongTermLabel::class.java

    override fun generateDailyLabel(startTimeStamp: Long, actions: List<BaseAction>): JsonConvertible? {
        val screenActions = actions.filterIsInstance<ScreenAction>()
        // Only actions with type 0 are kept, and they are the sole source of periods; a day with
        // none yields no daily result.
        val screenOffActions = screenActions.filter { it.type == 0 }
        if (screenOffActions.isEmpty()) {
            Log2.warn(labelName, "onGenerateShortTermLabel: actions is empty")
            return null
        }

        val offPeriodList = ArrayList<SimplePair<Long, Long>>(screenOffActions.size)
        screenOffActions.forEach { offPeriodList.add(SimplePair(it.mStartTimeStamp, it.mEndTimeStamp)) }
        // Each action becomes a (start, end) pair, and mergeIntervals gets a tolerance of 30 *
        // 1000 ms; the debug log compares counts before and after merging.
        val mergedPeriods = mergeIntervals(offPeriodList, 30 * 1000L)
        Log2.debug(
            labelName,
            "onGenerateShortTermLabel:screen off action size:${screenOffActions.size}, after merge, size:${mergedPeriods.size}"
        )

        val offPeriods = buildList {
            // The three branches are exclusive, so each merged period is added at most once.
            mergedPeriods.forEachIndexed { index, period ->
                val start = period.first
                val end = period.second
                val duration = end - start
                // The first period is kept regardless of length when UserLabelUtils.isMidnight
                // holds for its start.
                if (index == 0 && UserLabelUtils.isMidnight(start)) {
                    add(period)
                } else if (duration >= 2 * 60 * 60 * 1000L && duration < 15 * 60 * 60 * 1000L + 1) {
                    add(period)
                } else if (index == mergedPeriods.size - 1 && UserLabelUtils.isMidnight(end)) {
                    add(period)
                }
            }
        }

        Log2.debug(labelName, "onGenerateShortTermLabel: zeroOrLongOffScreenPeriods size:${offPeriods.size}")
        if (offPeriods.isEmpty()) {
            return null
        }
        return SleepLabelResult.SleepShortTermLabel(offPeriods)
    }

    override fun aggregateLongTermLabel(
        shortTermLabelResults: List<JsonConvertible>,
        shortTermActionSize: Int,
        startTimeStamp: Long
    ): JsonConvertible? {
        // A default SleepHabitConfig is used when there is no config provider or it returns no
        // config for this key.
        val config = ServiceRegistry.getConfigProvider()
            ?.getConfig("sys_elvivia_sleephabit_config", SleepHabitConfig::class.java)
            ?: SleepHabitConfig()
        val shortTermList: List<SleepLabelResult.SleepShortTermLabel> =
            shortTermLabelResults.filterIsInstance<SleepLabelResult.SleepShortTermLabel>()

        if (shortTermList.isEmpty()) {
            Log2.warn(labelName, "onGenerateLongTermLabel: short term labels empty")
            return null
        }

        val sleepCandidates = ArrayList<SimplePair<Long, Long>>()
        // Periods from every day are flattened into one list, so the 10-minute (600,000 ms) merge
        // below can join periods that sit on either side of a day boundary.
        shortTermList.forEach { sleepCandidates.addAll(it.screenOffDetails) }
        val mergedSleep = mergeIntervals(sleepCandidates, 10 * 60 * 1000L)
        val sleepPeriods = ArrayList<SimplePair<Long, Long>>()
        mergedSleep.forEach { p ->
            val duration = p.second - p.first
            // Both duration bounds are inclusive.
            if (duration >= config.sleepMinDuration && duration <= config.sleepMaxDuration) {
                sleepPeriods.add(p)
            }
        }
        if (sleepPeriods.isEmpty()) {
            Log2.warn(labelName, "onGenerateLongTermLabel: sleep periods empty")
            return null
        }

        // The day count is the number of daily results, not the number of periods. This check runs
        // only after at least one sleep period has passed the filter.
        if (shortTermList.size < config.coldStartTime) {
            Log2.warn(
                labelName,
                "onGenerateLongTermLabel: shortTermLabels less than request:${shortTermList.size}"
            )
            // The cold-start result still carries the sleep periods, copied into new pairs, but no
            // clusters, so toLabelRecords produces no record for it.
            return SleepLabelResult.SleepLongTermLabel(
                emptyList<SleepHabitCluster>(),
                ArrayList<SimplePair<Long, Long>>().apply { sleepPeriods.forEach { p -> add(SimplePair(p.first, p.second)) } }
            )
        }

        val points = ArrayList<Point>()
        collectClusterPoints(sleepPeriods, config, points)

        // The number of days becomes the denominator of each cluster's clusterPercent.
        val clusterResult = runDbscan(points, shortTermList.size)
        if (clusterResult.isNotEmpty()) {
            reportClusterDetails(clusterResult)
            val periodsOut = ArrayList<SimplePair<Long, Long>>()
            sleepPeriods.forEach { p -> periodsOut.add(SimplePair(p.first, p.second)) }
            return SleepLabelResult.SleepLongTermLabel(clusterResult, periodsOut)
        }

        Log2.warn(labelName, "onGenerateLongTermLabel: cluster result is null!")
        // A "-1" in cluster_detail marks that clustering produced nothing: execution failed, the
        // map was empty, or a cluster exceeded the distance limit.
        extraInfo["cluster_detail"] = "-1"
        val periodsOut = ArrayList<SimplePair<Long, Long>>()
        sleepPeriods.forEach { p -> periodsOut.add(SimplePair(p.first, p.second)) }
        return SleepLabelResult.SleepLongTermLabel(
            emptyList<SleepHabitCluster>(),
            periodsOut
        )
    }

    override fun toLabelRecords(timestamp: Long, labelResult: JsonConvertible): List<OpenLabel>? {
        // Null is returned unless the input is a long-term label with a non-empty cluster list.
        val sleepLabel = labelResult as? SleepLabelResult.SleepLongTermLabel ?: return null
        val clusters = sleepLabel.deepSleepClusterWithPercentiles ?: return null
        if (clusters.isEmpty()) {
            return null
        }
        // The category id and version are fixed at 1, and the payload is the Gson JSON of a
        // SleepHabitLabel wrapping the clusters.
        val categoryId = 1L
        val labelVersion = 1
        val labelStr = Gson().toJson(SleepHabitLabel(clusters))
        return listOf(
            OpenLabel(
                categoryId,
                labelVersion,
                timestamp,
                labelStr
            )
        )
    }

    @Keep
    private data class ClusterInfo(
        val clusterNum: Int?,
        val clusterPercent: Int?,
        val radius: Double?,
        val startRange: List<Double>?,
        val endRange: List<Double>?
    )

    /**
     * Turns sleep periods whose start falls into a configured sleep window into (sleep, wake) points.
     */
    private fun collectClusterPoints(
        sleepPeriods: List<SimplePair<Long, Long>>,
        config: SleepHabitConfig,
        points: ArrayList<Point>
    ) {
        /**
         * The points list is filled in place. Periods whose start misses every window are dropped,
         * so there can be fewer points than sleep periods.
         */
        sleepPeriods.forEach { p ->
            val sleepDecimal = CalendarUtils.getTimeInDecimal(p.first)
            // The window test is start >= first, with a 0.0001 tolerance on equality, and start <
            // second. For a window (22.0, 24.0), a start of 22.0 or 23.5 matches and 24.0 does
            // not.
            val inSleepPeriod = config.sleepPeriod.any { sp ->
                (sleepDecimal > sp.first || Math.abs(sleepDecimal - sp.first) < 0.0001) && sleepDecimal < sp.second
            }
            if (inSleepPeriod) {
                // The period's start timestamp is the point's first argument, and buildClusters
                // reads a time back through getTime() for the weekday count. The coordinates are
                // the start and end decimals.
                val wakeDecimal = CalendarUtils.getTimeInDecimal(p.second)
                points.add(
                    Point(
                        p.first,
                        *doubleArrayOf(sleepDecimal, wakeDecimal)
                    )
                )
            }
        }
        Log2.debug(labelName, "onGenerateLongTermLabel: cluster point:${points.size}")
    }

    /**
     * Convert (sleep, wake) samples into clusters using DBSCAN and percentile stats.
     */
    private fun runDbscan(points: ArrayList<Point>, shortTermCount: Int): List<SleepHabitCluster> {
        Log2.info(labelName, "getClusterResult: cluster.........")
        // Runs DBSCAN with 2.0 and 5 as its radius and minimum neighbour count, measured by the
        // circular EuclideanDistance defined below.
        val dbscan = DBSCAN(points, 2.0, 5, EuclideanDistance())
        val cmd = dbscan.execCluster()
        // Any return code other than 1 counts as failure and yields no clusters.
        if (cmd != 1) {
            return emptyList()
        }
        val clusterMap = dbscan.getClusterResult()
        if (clusterMap == null || clusterMap.isEmpty()) {
            return emptyList()
        }
        val clusters = buildClusters(clusterMap, shortTermCount)
        if (clusters.isEmpty()) {
            return emptyList()
        }
        return clusters
    }

    /**
     * Build cluster summaries: circular mean, percentiles and weekday counts.
     */
    private fun buildClusters(
        clusterMap: HashMap<Int, ArrayList<Point>>,
        shortTermCount: Int
    ): List<SleepHabitCluster> {
        val result = ArrayList<SleepHabitCluster>()
        for (key in clusterMap.keys) {
            val clusterPoints = clusterMap[key]
            // The -1 key and empty point lists are skipped, so they never become clusters.
            if (key != -1 && !clusterPoints.isNullOrEmpty()) {
                val allPointSize = clusterPoints.size
                val sleepList = ArrayList<Double>()
                val wakeList = ArrayList<Double>()
                val dayOfWeekMap = LinkedHashMap<Int, Int>()
                for (point in clusterPoints) {
                    sleepList.add(point.getCoordinate()[0])
                    wakeList.add(point.getCoordinate()[1])
                    val day = UserLabelUtils.getDayOfWeek(point.getTime())
                    // Weekday values outside 1..7 are ignored and do not count.
                    if (day in 1..7) {
                        dayOfWeekMap[day] = (dayOfWeekMap[day] ?: 0) + 1
                    }
                }

                // Circular means are taken for both coordinates, and their pair serves as the
                // cluster centre for the distance checks below.
                val circularMean = LocationActionClusterUtils.circularMeanTime(sleepList)
                val meanWake = LocationActionClusterUtils.circularMeanTime(wakeList)
                Log2.info(labelName, "longScreenOffAve=%.2f, longScreenOnAve=%.2f".format(Locale.ENGLISH, circularMean, meanWake))

                val distance = LocationActionClusterUtils.averageCenterDistance(
                    listOf(circularMean, meanWake),
                    clusterPoints
                )
                Log2.info(labelName, "calCluster: ave distance is $distance")
                // One cluster over the 3.0 average-distance limit discards the whole result,
                // including clusters already built. The caller then treats this as having no
                // clusters.
                if (distance > 3.0) {
                    Log2.warn(labelName, "calCluster: cluster ave distance exceed limit:$distance")
                    return emptyList()
                }

                // Both coordinates use the shared ratio table from the companion object.
                val sleepPercentile = PercentileUtils.calculatePercentiles(sleepList, defaultWeights)
                val wakePercentile = PercentileUtils.calculatePercentiles(wakeList, defaultWeights)
                // Uses integer division capped at 100: 12 points over 20 days gives 60. The cap
                // matters because a single day can contribute several points.
                val clusterPercent = DurationUtil.clampMax(allPointSize * 100 / shortTermCount, 100)
                // maxDistance is taken from the cluster's points measured against the circular
                // means computed above.
                val maxDistance = LocationActionClusterUtils.maxCircularRadius(clusterPoints, circularMean, meanWake)
                Log2.info(labelName, "calCluster: max distance is $maxDistance")
                result.add(
                    SleepHabitCluster(
                        sleepPercentile,
                        wakePercentile,
                        maxDistance,
                        key,
                        allPointSize,
                        dayOfWeekMap,
                        clusterPercent
                    )
                )
            }
        }
        return result
    }

    /**
     * Stores cluster details and cluster count in the extra info.
     */
    private fun reportClusterDetails(resultClusters: List<SleepHabitCluster>) {
        // Each cluster is reduced to its number, percent, radius and the percentile values stored
        // under keys 2, 5 and 8, with -1.0 standing in when a key is absent.
        val store = extraInfo
        val gson = Gson()
        val list = resultClusters.map {
            ClusterInfo(
                it.clusterNum,
                it.clusterPercent,
                it.maxDistance,
                listOf(
                    it.sleepTimePercentiles.getOrDefault(2, -1.0),
                    it.sleepTimePercentiles.getOrDefault(5, -1.0),
                    it.sleepTimePercentiles.getOrDefault(8, -1.0)
                ),
                listOf(
                    it.wakeTimePercentiles.getOrDefault(2, -1.0),
                    it.wakeTimePercentiles.getOrDefault(5, -1.0),
                    it.wakeTimePercentiles.getOrDefault(8, -1.0)
                )
            )
        }
        val json = gson.toJson(list)
        store.put("cluster_detail", json)
        // cluster_num is written only on this path; the empty-result path sets just
        // cluster_detail.
        extraInfo["cluster_num"] = resultClusters.size.toString()
    }

    companion object {
        /**
         * The table is fetched once per class and reused for every percentile calculation.
         */
        private val defaultWeights = LocationActionClusterUtils.getRatioTable()
    }

    /**
     * Custom DBSCAN distance: Euclidean norm of the circular per-dimension differences.
     */
    private class EuclideanDistance : SetOfPoints() {
        /**
         * Sums the squared circularHourDiff of each coordinate and returns the square root. For
         * example, differences of 1.0 and 1.5 give sqrt(3.25) ≈ 1.80, which is within the 2.0
         * radius used in runDbscan.
         */
        override fun distance(point1: Point, point2: Point): Double {
            var durationBetween = 0.0
            for (i in point1.getCoordinate().indices) {
                val dimensionDiff = circularHourDiff(
                    point1.getCoordinate()[i],
                    point2.getCoordinate()[i]
                )
                durationBetween += dimensionDiff * dimensionDiff
            }
            return Math.sqrt(durationBetween)
        }
    }
}
