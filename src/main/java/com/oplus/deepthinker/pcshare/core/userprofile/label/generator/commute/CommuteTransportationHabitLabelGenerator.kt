/*
 * Infers how a user commutes: drive, subway, taxi, bus, self ride, public ride or unknown. For
 * each day, generateDailyLabel keeps commute-related actions and cuts them into home-to-company
 * and company-to-home time windows. Six recognizers then run on each window, and their hits are
 * stored as (way key, evidence) pairs per direction. aggregateLongTermLabel counts those hits
 * across the short-term results and writes summary strings into the inherited extraInfo map.
 * toLabelRecords turns the counts into per-way ratios inside one CommuteWayLabel JSON record. All
 * recognizers read match sets from one lazily loaded config.
 */
package com.oplus.deepthinker.pcshare.core.userprofile.label.generator.commute

import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible

import com.google.gson.Gson
import com.oplus.elvivia.internal.api.utils.toJson
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.AppActivityAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.AppSceneAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.AppSwitchAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.ActivityAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BluetoothAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.MiniProgramAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.NearPoiAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.NfcAction
import com.oplus.elvivia.pcshare.core.userprofile.config.userprofileconfig.CommuteHabitConfig
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import com.oplus.elvivia.pcshare.core.userprofile.label.result.user.CommuteHabitLabelResult.CommuteHabitLongTermLabel
import com.oplus.elvivia.pcshare.core.userprofile.label.result.user.CommuteHabitLabelResult.CommuteHabitShortTermLabel
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair
import com.oplus.deepthinker.pcshare.core.userprofile.utils.mergeIntervals
import com.oplus.deepthinker.pcshare.core.userprofile.utils.roundDecimal
import com.oplus.deepthinker.sdk.app.userprofile.labels.CommuteWayLabel
import app.log.Log2
import app.log.ServiceRegistry
import app.label2.OpenLabel

/**
 * A short-term result maps a direction key to a list of (way key, evidence text) pairs. A
 * long-term result maps a direction key to a map from way or counter key to an integer count.
 */
internal class CommuteTransportationHabitLabelGenerator : BaseLabelGenerator() {
    override val labelName = "UserProfileTagPrefix_CommuteHabitGenerator"
    /**
     * Reuses labelName, so log lines carry the same prefix as the label name.
     */
    private val tag get() = labelName
    override val labelId = 333

    /**
     * Action type ids reported through the deprecated actionIds override. The filtering in
     * generateDailyLabel is done by class, not by these ids.
     */
    private val mActionIds = listOf(2, 4, 18, 19, 16, 21, 25, 20)
    private val mShortTermResultClass = CommuteHabitShortTermLabel::class.java
    private val mLongTermResultClass = CommuteHabitLongTermLabel::class.java
    /**
     * Returned from requiredLabels as the only label this generator depends on.
     */
    private val mDependentLabelList = listOf(331)

    @Suppress("OverridingDeprecatedMember")
    override val actionIds: List<Int> get() = mActionIds

    override val shortTermResultClass: Class<*> get() = mShortTermResultClass

    override val requiredLabels: List<Int> get() = mDependentLabelList

    override fun generateDailyLabel(day: Long, actions: List<BaseAction>): JsonConvertible {
        // Only these eight action classes count toward commute recognition. Anything else in the
        // day's stream is dropped before windowing.
        val commuteActionList = actions.filter {
            when (it) {
                is MiniProgramAction, is AppSwitchAction, is BluetoothAction, is NearPoiAction,
                is ActivityAction, is AppActivityAction, is AppSceneAction, is NfcAction -> true
                else -> false
            }
        }
        if (commuteActionList.isEmpty()) {
            Log2.w(tag, "onGenerateShortTermLabel: end warning, action list is null or empty")
            // An empty commute map with a reason string. Aggregation later counts such labels as
            // failed days for both directions.
            return CommuteHabitShortTermLabel(emptyMap(), "no_commute_actions")
        }
        Log2.d(tag, "onGenerateShortTermLabel: commuteActions size is ${commuteActionList.size}")
        return generateCommuteShortTermLabel(commuteActionList, day)
    }

    override fun aggregateLongTermLabel(shortTermLabelResults: List<JsonConvertible>, timePeriod: Int, lastUpdateTime: Long): JsonConvertible? {
        // Filled with exactly two keys, one per direction. Each direction's statistics map is
        // always present, even when no day had a window for it.
        val commuteScoreResult = mutableMapOf<String, Map<String, Int>>()
        // Results of any other type are skipped, so a mixed list only contributes its
        // CommuteHabitShortTermLabel entries.
        val shortTermLabelList = shortTermLabelResults.filterIsInstance<CommuteHabitShortTermLabel>()
        if (shortTermLabelList.isEmpty()) {
            Log2.w(tag, "onGenerateLongTermLabel: end warning, no short term labels!")
            // Marks the missing aggregation in extraInfo before returning null, so readers of
            // commute_result see "-1" instead of an old value.
            this.extraInfo["commute_result"] = "-1"
            return null
        }
        Log2.d(tag, "onGenerateLongTermLabel debug")
        val h2cStatisticsMap = getCommuteStatisticsResult(shortTermLabelList, ID_H2C)
        val c2hStatisticsMap = getCommuteStatisticsResult(shortTermLabelList, ID_C2H)
        commuteScoreResult[ID_H2C] = h2cStatisticsMap.first
        commuteScoreResult[ID_C2H] = c2hStatisticsMap.first
        if (Log2.isDebugging()) {
            Log2.d(tag, "onGenerateLongTermLabel: commuteScoreResult is ${commuteScoreResult}")
        }
        // Stores the index-keyed JSON form of the counts, which is produced by
        // buildCommuteResultJson. Nothing is written when toJson yields null.
        buildCommuteResultJson(commuteScoreResult)?.let { this.extraInfo["commute_result"] = it }
        // A failure-reason map is only non-null when no day had a window for that direction. An
        // empty map (all reasons null) is not written.
        h2cStatisticsMap.second?.takeIf { it.isNotEmpty() }?.let { this.extraInfo[KEY_H2C_FAILED_REASON] = "${toJson(it)}" }
        c2hStatisticsMap.second?.takeIf { it.isNotEmpty() }?.let { this.extraInfo[KEY_C2H_FAILED_REASON] = "${toJson(it)}" }
        return CommuteHabitLongTermLabel(commuteScoreResult)
    }

    override fun toLabelRecords(day: Long, labelResult: JsonConvertible): List<OpenLabel>? {
        // Any result that is not a long-term commute label, or has null commuteStat, produces no
        // records.
        val longTermContent = labelResult as? CommuteHabitLongTermLabel
        val commuteStat = longTermContent?.commuteStat ?: return null
        // Each value becomes a ratio of that direction's total_recognize_number, except the two
        // counter keys, which pass through unchanged. For example, drive 3 out of a total of 8
        // gives roundDecimal(0.375, 2).
        val h2cStatisticsData = commuteStat[ID_H2C]?.takeIf { it.values.isNotEmpty() }?.let {
            it.mapValues { wayScoreEntry ->
                getCommuteWayWeight(wayScoreEntry, it[KEY_TOTAL_RECOGNIZE_NUM])
            }
        }
        val c2hStatisticsData = commuteStat[ID_C2H]?.takeIf { it.values.isNotEmpty() }?.let {
            it.mapValues { wayScoreEntry ->
                getCommuteWayWeight(wayScoreEntry, it[KEY_TOTAL_RECOGNIZE_NUM])
            }
        }
        // A record is emitted only when both directions have statistics. If either is missing, the
        // whole day yields null rather than a one-sided label.
        return if (h2cStatisticsData != null && c2hStatisticsData != null) {
            listOf(OpenLabel(
                4L,
                4,
                day,
                Gson().toJson(CommuteWayLabel(h2cStatisticsData, c2hStatisticsData, day))
            ))
        } else {
            null
        }
    }

    private fun generateCommuteShortTermLabel(
        commuteActionList: List<BaseAction>,
        recognizeDay: Long
    ): JsonConvertible {
        // Without commute time info nothing can be windowed, so the day is stored with an empty
        // map and its own failure reason.
        val commuteTimeInfo = getCommutingTimeInfo()
        if (commuteTimeInfo == null) {
            Log2.w(tag, "generateCommuteShortTermLabel: end warning, commute time is null or empty")
            return CommuteHabitShortTermLabel(emptyMap(), "no_commute_time")
        }
        Log2.d(tag, "generateCommuteShortTermLabel debug")
        Log2.d(tag, "generateCommuteShortTermLabel: homeToCompanyTimeListSize is ${commuteTimeInfo.homeToCompany.size}" +
                ", companyToHomeTimeListSize is ${commuteTimeInfo.companyToHome.size}")

        val commuteScoreResult = mutableMapOf<String, List<SimplePair<String, String>>>()
        //  h2c
        val h2cDefKey = ID_H2C
        // The home-to-company times are turned into intervals for recognizeDay, with a five-minute
        // value passed along.
        val h2cCommuteTimeInterval = getIntervalsInDay(
            commuteTimeInfo.homeToCompany,
            recognizeDay, 5 * 60 * 1000L)
        if (h2cCommuteTimeInterval.isNotEmpty()) {
            commuteScoreResult[h2cDefKey] = getCommuteWayResultByInterval(
                commuteActionList, h2cCommuteTimeInterval)
        }
        if (Log2.isDebugging()) {
            Log2.d(tag, "generateCommuteShortTermLabel: " +
                    "h2cCommuteTimeInterval is $h2cCommuteTimeInterval, h2cCommuteResult is ${commuteScoreResult[h2cDefKey]}")
        }
        //  c2h
        val c2hDefKey = ID_C2H
        // Same procedure as for home-to-company, applied to the company-to-home times. The key is
        // likewise left out when there are no intervals.
        val c2hCommuteTimeInterval = getIntervalsInDay(
            commuteTimeInfo.companyToHome,
            recognizeDay, 5 * 60 * 1000L)
        if (c2hCommuteTimeInterval.isNotEmpty()) {
            commuteScoreResult[c2hDefKey] = getCommuteWayResultByInterval(
                commuteActionList, c2hCommuteTimeInterval)
        }
        if (Log2.isDebugging()) {
            Log2.d(tag, "generateCommuteShortTermLabel: " +
                    "c2hCommuteTimeInterval is  $c2hCommuteTimeInterval, c2hCommuteResult is ${commuteScoreResult[c2hDefKey]}")
        }

        // The failure reason is left at its default, so a successful day is grouped under that
        // reason only when aggregation looks at failures.
        return CommuteHabitShortTermLabel(commuteScoreResult)
    }

    private fun getCommuteWayResultByInterval(
        commuteActionList: List<BaseAction>,
        commuteTimeInfo: List<SimplePair<Long, Long>>
    ): List<SimplePair<String, String>> {
        val commuteResult = mutableListOf<SimplePair<String, String>>()
        // Each interval is recognized on its own and the results are appended. Two intervals in
        // one direction therefore give at least two entries, because every interval yields a real
        // way or "unknown".
        if (commuteTimeInfo.isNotEmpty()) {
            for (timeInfo in commuteTimeInfo) {
                val actionInterval = filterActionsInInterval(
                    commuteActionList, timeInfo)
                commuteResult.addAll(recognizeCommuteWays(actionInterval))
            }
        }
        return commuteResult
    }

    /**
     * The recognizers run independently on the same filtered list, so one window can count as
     * several ways at once, such as drive plus taxi.
     */
    private fun recognizeCommuteWays(filteredActionList: List<BaseAction>): List<SimplePair<String, String>> {
        Log2.d(tag, "commuteRecognizer debug")

        val filteredList = mutableListOf<BaseAction>()
        filteredActionList.forEach {
            // App switches lasting 2000 or less are dropped before any recognizer looks at them,
            // so a brief app switch cannot mark a way.
            if (it is AppSwitchAction && it.mDuration <= 2000) {
                return@forEach
            }
            filteredList.add(it)
        }

        val commuteResult = mutableListOf<SimplePair<String, String>>()
        // The list order fixes the order of the result pairs: drive, subway, taxi, bus, self ride,
        // public ride.
        listOf(
                isDriveCommute(filteredList),
                isSubwayCommute(filteredList),
                isTaxiCommute(filteredList),
                isBusCommute(filteredList),
                isSelfRideCommute(filteredList),
                isPublicRideCommute(filteredList))
                .forEach { triple -> if(triple.first) commuteResult.add(SimplePair(triple.second, triple.third)) }

        if (commuteResult.isEmpty()) {
            // A window with no hits still contributes one entry, so the total recognized count
            // includes the unidentified windows.
            commuteResult.add(SimplePair(UNKNOWN_WAY_KEY, "None"))
        }
        return commuteResult
    }

    // 基于导航的场景切片
    private fun hasNavigationScene(actionList: List<BaseAction>): Boolean {
        // Only scene actions with appType 218 are considered. Their spans are merged with a
        // two-minute debounce value, and the scene qualifies when the longest merged span lasts at
        // least ten minutes.
        val hasTargetScene: Boolean

        val appSceneList = actionList.filterIsInstance<AppSceneAction>()
                .filter { it.appType == 218 }
        if (appSceneList.isNotEmpty()) {
            val sceneIntervalList = appSceneList.map { mapElem ->
                SimplePair(mapElem.mStartTimeStamp, mapElem.mEndTimeStamp)
            }
            val maxDebounceInterval = 2 * 60 * 1000L
            val debounceIntervalList = mergeIntervals(sceneIntervalList, maxDebounceInterval)
            // maxOf throws on an empty list. Here it relies on mergeIntervals returning at least
            // one span for a non-empty input.
            val maxSceneTime = debounceIntervalList.maxOf { it.second - it.first }
            hasTargetScene = maxSceneTime >= 10 * 60 * 1000L
        } else {
            Log2.d(tag, "existNavigationScene, no navigation scene!")
            hasTargetScene = false
        }
        return hasTargetScene
    }

    companion object CommuteKeyIndex {
        private const val ID_H2C = "home_to_company"
        private const val KEY_H2C_FAILED_REASON = "h2cFR"
        private const val ID_C2H = "company_to_home"
        private const val KEY_C2H_FAILED_REASON = "c2hFR"
        private const val KEY_VALID_DAYS = "valid_days"
        private const val KEY_TOTAL_RECOGNIZE_NUM = "total_recognize_number"
        private const val DRIVE_WAY_KEY = "drive"
        private const val BUS_WAY_KEY = "bus"
        private const val SUBWAY_WAY_KEY = "subway"
        private const val TAXI_WAY_KEY = "taxi"
        private const val SELF_RIDE_WAY_KEY = "self_ride"
        private const val PUBLIC_RIDE_WAY_KEY = "public_ride"
        private const val UNKNOWN_WAY_KEY = "unknown"

        /**
         * Maps string keys to small integers for the compact JSON in extraInfo. Any unrecognised
         * key maps to -1, so two different unknown keys would collide on -1.
         */
        fun toKeyIndex(key: String): Int {
            return when (key) {
                ID_H2C -> 20
                ID_C2H -> 21
                KEY_VALID_DAYS -> 10
                KEY_TOTAL_RECOGNIZE_NUM -> 11
                DRIVE_WAY_KEY -> 0
                BUS_WAY_KEY -> 1
                SUBWAY_WAY_KEY -> 2
                TAXI_WAY_KEY -> 3
                SELF_RIDE_WAY_KEY -> 4
                PUBLIC_RIDE_WAY_KEY -> 5
                UNKNOWN_WAY_KEY -> 6
                else -> -1
            }
        }
    }

    // <h2c or c2h, <way, times>>, h2c or c2h is distinguished by time segment
    private fun getCommuteStatisticsResult(
        shortTermLabelList: List<CommuteHabitShortTermLabel>,
        defKey: String
    ): Pair<Map<String, Int>, Map<String?, Int>?> {
        // index counts the short-term labels that contain this direction key, which gives
        // valid_days. All pairs from those labels are pooled for counting.
        val validResultList = mutableListOf<SimplePair<String, String>>()
        var index = 0
        shortTermLabelList.forEach { commute ->
            if (commute.commuteInfo[defKey] != null) {
                ++index
                commute.commuteInfo[defKey]?.let { validResultList.addAll(it) }
            }
        }

        // Counts hits per way key. For example, two days with [drive, subway] and [drive] give
        // drive 2 and subway 1, a total of 3 and valid_days 2.
        val aggregateResult = validResultList.groupBy { it.first }
        val commuteStatisticsResult = aggregateResult.mapValues { it.value.size }
        val totalRecognizeNum = commuteStatisticsResult.values.sum()
        // Every known way starts at zero, so the output always has all seven ways plus the two
        // counters. putAll then overwrites the ways that had hits.
        val commuteScore = mutableMapOf<String, Int>(
                DRIVE_WAY_KEY to 0,
                BUS_WAY_KEY to 0,
                SUBWAY_WAY_KEY to 0,
                TAXI_WAY_KEY to 0,
                SELF_RIDE_WAY_KEY to 0,
                PUBLIC_RIDE_WAY_KEY to 0,
                UNKNOWN_WAY_KEY to 0,
                KEY_VALID_DAYS to index,
                KEY_TOTAL_RECOGNIZE_NUM to totalRecognizeNum
        )
        commuteScore.putAll(commuteStatisticsResult)

        var commuteFailedReasonResult: Map<String?, Int>? = null
        // Reasons are collected only when no label contained this direction. Labels are grouped by
        // failedReason, null reasons are dropped, and each group is counted: for example,
        // no_commute_actions 3 and no_commute_time 1.
        if (index == 0) {
            commuteFailedReasonResult = shortTermLabelList.groupBy { it.failedReason }
            .filterKeys { it != null }.mapValues { it.value.size }
        }
        return Pair(commuteScore.toMap(), commuteFailedReasonResult)
    }

    private fun getCommuteWayWeight(
            wayScoreEntry: Map.Entry<String, Int>,
            h2cTotalNum: Int?
    ): Double {
        // The counter keys pass through as plain numbers. Way keys become their share of the
        // direction's total, and a null or zero total gives 0.0 instead of dividing.
        return when (wayScoreEntry.key) {
            KEY_VALID_DAYS, KEY_TOTAL_RECOGNIZE_NUM ->
                wayScoreEntry.value.toDouble()
            else -> {
                if (h2cTotalNum != null && h2cTotalNum != 0) {
                    return roundDecimal(wayScoreEntry.value/h2cTotalNum.toDouble(), 2)
                }
                Log2.w(tag, "getCommuteWayWeight: total num wrong")
                0.0
            }
        }
    }

    private fun buildCommuteResultJson(commuteScoreResultMap: Map<String, Map<String, Int>>): String? {
        // Both the direction keys and the inner way keys go through toKeyIndex. For example,
        // home_to_company with drive 2 becomes 20 mapped to {0: 2}.
        val commuteScoreResult = mutableMapOf<Int, Map<Int, Int>>()
        commuteScoreResultMap.forEach { record ->
            val weekday = toKeyIndex(record.key)
            val wayScoreMap = record.value.mapKeys { toKeyIndex(it.key) }
            commuteScoreResult[weekday] = wayScoreMap
        }
        // The JSON string is also logged at debug level when toJson produces one.
        return toJson(commuteScoreResult)?.also {
            Log2.d(tag, it)
        }
    }

    private fun isDriveCommute(commuteActionList: List<BaseAction>): Triple<Boolean, String, String> {
        val driveRelatedActions = commuteActionList.filter {
            (it is AppSwitchAction || it is BluetoothAction || it is AppSceneAction)
        }
        if (driveRelatedActions.isEmpty()) {
            Log2.w(tag, "isDriveCommute: end warning, driveRelatedActions is empty")
            return Triple(false, DRIVE_WAY_KEY, "None")
        }

        Log2.d(tag, "isDriveCommute debug")
        // The navigation check runs first, so a long navigation scene decides the result before
        // any package or Bluetooth evidence is checked.
        if (hasNavigationScene(driveRelatedActions)) {
            // The name is taken from the first AppSceneAction in the window.
            val appName = driveRelatedActions.filterIsInstance<AppSceneAction>().first().appName
            return Triple(true, DRIVE_WAY_KEY, "app_name: $appName")
        }

        var driveTriple = Triple(false, DRIVE_WAY_KEY, "None")
        // Actions are scanned in list order, and the first car app package or qualifying car
        // Bluetooth device ends the scan.
        for (action in driveRelatedActions) {
            if (action is AppSwitchAction) {
                if (!isCarAppPackage(action)) continue
                val pkgName = action.packageName
                driveTriple = Triple(true, DRIVE_WAY_KEY, "pkg: $pkgName")
                Log2.d(tag, "isDriveCommute: drive pkgName is $pkgName")
                break
            } else if (action is BluetoothAction) {
                // A device must match a configured car class and must not have a blacklisted name.
                // Either test failing skips the action.
                if (!isCarBtDevice(action) || isBlackListedBtName(action)) continue
                // The class is written in hexadecimal to match the config format. For example, 255
                // becomes "ff".
                val btDevClass = action.btType?.toString(16)
                driveTriple = Triple(true, DRIVE_WAY_KEY, "btDevClass: $btDevClass")
                Log2.d(tag, "isDriveCommute: drive btDevClass is $btDevClass, btName is ${action.primaryInfo}")
                break
            }
        }
        return driveTriple
    }

    private fun isCarAppPackage(appSwitchAction: AppSwitchAction): Boolean {
        // Exact package-name match. An empty configured set always gives false.
        return commuteHabitConfig.carAppPkgSet.run {
            isNotEmpty() && contains(appSwitchAction.packageName)
        }
    }

    private fun isCarBtDevice(btAction: BluetoothAction): Boolean {
        val btTypeSet = commuteHabitConfig.btDevClass
        // A null btType or an empty class set gives false. Otherwise the lowercase hex string of
        // btType must be in the configured set.
        return btAction.btType?.let {
            if (btTypeSet.isNotEmpty()) {
                Log2.d(tag, "isCarBtDevice, btName: ${btAction.primaryInfo}, btDevClass: ${btAction.btType}")
                btTypeSet.contains(it.toString(16))
            } else {
                false
            }
        } ?: false
    }

    private fun isBlackListedBtName(btAction: BluetoothAction): Boolean {
        val btName = btAction.primaryInfo
        val btNameSet = commuteHabitConfig.blackBtNameSet
        if (btName == null || btNameSet.isEmpty()) {
            return false
        }

        // Substring match: a device name containing any configured fragment counts as blacklisted.
        btNameSet.forEach {
            if (btName.contains(it)) {
                return true
            }
        }
        return false
    }

    private fun isBusCommute(commuteActionList: List<BaseAction>): Triple<Boolean, String, String> {
        val busRelatedActions = commuteActionList.filter {
            it is AppSwitchAction || it is MiniProgramAction || it is NfcAction || it is NearPoiAction
        }
        if (busRelatedActions.isEmpty()) {
            Log2.w(tag, "isBusCommute: end warning, busRelatedActions is empty")
            return Triple(false, BUS_WAY_KEY, "None")
        }

        Log2.d(tag, "isBusCommute debug")
        //  对公交卡交易事件和附近兴趣点进行混合判断
        val mixedBusResult = judgeMixedBusCard(busRelatedActions)
        if (mixedBusResult.first) return mixedBusResult

        // 其他情况
        var busTriple = Triple(false, BUS_WAY_KEY, "None")
        // The first matching bus package ends the scan. A matching mini program ends it only when
        // used for at least 2000.
        for (action in busRelatedActions) {
            if (action is AppSwitchAction) {
                if (!isBusPackage(action)) continue
                val pkgName = action.packageName
                busTriple = Triple(true, BUS_WAY_KEY, "pkg: $pkgName")
                Log2.d(tag, "isBusCommute: bus pkgName is $pkgName")
                break
            } else if (action is MiniProgramAction) {
                val miniName = action.miniProgramName
                if (!isBusMiniProgram(action)) continue
                // 小程序需要使用一段时间，排除仅仅是点一下
                if (action.mDuration >= 2000) {
                    busTriple = Triple(true, BUS_WAY_KEY, "miniName: $miniName")
                    Log2.d(tag, "bus miniProgramName is $miniName")
                    break
                }
            }
        }
        return busTriple
    }

    private fun isBusMiniProgram(miniProgramAction: MiniProgramAction): Boolean {
        val miniName = miniProgramAction.miniProgramName
        val nameSets = commuteHabitConfig.miniProgramNameSet
        if (nameSets.isEmpty()) {
            return false
        }
        // Substring match against the mini program name. The first configured fragment found
        // decides the result.
        nameSets.forEach {
            if (miniName.contains(it)) {
                return true
            }
        }
        return false
    }

    private fun isBusPackage(appSwitchAction: AppSwitchAction): Boolean {
        // Exact package-name match against the bus set. An empty set always gives false.
        return commuteHabitConfig.busPkgNameSet.run {
            isNotEmpty() && contains(appSwitchAction.packageName)
        }
    }

    private fun judgeMixedBusCard(actions: List<BaseAction>): Triple<Boolean, String, String> {
        // Only NFC actions with card type "buscard" and cardResult 1 count as taps.
        val busArray = actions.filterIsInstance<NfcAction>().filter {
            (it.cardType == "buscard" && it.cardResult == 1)
        }

        if (busArray.isEmpty()) {
            Log2.d(tag, "mixActionJudge, no bus card  action!")
            return Triple(false, BUS_WAY_KEY, "None")
        } else {
            Log2.d(tag, "mixActionJudge debug!")
        }

        val tempResult = mutableSetOf<Triple<Boolean, String, String>>()
        for (busAction in busArray) {
            val timeLimit = 5 * 60 * 1000L
            // The window covers five minutes either side of each tap, compared by start timestamps
            // only.
            val actionZone = actions.filter {
                it.mStartTimeStamp >= busAction.mStartTimeStamp - timeLimit
                        && it.mStartTimeStamp <= busAction.mStartTimeStamp + timeLimit
            }
            // Uses the same poiType 1 filter that isSubwayCommute counts, so a tap near such a POI
            // is not counted as bus here.
            val judgeAction = actionZone.filterIsInstance<NearPoiAction>().filter {
                it.poiType == 1
            }
            //  周围没有邻在兴趣点，认为使用公共交通
            if (judgeAction.isEmpty()) {
                tempResult.add(Triple(true, BUS_WAY_KEY, "nfc-bus-card"))
            } else {
                tempResult.add(Triple(false, BUS_WAY_KEY, "None"))
            }
        }
        // 刷了多次卡，混合判断
        return if (tempResult.size == 1) {
            tempResult.first()
        } else {
            tempResult.filter { it.first }.first()
        }
    }

    private fun isSubwayCommute(commuteActionList: List<BaseAction>): Triple<Boolean, String, String> {
        val subwayActions = commuteActionList.filterIsInstance<NearPoiAction>()
        if (subwayActions.isEmpty()) {
            Log2.w(tag, "isSubwayCommute: end warning, nearPoiActions is empty")
            return Triple(false, SUBWAY_WAY_KEY, "None")
        }

        Log2.d(tag, "isSubwayCommute debug")
        // Distinct POI names of type 1, in first-seen order. For example, A, B, A gives {A, B} and
        // counts as subway.
        val subwayNameSet = subwayActions.filter { it.poiType == 1 }.mapTo(LinkedHashSet()) { it.poiName }
        Log2.d(tag, "isSubwayCommute: subwayNameSet is  $subwayNameSet")

        // 通勤地铁至少需要两个站台
        val subwayWayTriple = if (subwayNameSet.size >= 2) {
            Triple(true, SUBWAY_WAY_KEY, "subwaySet: $subwayNameSet")
        } else {
            Triple(false, SUBWAY_WAY_KEY, "None")
        }
        return subwayWayTriple
    }

    private fun isTaxiCommute(commuteActionList: List<BaseAction>): Triple<Boolean, String, String> {
        // Any ActivityAction in the window counts as taxi. No name or config check is applied.
        val taxiOrderActions = commuteActionList.filterIsInstance<ActivityAction>()

        if (taxiOrderActions.isEmpty()) {
            Log2.w(tag, "isTaxiCommute: end warning, taxiOrderActions is null or empty!")
            return Triple(false, TAXI_WAY_KEY, "None")
        }

        Log2.d(tag, "isTaxiCommute debug")
        // Only the first activity's name is kept as evidence.
        val taxiActivityName = taxiOrderActions[0].activityName
        val taxiTriple = Triple(true, TAXI_WAY_KEY, "actName: $taxiActivityName")
        if (Log2.isDebugging()) {
            Log2.d(tag, "isTaxiCommute: taxi activityName is $taxiActivityName")
        }
        return taxiTriple
    }

    private fun isSelfRideCommute(commuteActionList: List<BaseAction>): Triple<Boolean, String, String> {
        val selfRideRelatedActions = commuteActionList.filter {
            it is AppSwitchAction || it is BluetoothAction
        }
        if (selfRideRelatedActions.isEmpty()) {
            Log2.w(tag, "isSelfRideCommute: end warning, selfRideRelatedActions is empty")
            return Triple(false, SELF_RIDE_WAY_KEY, "None")
        }

        Log2.d(tag, "isSelfRideCommute debug")
        var selfRideTriple = Triple(false, SELF_RIDE_WAY_KEY, "None")
        // The first self-ride package or self-ride Bluetooth name found ends the scan, in list
        // order.
        for (action in selfRideRelatedActions) {
            if (action is AppSwitchAction) {
                if (!isSelfRidePackage(action)) continue
                val pkgName = action.packageName
                selfRideTriple = Triple(true, SELF_RIDE_WAY_KEY, "pkg: $pkgName")
                Log2.d(tag, "isSelfRideCommute: selfRide pkgName is $pkgName")
                break
            } else if (action is BluetoothAction) {
                if (!isSelfRideBtName(action)) continue
                val btName = action.primaryInfo
                selfRideTriple = Triple(true, SELF_RIDE_WAY_KEY, "btName: $btName")
                Log2.d(tag, "isSelfRideCommute: selfRide btName is $btName")
                break
            }
        }
        return selfRideTriple
    }

    private fun isSelfRidePackage(appSwitchAction: AppSwitchAction): Boolean {
        // Exact package-name match against the self-ride set. An empty set always gives false.
        return commuteHabitConfig.selfRideAppPkgSet.run {
            isNotEmpty() && contains(appSwitchAction.packageName)
        }
    }

    private fun isSelfRideBtName(btAction: BluetoothAction): Boolean {
        val btName = btAction.primaryInfo
        val selfRideBtNameSet = commuteHabitConfig.selfRideBtNameSet
        // A null device name or an empty set gives false. Otherwise any configured fragment
        // contained in the name matches.
        if (btName == null || selfRideBtNameSet.isEmpty()) {
            return false
        }

        selfRideBtNameSet.forEach {
            if (btName.contains(it)) {
                return true
            }
        }
        return false
    }

    private fun isPublicRideCommute(commuteActionList: List<BaseAction>): Triple<Boolean, String, String> {
        val publicRideActions = commuteActionList.filter {
            it is AppSwitchAction || it is AppActivityAction
        }

        if (publicRideActions.isEmpty()) {
            Log2.d(tag, "isPublicRideCommute: end warning, publicRideActions is null or empty.")
            return Triple(false, PUBLIC_RIDE_WAY_KEY, "None")
        }

        Log2.d(tag, "isPublicRideCommute debug")
        var publicRideTriple = Triple(false, PUBLIC_RIDE_WAY_KEY, "None")
        // Any AppActivityAction counts without a config check. App switches need an exact package
        // match. Whichever qualifying action comes first ends the scan.
        for (action in publicRideActions) {
            if (action is AppSwitchAction) {
                if (!isPublicRidePackage(action)) continue
                val pkgName = action.packageName
                publicRideTriple = Triple(true, PUBLIC_RIDE_WAY_KEY, "pkgName: $pkgName")
                Log2.d(tag, "isPublicRideCommute: publicRide pkgName is $pkgName")
                break
            } else if (action is AppActivityAction) {
                val activityName = action.activityName
                publicRideTriple = Triple(true, PUBLIC_RIDE_WAY_KEY, "actName: $activityName")
                Log2.d(tag, "isPublicRideCommute: publicRide activityName is $activityName")
                break
            }
        }
        return publicRideTriple
    }

    private fun isPublicRidePackage(appSwitchAction: AppSwitchAction): Boolean {
        // Exact package-name match against the public-ride set. An empty set always gives false.
        return commuteHabitConfig.publicRideAppPkgSet.run {
            isNotEmpty() && contains(appSwitchAction.packageName)
        }
    }

    /**
     * Loaded once per generator instance on first use. A missing analytics service or config falls
     * back to a default CommuteHabitConfig, whose set contents decide whether any package or name
     * checks can match.
     */
    private val commuteHabitConfig: CommuteHabitConfig by lazy {
        val analytics = ServiceRegistry.getAnalytics()
        val config = analytics?.getConfig("sys_elvivia_commutehabit_config", CommuteHabitConfig::class.java)
        config ?: CommuteHabitConfig()
    }
}
