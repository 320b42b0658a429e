/*
 * Builds an app-to-app switch graph from app switch actions. generateDailyLabel keeps switches of
 * at least 2000 ms and counts how often each package is directly followed by each package in that
 * filtered order. It stores the counts keyed by positions in a per-day package list.
 * aggregateLongTermLabel turns each daily result back into package names and sums counts per
 * source and target across days. It then keeps the most frequent targets per source and re-keys
 * everything against one merged package list, so indices in a result only mean something together
 * with the package list stored beside them.
 */
package app.label.generator

import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.AppSwitchAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import com.oplus.elvivia.pcshare.core.userprofile.label.result.app.AppJumpLabelResult
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import app.label2.OpenLabel
import app.log.Log2

class AppJumpLabelGenerator : BaseLabelGenerator() {

    /**
     * Returned as labelName, so it is also the tag for every log line in this class.
     */
    private val tagPrefix = "UserProfileTagPrefix_AppJumpLabelGenerator"

    private val generatorId = 314

    private val requiredTypes = listOf(2)

    override val resultClass = AppJumpLabelResult.AppJumpLabel::class.java

    private val resultType = AppJumpLabelResult.AppJumpLabel::class.java

    override val labelId: Int
        get() = generatorId

    override val actionIds: List<Int>
        get() = requiredTypes

    /**
     * Daily and long-term results share the same result class.
     */
    override val shortTermResultClass: Class<AppJumpLabelResult.AppJumpLabel> get() {
        return resultClass
    }

    override val labelName: String get() {
        return tagPrefix
    }

    override fun generateDailyLabel(date: Long, actions: List<BaseAction>): JsonConvertible? {
        val appActionSequence = actions.filterIsInstance(AppSwitchAction::class.java)
        // No switch actions gives no label, but switches that are all too short still give a label
        // with empty counts and an empty package list.
        if (appActionSequence.isEmpty()) {
            return null
        }
        // only actions lasting at least 2 seconds count as a real use
        val validLabelList = appActionSequence.filter {
            val behaviorTime = it.mDuration
            behaviorTime >= 2000L
        }
        // distinct keeps first-seen order, so index 0 is the first package used for 2000 ms or
        // more that day.
        val uniquePkgList = validLabelList.map { it.packageName }.distinct()
        Log2.debug(labelName, "onGenerateShortTermLabel: app actions " +
                "num:${appActionSequence.size},valid num:${validLabelList.size}" +
                ",unique pkg num:${uniquePkgList.size}")
        val pkgJumpCnt = mutableMapOf<String, MutableMap<String, Int>>()
        var prePkg: String? = null
        // Each valid action counts as a jump from the one before it, including repeats of the same
        // package, so the sequence A,B,A,B gives A->B 2 and B->A 1.
        validLabelList.forEach {
            val curPkg = it.packageName
            if (prePkg != null) {
                if (!pkgJumpCnt.containsKey(prePkg)) {
                    pkgJumpCnt[prePkg!!] = mutableMapOf()
                }
                val targetPkg = pkgJumpCnt[prePkg]
                targetPkg?.let {
                    it[curPkg] = (it[curPkg] ?: 0) + 1
                }
            }
            prePkg = curPkg
        }
        // Every key is in uniquePkgList, so indexOf never gives -1 here; with the list [A,B] the
        // example above becomes {0:{1:2},1:{0:1}}.
        val mappedJumpCnt = pkgJumpCnt.mapKeys { uniquePkgList.indexOf(it.key) }
            .mapValues { entry ->
                val value = entry.value
                value.mapKeys { uniquePkgList.indexOf(it.key) }
            }
        return AppJumpLabelResult.AppJumpLabel(mappedJumpCnt, uniquePkgList)
    }

    override fun aggregateLongTermLabel(shortTermLabelResults: List<JsonConvertible>,
                                        dateSpan: Int, startDate: Long): JsonConvertible? {
        val shortTermAppActiveResultList =
            shortTermLabelResults.filterIsInstance(AppJumpLabelResult.AppJumpLabel::class.java)
        if (shortTermAppActiveResultList.isEmpty()) {
            Log2.debug(labelName, "onGenerateLongTermLabel: shortTermAppActiveResultList is empty, " +
                    "no need generate long term label!")
            return null
        }
        val uniqueAppSet = mutableSetOf<String>()
        val allMappedJumpInfo = mutableListOf<Pair<String, Map<String, Int>>>()
        shortTermAppActiveResultList.forEach {
            val uniquePkgList = it.uniquePkgList
            val mappedJumpCnt = it.mappedJumpCnt
            // Indices are local to each day, so they are decoded with that day's own list before
            // days are merged.
            val shortTermAppSequence = mappedJumpCnt.mapKeys { uniquePkgList[it.key] }
                .mapValues { entry ->
                    val value = entry.value
                    value.mapKeys { uniquePkgList[it.key] }
                }
            uniqueAppSet.addAll(uniquePkgList)
            allMappedJumpInfo.addAll(shortTermAppSequence.toList())
        }
        val resultMappedJumpCnt = mutableMapOf<Int, Map<Int, Int>>()
        val finalUniqueApps = uniqueAppSet.toList()
        // Groups every day's entries by source package; for example day 1 with A->B 3 and day 2
        // with A->B 2 and A->C 1 sum to A:{B:5,C:1}.
        allMappedJumpInfo.groupBy {
            it.first
        }.forEach { jumpItem ->
            val allJumpInfo = jumpItem.value
            val allTargetPkgInfo = mutableListOf<Pair<String, Int>>()
            allJumpInfo.forEach {
                allTargetPkgInfo.addAll(it.second.toList())
            }
            val shortTermAppSequence = mutableListOf<Pair<String, Int>>()
            allTargetPkgInfo.groupBy {
                it.first
            }.forEach {
                var sumCnt = 0
                it.value.forEach { item ->
                    sumCnt += item.second
                }
                shortTermAppSequence.add(Pair(it.key, sumCnt))
            }
            // sortedByDescending is stable, so equal counts keep the order in which targets were
            // first met; only the top MAX_JUMP_APP_NUM targets survive.
            var longTermAppSequence = shortTermAppSequence.sortedByDescending { it.second }
            if (longTermAppSequence.size > MAX_JUMP_APP_NUM) {
                if (Log2.isDebugging()) {
                    Log2.debug(labelName, "onGenerateLongTermLabel: for trigger:${jumpItem.key}," +
                            "jump target num:${longTermAppSequence.size}")
                }
                longTermAppSequence = longTermAppSequence.subList(0, MAX_JUMP_APP_NUM)
            }
            // finalUniqueApps holds every package of every day in first-seen order, including
            // packages with no jumps or whose jumps were cut.
            val mappedAppIndex = finalUniqueApps.indexOf(jumpItem.key)
            val mappedLongTermAppSequence = longTermAppSequence.toMap()
            val mappedTargetAppCnt = mutableMapOf<Int, Int>()
            mappedLongTermAppSequence.forEach {
                mappedTargetAppCnt[finalUniqueApps.indexOf(it.key)] = it.value
            }
            resultMappedJumpCnt[mappedAppIndex] = mappedTargetAppCnt
        }
        return AppJumpLabelResult.AppJumpLabel(resultMappedJumpCnt, finalUniqueApps)
    }

    override fun toLabelRecords(startDate: Long, labelResult: JsonConvertible): List<OpenLabel>? {
        return null
    }

    companion object {
        private const val MAX_JUMP_APP_NUM = 15
    }

}
