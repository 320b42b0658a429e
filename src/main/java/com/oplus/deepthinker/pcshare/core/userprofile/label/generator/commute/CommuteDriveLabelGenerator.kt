/*
 * Turns car Bluetooth actions into per-day commute-drive labels, then merges many days into
 * clustered long-term labels. generateDailyLabel filters the day's actions. buildShortTermLabel
 * then chooses commute windows: either the learned commuting-time windows, widened by 45 minutes
 * on each side, or, on work days without a learned commute, fixed default windows. It records the
 * start times of actions that fall inside each window. aggregateLongTermLabel pools those start
 * times per direction across days and clusters them with DBSCAN. It keeps only clusters with a
 * tight enough spread, and attaches percentiles, weekday counts and a day-coverage percentage to
 * each.
 */
package com.oplus.deepthinker.pcshare.core.userprofile.label.generator.commute

import calendar.TimeUtils
import app.cluster.EuclideanDistance
import app.label2.OpenLabel
import app.log.Log2
import app.log.ServiceRegistry
import com.oplus.elvivia.internal.api.algorithm.dbscan.DBSCAN
import com.oplus.elvivia.internal.api.algorithm.dbscan.Point
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.CarBluetoothAction
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.CommuteDriveLabelResult.CommuteDriveClusterWithPercentile
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.CommuteDriveLabelResult.CommuteDriveLongTermLabel
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.CommuteDriveLabelResult.CommuteDriveShortTermLabel
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.CommutingTimeLabelResult.CommutingTimeInfo
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.elvivia.pcshare.core.userprofile.utils.LocationActionClusterUtils
import com.oplus.elvivia.pcshare.core.userprofile.utils.PercentileUtils
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair
import com.oplus.deepthinker.pcshare.core.userprofile.utils.UserLabelUtils
import com.oplus.deepthinker.pcshare.core.userprofile.utils.IsWorkDayInfoUtils
import java.util.Calendar
import java.util.Locale

class CommuteDriveLabelGenerator : BaseLabelGenerator() {

    override val labelName = "UserProfileTagPrefix_CommuteDriveLabelGenerator"

    /**
     * Log tag for every message here; as a getter it always follows labelName.
     */
    private val tagPrefix get() = labelName

    override val labelId = 339

    override val actionIds: List<Int> = listOf(40)

    override val shortTermResultClass: Class<*> = CommuteDriveShortTermLabel::class.java

    private val longTermLabelClass: Class<*> = CommuteDriveShortTermLabel::class.java

    private var trained = false

    private val relatedLabelIds: List<Int> = listOf(331, 338)

    override val requiredLabels: List<Int> get() {
        return relatedLabelIds
    }

    override fun isForceDependency(): Boolean {
        return trained
    }

    /**
     * Only CarBluetoothAction entries are considered; all other action types are ignored before
     * the duration filter runs.
     */
    override fun generateDailyLabel(dayStartInMillis: Long, actions: List<BaseAction>): JsonConvertible {
        // 只使用满足5分钟的动作
        val commuteDriveActions = mutableListOf<CarBluetoothAction>()
        actions.forEach { action ->
            if (action is CarBluetoothAction) {
                commuteDriveActions.add(action)
            }
        }
        val tmpActions = mutableListOf<BaseAction>()
        commuteDriveActions.forEach {
            if (it.mDuration >= 5 * 60 * 1000L) {
                tmpActions.add(it)
            }
        }
        val useActions = mutableListOf<BaseAction>()
        // If car actions exist but none lasts at least 5 minutes (300,000 ms), only the first one
        // in input order is kept, so a short drive still counts. For example, durations of 2 and 3
        // minutes leave just the 2-minute action.
        if (tmpActions.isEmpty() && commuteDriveActions.isNotEmpty()) {
            useActions.add(commuteDriveActions[0])
        } else {
            useActions.addAll(tmpActions)
        }

        if (useActions.isEmpty()) {
            Log2.warn(tagPrefix, "onGenerateShortTermLabel: end warning, action list is null or empty")
            // With no car actions at all, an empty label is returned and the commute label is
            // never fetched.
            return CommuteDriveShortTermLabel(linkedMapOf())
        }
        Log2.debug(tagPrefix, "onGenerateShortTermLabel: commuteDriveActions size is ${useActions.size}")
        return buildShortTermLabel(dayStartInMillis, useActions)
    }

    /**
     * 构建出行方式轻度标签。
     */
    private fun buildShortTermLabel(
        dayStartInMillis: Long,
        carBluetoothActions: List<BaseAction>,
    ): JsonConvertible {
        // 拿到通勤时间标签中的通勤时间
        val labelResult = getCommutingTimeInfo()
        // 通勤时间存在且当天有通勤
        if (labelResult != null &&
            hasCommutingInCurrentDay(dayStartInMillis, dayStartInMillis + 86400000L, labelResult)
        ) {
            // This branch runs when the learned commute covers this day; the caller passes
            // dayStartInMillis + 86,400,000 as the second bound. Both direction keys are always
            // written here, possibly with empty lists.
            val commuteDriveTime = linkedMapOf<String, List<Long>>()

            // The learned windows are widened and clipped to this day; if none overlaps the day,
            // the default window for this direction is used instead.
            val homeToCompanyTimeInterval = getTargetCommuteInterval(labelResult.homeToCompany, COMMUTE_TYPE_HOME_TO_COMPANY, dayStartInMillis)
            val homeToCompanyActionTimesInInterval = getCommuteResult(carBluetoothActions, homeToCompanyTimeInterval)
            commuteDriveTime[COMMUTE_TYPE_HOME_TO_COMPANY] = homeToCompanyActionTimesInInterval

            val companyToHomeTimeInterval = getTargetCommuteInterval(labelResult.companyToHome, COMMUTE_TYPE_COMPANY_TO_HOME, dayStartInMillis)
            val companyToHomeActionTimesInInterval = getCommuteResult(carBluetoothActions, companyToHomeTimeInterval)
            commuteDriveTime[COMMUTE_TYPE_COMPANY_TO_HOME] = companyToHomeActionTimesInInterval

            return CommuteDriveShortTermLabel(commuteDriveTime)
        }

        // 当天没有通勤时间时，只对工作日构造默认轻度标签
        val commuteDriveTime = linkedMapOf<String, List<Long>>()
        // The IsWorkDayInfoUtils lookup runs first, and the profile monitor is asked only when it
        // says no. On a non-work day the label keeps an empty map.
        if (isDtLabelWorkDay(dayStartInMillis) || isWorkDay(dayStartInMillis)) {
            Log2.info(tagPrefix, "generateCommuteDriveShortTermLabel: is workday")
            val defaultCommuteTimeInterval = buildDefaultCommuteIntervals(dayStartInMillis)

            // The default map always holds both keys, so both blocks run; the let only unwraps the
            // nullable map lookup.
            defaultCommuteTimeInterval[COMMUTE_TYPE_HOME_TO_COMPANY]?.let {
                val homeToCompanyActionTimes = getCommuteResult(carBluetoothActions, it)
                commuteDriveTime[COMMUTE_TYPE_HOME_TO_COMPANY] = homeToCompanyActionTimes
            }
            defaultCommuteTimeInterval[COMMUTE_TYPE_COMPANY_TO_HOME]?.let {
                val companyToHomeActionTimes = getCommuteResult(carBluetoothActions, it)
                commuteDriveTime[COMMUTE_TYPE_COMPANY_TO_HOME] = companyToHomeActionTimes
            }
        }
        return CommuteDriveShortTermLabel(commuteDriveTime)
    }

    /**
     * 获得通勤时间段内动作的开始时间（去重后）
     */
    private fun getCommuteResult(
        carBluetoothActions: List<BaseAction>,
        homeToCompanyTimeInterval: List<SimplePair<Long, Long>>?,
    ): List<Long> {
        // getTargetCommuteInterval may return null, which is handled the same as an empty list.
        if (homeToCompanyTimeInterval.isNullOrEmpty()) {
            Log2.warn(tagPrefix, "getCommuteResult: timeIntervalList is empty.")
            return emptyList()
        }

        // After widening, windows can overlap, so one action may match several windows; distinct()
        // removes repeats as far as BaseAction equality detects them. For example, windows
        // 7:15–9:15 and 8:30–10:00 both hold an action starting at 8:45, yet it appears once.
        var commuteActionResultOfOneDay = emptyList<BaseAction>()
        homeToCompanyTimeInterval.forEach {
            commuteActionResultOfOneDay += filterActionsInInterval(carBluetoothActions, it)
        }
        val distinctActions = commuteActionResultOfOneDay.distinct()
        Log2.info(tagPrefix, "commuteActionResultOfOneDay :  ${distinctActions.size}")

        // Only start timestamps reach the label, ordered by window and then by input order.
        val actionStartTimes = mutableListOf<Long>()
        distinctActions.forEach {
            actionStartTimes.add(it.mStartTimeStamp)
        }
        return actionStartTimes
    }

    /**
     * 构造默认通勤时间段
     * 返回 map<"home_to_company","company_to_home">，每个 list 里只有一个 pair
     */
    private fun buildDefaultCommuteIntervals(dayStartInMillis: Long): Map<String, List<SimplePair<Long, Long>>> {
        // Offsets count from dayStartInMillis, so these clock times hold only when that value is
        // the day's local midnight. Each direction gets exactly one window.
        val defaultCommuteTimeInterval = linkedMapOf<String, List<SimplePair<Long, Long>>>()

        // default 期望的 home to company 时间段（5:30 - 9:30）
        val defaultHomeToCompany = SimplePair(dayStartInMillis + 330 * 60 * 1000L, dayStartInMillis + 570 * 60 * 1000L)
        val defaultHomeToCompanyList = listOf(defaultHomeToCompany)
        defaultCommuteTimeInterval[COMMUTE_TYPE_HOME_TO_COMPANY] = defaultHomeToCompanyList

        // default 期望的 company to home 时间段（17:00 - 21:00）
        val defaultCompanyToHome = SimplePair(dayStartInMillis + 17 * 60 * 60 * 1000L, dayStartInMillis + 21 * 60 * 60 * 1000L)
        val defaultCompanyToHomeList = listOf(defaultCompanyToHome)
        defaultCommuteTimeInterval[COMMUTE_TYPE_COMPANY_TO_HOME] = defaultCompanyToHomeList

        return defaultCommuteTimeInterval
    }

    /**
     * 获得当前天的通勤时间段
     */
    private fun getTargetCommuteInterval(
        commuteList: List<SimplePair<Long, Long>>,
        commuteFlag: String,
        dayStartInMillis: Long
    ): List<SimplePair<Long, Long>>? {
        // 从通勤时间段获得当日通勤时间段，开头往前45分钟，结尾往后45分钟扩大时间段
        val commuteTimeInterval = getIntervalsInDay(commuteList, dayStartInMillis, 45 * 60 * 1000L, 45 * 60 * 1000L)
        // 当日统计不出通勤时间段，就用默认时间段
        val commuteTimeIntervalRes =
            if (commuteTimeInterval.size != 0) {
                // For example, a learned 8:00–8:40 window becomes 7:15–9:25 once the 45-minute
                // offsets are applied.
                Log2.info(tagPrefix, "flag: $commuteFlag, getTargetCommutingTimeInterval : $commuteTimeInterval")
                commuteTimeInterval
            } else {
                // Both defaults are built, and the one keyed by commuteFlag is returned; a flag
                // other than the two constants would give null.
                val defaultCommuteTimeInterval = buildDefaultCommuteIntervals(dayStartInMillis)
                Log2.info(tagPrefix, "flag: $commuteFlag, $dayStartInMillis getTargetCommutingTimeInterval : ${defaultCommuteTimeInterval[commuteFlag]}")
                defaultCommuteTimeInterval[commuteFlag]
            }
        return commuteTimeIntervalRes
    }

    /**
     * 通勤时间是否存在当天
     */
    private fun hasCommutingInCurrentDay(
        dayStartInMillis: Long,
        previousDayStartTimestamp: Long,
        commutingTimeInfo: CommutingTimeInfo?,
    ): Boolean {
        if (commutingTimeInfo == null) {
            Log2.warn(tagPrefix, "hasCommutingInCurrentDay:commutingTimeList is null. return false.")
            return false
        }

        // The method returns true when any home-to-company interval lies wholly inside the day or
        // straddles dayStartInMillis. Company-to-home intervals are checked only if none matched;
        // they count when inside the day or straddling previousDayStartTimestamp. For example,
        // 23:30 yesterday to 0:20 today counts for home-to-company, and 23:00 to 1:00 tomorrow
        // counts for company-to-home.
        var hasFlag = false
        commutingTimeInfo.homeToCompany.forEach {
            if (it.first >= dayStartInMillis && it.second <= previousDayStartTimestamp) {
                Log2.info(tagPrefix, "hasCommutingInCurrentDay: home to company in current day.")
                hasFlag = true
            } else if ((it.second >= dayStartInMillis && it.first <= dayStartInMillis)) {
                // 通勤往往跨天，如果凌晨结束，需要判断为存在（按照输入的时间戳来判断是否在本天存在）
                Log2.info(tagPrefix, "hasCommutingInCurrentDay: home to company spans two day, but valid today.")
                hasFlag = true
            }
        }

        // 第一个没有，需要再判断第二个
        if (!hasFlag) {
            commutingTimeInfo.companyToHome.forEach {
                if (it.first >= dayStartInMillis && it.second <= previousDayStartTimestamp) {
                    Log2.info(tagPrefix, "hasCommutingInCurrentDay: company to home in current day.")
                    hasFlag = true
                } else if ((it.second >= previousDayStartTimestamp && it.first <= previousDayStartTimestamp)) {
                    // 已过夜，隔天无需再判定为存在
                    Log2.info(tagPrefix, "hasCommutingInCurrentDay: company to home spans two day, but valid today.")
                    hasFlag = true
                }
            }
        }
        return hasFlag
    }

    override fun aggregateLongTermLabel(
        shortTermLabelResults: List<JsonConvertible>,
        trainingWindowDays: Int,
        timestamp: Long
    ): JsonConvertible? {
        // trainingWindowDays and timestamp do not affect the result.
        Log2.info(tagPrefix, "onGenerateLongTermLabel : shortTermLabelResults : $shortTermLabelResults")
        // Results of other label types are dropped; if none remain, null is returned rather than
        // an empty label.
        val filteredList = shortTermLabelResults.filterIsInstance<CommuteDriveShortTermLabel>()
        if (filteredList.isEmpty()) {
            Log2.warn(tagPrefix, "onGenerateLongTermLabel: not qualified to train.")
            return null
        }

        // Start times from all days are pooled per direction; a day whose map lacks a key adds
        // nothing.
        val homeToCompanyCommutingTimeList = mutableListOf<Long>()
        val companyToHomeCommutingTimeList = mutableListOf<Long>()
        filteredList.forEach {
            it.commuteDrive[COMMUTE_TYPE_HOME_TO_COMPANY]?.let { lt -> homeToCompanyCommutingTimeList.addAll(lt) }
            it.commuteDrive[COMMUTE_TYPE_COMPANY_TO_HOME]?.let { lt -> companyToHomeCommutingTimeList.addAll(lt) }
        }

        val homeToCompanyRes = generateClusterInfo(homeToCompanyCommutingTimeList)
        val companyToHomeRes = generateClusterInfo(companyToHomeCommutingTimeList)
        // A direction whose clustering fails is left out, so the label may hold zero, one or both
        // keys.
        val res = linkedMapOf<String, List<CommuteDriveClusterWithPercentile>>()
        homeToCompanyRes?.let { res[COMMUTE_TYPE_HOME_TO_COMPANY] = it }
        companyToHomeRes?.let { res[COMMUTE_TYPE_COMPANY_TO_HOME] = it }

        return CommuteDriveLongTermLabel(res)
    }

    /**
     * 聚类方式生成标签信息
     */
    private fun generateClusterInfo(commutingTimeList: MutableList<Long>): List<CommuteDriveClusterWithPercentile>? {
        val points = LocationActionClusterUtils.toTimePoints(commutingTimeList)

        // With 14 or more times, eps becomes 0.25 / 0.75 ≈ 0.333 and minPts rises from 3 to 4. For
        // example, 10 times use 0.25 and 3, while 20 times use about 0.333 and 4.
        var eps = 0.25
        if (commutingTimeList.size >= 14) {
            eps /= 0.75
        }
        var minPts = 3
        if (commutingTimeList.size >= 14) {
            minPts++
        }

        val dbscan = DBSCAN(points, eps, minPts, EuclideanDistance())
        val cnt = dbscan.execCluster()
        val result = dbscan.clusterResult
        // Results are built only when execCluster returns 1 and clusterResult is non-empty; any
        // other count gives null.
        if (cnt == 1 && result != null && result.isNotEmpty()) {
            val sort = commutingTimeList.sorted()
            val duration = sort.last() - sort.first()
            // The day count covers the first to last pooled timestamp, counted inclusively. For
            // example, times 3.5 days apart give 3 + 1 = 4 days.
            val days: Int = ((duration / (24L * 3600 * 1000)).toInt() + 1)
            // 最大聚类簇距离阈值为4
            val maxDistanceThreshold = 4
            return calTimeClusterStats(result, days, maxDistanceThreshold)
        } else {
            Log2.warn(tagPrefix, "generatedClusterInfo: cluster failed")
            return null
        }
    }

    /**
     * 统计聚类结果的频率信息
     */
    private fun calTimeClusterStats(
        result: HashMap<Int, ArrayList<Point>>,
        days: Int,
        maxDistanceLimit: Int
    ): MutableList<CommuteDriveClusterWithPercentile> {
        // Entries with key -1 and empty lists are skipped, so they never produce a cluster record.
        val res = mutableListOf<CommuteDriveClusterWithPercentile>()
        val iter = result.iterator()
        while (iter.hasNext()) {
            val (key, list) = iter.next()
            if (key == -1) {
                continue
            }
            if (list.isEmpty()) {
                continue
            }
            val count = list.size
            val timeData = mutableListOf<Double>()
            // Points are counted by the day value from TimeUtils.getDayOfWeek; three points on the
            // same weekday give that key the count 3.
            var weekdays = mutableMapOf<Int, Int>()
            list.forEach { point ->
                // 提取时间分量
                val epochInDay = point.coordinate[0]
                timeData.add(epochInDay)

                // 获取星期
                val day = TimeUtils.getDayOfWeek(point.time)
                weekdays[day] = (weekdays[day] ?: 0) + 1
            }

            val timeAverage = LocationActionClusterUtils.circularMeanTime(timeData)
            Log2.info(tagPrefix, String.format(Locale.ENGLISH, "timeAverage=%.2f", timeAverage))

            // 处理聚类簇内距离
            val maxDistance = LocationActionClusterUtils.clusterMaxDistance(list, timeAverage)
            // A cluster whose maxDistance is 4 or more is dropped entirely, not trimmed.
            if (maxDistance >= maxDistanceLimit) {
                Log2.warn(tagPrefix, "calTimeClusterStat: the maxDistance is out of range")
                continue
            }

            // 计算百分位点
            val percentiles = PercentileUtils.calculatePercentiles(timeData, LocationActionClusterUtils.getRatioTable())

            // 百分比, 取值不超过100
            val percent = Math.min(count * 100 / days, 100)
            // Each kept cluster stores its DBSCAN key, point count, percent, percentiles, weekday
            // counts and spread.
            res += CommuteDriveClusterWithPercentile(key, count, percent, percentiles, weekdays, maxDistance)
        }

        if (Log2.isDebugging) {
            Log2.debug(tagPrefix, "calTimeClusterStat: $res")
        }
        return res
    }

    private fun isDtLabelWorkDay(dayStartInMillis: Long) : Boolean {
        // Any non-empty workday info counts as a work day; its contents are not inspected.
        val isWorkDayInfo = IsWorkDayInfoUtils.getWorkdayInfo(dayStartInMillis)
        Log2.info(tagPrefix, "isDTLabelWorkDay:${isWorkDayInfo} date\uff1a${UserLabelUtils.formatDate(dayStartInMillis)}")
        return isWorkDayInfo.isNotEmpty()
    }

    private fun isWorkDay(dayStartInMillis: Long) : Boolean {
        // Calendar.MONTH is zero-based, so January is passed as 0, and the default time zone
        // decides the date. A missing profile monitor counts as not a work day.
        val day = Calendar.getInstance().apply { timeInMillis = dayStartInMillis }
        val result = ServiceRegistry.getProfileMonitor()?.isWorkday(
            day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)) ?: false
        Log2.info(tagPrefix, "isWorkDay: $result")
        return result
    }

    /**
     * Returns null, so this generator emits no OpenLabel records.
     */
    override fun toLabelRecords(timestamp: Long, labelResult: JsonConvertible): List<OpenLabel>? {
        return null
    }

    /**
     * These strings are the map keys in both the short-term and long-term labels.
     */
    companion object {
        /**
         * 通勤方式标签相关
         */
        // 通勤方式
        private const val COMMUTE_TYPE_HOME_TO_COMPANY = "home_to_company"
        private const val COMMUTE_TYPE_COMPANY_TO_HOME = "company_to_home"
    }
}
