/*
 * Holds the data types for commute-time labels. LocationChangeTimeDetail collects four lists of
 * timestamps: leaving home, arriving at the company, leaving the company and arriving home.
 * Several details can be merged into one, and getCommuteTime then turns the combined timestamps
 * into home-to-company and company-to-home trips, returned as a CommutingTimeInfo. The long-term
 * label bundles cluster results with those trips, and the short-term label wraps a raw detail.
 * Both labels turn themselves into JSON through JsonConvertibleHelper.toJson3.
 */
package com.oplus.deepthinker.pcshare.core.userprofile.label.result.user

import app.log.Log2
import com.google.gson.annotations.SerializedName
import com.oplus.deepthinker.internal.api.calendar.CalendarUtils
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.LeaveTimeLabelResult.LeaveTimeClusterWithPercentile
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair
import com.oplus.deepthinker.pcshare.core.userprofile.utils.formatDateTime

class CommutingTimeLabelResult {

    internal class LocationChangeTimeDetail(
        // 记录每日公司home -> company时间点
        @field:SerializedName(value = "lht") var leaveHomeTime: MutableList<Long> = mutableListOf(),

        @field:SerializedName(value = "act") var arriveCompanyTime: MutableList<Long> = mutableListOf(),

        @field:SerializedName(value = "lct") var leaveCompanyTime: MutableList<Long> = mutableListOf(),

        @field:SerializedName(value = "aht") var arriveHomeTime: MutableList<Long> = mutableListOf()
    ) {

        /**
         * Appends each given detail's four lists onto this instance's matching lists, in argument
         * order, and mutates this object. Duplicates are kept and nothing is sorted here;
         * getCommuteTime sorts later. An empty argument list leaves this detail unchanged.
         */
        fun mergeLocationChangeTimes(locationChangeTimeDetails: List<LocationChangeTimeDetail>) {

            for (locationChangeTimeDetail in locationChangeTimeDetails) {

                leaveHomeTime.addAll(locationChangeTimeDetail.leaveHomeTime)
                arriveCompanyTime.addAll(locationChangeTimeDetail.arriveCompanyTime)
                leaveCompanyTime.addAll(locationChangeTimeDetail.leaveCompanyTime)
                arriveHomeTime.addAll(locationChangeTimeDetail.arriveHomeTime)
            }
        }

        /**
         * Prints every timestamp through formatDateTime instead of as a raw millisecond value.
         */
        override fun toString(): String {
            return "LocationChangeTimeDetail(leaveHomeTime=${leaveHomeTime.map { it.formatDateTime() }.toList()}, \n" +
                    "arriveCompanyTime= ${arriveCompanyTime.map { it.formatDateTime() }.toList()}, \n" +
                    "leaveCompanyTime= ${leaveCompanyTime.map { it.formatDateTime() }.toList()}, \n" +
                    "arriveHomeTime= ${arriveHomeTime.map { it.formatDateTime() }.toList()})"
        }


        /**
         * Builds one timeline from all four lists and compares only neighbouring events. For
         * example, leave home at 08:00 followed by arrive company at 08:40 is a 40-minute gap,
         * which is in range, so it yields the home-to-company pair (08:00, 08:40). Because only
         * adjacent events are compared, any event recorded between two others breaks that pairing.
         */
        fun getCommuteTime(): CommutingTimeInfo {

            // 整合四种时间点
            val mixedTime = mutableListOf<TimeTag>().apply {

                for (time in leaveHomeTime) {
                    val leaveHome = TimeTag(TimeTag.LEAVE_HOME, time)
                    add(leaveHome)
                }
                for (time in arriveCompanyTime) {
                    val arriveCompany = TimeTag(TimeTag.ARRIVE_COMPANY, time)
                    add(arriveCompany)
                }

                for (time in leaveCompanyTime) {
                    val leaveCompany = TimeTag(TimeTag.LEAVE_COMPANY, time)
                    add(leaveCompany)
                }

                for (time in arriveHomeTime) {
                    val arriveHome = TimeTag(TimeTag.ARRIVE_HOME, time)
                    add(arriveHome)
                }

                // Lists with zero or one entries need no sort. sortBy is stable, so entries with
                // equal timestamps keep their insertion order: leave home, arrive company, leave
                // company, arrive home.
                if (this.size > 1) {
                    this.sortBy { it.timestamp }
                }
            }

            // 以 pair 的形式保存起来
            val homeToCompanyPairs = mutableListOf<SimplePair<Long, Long>>()
            val companyToHomePairs = mutableListOf<SimplePair<Long, Long>>()
            // 分别解析 当前记录与前面一期的记录，计算时长，不少于5分钟且不超过4小时的视为通勤记录
            var preTimeTag: TimeTag? = null
            // The first event has no predecessor, so it is only stored as preTimeTag.
            for (curTimeTag: TimeTag in mixedTime) {

                preTimeTag?.let {
                    // 计算时长
                    val timeCost = curTimeTag.timestamp - it.timestamp

                    // A home-to-company trip needs a previous tag of leave home or arrive home, a
                    // current tag of arrive company, and a gap within the inclusive 5-minute to
                    // 4-hour range. Arrive home at 18:00 followed by arrive company at 08:30 the
                    // next day is 14.5 hours apart and is rejected.
                    val isHomeToCompany =
                        (it.tag == TimeTag.LEAVE_HOME || it.tag == TimeTag.ARRIVE_HOME) &&
                                curTimeTag.tag == TimeTag.ARRIVE_COMPANY &&
                                timeCost in TimeTag.MIN_TIME_COST..TimeTag.MAX_TIME_COST
                    if (isHomeToCompany) {
                        homeToCompanyPairs.add(SimplePair(it.timestamp, curTimeTag.timestamp))
                    } else {
                        // This mirrors the home-to-company check. The previous tag must be leave
                        // company or arrive company, and the current tag must be arrive home,
                        // within the same inclusive time range.
                        val isCompanyToHome =
                            (it.tag == TimeTag.LEAVE_COMPANY || it.tag == TimeTag.ARRIVE_COMPANY) &&
                                    curTimeTag.tag == TimeTag.ARRIVE_HOME &&
                                    timeCost in TimeTag.MIN_TIME_COST..TimeTag.MAX_TIME_COST
                        if (isCompanyToHome) {
                            companyToHomePairs.add(SimplePair(it.timestamp, curTimeTag.timestamp))
                        } else {
                            // Any other neighbouring pair, such as leave home followed by leave
                            // company, or a gap outside the range, is logged and dropped.
                            Log2.warn(
                                TAG,
                                "not qualified to add preTimeTag:${it.tag} ${
                                    CalendarUtils.toDate(
                                        it.timestamp
                                    )
                                }, curTimeTag:${curTimeTag.tag} ${CalendarUtils.toDate(curTimeTag.timestamp)}"
                            )
                        }
                    }
                }
                // The previous event advances even after a match, so a trip's ending event can
                // start the next trip. For example, arrive company at 08:40 followed by arrive
                // home at 12:00 gives a company-to-home pair.
                preTimeTag = curTimeTag
            }
            return CommutingTimeInfo(homeToCompanyPairs, companyToHomePairs)
        }

        companion object {
            const val HOME_TO_COMPANY = 1
            const val COMPANY_TO_HOME = 2
            /**
             * Used as the log tag for the warnings in getCommuteTime.
             */
            const val TAG = "CommutingTimeDetail"
        }
    }

    internal data class TimeTag(val tag: String, val timestamp: Long) {

        /**
         * The tag strings name the four event kinds. The limits are in milliseconds: MIN_TIME_COST
         * is 300,000 and MAX_TIME_COST is 14,400,000, and both are inclusive in the range checks.
         */
        companion object {
            const val LEAVE_HOME = "leave_home"
            const val ARRIVE_COMPANY = "arrive_company"
            const val LEAVE_COMPANY = "leave_company"
            const val ARRIVE_HOME = "arrive_home"

            // 最少5分钟
            const val MIN_TIME_COST = 5 * 60 * 1000L

            // 最多4小时
            const val MAX_TIME_COST = 4 * 60 * 60 * 1000L

        }
    }

    /**
     * 离开家/公司、到达公司/家的时间聚类结果
     */
    data class LocationChangeClusterInfo(
        @field:SerializedName(value = "lht") var leaveHomeTimeClusters: List<LeaveTimeClusterWithPercentile>?,
        @field:SerializedName(value = "act") var arriveCompanyTimeClusters: List<LeaveTimeClusterWithPercentile>?,
        @field:SerializedName(value = "lct") var leaveCompanyTimeClusters: List<LeaveTimeClusterWithPercentile>?,
        @field:SerializedName(value = "aht") var arriveHomeTimeClusters: List<LeaveTimeClusterWithPercentile>?
    ) {
        /**
         * Prints each of the four cluster lists, and a null list appears as "null".
         */
        override fun toString(): String {
            return "LocationChangeClusterInfo(leaveHomeTimeClusters=$leaveHomeTimeClusters, \n" +
                    "arriveCompanyTimeClusters=$arriveCompanyTimeClusters,  \n" +
                    "leaveCompanyTimeClusters=$leaveCompanyTimeClusters,  \n" +
                    "arriveHomeTimeClusters=$arriveHomeTimeClusters,  \n"
        }
    }

    /**
     * 通勤统计信息（cluster）
     */
    data class CommutingCluster(
        // 离开时点聚类cluster result
        @field:SerializedName(value = "ltc") var leaveTimeClusters: Map<Int, Double>,
        @field:SerializedName(value = "atc") var arriveTimeCluster: Map<Int, Double>,
        @field:SerializedName(value = "md") var maxDistance: Double,
        @field:SerializedName(value = "ci") var clusterId: Int,
        @field:SerializedName(value = "cn") var clusterNum: Int,
        @field:SerializedName(value = "cdd") var clusterDayDistribution: Map<Int, Int>,
        @field:SerializedName(value = "ccf") var clusterCoefficient: Int,
    )

    /**
     * 通勤统计信息（cluster）
     */
    data class CommutingClusterInfo(
        var commuteClusterInfo: Map<Int, List<CommutingCluster>>?,
        // 此前得到的通勤时间数据
        var commuteTime: CommutingTimeInfo
    )

    /**
     * 通勤时点标签
     */
    data class CommutingTimeLongTermLabel(
        // 通勤规律时间
        @field:SerializedName(value = "lci")
        var locationClusterInfo: LocationChangeClusterInfo,

        // 通勤统计信息
        @field:SerializedName(value = "csi")
        var commuteStatInfo: CommutingClusterInfo,

        // 生成的时间
        @field:SerializedName(value = "time") var generatedTime: Long = 0L
    ) : JsonConvertible {

        /**
         * Delegates to JsonConvertibleHelper.toJson3 with this whole label, which includes the
         * nested cluster info and commute stats.
         */
        override fun toJsonString(): String {
            return JsonConvertible.JsonConvertibleHelper.toJson3(this)
        }


    }

    /**
     * Each SimplePair holds a trip's start timestamp followed by its arrival timestamp, in
     * milliseconds, as built by getCommuteTime. The lists default to empty when no trip qualifies.
     */
    data class CommutingTimeInfo(
        var homeToCompany: List<SimplePair<Long, Long>> = emptyList(),
        var companyToHome: List<SimplePair<Long, Long>> = emptyList()
    ) {
        /**
         * Prints the pair lists by their own toString, one direction per line.
         */
        override fun toString(): String {
            return "CommutingTimeInfo(homeToCompany=$homeToCompany, " +
                    "\n companyToHome=$companyToHome)"
        }
    }

    /**
     * 实时通勤结果，将实时提取通勤结果
     */
    internal data class CommutingTimeShortTermLabel(
        var locationChangeTimeDetail: LocationChangeTimeDetail
    ): JsonConvertible {
        /**
         * Serializes the wrapped raw location-change detail through the same JSON helper as the
         * long-term label.
         */
        override fun toJsonString(): String {
            return JsonConvertible.JsonConvertibleHelper.toJson3(this)
        }
    }
}
