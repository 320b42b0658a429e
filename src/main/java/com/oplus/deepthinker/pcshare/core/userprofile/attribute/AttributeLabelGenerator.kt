package com.oplus.deepthinker.pcshare.core.userprofile.attribute

import action.stat.ActionStat
import actionflow.cache.ActionFlowCache
import actionflow.cache.ActionGeneratorManager
import app.label2.AttributeLongTermLabel
import app.label2.AttributeShortTermLabel
import app.log.Log2
import app.log.ServiceRegistry
import attribute.AttributeConfig
import attribute.CloudDataItem
import com.google.gson.Gson
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair
import com.oplus.deepthinker.pcshare.core.userprofile.utils.UserLabelUtils
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction

/**
 * Trains one attribute label of the attribute config: the actions of the config's data range are
 * filtered and counted by the config, and its output becomes the attribute label.
 */
class AttributeLabelGenerator {

    /**
     * Trains the label and stores it (short-term: the action statistics, long-term: the output).
     * actionFlowMap holds the action flows shared by the configs of one training, by action id.
     *
     * @return the train info reported for the label
     */
    fun trainPeriodically(
        config: AttributeConfig,
        actionFlowMap: MutableMap<Int, MutableList<ActionFlowCache>>
    ): String {
        val now = System.currentTimeMillis()
        val item = generate(config, now, actionFlowMap)
        val json = item.toJsonString()
        val stat = item.result
        if (stat.isNotEmpty()) {
            ServiceRegistry.shortTermAttributeLabelStore?.insertLabels(
                listOf(AttributeShortTermLabel(null, config.id, config.versionId, now, stat))
            )
            ServiceRegistry.shortTermAttributeLabelStore?.deleteOldestData(config.id)
        }
        if (json.isNotEmpty()) {
            ServiceRegistry.longTermAttributeLabelStore?.insertLabels(
                listOf(AttributeLongTermLabel(null, config.id, config.versionId, now, json))
            )
            ServiceRegistry.longTermAttributeLabelStore?.deleteOldestData(config.id)
        }
        val trainInfo = mapOf(
            "v" to config.versionId,
            "id" to if (json.isNotEmpty()) 1 else 2,
            "msg" to if (json.isNotEmpty()) "success" else "empty output"
        )
        Log2.info(TAG, "trainPeriodically: ${config.id}, trainInfo:$trainInfo")
        return Gson().toJson(trainInfo)
    }

    /**
     * The label of the config computed now, not stored; its JSON is in cachedJson.
     */
    fun generateLabel(config: AttributeConfig, openIds: Set<Int>): CloudDataItem {
        val item = generate(config, System.currentTimeMillis(), mutableMapOf())
        item.cachedJson = item.toJsonString()
        Log2.info(TAG, "generateLabel: ${config.id}, open ids:$openIds, empty:${item.cachedJson.isEmpty()}")
        return item
    }

    private fun generate(
        config: AttributeConfig,
        now: Long,
        actionFlowMap: MutableMap<Int, MutableList<ActionFlowCache>>
    ): CloudDataItem {
        val days = ((config.dataRange + ONE_DAY_MS - 1) / ONE_DAY_MS).coerceAtLeast(1L)
        val firstDay = UserLabelUtils.startOfDay(now) - (days - 1) * ONE_DAY_MS
        val actions = ArrayList<BaseAction>()
        for (actionId in config.actionIdSet) {
            val cached = actionFlowMap.getOrPut(actionId) { mutableListOf() }
            val cachedDays = cached.map { it.beginTime }.toSet()
            val ranges = (0 until days).map { firstDay + it * ONE_DAY_MS }
                .filter { !cachedDays.contains(it) }
                .map { SimplePair(it, minOf(it + ONE_DAY_MS, now)) }
            if (ranges.isNotEmpty()) {
                cached.addAll(ActionGeneratorManager.queryActionFlow(actionId, ranges))
            }
            cached.filter { it.beginTime >= firstDay }.forEach { actions.addAll(it.actionList) }
        }
        actions.sortBy { it.mStartTimeStamp }
        val filtered = config.filter(actions, now) ?: emptyList()
        val stat: ActionStat = config.generate(filtered, now)
        val output = config.generateOutput(mutableListOf(stat), now)
        return CloudDataItem(config.id, config.versionId, now, output).apply {
            result = stat.toJsonString()
        }
    }

    companion object {
        private const val TAG = "UserProfileTagPrefix_AttributeLabelGenerator"
        private const val ONE_DAY_MS = 86400000L
    }
}
