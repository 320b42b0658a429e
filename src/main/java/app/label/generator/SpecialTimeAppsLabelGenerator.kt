/*
 * Turns one day's app-switch actions into per-period app usage counts and durations, then merges
 * many days into a top-ten list per period. generateDailyLabel clips each action to fixed morning,
 * noon and evening hour ranges, and to 30-minute windows after each wake time and before each
 * sleep time taken from the sleep habit result. The clipped copies are gathered under integer keys
 * 0 to 4 in one mutable map that is passed through the helpers. buildShortTermLabel folds that map
 * into per-package use counts and summed durations. aggregateLongTermLabel adds those stats per
 * key across the given short-term results and keeps the ten most-used packages for each key.
 */
package app.label.generator

import app.label2.OpenLabel
import app.log.Log2
import app.usage.label.LabelQuery
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.AppSwitchAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import com.oplus.elvivia.pcshare.core.userprofile.label.result.app.SpecialTimeAppsLabelResult
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.deepthinker.pcshare.core.userprofile.utils.UserLabelUtils
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

/**
 * 特定时段应用标签，负责统计特定时段下用户最喜欢使用的App。
 */
class SpecialTimeAppsLabelGenerator : BaseLabelGenerator() {

    /**
     * Also returned as labelName, so this string is the label's name as well as the log tag.
     */
    private val TAG = "UserProfileTagPrefix_SpecialTimeAppsLabelGenerator"

    private val longTermResultClass: Class<*> = SpecialTimeAppsLabelResult.SpecialTimeAppsLongTermLabel::class.java

    /** 时间窗口的定义 */
    companion object {
        //  唤醒后的时段
        private const val AFTER_AWAKE_WINDOW = 30 * 60 * 1000L
        // 睡前的时段
        private const val BEFORE_SLEEP_WINDOW = 30 * 60 * 1000L
        //  早晨的时间范围
        private const val MORNING_START_HOUR = 7
        /**
         * Morning ends at the same hour noon starts, so both ranges share one boundary timestamp
         * and an action crossing it is split between keys 0 and 1.
         */
        private const val MORNING_END_HOUR = 12

        //  中午的时间范围
        private const val NOON_START_HOUR = 12
        /**
         * Noon and evening do not touch, so actions between the noon end hour and the evening
         * start hour fall into no fixed period and can only be counted under keys 3 or 4.
         */
        private const val NOON_END_HOUR = 14

        //  晚上的时间范围
        private const val EVENING_START_HOUR = 19
        /**
         * Hour 24 is passed to getTimeAtHour like any other hour, so the evening range ends at
         * whatever that call returns for 24 hours after todayStartTime.
         */
        private const val EVENING_END_HOUR = 24

    }

    /** 计算短期标签 */
    override fun generateDailyLabel(
        todayStartTime: Long,
        actions: List<BaseAction>
    ): JsonConvertible? {
        // Only AppSwitchAction instances are used and other action kinds are dropped; when none
        // remain, no daily label is produced for this day.
        val appActionList = actions.filterIsInstance<AppSwitchAction>()
        if (appActionList.isEmpty()) {
            Log2.warn(TAG, "onGenerateShortTermLabel end warning, action list is empty")
            return null
        }

        // 根据当天的时间，分割时段
        val morningRange = UserLabelUtils.getTimeAtHour(todayStartTime, MORNING_START_HOUR) to UserLabelUtils.getTimeAtHour(todayStartTime, MORNING_END_HOUR)
        val noonRange = UserLabelUtils.getTimeAtHour(todayStartTime, NOON_START_HOUR) to UserLabelUtils.getTimeAtHour(todayStartTime, NOON_END_HOUR)
        val eveningRange = UserLabelUtils.getTimeAtHour(todayStartTime, EVENING_START_HOUR) to UserLabelUtils.getTimeAtHour(todayStartTime, EVENING_END_HOUR)

        // map: 时段 -> appList
        val appActionGroupList = mutableMapOf<Int, MutableList<AppSwitchAction>>()

        // 对 actionList进行分割、按照时段顺序存入appActionGroupList中
        appActionList.forEach {
            // The three checks are separate ifs rather than else-ifs, so an action spanning
            // several periods yields one clipped copy per period; for example, 11:50 to 12:10
            // gives 11:50 to 12:00 under key 0 and 12:00 to 12:10 under key 1.
            if (overlapsRange(it, morningRange)) {
                addActionToMap(0, clipActionToRange(it, morningRange), appActionGroupList)
            }
            if (overlapsRange(it, noonRange)) {
                addActionToMap(1, clipActionToRange(it, noonRange), appActionGroupList)
            }
            if (overlapsRange(it, eveningRange)) {
                addActionToMap(2, clipActionToRange(it, eveningRange), appActionGroupList)
            }
        }

        // 获取该用户的睡眠标签、加入相应的app列表
        val sleepResult = LabelQuery.getSleepHabitResult()
        // Without a sleep habit result, keys 3 and 4 never appear in the map and the label holds
        // only the fixed periods.
        if (sleepResult != null) {
            val sleepDetails = sleepResult.originSleepRecords
            for (detail in sleepDetails) {
                // Each record's second value is treated as a wake time and its first as a sleep
                // time; every record adds its own windows, so one action can be counted under key
                // 3 or 4 once for each record whose window it touches.
                addAfterAwakeActions(detail.second, appActionList, appActionGroupList, todayStartTime)
                addBeforeSleepActions(detail.first, appActionList, appActionGroupList, todayStartTime)
            }
        }

        return buildShortTermLabel(appActionGroupList)
    }

    /**
     * 唤醒后时间段对应的app action
     *
     *  mStartTimeStamp   mEndTimeStamp
     *  <-- time range -->
     *
     *  <---- afterAwakeWindow day 1---->|<----afterAwakeWindow day 2 ------>
     */
    private fun addAfterAwakeActions(
        afterAwakeStartTime: Long, appActionList: List<AppSwitchAction>,
        appActionMap: MutableMap<Int, MutableList<AppSwitchAction>>, todayStartTime: Long
    ) {
        // The day is taken as exactly 24 hours from todayStartTime, and this end is used to decide
        // whether the window leaves the day.
        val todayEndTime = todayStartTime + 24 * 60 * 60 * 1000L
        Log2.debug(TAG, "afterAwakeStartTime： " + afterAwakeStartTime)
        val dateFormat: Format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        // A window running past the end of today is split, and the overflow wraps to the start of
        // today. For example, with todayStartTime 0 and a wake time of 86,000,000 ms, the pieces
        // are 86,000,000 to 86,400,000 and 0 to 1,400,000, which together make 1,800,000 ms.
        if ((afterAwakeStartTime + AFTER_AWAKE_WINDOW) > todayEndTime) {
            val timeRange1 = afterAwakeStartTime to todayEndTime
            // The second piece's length equals the overflow, which is wake time plus window minus
            // todayEndTime.
            val timeRange2 = todayStartTime to todayStartTime + AFTER_AWAKE_WINDOW + afterAwakeStartTime - todayEndTime
            if (Log2.isDebugging) {
                Log2.debug(TAG, "addAfterAwakeAppActionList: skip day, day1: " + timeRange1 +
                    ",  " + dateFormat.format(timeRange1.first) + ", " +
                    dateFormat.format(timeRange1.second) + "day2: " + timeRange2 + " " +
                    dateFormat.format(timeRange2.first) + ", " +
                    dateFormat.format(timeRange2.second))
            }
            appActionList.forEach {
                // Because this is an else-if, an action that touches both pieces is clipped only
                // to the first piece.
                if (overlapsRange(it, timeRange1)) {
                    addActionToMap(3, clipActionToRange(it, timeRange1), appActionMap)
                } else if (overlapsRange(it, timeRange2)) {
                    addActionToMap(3, clipActionToRange(it, timeRange2), appActionMap)
                }
            }
        } else {
            val timeRange = afterAwakeStartTime to afterAwakeStartTime + AFTER_AWAKE_WINDOW
            if (Log2.isDebugging) {
                Log2.debug(TAG, "addAfterAwakeAppActionList: time range: " + timeRange + " " + dateFormat.format(timeRange.first) + ", " + dateFormat.format(timeRange.second))
            }
            // In the common case the window lies inside today, and every overlapping action gets
            // one key 3 copy.
            appActionList.forEach {
                if (overlapsRange(it, timeRange)) {
                    addActionToMap(3, clipActionToRange(it, timeRange), appActionMap)
                }
            }
        }
    }

    /**
     *  睡前的时间段对应的app action
     *
     *  <-- time range -->
     *  |<---- beforeSleepWindow day 1---->|<----beforeSleepWindow day 2 ------>
     */
    private fun addBeforeSleepActions(
        beforeSleepEndTime: Long,
        appActionList: List<AppSwitchAction>,
        appActionMap: MutableMap<Int, MutableList<AppSwitchAction>>,
        todayStartTime: Long
    ) {
        val todayEndTime = todayStartTime + 24 * 60 * 60 * 1000L
        Log2.debug(TAG, "beforeSleepEndTime： " + beforeSleepEndTime)
        val dateFormat: Format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

        // 时间窗口超出
        if ((beforeSleepEndTime - BEFORE_SLEEP_WINDOW) < todayStartTime) {
            val timeRange1 = (todayEndTime - (todayStartTime - (beforeSleepEndTime - BEFORE_SLEEP_WINDOW)) to todayEndTime)
            val timeRange2 = todayStartTime to beforeSleepEndTime
            if (Log2.isDebugging) {
                Log2.debug(TAG, "addBeforeSleepAppActionList: skip day, day1: " + timeRange1 + ", " +
                    dateFormat.format(timeRange1.first) + ", " +
                    dateFormat.format(timeRange1.second) + ", day2: " + timeRange2 + " " +
                    dateFormat.format(timeRange2.first) + ", " +
                    dateFormat.format(timeRange2.second))
            }
            appActionList.forEach {
                // As in addAfterAwakeActions, an action touching both pieces is kept only for the
                // first.
                if (overlapsRange(it, timeRange1)) {
                    addActionToMap(4, clipActionToRange(it, timeRange1), appActionMap)
                } else if (overlapsRange(it, timeRange2)) {
                    addActionToMap(4, clipActionToRange(it, timeRange2), appActionMap)
                }
            }
        } else {
            val timeRange = (beforeSleepEndTime - BEFORE_SLEEP_WINDOW) to beforeSleepEndTime
            if (Log2.isDebugging) {
                Log2.debug(TAG, "addBeforeSleepAppActionList: time range: " + timeRange + " " +
                    dateFormat.format(timeRange.first) + ", " +
                    dateFormat.format((timeRange.second)))
            }
            appActionList.forEach {
                // The pair built here equals timeRange, so the overlap test and the clip use the
                // same window.
                if (overlapsRange(it, (beforeSleepEndTime - BEFORE_SLEEP_WINDOW) to beforeSleepEndTime)) {
                    addActionToMap(4, clipActionToRange(it, timeRange), appActionMap)
                }
            }
        }
    }

    /** 计算短期标签的工具函数 */

    /** 将Action加入对应时段的列表中 */
    private fun addActionToMap(key: Int, action: AppSwitchAction, appActionMap: MutableMap<Int, MutableList<AppSwitchAction>>) {
        // getOrDefault does not insert the new list, so the assignment below is what stores it for
        // a key seen for the first time.
        val actionList = appActionMap.getOrDefault(key, mutableListOf())
        actionList.add(action)
        appActionMap[key] = actionList
    }

    /**
     * Returns a label even when the map is empty; the empty case has already been turned into null
     * by generateDailyLabel.
     */
    private fun buildShortTermLabel(appActionMap: Map<Int, List<AppSwitchAction>>):
        SpecialTimeAppsLabelResult.SpecialTimeAppsShortTermLabel {
        // Map: 时间段 -> 各个应用对应的使用情况
        val appStatBySpecialTime =
            mutableMapOf<Int, List<SpecialTimeAppsLabelResult.AppUseStat>>()
        appActionMap.forEach { (key, value) ->
            // Map: 应用名 -> 应用使用情况
            val appStat = mutableMapOf<String, SpecialTimeAppsLabelResult.AppUseStat>()
            // 计算当前时间段内各应用的使用次数、使用时长
            value.forEach {
                val appName = it.packageName
                val duration = it.mDuration
                // Each package starts at zero uses and zero time; every clipped action adds one
                // use and its mDuration, so one session split across periods counts once in each
                // period.
                val stat = appStat.getOrDefault(appName, SpecialTimeAppsLabelResult.AppUseStat(appName, 0, 0))
                stat.useAmount += 1
                stat.useTime += duration
                appStat[appName] = stat
            }
            // Stats are kept in the order each package first appears within the period; sorting
            // happens only in aggregateLongTermLabel.
            appStatBySpecialTime[key] = appStat.values.toList()
        }

        if (Log2.isDebugging) {
            Log2.debug(TAG, "appStatBySpecialTime: " + appStatBySpecialTime)
        }

        return SpecialTimeAppsLabelResult.SpecialTimeAppsShortTermLabel(appStatBySpecialTime)
    }

    /** 按照时间窗口对原始action进行剪切，得到相应时间段对应的Action */
    private fun clipActionToRange(action: AppSwitchAction, timeRange: Pair<Long, Long>): AppSwitchAction {
        // Returns a new action rather than changing the input, so the same original action can be
        // clipped again for other ranges.
        val startTimeStamp = max(action.mStartTimeStamp, timeRange.first)
        val endTimeStamp = min(action.mEndTimeStamp, timeRange.second)
        return AppSwitchAction(startTimeStamp, endTimeStamp, action.packageName, action.appType)
    }

    private fun overlapsRange(action: BaseAction, timeRange: Pair<Long, Long>): Boolean {
        val startTimeStamp = timeRange.first
        val endTimeStamp = timeRange.second
        // Both ends are inclusive, so an action that only touches a range edge counts as
        // overlapping and its clip has equal start and end.
        return action.mEndTimeStamp >= startTimeStamp && endTimeStamp >= action.mStartTimeStamp
    }

    /** 统计结果的排序方式 —— 根据应用的使用次数进行逆序排序 */
    class UseAmountComparator : Comparator<Pair<String, SpecialTimeAppsLabelResult.AppUseStat>> {
        override fun compare(o1: Pair<String, SpecialTimeAppsLabelResult.AppUseStat>, o2: Pair<String, SpecialTimeAppsLabelResult.AppUseStat>): Int {
            // Arguments are swapped to give descending use counts; since sortedWith is stable,
            // ties keep their existing order.
            return compareValues(o2.second.useAmount, o1.second.useAmount)
        }
    }

    /** 计算长期标签 */
    override fun aggregateLongTermLabel(shortTermLabelResults: List<JsonConvertible>, days: Int, todayStartTime: Long): JsonConvertible? {
        // Results of other types are ignored; if none match, no long-term label is produced.
        val appStatResultList = shortTermLabelResults.filterIsInstance<SpecialTimeAppsLabelResult.SpecialTimeAppsShortTermLabel>()
        if (appStatResultList.isEmpty()) {
            Log2.warn(TAG, "onGenerateLongTermLabel end warning, appStatResult list is empty")
            return null
        }
        // 解析近n日的短期标签，每个时间段内、比较对应应用的使用情况
        val useTimeEachTimePeriod = mutableMapOf<Int, List<SpecialTimeAppsLabelResult.AppUseStat>>()
        // Holds running totals per key and package across all days; the totals start from fresh
        // AppUseStat objects, so the short-term results are not modified.
        val appStatEachTimePeriod = mutableMapOf<Int, MutableMap<String, SpecialTimeAppsLabelResult.AppUseStat>>()
        appStatResultList.forEach { labelResult ->
            labelResult.appStat.forEach { (key, value) ->
                val newAppStatMap = appStatEachTimePeriod.getOrPut(key) { mutableMapOf() }
                // 对近n日app的使用情况进行汇总
                value.forEach {
                    val appName = it.pkgName
                    val newAppStat = newAppStatMap.getOrDefault(appName, SpecialTimeAppsLabelResult.AppUseStat(appName))
                    newAppStat.useTime += it.useTime
                    newAppStat.useAmount += it.useAmount
                    newAppStatMap[appName] = newAppStat
                }
                // 按照使用次数进行排序 且保留前n个
                val appLabelNotSorted = newAppStatMap.toList()
                // Sorting by descending use count and keeping at most ten entries; converting to a
                // map loses nothing because package names are already unique keys here.
                val sortedApp = appLabelNotSorted.sortedWith(UseAmountComparator()).subList(0, min(10, newAppStatMap.size)).toMap()
                // This is rewritten each time a day adds to the key, so after the last result it
                // reflects totals over all days seen for that key.
                useTimeEachTimePeriod[key] = sortedApp.values.toList()
            }
        }
        if (Log2.isDebugging) {
            Log2.debug(TAG, "onGenerateLongTermLabel: " + useTimeEachTimePeriod + ".")
        }
        return SpecialTimeAppsLabelResult.SpecialTimeAppsLongTermLabel(useTimeEachTimePeriod)
    }

    override val shortTermResultClass: Class<*> get() {
        return SpecialTimeAppsLabelResult.SpecialTimeAppsShortTermLabel::class.java
    }

    override val actionIds: List<Int> get() {
        // Declares which action ids this generator takes as input; the meaning of the id is
        // defined outside this class.
        return listOf(2)
    }

    override val requiredLabels: List<Int> get() {
        // Names the label this one depends on; the sleep habit result is read separately through
        // LabelQuery.
        return listOf(304)
    }

    override val labelId: Int get() {
        return 307
    }

    override val labelName: String get() {
        return TAG
    }

    override fun toLabelRecords(timeStamp: Long, labelResult: JsonConvertible): List<OpenLabel>? {
        // This label produces no open label records.
        return null
    }
}
