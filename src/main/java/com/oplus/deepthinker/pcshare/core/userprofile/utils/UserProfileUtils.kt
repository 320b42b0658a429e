package com.oplus.deepthinker.pcshare.core.userprofile.utils

import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.utils.TimeIntervalUtils
import com.oplus.elvivia.pcshare.core.userprofile.utils.LocationActionClusterUtils
import com.oplus.elvivia.pcshare.core.userprofile.utils.StayPointInfo
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.LocationChangeAction
import com.oplus.elvivia.pcshare.core.userprofile.label.result.user.ResidenceLabelResult
import java.text.SimpleDateFormat
import java.util.Locale

/*
 * Top-level forms of the time and number helpers that the label generators import.
 */

/** Joins sorted periods whose gap is at most threshold ms. */
fun mergeIntervals(sortedPeriods: List<SimplePair<Long, Long>>, threshold: Long): List<SimplePair<Long, Long>> =
    TimeIntervalUtils.mergeIntervals(sortedPeriods, threshold)

@JvmName("mergePairIntervals")
fun List<SimplePair<Long, Long>>.mergeIntervals(threshold: Long): List<SimplePair<Long, Long>> =
    TimeIntervalUtils.mergeIntervals(sortedBy { it.first }, threshold)

/** Joins the periods of the actions whose gap is at most threshold ms. */
@JvmName("mergeActionIntervals")
fun List<BaseAction>.mergeIntervals(threshold: Long): List<SimplePair<Long, Long>> =
    TimeIntervalUtils.mergeIntervals(sortedBy { it.mStartTimeStamp }.map { SimplePair(it.mStartTimeStamp, it.mEndTimeStamp) }, threshold)

fun countWeekdays(startTimestamp: Long, endTimestamp: Long): Int = TimeIntervalUtils.countWeekdays(startTimestamp, endTimestamp)

fun isWeekend(timestamp: Long): Boolean = with(TimeIntervalUtils) { timestamp.isWeekend() }

val Long.isWeekend: Boolean
    @JvmName("isWeekendDay")
    get() = isWeekend(this)

fun circularHourDiff(hour1: Double, hour2: Double): Double = TimeIntervalUtils.circularHourDiff(hour1, hour2)

fun SimplePair<Long, Long>.calculateIntersectionDuration(sortedPeriods: List<SimplePair<Long, Long>>): Long =
    TimeIntervalUtils.calculateIntersectionDuration(this, sortedPeriods)

fun roundDecimal(value: Double, scale: Int): Double = UserLabelUtils.roundDecimal(value, scale)

@JvmName("roundDecimalOf")
fun Double.roundDecimal(scale: Int): Double = UserLabelUtils.roundDecimal(this, scale)

/** Hour of day where slot index starts, for slots of sliceMinutes minutes. */
fun Int.toHours(sliceMinutes: Int): Double = GeneralTimePeriodUtils.toHours(this, sliceMinutes)

@JvmName("formatDateTimeOf")
fun Long.formatDateTime(): String = UserLabelUtils.formatDateTime(this)

fun formatDateTime(timestamp: Long): String = UserLabelUtils.formatDateTime(timestamp)

fun Long.formatDate(): String = UserLabelUtils.formatDate(this)

/** The time of a date string in the given pattern, or -1 when it does not parse. */
fun String.dateStringToTimestamp(pattern: String): Long =
    try {
        SimpleDateFormat(pattern, Locale.getDefault()).parse(this)?.time ?: -1L
    } catch (e: java.text.ParseException) {
        -1L
    }

/** Clusters stay points by distance (agglomerative, average linkage). */
fun clusterLocationActions(stayPoints: List<StayPointInfo>, useHingeloss: Boolean = false): List<LocationClusterInfo> =
    LocationActionClusterUtils.clusterLocationActions(stayPoints, useHingeloss)

/** Clusters already clustered places again, e.g. the daily places of several days. */
fun clusterLocationInfos(clusters: List<LocationClusterInfo>, useHingeloss: Boolean = false): List<LocationClusterInfo> =
    LocationActionClusterUtils.clusterLocationActions(clusters, useHingeloss)

/** Density clustering (DBSCAN) of stay points; eps in metres. */
fun dbscanClustering(stayPoints: List<StayPointInfo>, eps: Double = 500.0, minPts: Int = 4): List<LocationClusterInfo> =
    LocationActionClusterUtils.dbscanClustering(stayPoints, eps, minPts)

@JvmName("dbscanClusteringOf")
fun List<StayPointInfo>.dbscanClustering(eps: Double, minPts: Int): List<LocationClusterInfo> =
    LocationActionClusterUtils.dbscanClustering(this, eps, minPts)

fun isWithinResidence(loc: LocationChangeAction, residence: ResidenceLabelResult.ResidenceInfo): Boolean =
    LocationActionClusterUtils.isWithinResidence(loc, residence)

@JvmName("isActionWithinResidence")
fun LocationChangeAction.isWithinResidence(residence: ResidenceLabelResult.ResidenceInfo): Boolean =
    LocationActionClusterUtils.isWithinResidence(this, residence)

/** Number of weekdays from this time to end, counted day by day. */
@JvmName("countWeekdaysUntil")
fun Long.countWeekdays(end: Long): Int = TimeIntervalUtils.countWeekdays(this, end)
