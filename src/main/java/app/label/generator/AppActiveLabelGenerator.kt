/*
 * Turns app-switch actions into per-app usage labels in three stages. generateDailyLabel reduces
 * one day's actions to per-package launch counts and capped durations. aggregateLongTermLabel
 * merges many such daily results, ranks packages by total duration and assigns each a
 * quarter-based level. toLabelRecords converts a long-term result into open labels: one groups
 * packages by level, and others score packages within mapped app categories. The stages share no
 * mutable state; each takes its input as arguments, and the only shared lookup is the companion's
 * fixed labelTypeMap.
 */
package app.label.generator

import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible

import com.google.gson.Gson
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.AppSwitchAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import com.oplus.elvivia.pcshare.core.userprofile.label.open.app.AppActivationOpenLabel
import com.oplus.elvivia.pcshare.core.userprofile.label.result.app.AppActiveLabelResult
import com.oplus.elvivia.pcshare.core.userprofile.label.result.app.AppActiveLabelResult.AppActiveInfo
import com.oplus.elvivia.pcshare.core.userprofile.label.result.app.AppActiveLabelResult.AppActiveLongTermLabel
import com.oplus.elvivia.pcshare.core.userprofile.label.result.app.AppActiveLabelResult.AppActiveShortTermLabel
import com.oplus.elvivia.pcshare.core.userprofile.label.result.app.AppActiveLabelResult.AppUsageInfo
import com.oplus.deepthinker.pcshare.core.userprofile.utils.UserLabelUtils
import com.oplus.deepthinker.sdk.app.userprofile.labels.AppPreferenceLabel
import app.log.Log2
import app.label2.OpenLabel

class AppActiveLabelGenerator : BaseLabelGenerator() {
    private val tagPrefix = "UserProfileTagPrefix_AppActiveLabelGenerator"
    /**
     * Used as the log tag for every message this class writes.
     */
    override val labelName: String
        get() = tagPrefix
    /**
     * Fixed id 302 for this generator; it is separate from the open-label ids 36 and 7 that
     * toLabelRecords writes.
     */
    override val labelId: Int
        get() = 302

    private val shortTermTypes: List<Int> = listOf(2)
    override val shortTermResultClass: Class<*>
        get() = AppActiveLabelResult.AppActiveShortTermLabel::class.java

    private val longTermResultClass: Class<*> = AppActiveLabelResult.AppActiveLongTermLabel::class.java
    private val longTermTypes: List<Int> =
        listOf(2, 30)

    /**
     * actionIds exposes shortTermTypes and timeWindows exposes longTermTypes; both lists are fixed
     * at construction.
     */
    override val actionIds: List<Int> get() = shortTermTypes

    override val timeWindows: List<Int> get() = longTermTypes

    /**
     * True only for category ids that have an open-label type; with the current map that is only
     * 11.
     */
    private fun isMappedType(type: Int): Boolean {
        return labelTypeMap.containsKey(type)
    }

    /**
     * Keeps only AppSwitchAction items, drops those under 3000 ms, and groups the rest by package
     * into a count and a capped duration. Example for one package with durations of 2,000, 5,000
     * and 25,000,000 ms: the first is dropped, the count is 2 and the duration is 5,000 +
     * 21,600,000 = 21,605,000 ms. Returns null when there are no app switch actions; if every
     * action is too short, it still returns a label with an empty usage list.
     */
    override fun generateDailyLabel(timestamp: Long, actions: List<BaseAction>): JsonConvertible? {
        val appActions: MutableList<AppSwitchAction> = mutableListOf()
        for (action in actions) {
            if (action is AppSwitchAction) {
                appActions.add(action)
            }
        }
        if (appActions.isEmpty()) {
            Log2.w(labelName, "onGenerateShortTermLabel warning, no app switch action!")
            return null
        }
        val appActiveActions: MutableList<AppSwitchAction> = mutableListOf()
        for (action in appActions) {
            // Filter out only valid durations
            if (action.mDuration >= 3000L) {
                appActiveActions.add(action)
            }
        }

        val usageInfos: MutableList<AppUsageInfo> = mutableListOf()
        // A package's list is created the first time the package is seen, so every list holds at
        // least one action.
        val actionsGroupByPkg: MutableMap<String, MutableList<AppSwitchAction>> = mutableMapOf()
        for (action in appActiveActions) {
            val pkg = action.packageName
            var usages = actionsGroupByPkg[pkg]
            if (usages == null) {
                usages = mutableListOf()
                actionsGroupByPkg[pkg] = usages
            }
            usages.add(action)
        }
        for ((pkg, usages) in actionsGroupByPkg) {
            // The launch count is the number of kept actions, so actions under 3000 ms never count
            // as launches.
            val launchTimes = usages.size
            var appDuration = 0L
            for (action in usages) {
                val tmpDuration = action.mDuration
                // a single usage counts for at most six hours
                appDuration += tmpDuration.coerceAtMost(21600000L)
            }
            usageInfos.add(AppUsageInfo(pkg, launchTimes, appDuration))
            if (Log2.isDebugging()) {
                Log2.d(
                    labelName,
                    "date:" + timestamp + ", app usage info{pkg:" + pkg + ",cnt:" + launchTimes + ",duration:" + (appDuration / (60 * 1000.0)) + " min}"
                )
            }
        }

        // Both totals are in minutes, rounded to two decimals, and use uncapped durations, unlike
        // the per-package sums. In the example above, filterDuration is 25,005,000 / 60,000 =
        // 416.75 min. orgDuration feeds only the debug log.
        val orgDuration = UserLabelUtils.roundDecimal(appActions.sumOf { action -> action.mDuration } / (60 * 1000.0), 2)
        val filterDuration = UserLabelUtils.roundDecimal(appActiveActions.sumOf { action -> action.mDuration } / (60 * 1000.0), 2)
        if (Log2.isDebugging()) {
            Log2.d(
                labelName,
                "onGenerateShortTermLabel,app switch actions num:" + appActions.size + ",valid actions:" + appActiveActions.size + ",app num:" + actionsGroupByPkg.size + ",save result num:" + usageInfos.size + ",total duration:" +
                    orgDuration + " min,valid duration:" + filterDuration + " min.")
        }
        // The label's total holds the filtered, uncapped minutes, while each AppUsageInfo holds
        // capped milliseconds.
        return AppActiveShortTermLabel(usageInfos, timestamp, filterDuration)
    }

    /**
     * Builds open labels from a long-term result. Any other result type yields an empty list,
     * because activeDetails is then null and the package-list check returns early. For a long-term
     * result, the level-grouping label with id 36 is added first, before any later check can
     * return.
     */
    override fun toLabelRecords(timestamp: Long, labelResult: JsonConvertible): List<OpenLabel>? {
        val openLabels: MutableList<OpenLabel> = mutableListOf()
        val longTermLabel: AppActiveLongTermLabel? =
            if (labelResult is AppActiveLongTermLabel) labelResult else null
        if (longTermLabel != null) {
            val labels: MutableMap<Int, MutableList<String>> = mutableMapOf()
            // Groups package names by level and keeps the aggregation's rank order within each
            // level; for example, levels 1, 1 and 2 for packages a, b and c give {1:[a,b], 2:[c]}.
            val resultPair: List<Pair<Int, String>> = longTermLabel.activeDetails.map { info -> Pair(info.level, info.usageInfo.pkg) }
            for (pair in resultPair) {
                val level = pair.first
                val appList = labels[level] ?: mutableListOf()
                appList.add(pair.second)
                labels[level] = appList
            }
            openLabels.add(OpenLabel(36L, 36, timestamp, Gson().toJson(AppActivationOpenLabel(labels))))
        }

        // The totals span every package, whether its category is mapped or not, so the preference
        // scores below are shares of all usage.
        val totalStat = TimeStat()
        // 1, compute total time for all usage info;
        val activeDetails: List<AppActiveInfo>? = longTermLabel?.activeDetails
        activeDetails?.forEach{ info ->
            totalStat.add(info.usageInfo.count, info.usageInfo.duration)
        }

        // 2, fetch pkg and type mapping;
        val pkgUniqueList: List<String>? = activeDetails?.map { info -> info.usageInfo.pkg }?.toList()
        if (pkgUniqueList.isNullOrEmpty()) {
            Log2.w(labelName, "getOpenLabels: pkgUniqueList is empty. return null")
            return openLabels
        }
        val pkgToTypeResultsMap = UserLabelUtils.mapPackagesToCategories(pkgUniqueList)
        // Keeps only packages whose category has an entry in labelTypeMap; packages missing from
        // the result get -1 below and are skipped.
        val pkgToTypeMap = pkgToTypeResultsMap.filter { entry -> isMappedType(entry.value) }
        if (pkgToTypeMap.isEmpty()) {
            Log2.w(labelName, "getOpenLabels: pkgToTypeResultsMap is empty. return null")
            return openLabels
        }
        // 3, map typeId and the usage details
        val usageDetailsMap: MutableMap<Int, MutableMap<String, Double>> = mutableMapOf()
        // Guards the divisions below, where a zero total count or time would make the shares
        // infinite or NaN.
        if (totalStat.totalTime <= 0 || totalStat.totalNum <= 0) {
            Log2.w(labelName, "getOpenLabels: unqualified to save openLabel ")
            return openLabels
        }
        activeDetails?.forEach{ info ->
            val type = pkgToTypeMap[info.usageInfo.pkg] ?: -1
            if (isMappedType(type)) {
                val usageList = usageDetailsMap[type] ?: mutableMapOf()
                // 3, comp app active prefer, simply according to that: 0.7*f1+0.3*f2
                val appActivePrefer = UserLabelUtils.roundDecimal(info.usageInfo.count*1.0 / totalStat.totalNum * 0.7 + info.usageInfo.duration*1.0 / totalStat.totalTime * (1 - 0.7),2)
                // Example: with totals of 10 launches and 1,000 ms, an app with 4 launches and 200
                // ms scores 0.4*0.7 + 0.2*0.3 = 0.34.
                usageList[info.usageInfo.pkg] = appActivePrefer
                usageDetailsMap[type] = usageList
            }
        }
        // 4, fetch from 3 and save into openLabels.
        for ((key, value) in usageDetailsMap) {
            // Translates the category id to its open-label type; with the current map, category 11
            // becomes 7, which is used as both the label id and the type.
            val type = labelTypeMap[key] ?: -1
            if (type != -1) {
                openLabels.add(OpenLabel(type.toLong(), type, timestamp, Gson().toJson(AppPreferenceLabel(value, timestamp))))
            }
        }
        // 5, return openLabels
        return openLabels
    }

    /**
     * Sums each package's counts and durations over all daily labels, sorts packages by total
     * duration with the highest first, and gives each a zero-based rank and a level from
     * computeLevel. Returns null only when the input list is empty; inputs of other types are
     * skipped.
     */
    override fun aggregateLongTermLabel(
        shortTermLabelResults: List<JsonConvertible>,
        labelType: Int,
        timestamp: Long
    ): JsonConvertible? {
        val shortTermLabels: MutableList<AppActiveShortTermLabel> = mutableListOf()
        for (label in shortTermLabelResults) {
            if (label is AppActiveShortTermLabel) {
                shortTermLabels.add(label)
            }
        }
        if (shortTermLabelResults.isEmpty()) {
            Log2.d(labelName, "short term label is empty, no need generate long term label!")
            return null
        }
        // calc avg duration
        val avgDuration = UserLabelUtils.roundDecimal(shortTermLabels.map { label -> label.durationSum }.sum(), 2)
        Log2.d(labelName,"date num:" + shortTermLabels.size + ",avg duration:" + avgDuration)

        // Keyed by package, first is the summed launch count and second the summed duration in ms;
        // for example, (3, 600) on one day and (2, 400) on another merge to (5, 1000).
        val pkgUsageMap: MutableMap<String, Pair<Int, Long>> = HashMap()
        for (label in shortTermLabels) {
            for (info in label.usageDetails) {
                val appPkg = info.pkg
                var curAppUsageCnt = info.count
                var curAppUsageDuration = info.duration
                val usageInfoPair = pkgUsageMap[appPkg]
                if (usageInfoPair != null) {
                    curAppUsageCnt += usageInfoPair.first
                    curAppUsageDuration += usageInfoPair.second
                }
                pkgUsageMap[appPkg] = Pair(curAppUsageCnt, curAppUsageDuration)
            }
        }
        // calculate the percent length for each app type
        val itemSize: Int = pkgUsageMap.size
        // sort type usage duration
        val sortedUsageList: List<Pair<String, Pair<Int, Long>>> =
            pkgUsageMap.toList().sortedWith(UsageDurationComparator())
        val activeInfos: MutableList<AppActiveInfo> = mutableListOf()
        // The rank is the index in the duration-sorted list, so the longest-used package gets rank
        // 0 and level 1.
        for ((rank, pair) in sortedUsageList.withIndex()) {
            val pkg = pair.first
            val usageCount = pair.second.first
            val usageDuration = pair.second.second
            val curLevel = computeLevel(rank, itemSize)
            val usageDetail = AppUsageInfo(pkg, usageCount, usageDuration)
            activeInfos.add(AppActiveInfo(usageDetail, rank, curLevel))
        }
        if (Log2.isDebugging()) {
            Log2.d(labelName, "onGenerateLongTermLabel: $activeInfos, $avgDuration")
        }
        // 6, return long term label
        return AppActiveLongTermLabel(activeInfos, avgDuration)
    }

    /**
     * Splits ranks into quarters of the list: with 8 packages, ranks 0–1 get level 1, 2–3 level 2,
     * 4–5 level 3 and 6–7 level 4. An itemSize of 0 yields level 1, though the only caller never
     * reaches this with an empty list.
     */
    private fun computeLevel(rank: Int, itemSize: Int): Int {
        val mExponent = if (itemSize != 0) rank.toDouble() / itemSize else -1.0
        return if (mExponent < 0.25) 1 else if (mExponent < 0.5) 2 else if (mExponent < 0.75) 3 else 4
    }

    // pkg to app usage duration comparator
    class UsageDurationComparator : Comparator<Pair<String, Pair<Int, Long>>> {
        /**
         * Orders by total duration, descending, by swapping the arguments. Counts are ignored, and
         * sortedWith keeps ties in the map's iteration order, which HashMap does not fix.
         */
        override fun compare(o1: Pair<String, Pair<Int, Long>>, o2: Pair<String, Pair<Int, Long>>): Int {
            return compareValues(o2.second.second, o1.second.second)
        }
    }

    /**
     * Running totals of launches and milliseconds across all packages of one long-term result.
     */
    data class TimeStat(var totalNum: Int = 0, var totalTime: Long = 0) {
        fun add(num: Int, time: Long) {
            totalNum += num
            totalTime += time
        }
    }

    companion object SdkCompanion {
        /**
         * Maps an app category id to its open-label type; its keys decide which categories
         * isMappedType accepts.
         */
        private val labelTypeMap: Map<Int, Int> = mapOf(
            11 to 7
        )
    }
}
