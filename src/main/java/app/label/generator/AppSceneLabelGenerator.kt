/*
 * Builds app-scene usage labels in two stages. generateDailyLabel keeps only AppSceneAction
 * entries that last at least 30 seconds and whose appType is in sceneCodes, and groups them by
 * that code and by package into per-app use counts and durations. aggregateLongTermLabel merges
 * many such daily results the same way, then rankScenes turns each scene's totals into per-app
 * shares and a rank. toLabelRecords returns null.
 */
package app.label.generator

import app.label2.OpenLabel
import app.log.Log2 as Log
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.AppSceneAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import com.oplus.elvivia.pcshare.core.userprofile.label.result.app.AppSceneLabelResult
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import util.math.NumberComparator

class AppSceneLabelGenerator : BaseLabelGenerator() {
    private val tagPrefix: String = "UserProfileTagPrefix_AppSceneLabelGenerator"
    override val labelId: Int = 335
    override val actionIds: List<Int> = listOf(20)
    override val shortTermResultClass: Class<*> = AppSceneLabelResult.AppSceneShortTermLabel::class.java
    private val longTermResultClass: Class<*> = AppSceneLabelResult.AppSceneLongTermLabel::class.java
    /**
     * Returns tagPrefix, so every log line from this generator uses that tag.
     */
    override val labelName: String get() {
        return tagPrefix
    }

    /**
     * 30 * 1000 milliseconds; actions with a shorter mDuration are not counted.
     */
    private val minDuration = 30 * 1000L
    override fun generateDailyLabel(
        today: Long,
        actions: List<BaseAction>
    ): JsonConvertible? {
        // With no actions there is nothing to group, so no daily label is produced and null is
        // returned.
        if (actions.isEmpty()) {
            Log.warn(labelName, "onGenerateShortTermLabel: actions list is empty.")
            return null
        }
        val appSceneActions: MutableList<AppSceneAction> = ArrayList();
        // Other action types in the list are silently dropped.
        for (baseAction: BaseAction in actions) {
            if (baseAction is AppSceneAction) {
                appSceneActions.add(baseAction)
            }
        }

        val sceneMap = mutableMapOf<Int, MutableMap<String, AppSceneLabelResult.AppUsageInfo >>()
        for (action: AppSceneAction in appSceneActions) {
            if (action.mDuration < minDuration) {
                continue
            }
            if (action.appType !in sceneCodes) {
                continue
            }
            val id = action.appType
            val packageName: String = action.pkgName
            var pkgInfoMap = sceneMap[id] ?: mutableMapOf()
            // A package seen for the first time in this scene starts from zero uses and zero
            // duration, and each kept action passes one use plus its duration to addStatInfo.
            val pkgStat: AppSceneLabelResult.AppUsageInfo = pkgInfoMap[packageName] ?: AppSceneLabelResult.AppUsageInfo(packageName, 0, 0L)
            pkgStat.addStatInfo(1, action.mDuration)
            pkgInfoMap.put(packageName, pkgStat)
            sceneMap.put(id, pkgInfoMap)
        }
        // The daily label keeps only the usage values per scene, since each value already carries
        // its package name.
        val sceneMap2 = mutableMapOf<Int, Set<AppSceneLabelResult.AppUsageInfo >>()
        for ((id: Int, pkgInfo: MutableMap<String, AppSceneLabelResult.AppUsageInfo >) in sceneMap) {
            sceneMap2.put(id, pkgInfo.values.toSet())
        }
        Log.info(labelName, "onGenerateShortTermLabel: sceneMap size is: ${sceneMap.size}")
        return AppSceneLabelResult.AppSceneShortTermLabel(sceneMap2)
    }

    /**
     * For each scene, sums usageNum and totalTimeAmount over its apps, gives each app its share of
     * both sums, then orders and ranks the apps; scenes are keyed by the same appType codes as the
     * input.
     */
    private fun rankScenes(sceneMap: MutableMap<Int, MutableMap<String, AppSceneLabelResult.AppUsageInfo>>): MutableMap<Int, AppSceneLabelResult.AppSceneStat> {
        val rankedSceneMap = mutableMapOf<Int, AppSceneLabelResult.AppSceneStat>()
        for ((id: Int, apps: MutableMap<String, AppSceneLabelResult.AppUsageInfo>) in sceneMap) {
            var totalTimes = 0
            var totalDuration = 0L
            for ((pkgName, statInfo) in apps) {
                totalTimes += statInfo.usageNum
                totalDuration += statInfo.totalTimeAmount
            }
            // A zero total would make the shares below divide by zero, so such scenes are left out
            // of the result.
            if (totalTimes == 0 || totalDuration == 0L) {
                continue
            }
            val appList = mutableListOf<AppSceneLabelResult.AppStat>()
            for ((pkgName, stat) in apps) {
                val timeWeight: Double = stat.usageNum.toDouble() / totalTimes.toDouble()
                val durationWeight: Double = stat.totalTimeAmount.toDouble() / totalDuration.toDouble()
                appList.add(AppSceneLabelResult.AppStat(pkgName, timeWeight, durationWeight))
            }
            if (appList.size > 1) {
                // The score mixes the two shares using the class field timeWeight, 0.7 on uses and
                // 0.3 on duration; with uses 3 and 1 and durations 60 s and 140 s, the scores are
                // 0.7*0.75+0.3*0.3=0.615 and 0.7*0.25+0.3*0.7=0.385. The arguments are swapped, so
                // for a usual ascending comparison the higher score comes first.
                appList.sortWith(Comparator { a1: AppSceneLabelResult.AppStat, a2: AppSceneLabelResult.AppStat ->
                    val w1: Double =
                        a2.timeWeight * timeWeight + (1 - timeWeight) * a2.durationWeight
                    val w2: Double =
                        a1.timeWeight * timeWeight + (1 - timeWeight) * a1.durationWeight
                    NumberComparator.compare(w1, w2)
                }
                )
            }
            // Ranks start at 1 and follow the sorted order.
            var rank = 0
            for (app: AppSceneLabelResult.AppStat in appList) {
                app.rank = ++rank
            }
            rankedSceneMap.put(
                id,
                AppSceneLabelResult.AppSceneStat(appList, totalTimes, totalDuration)
            )
        }
        return rankedSceneMap
    }

    /**
     * Only actions whose appType is one of these codes are counted by generateDailyLabel.
     */
    companion object {
        // 参与统计的场景应用类型编码
        private val sceneCodes = setOf(
            218,
            205,
            221,
            209,
            207,
            208,
            215,
            217,
        )
    }

    /**
     * 排序时使用次数所占的权重，其余权重给使用时长。
     */
    private val timeWeight: Double = 0.7
    /**
     * Merges daily results into one long-term label; targetLevel and today are not read here.
     */
    override fun aggregateLongTermLabel(
        shortTermLabelResults: List<JsonConvertible>,
        targetLevel: Int,
        today: Long,
    ): JsonConvertible? {
        // With no short-term results there is nothing to merge, so null is returned.
        if (shortTermLabelResults.isEmpty()) {
            Log.warn(labelName, "onGenerateLongTermLabel: shortTermLabelResults list is empty.")
            return null
        }
        // 转换为结果

        val appSceneResults = mutableListOf<AppSceneLabelResult.AppSceneShortTermLabel>()
        // Entries of any other result type are skipped.
        for (action: JsonConvertible? in shortTermLabelResults) {
            if (action is AppSceneLabelResult.AppSceneShortTermLabel) {
                appSceneResults.add(action)
            }
        }

        val sceneMap = mutableMapOf<Int, MutableMap<String, AppSceneLabelResult.AppUsageInfo>>()
        for (shortTermResult in appSceneResults) {
            val sceneStat = shortTermResult.sceneStat
            for ((sceneId, usageInfos) in sceneStat) {
                var pkgInfoMap = sceneMap[sceneId] ?: mutableMapOf()
                for (usageInfo in usageInfos) {
                    val packageName: String = usageInfo.pkgName
                    val pkgStat = pkgInfoMap[packageName] ?: AppSceneLabelResult.AppUsageInfo(usageInfo.pkgName, 0, 0L)
                    // Adds the stored use count and duration, not a single use, because each entry
                    // already sums a whole day.
                    pkgStat.addStatInfo(usageInfo.usageNum, usageInfo.totalTimeAmount)
                    pkgInfoMap[packageName] = pkgStat
                }
                // Writes the map back so a scene first seen in this result is kept.
                sceneMap[sceneId] = pkgInfoMap
            }
        }
        val rankedSceneMap = rankScenes(sceneMap)
        // The per-scene dump is built only when debug logging is on.
        if (Log.isDebugging()) {
            Log.debug(labelName, "onGenerateLongTermLabel: rankedSceneMap:")
            for ((sceneId, sceneStat) in rankedSceneMap) {
                Log.debug(labelName, "$sceneId, $sceneStat \n")
            }
        }
        Log.info(labelName, "onGenerateLongTermLabel: rankedSceneMap size : ${rankedSceneMap.size}")
        return AppSceneLabelResult.AppSceneLongTermLabel(rankedSceneMap)
    }

    /**
     * Returns null for every input.
     */
    override fun toLabelRecords(label: Long, labelResult: JsonConvertible): MutableList<OpenLabel>? {
        return null
    }
}
