/*
 * Mines association rules that link a set of related events to a target event, then merges them
 * into a rule set that is serialized to a file. train() works out a time window from the last
 * training time kept in shared preferences. It loads and combines the events in that window and,
 * if isTrainEnabled, scores the previously saved rules against that data. It then mines fresh
 * patterns with DorreDor, attaches minute-indexed occurrence times, merges new and saved rules
 * through decay and validity checks, and writes both the rules and the window end. Subclasses
 * supply the file names, target id, tag and related events, and may override the thresholds.
 */
package com.oplus.elvivia.ability.ai.eventassociation.train.associationmining.learner

import android.content.Context
import app.dalvovia.DataProcessing
import app.dalvovia.DataProcessingExt
import dorredor.IndexInfo
import dorredor.DorreDor
import com.oplus.elvivia.ability.ai.eventassociation.EventAssociationConstants
import com.oplus.deepthinker.ability.ai.eventassociation.algorithm.RuleInfo
import com.oplus.deepthinker.ability.ai.eventassociation.data.PerformanceInfo
import com.oplus.deepthinker.ability.ai.eventassociation.utils.EventAssociationUtils
import com.oplus.deepthinker.internal.api.io.ObjectSerial
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import kotlin.math.ceil
import kotlin.math.ln

/**
 * Base class of association rule learner
 *
 */
abstract class BaseAssociationRuleLearner(val context: Context) {
    companion object

    /**
     * Used as the preference name and as the ObjectSerial module for every read and write here, so
     * learners are kept apart only by their tag and file names.
     */
    val MODULE_NAME = "eventAssociation"

    // is enabled
    open val isTrainEnabled = true

    // prefix pattern support threshold
    protected open val minSupportCount = 1

    // logic of mine rules
    // Weight enabled
    protected open val isWeightEnabled = false
    // valid enabled
    protected open val isValidEnabled = false
    // decay enabled
    protected open val isDecayEnabled = false

    // rule filter
    protected open val filterFunction: ((List<Any>, List<IndexInfo>) -> Boolean)? =
        { pattern, _ -> containsTargetEvent(pattern) }

    // decay logic
    // prefix interval threshold (day)
    protected open val maxInterval = 7
    // day decay rate
    protected open val decayRate = 0.3
    // offset in log(n + offset)
    protected open val logOffset = 1

    // combine events
    protected open val isCombineEnabled = true

    // strong valid threshold
    protected open val strongRateThreshold = 0.8f
    // weak valid threshold
    protected open val weakRateThreshold = 0.6f
    // min valid calculate sample size
    protected open val minSampleSize = 3

    open val intervalFactor = 2.0f

    // timeSlot is the threshold of time interval to determine whether two events
    // are combined together
    open val timeSlot: Long = 5 * 60 * 1000

    /**
     * Read twice per run, once for performance scoring and once for merging, and overwritten at
     * the end of train() with the merged set.
     */
    abstract val rulesFileName: String

    /**
     * Added to relatedEvents for loading, passed to combineEvents, and mapped through
     * idToEntityName to recognise the target inside patterns and qualified actions.
     */
    abstract val targetId: Int

    /**
     * Besides logging, this is the preference key for the last training time, so two learners with
     * the same tag would share one window start.
     */
    abstract val tag: String

    abstract val relatedEvents: Set<Int>

    /**
     * Holds a map from the string form of an action combination to its PerformanceInfo; it is
     * rewritten only when that map is non-empty.
     */
    abstract val performanceFileName: String

    // the related events together with the target event
    private val allRelatedEvents: HashSet<Int>
        get() = (relatedEvents + targetId) as HashSet<Int>

    /**
     * Processing flow of mining rules.
     */
    fun train() {
        // training range
        var startTimeMillis = readLastTrainTime()
        // Captured once, so the same instant is the window end, the performance update time, the
        // merge end and the saved start of the next run.
        val endTimeMillis = System.currentTimeMillis()
        // readLong returns 0 when no time was stored, so the first run looks back 30L * 24 * 60 *
        // 60 * 1000 = 2,592,000,000 ms, i.e. 30 days.
        if (startTimeMillis == 0L) {
            // use data from 30 days ago
            startTimeMillis = endTimeMillis - 30L * 24 * 60 * 60 * 1000
        }
        val events = allRelatedEvents
        val startTime = System.currentTimeMillis()
        // Get training data
        val targets = loadTrainingData(startTimeMillis, endTimeMillis, events)
        OplusLog.printI(tag, "train: data loading costs ${System.currentTimeMillis() - startTime} ms")
        // Runs before mining, so it scores the rules saved by the previous run against this
        // window; isTrainEnabled gates only this step, and mining, merging and saving still run.
        if (isTrainEnabled && targets != null) {
            updatePerformance(targets, endTimeMillis)
        }

        OplusLog.i(
            tag, "learner:$tag, related events:${relatedEvents}, target"
                    + ":$targetId, data size:" + targets?.size
        )
        val startTime2 = System.currentTimeMillis()
        var rules: List<RuleInfo>? = null
        if (targets != null) {
            // Each target becomes one transaction, in the same order as targets, because the
            // indexes the miner reports in occurIdx are later resolved against targets by
            // position.
            val detailData = ArrayList<MutableList<String>>(targets.size)
            targets.forEach { detailData.add(it.detailWithTarget) }
            rules = mineRules(detailData)
        }
        OplusLog.printI(tag, "train: data mining costs ${System.currentTimeMillis() - startTime2} ms")

        // Calculate occurance time
        if (targets != null && !rules.isNullOrEmpty()) {
            // Must follow mining and precede the merge, since updateSameEvent and
            // updateLastRenewDay read these occurrence times.
            fillOccurTimes(targets, rules)
        }

        // Update rules
        val startTime3 = System.currentTimeMillis()
        // rules is null when loading returned null; updateRules then only ages and filters the
        // saved rules and adds nothing new.
        val scheduledRules = updateRulesInRange(rules, startTimeMillis, endTimeMillis)
        OplusLog.printI(tag, "train: data updating costs ${System.currentTimeMillis() - startTime3} ms")

        // Store support sequences
        saveRules(scheduledRules)
        // Written after the rules, so the next window starts exactly where this one ended.
        saveLastTrainTime(endTimeMillis)
    }

    /**
     * Runs three stages in order: raw events for the window, renewRecords to extract records, and
     * combineEvents grouping by targetId with timeSlot (default 5 * 60 * 1000 = 300,000 ms) when
     * isCombineEnabled. The result is capped to its last 10000 items, e.g. 12,000 items keep
     * indexes 2000 to 11999 as a subList view.
     */
    protected open fun loadTrainingData(
        startTimeMillis: Long, endTimeMillis: Long,
        allRelatedEvents: HashSet<Int>
    ): List<DataProcessing.WrapperData>? {
        val startTime = System.currentTimeMillis()
        val events = DataProcessing.getRawEvents(
            context, allRelatedEvents,
            startTimeMillis, endTimeMillis
        )

        OplusLog.printI(tag, "getAssociationEventData: data loading costs ${System.currentTimeMillis() - startTime} ms")

        val startTime2 = System.currentTimeMillis()
        // extract events from the raw events
        val filteredEvent = DataProcessingExt.renewRecords(context, events, startTimeMillis, endTimeMillis)

        OplusLog.printI(tag, "getAssociationEventData: data processing costs ${System.currentTimeMillis() - startTime2} ms")

        val startTime3 = System.currentTimeMillis()
        val processedData = DataProcessing.combineEvents(
            filteredEvent,
            targetId, timeSlot, isCombineEnabled
        )

        OplusLog.printI(tag, "getAssociationEventData: data combine costs ${System.currentTimeMillis() - startTime3} ms")

        // training data threshold: keep only the latest 10000 items
        return if (processedData.size > 10000) processedData.subList(
            processedData.size - 10000,
            processedData.size
        ) else processedData
    }

    // Start to mine rules
    private fun mineRules(detailData: List<MutableList<String>>): List<RuleInfo> {
        // Each flag feeds a differently named setter: isWeightEnabled drives prefix pruning,
        // isValidEnabled the history setting and isDecayEnabled filter enabling. The filter
        // function is set whatever the flags are, and minSupportCount is the support threshold.
        val dorreDor = DorreDor()
        // enable prefix prune
        dorreDor.setPrefixPruning(isWeightEnabled)
        dorreDor.setHistoryEnabled(isValidEnabled)
        dorreDor.setFilterEnabled(isDecayEnabled)
        dorreDor.setFilter(filterFunction)
        return dorreDor.minePatterns(detailData, minSupportCount)
    }

    /**
     * Patterns with fewer than two items are rejected. When the target has an entity name, the
     * pattern passes only if some item's string contains it; the loop leaves let with Unit, so a
     * miss compares non-null with null and returns false. When no name is mapped, let is skipped,
     * null == null holds and every pattern of two or more items passes.
     */
    private fun containsTargetEvent(list: List<Any>): Boolean {
        if (list.size < 2) {
            return false
        }
        // check if the targetId has been involved in patterns;
        // without a target entity name, no pattern is filtered out
        return EventAssociationConstants.idToEntityName[targetId]?.let {
            for (item in list) {
                if (item.toString().contains(it)) {
                    return true
                }
            }
        } == null
    }

    /**
     * Returns 0 when nothing is stored under the tag, which train() treats as a first run.
     */
    private fun readLastTrainTime(): Long =
        // Read last train time
        SharedPrefManager(context, MODULE_NAME, Context.MODE_MULTI_PROCESS).readLong(tag, 0L)

    // Save last train time
    private fun saveLastTrainTime(timestamp: Long) {
        // commit() is what makes the new value persist; writePref alone only stages it.
        val sharedPrefManager = SharedPrefManager(context, MODULE_NAME, Context.MODE_MULTI_PROCESS)
        sharedPrefManager.writePref(tag, timestamp)
        sharedPrefManager.commit()

    }

    // Fill occurance indexes into each item of rulelist
    private fun fillOccurTimes(
        targets: List<DataProcessing.WrapperData>,
        rules: List<RuleInfo>
    ) {
        // detailTimes[i] is the minute index of targets[i], so each occurIdx entry picks the time
        // of the transaction it names; e.g. occurIdx [0, 3] adds the times of targets 0 and 3. The
        // indexes are then cleared because they only mean something for this run's targets.
        val detailTimes = ArrayList<Int>(targets.size)
        for (target in targets) {
            val occurTimes = EventAssociationUtils.toMinuteIndex(target.occurTime)
            detailTimes.add(occurTimes)
        }
        for (item in rules) {
            for (idx in item.occurIdx) {
                item.addOccurTime(detailTimes[idx])
            }
            item.clearOccurIdx()
        }
    }

    // Calculate days between
    private fun calcDays(startTimeIdx: Int, endTimeIdx: Int): Int {
        // 1440 minutes in a day
        val rtVal = ceil((endTimeIdx.toFloat() - startTimeIdx) / 1440)
        // Days are ceil(minutes / 1440) with a floor of 1; e.g. 0 to 2000 minutes gives ceil(1.39)
        // = 2, and 0 to 100 or a negative span gives 1.
        return if (rtVal > 1.0f) rtVal.toInt() else 1
    }

    // Calculte day since
    private fun calcDaysSince(startTimeIdx: Int, endTime: Long): Int {
        // Converts endTime to the same minute index as the stored occurrence times before counting
        // days.
        val endTimeIdx = EventAssociationUtils.toMinuteIndex(endTime)
        return calcDays(startTimeIdx, endTimeIdx)
    }

    /**
     * Whole days are truncated, with a floor of 1 unless start is after end, which gives 0; e.g.
     * exactly 30 days gives 30 and 10 hours gives 0, raised to 1.
     */
    private fun calcDayGap(startTime: Long, endTime: Long): Int {
        if (startTime > endTime) {
            return 0
        }
        // 86400000 milliseconds in a day
        val dayGap = ((endTime - startTime) / 86400000L).toInt()
        return if (dayGap > 1) dayGap else 1
    }

    /**
     * decay weight for the initial weight of the rule input,
     * this method deals with the different occur number of day during the period
     *
     * @param initialWeight
     * @param occurNumOfDay
     * @return decayed weight
     */
    private fun decayWeight(initialWeight: Float, occurNumOfDay: Int): Float {
        // decay logic
        var initialWeight = initialWeight
        // Weight becomes n * ln(w / n + logOffset); e.g. w = 10, n = 2 and offset 1 give 2 * ln(6)
        // ≈ 3.58. For n of 0 or less the weight is returned unchanged.
        if (occurNumOfDay > 0) {
            initialWeight = occurNumOfDay * ln((initialWeight / occurNumOfDay + logOffset).toDouble()).toFloat()
        }
        return initialWeight
    }

    // a rule is valid when its weight is positive and the days since its last renewal
    // per weight unit do not exceed maxInterval
    private fun isValidWeight(weight: Float, disToLastRenewDay: Int): Boolean =
        weight > 0f && disToLastRenewDay / weight <= maxInterval

    /**
     * A name without a colon yields "UNKNOWN", and updatePerformance skips such targets.
     */
    private fun extractEventName(targetName: String): String {
        // "xxx:POWER_CONNECTED" -> "POWER_CONNECTED"
        val targetIndex : Int = targetName.lastIndexOf(":")
        return if (targetIndex != -1) {
            targetName.substring(targetIndex + 1)
        } else {
            "UNKNOWN"
        }
    }

    /**
     * Base learner: Performance Evaluation:
     * 遍历出现的事件序列，查找该事件序列出现了多少次，即occurTimes
     *              以及预测精准的次数，即accurateTimes，rate=accurateTimes/occurTimes
     * 并设置isValid，当此规则的rate超过设定阈值则isValid=true
     *               当此规则的rate低于设定阈值则isValid=false
     * 如果occurTimes不足设定阈值，则不更新规则。
     */
    private fun updatePerformance(targets: List<DataProcessing.WrapperData>, endTimeMs: Long) {
        // Scores the saved rules, not the ones about to be mined; only those passing
        // filterRulesByWeight at minSupportCount are used to qualify actions.
        val rules = loadRules()

        val validRules = EventAssociationUtils.filterRulesByWeight(rules, minSupportCount.toFloat())
        val performanceMap = loadPerformanceMap()
        // Update performance map
        performanceMap.forEach { (key, performanceInfo) ->
            performanceInfo.updateTimes(endTimeMs)
        }

        // No occurTimes：该序列一次都没出现过。
        val newPerformanceMap: MutableMap<String, PerformanceInfo> =
            performanceMap.filterValues { it.occurTimes.isNotEmpty() } as MutableMap<String, PerformanceInfo>
        // filterValues builds a LinkedHashMap, which is why the mutable cast above holds. Entries
        // whose occurTimes list is empty after updateTimes are dropped here.
        OplusLog.d(
            tag,
                    "performanceMap: " + newPerformanceMap.size
        )
        // With no saved rules nothing is scored, and the map is only aged, pruned and saved.
        if (rules.isNotEmpty()) {
            val targetEntityName = EventAssociationConstants.idToEntityName[targetId]
            for (target in targets) {
                val occurTimestamp = EventAssociationUtils.toMinuteIndex(target.occurTime)
                // Combinations come from detail, which is not the detailWithTarget list used for
                // mining.
                val actionCombinations = EventAssociationUtils.generateCombinations(target.detail)

                val qualifiedActions = EventAssociationUtils.getQualifiedActions(actionCombinations, targetEntityName, validRules)
                // target event id
                val targetEventName = target.targetEvent
                val extractedEventName = extractEventName(targetEventName)
                if (extractedEventName == "UNKNOWN") {
                    continue
                }
                if (qualifiedActions.isEmpty()) {
                    // 命中结果为空。那么不进行统计。
                    continue
                }

                // The test is a substring search in the string form of the whole qualifiedActions
                // collection. A hit records an accurate occurrence and a miss a plain occurrence
                // for every combination.
                if (qualifiedActions.toString().contains(extractedEventName)) {
                    addAccurateOccurrence(actionCombinations, occurTimestamp, newPerformanceMap)
                } else {
                    addOccurrence(actionCombinations, occurTimestamp, newPerformanceMap)
                }

                // Validity uses hysteresis. Only a combination with at least minSampleSize
                // occurrences is judged. An already valid one stays valid at a rate of
                // weakRateThreshold (0.6) or more, while any other needs strongRateThreshold
                // (0.8). E.g. 2 accurate of 3 gives 0.67, which keeps a valid entry valid but does
                // not validate a new one.
                var validFlag = false
                // 更新有效性
                for (actions in actionCombinations) {
                    newPerformanceMap[actions.toString()]?.let {
                        // min count
                        if (it.occurTimes.size >= minSampleSize) {
                            // accurate rate
                            val validRate = it.accurateTimes.size.toFloat() / it.occurTimes.size
                            if (it.isValid && validRate >= weakRateThreshold) {
                                // already valid. mark all valid.
                                validFlag = true
                                // One qualifying combination marks every combination of this
                                // target valid; all are present because the add step above created
                                // any missing entry.
                                actionCombinations.forEach {
                                    newPerformanceMap[it.toString()]?.isValid = true
                                }
                                // Only exits let; the break below then stops checking further
                                // combinations.
                                return@let
                            }
                            if (validRate >= strongRateThreshold) {
                                // not enabled and valid. mark all enabled.
                                validFlag = true
                                actionCombinations.forEach {
                                    newPerformanceMap[it.toString()]?.isValid = true
                                }
                                return@let
                            } else {
                                // This can be set back to true if a later combination of the same
                                // target qualifies and marks all of them valid.
                                it.isValid = false
                            }
                        }
                    }
                    if (validFlag) {
                        break
                    }
                }
            }
        }

        OplusLog.d(
            tag,
                    "performanceMap: " + newPerformanceMap.size
        )

        if (OplusLog.IS_DEBUG_BUILD) {
            newPerformanceMap.entries.forEach {
                OplusLog.d(tag, "${it.key},${it.value}")
            }
        }

        // An empty map is not written, so the previous performance file stays as it was.
        savePerformanceMap(newPerformanceMap)

    }

    /**
     * Anything read that is not a map yields an empty LinkedHashMap; the key and value types are
     * not checked.
     */
    private fun loadPerformanceMap(): MutableMap<String, PerformanceInfo> {
        val newPerformanceMap = ObjectSerial(context, MODULE_NAME, performanceFileName)
                    .serialReadObject()?.let {
                        if (it is MutableMap<*, *>) it as? MutableMap<String, PerformanceInfo> else
                            null
                    } ?: LinkedHashMap()
        return newPerformanceMap ?: LinkedHashMap()
    }

    private fun savePerformanceMap(performanceMap: Map<String, PerformanceInfo>) {
        if (performanceMap.isEmpty()) {
            OplusLog.d(
                tag,
                "performanceMap is Empty"
            )
            return
        }
        ObjectSerial(
            context, MODULE_NAME,
            performanceFileName
        ).serialWriteObject(performanceMap)
        OplusLog.d(
            tag,
            "save performance successfully, size is " + performanceMap.size
        )
    }

    private fun loadRules(): Set<RuleInfo> {
        // Load current rules, if null, create a new instance
        return loadRulesFromFile(rulesFileName)
    }

    /**
     * A null read logs and gives an empty HashSet; an object that is not a HashSet also gives an
     * empty set through as?, without a log.
     */
    private fun loadRulesFromFile(ruleFileName: String): Set<RuleInfo> {
        // Load current rules, if null, create a new instance
        val savedObject = ObjectSerial(
            context, MODULE_NAME,
            ruleFileName
        ).serialReadObject()
        return if (savedObject != null) {
            savedObject as? HashSet<RuleInfo>
        } else {
            OplusLog.d(
                tag,
                "load rules failed"
            )
            HashSet()
        } ?: HashSet()
    }
    private fun saveRules(
        rules: Set<RuleInfo>
    ) {
        // Srore current rules
        saveRulesToFile(rules, rulesFileName)
        OplusLog.d(
            tag,
            "save rule successfully, rules' size is " + rules.size
        )
    }

    private fun saveRulesToFile(rules: Set<RuleInfo>, ruleFileName: String) {
        OplusLog.i(
            tag,
            "ruleFileName: $ruleFileName"
        )
        ObjectSerial(
            context, MODULE_NAME,
            ruleFileName
        ).serialWriteObject(rules)
    }

    /**
     * Reloads the rule file instead of reusing the copy read for performance, so the merge starts
     * from what is stored.
     */
    private fun updateRulesInRange(
        rules: List<RuleInfo>?,
        startTime: Long,
        endTime: Long
    ): Set<RuleInfo> {
        val savedRules = loadRules()
        return updateRules(rules, savedRules, startTime, endTime)
    }

    /**
     * 更新规则库
     *
     * @param rules       开始时间到结束时间内最新挖掘出来的规则
     * @param savedRules  之前保存的规则
     * @param startTime   开始时间
     * @param endTime     结束时间
     */
    private fun updateRules(
        rules: List<RuleInfo>?, 
        savedRules: Set<RuleInfo>,
        startTime: Long, 
        endTime: Long
    ): Set<RuleInfo> {
        // Each saved rule is compared with every new rule. Result 1 (same event) records the pair
        // and stops the scan. Result -1 (same scene, other event) records the pair and continues,
        // so a later -1 replaces an earlier one. A saved rule with no match is kept only if its
        // weight is still valid. Saved rules that end up in no set are dropped, because only
        // updateRuleSet is returned.
        val dayGap = calcDayGap(startTime, endTime)
        val updateRuleMap: HashMap<RuleInfo, RuleInfo> = HashMap()
        val intervalRules: HashMap<RuleInfo, RuleInfo> = HashMap()
        val updateSavedRuleSet: HashSet<RuleInfo> = HashSet()
        val updateRuleSet: HashSet<RuleInfo> = HashSet()

        if (savedRules.isNotEmpty()) {
            for (savedRule in savedRules) {
                // Runs before matching, so the later day counts use the occurrence times as
                // updated for this endTime.
                savedRule.updateOccurTimes(endTime)
                // 遍历查找与之匹配的新规则
                var hadFound = false

                if (rules != null) {
                    for (rule in rules) {
                        // 这里会进行序列的对比 确定是同一个事件序列
                        val ok = EventAssociationUtils.compareCandidateSets(
                            savedRule.prefixList,
                            rule.prefixList
                        )
                        if (ok == -1) {
                            // same scene with different event
                            intervalRules[savedRule] = rule
                            hadFound = true
                        } else if (ok == 1) {
                            // same event
                            updateRuleMap[savedRule] = rule
                            // An exact match wins over any earlier same-scene pairing for this
                            // saved rule.
                            intervalRules.remove(savedRule)
                            hadFound = true
                            break
                        }
                    }
                }

                if (!hadFound) {
                    // can not find the same or similar rule
                    // Compose: record the day distance to last rule update
                    updateLastRenewDay(savedRule, endTime, dayGap)
                    // Kept when weight > 0 and days / weight ≤ maxInterval; e.g. weight 2 after 10
                    // days gives 5 ≤ 7 and is kept, while weight 0.5 gives 20 and is dropped.
                    if (isValidWeight(savedRule.weight, savedRule.getDisLastRenewDay())) {
                        updateRuleSet.add(savedRule)
                    }

                }
            }

            // 事件相同
            updateSameEvent(updateRuleMap, updateRuleSet, updateSavedRuleSet, endTime, dayGap)
            // 场景相同，事件不同
            updateSameSceneDiffEvent(
                intervalRules,
                updateRuleSet,
                updateSavedRuleSet,
                endTime,
                dayGap
            )
        }


        // Runs after the saved-rule passes, so the new rules already paired with a saved rule are
        // in updateSavedRuleSet and are not added a second time.
        if (rules != null) {
            updateNewRules(
                rules,
                updateRuleSet,
                updateSavedRuleSet,
                endTime,
                dayGap
            )
        }

        return updateRuleSet
    }

    /**
     * 对于新规则的更新
     * newRules 为训练得到的频繁项集
     * updateRuleSet 为需要保存的规则集
     */
    private fun updateNewRules(
        newRules: List<RuleInfo>,
        updateRuleSet: HashSet<RuleInfo>,
        filterOutSavedRuleSet: Set<RuleInfo>,
        endTime: Long,
        dayGap: Int
    ) {
        // A new rule not paired with any saved rule is decayed over the whole window and kept;
        // e.g. weight 5, dayGap 7 and offset 1 give 7 * ln(5/7 + 1) ≈ 3.77.
        if (newRules.isNotEmpty()) {
            for (newRule in newRules) {
                if (!filterOutSavedRuleSet.contains(newRule)) {
                    // 如果新规则不在过滤集合里：新场景，相当于权重衰减
                    newRule.weight = decayWeight(newRule.weight, dayGap)
                    updateLastRenewDay(newRule, endTime, dayGap)
                    updateRuleSet.add(newRule)
                }
            }
            OplusLog.i(
                tag,
                "updateForNewRules : update for the new rules finished"
            )
        }
    }

    /**
     * 对于相同事件组合，更新权重、规则集和出现次数
     * updateRuleMap 保存old rule和new rule
     * 新规则加入filterOutSavedRuleSet
     */
    private fun updateSameEvent(
        updateRuleMap: HashMap<RuleInfo, RuleInfo>,
        updateRuleSet: HashSet<RuleInfo>,
        filterOutSavedRuleSet: HashSet<RuleInfo>,
        endTime: Long,
        dayGap: Int
    ) {
        // The decay span is the spread of the new rule's own occurrence times, or dayGap when it
        // has none; e.g. times 0 and 4320 give 3 days, and weight 6 then becomes 3 * ln(3) ≈ 3.30
        // before updateWeight applies it to the saved rule.
        for ((key, value) in updateRuleMap) {
            var disToLastRenewDay = dayGap
            if (value.occurTimes.isNotEmpty()) {
                disToLastRenewDay = calcDays(
                    value.occurTimes.first(),
                    value.occurTimes.last()
                )
            }

            val weight = decayWeight(value.weight, disToLastRenewDay)

            key.updateWeight(weight)
            // update last renew day
            updateLastRenewDay(key, endTime, dayGap)
            // collect occur time； for performance
            key.addOccurTimes(value.occurTimes)
            updateRuleSet.add(key)
            // Marking the new rule keeps updateNewRules from adding it as a separate rule.
            filterOutSavedRuleSet.add(value)
        }
        OplusLog.i(tag, "update for the same event finished")
    }

    /**
     * 对于场景相同、事件不同的规则(intervalRules)，衰减权重并更新规则集
     * intervalRules 保存old rule和new rule
     * 新规则加入filterOutSavedRuleSet
     */
    private fun updateSameSceneDiffEvent(
        intervalRules: Map<RuleInfo, RuleInfo>,
        updateRuleSet: HashSet<RuleInfo>,
        filterOutSavedRuleSet: HashSet<RuleInfo>,
        endTime: Long,
        dayGap: Int
    ) {
        // The old rule loses decayRate per day since its last occurrence; e.g. weight 3 after 4
        // days gives 3 - 0.3 * 4 = 1.8. The adjusted weight is stored only if it passes
        // isValidWeight; otherwise the rule is left out of the result unchanged.
        for (oldRule in intervalRules.keys) {
            var disToLastRenewDay = dayGap
            if (!oldRule.occurTimes.isEmpty()) {
                disToLastRenewDay = calcDaysSince(
                    oldRule.occurTimes.last(), endTime
                )
            }

            val weightAdjust =
                (oldRule.weight - decayRate * disToLastRenewDay).toFloat()

            updateLastRenewDay(oldRule, endTime, dayGap)
            if (isValidWeight(weightAdjust, oldRule.getDisLastRenewDay())) {
                // 规则是有用的 先设置权重 再添加到规则库中
                oldRule.weight = weightAdjust
                updateRuleSet.add(oldRule)
            }
            // 记录对应的新规则
            intervalRules[oldRule]?.let {
                // The paired new rule is filtered out whether or not the old rule survived.
                filterOutSavedRuleSet.add(it)
            }
        }
        OplusLog.i(
            tag,
            "updateForSameSceneWithDiffEvent: update for the same condition finished"
        )
    }

    /**
     * Records days from the rule's last occurrence time to endTime (at least 1), or dayGap when
     * the rule has no occurrence times; isValidWeight reads this value back.
     */
    private fun updateLastRenewDay(savedRule: RuleInfo, endTime: Long, dayGap: Int) {
        var def = dayGap
        if (savedRule.occurTimes.isNotEmpty()) {
            def = calcDaysSince(
                savedRule.occurTimes.last(),
                endTime
            )
        }
        savedRule.setDisToLastRenewDay(def)
    }

    /**
     * 规则命中的动作的结合在目标事件中的执行情况。
     *
     * accurateTimes : 是指规则命中的动作结合在目标事件中是完成出现过的。
     * occurTimes : 是指规则命中的动作出现了多少次了。
     *
     * @param actionCombinations
     * @param occurTimestamp
     * @param performanceMap
     */
    private fun addAccurateOccurrence(actionCombinations: List<List<String>>, occurTimestamp: Int, performanceMap: MutableMap<String, PerformanceInfo>) {
        // Each combination gets both an accurate time and an occurrence time, so a hit raises the
        // accurate rate; e.g. 4 hits out of 5 occurrences give 0.8.
        for (actions in actionCombinations) {
            var performanceInfo = performanceMap[actions.toString()] ?: PerformanceInfo()
            performanceInfo.addAccurateTime(occurTimestamp)
            performanceInfo.addOccurTime(occurTimestamp)
            performanceMap[actions.toString()] = performanceInfo
        }
    }

    /**
     * 规则的执行次数
     * 即符合规则的连续动作的执行次数
     * key为事件的序列转为的字符串
     * value为被统计的次数
     *
     * @param actionCombinations
     * @param occurTimestamp
     * @param performanceMap
     */
    private fun addOccurrence(actionCombinations: List<List<String>>, occurTimestamp: Int, performanceMap: MutableMap<String, PerformanceInfo>) {
        // A miss adds only an occurrence time, which lowers the accurate rate of every combination
        // of this target.
        for (actions in actionCombinations) {
            val performanceInfo = performanceMap[actions.toString()] ?: PerformanceInfo()
            performanceInfo.addOccurTime(occurTimestamp)
            performanceMap[actions.toString()] = performanceInfo
        }
    }

}
