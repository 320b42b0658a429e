package com.oplus.deepthinker.pcshare.core.userprofile.label.generator

import actionflow.cache.ActionFlowCache
import actionflow.cache.ActionGeneratorManager
import actionflow.cache.ActionTrainingRules
import app.label2.LongTermLabel
import app.label2.OpenLabel
import app.label2.ShortTermLabel
import app.log.Log2
import app.log.ServiceRegistry
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair
import com.oplus.deepthinker.pcshare.core.userprofile.utils.UserLabelUtils

/**
 * Base of the user-profile label generators.
 *
 * train runs the pipeline: the actions of each day of the longest time window give the daily
 * (short-term) labels, the short-term labels of each window give a long-term label, and the
 * long-term label of the first window gives the open labels.
 */
abstract class BaseLabelGenerator {

    /** Label id, e.g. 304 for the sleep label. */
    abstract val labelId: Int

    /** Log tag of the generator. */
    open val labelName: String
        get() = javaClass.simpleName

    /** Action ids whose action flows the daily label is built from. */
    open val actionIds: List<Int> = emptyList()

    /** Label ids that must be trained before this one. */
    open val requiredLabels: List<Int> = emptyList()

    /** Class of the daily label result, used to read stored short-term labels back. */
    open val shortTermResultClass: Class<*>? = null

    /** Class of the long-term label result. */
    open val resultClass: Class<*>? = null

    /** Day counts of the long-term labels, one label per window. */
    open val timeWindows: List<Int> = listOf(DEFAULT_WINDOW_DAYS)

    /** Days of daily labels kept for the long-term aggregation; 0 uses the longest window. */
    open val shortTermDays: Int = 0

    /** Values reported with the training result. */
    protected val extraInfo: MutableMap<String, String> = mutableMapOf()

    /** Whether the labels that the actions need must exist before training. */
    open fun isForceDependency(): Boolean = false

    open fun isQualifiedToTrain(): Boolean =
        ActionTrainingRules.isQualifiedToTrain(actionIds.toSet(), isForceDependency())

    /** The label of one day from that day's actions, or null when the day gives none. */
    open fun generateDailyLabel(timestamp: Long, actions: List<BaseAction>): JsonConvertible? = null

    /** The long-term label of a window from its daily labels. */
    abstract fun aggregateLongTermLabel(
        shortTermLabelResults: List<JsonConvertible>,
        days: Int,
        currentTime: Long
    ): JsonConvertible?

    /** The open labels that a long-term label gives to other modules. */
    open fun toLabelRecords(timestamp: Long, labelResult: JsonConvertible): List<OpenLabel>? = null

    /**
     * Trains the label. actionFlowMap holds the action flows that the generators of one training
     * share, keyed by action id.
     */
    internal fun train(actionFlowMap: MutableMap<Int, MutableList<ActionFlowCache>>) {
        val start = System.currentTimeMillis()
        extraInfo.clear()
        val todayStart = UserLabelUtils.startOfDay(start)
        val windows = timeWindows.ifEmpty { listOf(DEFAULT_WINDOW_DAYS) }
        val dayCount = if (shortTermDays > 0) shortTermDays else windows.maxOrNull() ?: DEFAULT_WINDOW_DAYS
        val firstDay = todayStart - dayCount * ONE_DAY_MS

        val shortTermLabels = generateShortTermLabels(firstDay, todayStart, actionFlowMap)
        var firstResult: JsonConvertible? = null
        for (window in windows) {
            val windowStart = todayStart - window * ONE_DAY_MS
            val results = shortTermLabels.filter { it.first >= windowStart }.map { it.second }
            val longTermResult = aggregateLongTermLabel(results, window, todayStart)
            Log2.info(labelName, "train: window=$window, daily labels=${results.size}, long-term=${longTermResult != null}")
            if (longTermResult == null) {
                continue
            }
            val entity = LongTermLabel(null, labelId, start, window, longTermResult.toJsonString())
            ServiceRegistry.longTermLabelStore?.insertLabel(entity)
            ServiceRegistry.longTermLabelStore?.deleteExpiredLabels(labelId, window, KEPT_LONG_TERM_LABELS)
            if (firstResult == null) {
                firstResult = longTermResult
            }
        }
        firstResult?.let { result ->
            val openLabels = toLabelRecords(start, result)
            if (!openLabels.isNullOrEmpty()) {
                ServiceRegistry.openLabelStore?.insertLabels(openLabels)
            }
        }
        val cost = System.currentTimeMillis() - start
        Log2.info(labelName, "train: label $labelId finished, cost ${cost}ms, extra:$extraInfo")
        if (extraInfo.isNotEmpty()) {
            ServiceRegistry.getQualityIndexReporter()?.report("user_profile_label_$labelId", extraInfo.toMap())
        }
    }

    /**
     * The daily labels of [firstDay, todayStart), by day. Stored days are read back; missing days
     * are built from the action flows and stored.
     */
    private fun generateShortTermLabels(
        firstDay: Long,
        todayStart: Long,
        actionFlowMap: MutableMap<Int, MutableList<ActionFlowCache>>
    ): List<Pair<Long, JsonConvertible>> {
        val resultClass = shortTermResultClass ?: return emptyList()
        val store = ServiceRegistry.shortTermLabelStore
        val stored = store?.queryLabelsWithTimePeriod(labelId, firstDay, todayStart - 1) ?: emptyList()
        val result = ArrayList<Pair<Long, JsonConvertible>>()
        val storedDays = HashSet<Long>()
        for (label in stored) {
            val parsed = UserLabelUtils.parseJsonToObject(label.keyId, resultClass)
            if (parsed is JsonConvertible && storedDays.add(label.mGenerateDate)) {
                result.add(Pair(label.mGenerateDate, parsed))
            }
        }
        val missingDays = (0 until ((todayStart - firstDay) / ONE_DAY_MS).toInt())
            .map { firstDay + it * ONE_DAY_MS }
            .filter { !storedDays.contains(it) }
        if (missingDays.isEmpty()) {
            return result.sortedBy { it.first }
        }
        val caches = actionIds.associateWith { loadActionFlow(it, missingDays, actionFlowMap) }
        val newLabels = ArrayList<ShortTermLabel>()
        for (day in missingDays) {
            val actions = ArrayList<BaseAction>()
            caches.values.forEach { list ->
                list.filter { it.beginTime >= day && it.beginTime < day + ONE_DAY_MS }
                    .forEach { actions.addAll(it.actionList) }
            }
            actions.sortBy { it.mStartTimeStamp }
            val daily = try {
                generateDailyLabel(day, actions)
            } catch (e: RuntimeException) {
                Log2.warn(labelName, "generateDailyLabel: ${UserLabelUtils.formatDate(day)} failed, $e")
                null
            } ?: continue
            result.add(Pair(day, daily))
            newLabels.add(ShortTermLabel(null, labelId, day, daily.toJsonString()))
        }
        if (newLabels.isNotEmpty()) {
            store?.insertLabelsInTx(newLabels)
        }
        return result.sortedBy { it.first }
    }

    /**
     * The action flows of the given days for one action id, taken from the shared cache or built
     * once and added to it.
     */
    private fun loadActionFlow(
        actionId: Int,
        days: List<Long>,
        actionFlowMap: MutableMap<Int, MutableList<ActionFlowCache>>
    ): List<ActionFlowCache> {
        val cached = actionFlowMap.getOrPut(actionId) { mutableListOf() }
        val cachedDays = cached.map { it.beginTime }.toSet()
        val ranges = days.filter { !cachedDays.contains(it) }.map { SimplePair(it, it + ONE_DAY_MS) }
        if (ranges.isNotEmpty()) {
            cached.addAll(ActionGeneratorManager.queryActionFlow(actionId, ranges))
        }
        return cached
    }

    companion object {
        private const val ONE_DAY_MS = 86400000L
        private const val DEFAULT_WINDOW_DAYS = 30
        private const val KEPT_LONG_TERM_LABELS = 30
    }
}
