/*
 * Decides, for each day, whether the user went to work, using stored commuting and residence
 * long-term labels rather than the day's actions, then summarises those daily results per weekday.
 * isQualifiedToTrain only lets training start when a commuting label exists and at least one
 * commute direction has entries. generateDailyLabel then needs both directions and grades the
 * day's stay at work locations through getStayInCompanyLevel. For a middling stay it falls back to
 * checking whether a commute started that day. aggregateLongTermLabel counts commuting days and
 * total days per weekday, and toLabelRecords wraps those two arrays into one JSON open label, with
 * values written into the inherited extraInfo map along the way.
 */
package com.oplus.deepthinker.pcshare.core.userprofile.label.generator.user

import calendar.getDayOfWeek
import app.label2.OpenLabel
import labeldb.getCommutingTimeLongTermLabelFromDb
import labeldb.getResidenceLongTermLabelFromDb
import app.log.Log2
import app.log.ServiceRegistry
import com.google.gson.Gson
import com.oplus.deepthinker.internal.api.calendar.CalendarUtils
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import com.oplus.deepthinker.pcshare.core.userprofile.label.open.user.WorkDayOpenLabel
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.CommutingTimeLabelResult
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.IsWorkingDayLabelResult
import com.oplus.elvivia.pcshare.core.userprofile.label.result.user.ResidenceLabelResult
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair

class IsWorkingDayLabelGenerator : BaseLabelGenerator() {

    override val labelName: String = "UserProfileTagPrefix_IsWorkingDayLabelGenerator"

    override val labelId: Int = 338

    override val shortTermResultClass: Class<*> =
        IsWorkingDayLabelResult.IsWorkingDayShortTermLabel::class.java

    private val longTermResultClass: Class<*> =
        IsWorkingDayLabelResult.IsWorkingDayLongTermLabel::class.java

    override val actionIds: List<Int> = emptyList()

    override val requiredLabels: List<Int> = listOf(331, 322)

    override val timeWindows: List<Int> = listOf(60)


    override fun generateDailyLabel(
        timeStamp: Long,
        actions: List<BaseAction>
    ): JsonConvertible? {
        // A null result means no commuting label could be read or it was generated too long after
        // timeStamp; either way no daily label is produced.
        val commutingTimeInfo = getCommuteTimeInfo(timeStamp)
        if (commutingTimeInfo == null) {
            Log2.info(labelName,  "onGenerateShortTermLabel: commutingTimeInfo is null. end train.")
            return null
        }
        val homeToCompany = commutingTimeInfo.homeToCompany
        val companyToHome = commutingTimeInfo.companyToHome
        // isQualifiedToTrain accepts one non-empty direction, but a daily label needs entries in
        // both directions.
        if (homeToCompany.isEmpty() || companyToHome.isEmpty()) {
            Log2.info(labelName,  "onGenerateShortTermLabel: commutingTimeInfo is empty. end train.")
            return null
        }
        // Level 0 still returns a label with only the timestamp set, unlike the null returns
        // above, which yield no label for the day.
        var durationFlag: Int = getStayInCompanyLevel( timeStamp)
        var labelResult: JsonConvertible
        when (durationFlag) {
            0 -> {
                Log2.warn(labelName,"onGenerateShortTermLabel: duration is too short." +
                        "end train. date: ${CalendarUtils.toDate(timeStamp)}")
                extraInfo["stayTime"] = durationFlag.toString()
                return IsWorkingDayLabelResult.IsWorkingDayShortTermLabel(generatedTime = timeStamp)
            }
            1 -> {
                // A stay of over three hours is not enough on its own. The day counts as working
                // only if a home-to-company commute started within it, or failing that a
                // company-to-home one.
                var homeToCompanyFlag = hasCommuteInDay(homeToCompany, timeStamp)
                extraInfo["h2cCommuteFlag"] = homeToCompanyFlag.toString()
                if (homeToCompanyFlag) {
                    Log2.info(labelName, "onGenerateShortTermLabel: homeToCompanyFlag: $homeToCompanyFlag, " +
                            "date: ${CalendarUtils.toDate(timeStamp)}")
                    labelResult = IsWorkingDayLabelResult.IsWorkingDayShortTermLabel(homeToCompanyFlag, timeStamp)
                } else {
                    val companyToHomeFlag = hasCommuteInDay(companyToHome, timeStamp)
                    extraInfo["c2hCommuteFlag"] = companyToHomeFlag.toString()
                    Log2.info(labelName, "onGenerateShortTermLabel: companyToHomeFlag: $companyToHomeFlag, " +
                            "date: ${CalendarUtils.toDate(timeStamp)}")
                    labelResult = IsWorkingDayLabelResult.IsWorkingDayShortTermLabel(companyToHomeFlag, timeStamp)
                }
            }
            2 -> {
                Log2.info(labelName,
                    "onGenerateShortTermLabel: stay time in company is qualified. " +
                            "date: ${CalendarUtils.toDate(timeStamp)}")
                // A stay above 80% of a work location's recorded duration marks the day as working
                // without looking at commutes.
                labelResult = IsWorkingDayLabelResult.IsWorkingDayShortTermLabel(true, timeStamp)
            }
            else -> {
                Log2.warn(labelName,"not fit for all state, end train.")
                return null
            }
        }
        return labelResult
    }

    override fun aggregateLongTermLabel(
        shortTermLabelResults: List<JsonConvertible>,
        windowsInDays: Int,
        timeStamp: Long
    ): JsonConvertible {
        // Results of any other type are dropped silently by filterIsInstance.
        val shortTermLabelList = shortTermLabelResults.filterIsInstance<IsWorkingDayLabelResult.IsWorkingDayShortTermLabel>()
        val numOfCommuteInfo = IntArray(7)
        val totalDayByWeekday = IntArray(7)
        shortTermLabelList.forEach { shortTermLabel ->
            val dayOfWeek: Int = getDayOfWeek(shortTermLabel.generatedTime) - 1
            if (shortTermLabel.commuteFlag) {
                numOfCommuteInfo[dayOfWeek]++
            }
            totalDayByWeekday[dayOfWeek]++
        }
        val longTermLabel = IsWorkingDayLabelResult.IsWorkingDayLongTermLabel(numOfCommuteInfo, totalDayByWeekday )
        Log2.info(labelName,"onGenerateLongTermLabel: isWorkingDayLongTermLabel: $longTermLabel ")
        extraInfo["isWorkdayLongTermInfo"] = Gson().toJson(longTermLabel)
        return longTermLabel
    }


    override fun isQualifiedToTrain(): Boolean {
        // Without a service context no database read is attempted and training is refused.
        val commutingTimeInfo = if (ServiceRegistry.getContext() != null) {
            getCommutingTimeLongTermLabelFromDb(30)
        } else {
            null
        }
        if (commutingTimeInfo == null) {
            Log2.warn(labelName,  "onGenerateShortTermLabel: commutingTimeInfo is null. end train.")
            return false
        }
        val homeToCompany = commutingTimeInfo.commuteStatInfo.commuteTime.homeToCompany
        val companyToHome = commutingTimeInfo.commuteStatInfo.commuteTime.companyToHome
        // Training is refused only when both directions are empty; the stricter check that both
        // are non-empty happens per day in generateDailyLabel.
        if (homeToCompany.isEmpty() && companyToHome.isEmpty()) {
            Log2.warn(labelName,  "onGenerateShortTermLabel: commutingTimeInfo is empty. end train.")
            return false
        }
        return true
    }

    override fun toLabelRecords(timeStamp: Long, labelResult: JsonConvertible): List<OpenLabel> {
        // Callers must pass a long-term label; any other type makes this cast throw
        // ClassCastException.
        val isWorkingDayLongTermLabel = labelResult as IsWorkingDayLabelResult.IsWorkingDayLongTermLabel

        val openLabels = mutableListOf<OpenLabel>()

        val openLabel = OpenLabel(
            26L,
            26,
            timeStamp,
            Gson().toJson(
                WorkDayOpenLabel(
                    numOfCommuteInfo = isWorkingDayLongTermLabel.numOfCommuteInfo,
                    totalDayByWeekday = isWorkingDayLongTermLabel.totalDayByWeekday
                )
            )
        )
        openLabels.add(openLabel)
        Log2.info(labelName,  "getOpenLabels: openLabels: $openLabels generated successfully")
        return openLabels
    }
    /**
     * 工具方法：获取最近一段时间内的通勤时间信息
     *
     * @param timeWindow 数据时间戳，通勤标签的生成时间不得晚于该时间30天以上
     *
     * @return [CommutingTimeLabelResult.CommutingTimeInfo?] 通勤时间信息，若为空则返回null
     */
    private fun getCommuteTimeInfo(timeWindow: Long): CommutingTimeLabelResult.CommutingTimeInfo? {
        val commutingTimeLongTermLabel = if (ServiceRegistry.getContext() != null) {
            getCommutingTimeLongTermLabelFromDb(30)
        } else {
            null
        }
        // 2592000000 ms is 30 days. The label is rejected only when it was generated more than
        // that after timeWindow, while one generated long before it still passes. Example: with
        // timeWindow at day 0, a generatedTime at day 31 is rejected and one at day 29 is
        // accepted.
        if (commutingTimeLongTermLabel == null ||
            commutingTimeLongTermLabel.generatedTime - timeWindow > 2592000000L){
            Log2.warn(labelName,  "getCommuteTimeInfo: commutingInfo is empty, return null.")
            extraInfo["isQualifiedCommuteFlag"] = "0"
            return null
        }
        return commutingTimeLongTermLabel.commuteStatInfo.commuteTime
    }

    /**
     * 工具方法：根据当天在工作地点的停留时间计算停留等级
     *
     * @param dataTimeMillis [Long] 数据时间
     *
     * @return [Int] 若停留时间大于某工作地点停留时长的80%，返回2；
     * 否则若停留时间超过3小时，返回1；其余情况（含停留信息为空）返回0
     */
    private fun getStayInCompanyLevel(dataTimeMillis: Long): Int {
        // 获取停留信息
        var residenceInfo = if (ServiceRegistry.getContext() != null) {
            getResidenceLongTermLabelFromDb(30)
        } else {
            null
        }
        // 若停留信息为空则返回 0
        if (residenceInfo == null) {
            Log2.warn(labelName, "getStayInCompanyTimeInfo: residence info is empty. return 0L.")
            extraInfo["isQualifiedResidenceFlag"] = "0"
            return 0
        }
        // Only residence entries of type 1 are treated as work locations below.
        val workLocationInfo = residenceInfo.detail.filter { it.type == 1 }

        // Each stay period that overlaps the 24-hour span starting at dataTimeMillis is clipped to
        // that span before summing. Example: a period from two hours before the span's start to
        // five hours after it adds 5 h. A period that touches the span only at an edge passes the
        // inclusive overlap test but adds 0.
        Log2.info(labelName, "getStayInCompanyTimeInfo: dataTimeMillis ${CalendarUtils.toDate(dataTimeMillis)}")
        // 计算当天在工作地点的停留总时长
        val stayDuration = workLocationInfo.flatMap { it.locationInfo.stayPeriods }
            .filter { isOverlapping(it.first, it.second, dataTimeMillis, dataTimeMillis + 86400000L) }
            .sumOf { maxOf(dataTimeMillis, it.first).let { start -> minOf(it.second, dataTimeMillis + 86400000L) - start } }
        Log2.info(labelName, "getStayInCompanyTimeInfo: stayDuration is ${stayDuration.toDouble() / 3600000L}h")

        // 若停留时间大于某工作地点停留时长的80%，返回2
        workLocationInfo.forEach {
            // Because forEach is inline, this return exits getStayInCompanyLevel itself, so level
            // 2 is reached if any one work location qualifies. Example: with durations worth 10 h
            // and 4 h in the stay's unit and a 4 h stay, the second location gives 2, since 4 >
            // 3.2.
            if (stayDuration.toDouble() > 0.8 * it.locationInfo.duration) return 2
            it.locationInfo.duration
        }
        // 10800000 ms is three hours, so a stay of exactly three hours still gives 0.
        return if (stayDuration > 10800000L) 1 else 0
    }

    /**
     * 判断通勤信息是否在当天范围内
     *
     * @param commuteTimes 通勤信息
     * @param timeStamp 当天起始时间
     *
     * @return [Boolean] 是否在当天范围内
     */
    private fun hasCommuteInDay(commuteTimes: List<SimplePair<Long, Long>>?, timeStamp: Long): Boolean {
        // 若通勤时间为空，则返回false
        if (commuteTimes.isNullOrEmpty()) {
            return false
        }

        commuteTimes.forEach {
            // Only a commute's start time is tested, and both ends of the day span are inclusive.
            // A commute starting exactly at timeStamp + 86400000 therefore counts for this day as
            // well as the next.
            if (timeStamp <= it.first && it.first <= timeStamp + 86400000L) return true
        }
        return false
    }

    /**
     * 判断两个时间段是否有重叠
     */
    private fun isOverlapping(
        start1: Long, end1: Long, start2: Long, end2: Long
    ): Boolean {
        // Intervals are treated as closed, so two intervals that only share an endpoint count as
        // overlapping.
        return !(end2 < start1 || end1 < start2)
    }
}
