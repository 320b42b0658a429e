/*
 * Keeps an in-memory table of A/B experiments read from a RUS config and tells per-experiment
 * callbacks when that table changes. On first access the object loads the newest config into
 * experiments, then registers a RUS listener. When a broadcast names this config, it reloads it
 * and diffs experiment names: shared names are replaced only when their id differs, names that
 * vanished are reported offline and dropped with their subscribers, and new names are added.
 * updateAndNotify, subscribe and unsubscribe share the object's lock; getExperimentInfo reads
 * without it.
 */
package com.oplus.elvivia.abtest

import android.content.Context
import android.content.Intent
import com.oplus.elvivia.internal.api.rus.CommonRusRegistry
import com.oplus.elvivia.internal.api.rus.RusUtils
import com.oplus.elvivia.internal.api.utils.OplusLog

object AbTestEntry {
    private const val TAG = "AbTestEntry"
    private const val RUS_CONFIG_NAME = "sys_elvivia_abtest_config"

    /**
     * Experiment key from the config mapped to its current info; only keys present here can be
     * subscribed to.
     */
    private val experiments: MutableMap<String, ExperimentInfo> = mutableMapOf()
    /**
     * Callbacks per experiment key; as a set, the same lambda instance cannot be registered twice.
     */
    private val subscribers: MutableMap<String, MutableSet<(ExperimentStatus) -> Unit>> = mutableMapOf()

    /**
     * The map is filled before the listener is registered, so the first broadcast diffs against
     * the loaded config rather than an empty table.
     */
    init {
        initExperimentMap()
        setUpRus()
    }

    /**
     * Adds raise no callbacks, because subscribe rejects names that were not yet in experiments.
     */
    private fun addNewExperiment(add: Set<String>, newMap: Map<String, ExperimentInfo>) {
        val newExperiments: MutableMap<String, ExperimentInfo> = mutableMapOf()
        newMap.forEach { (key, value) -> if (add.contains(key)) newExperiments[key] = value }
        OplusLog.i(TAG, "addNewExperiment") { "new experiment to be add: $newExperiments" }
        experiments.putAll(newExperiments)
    }

    private fun configToInfoMap(config: AbTestConfig): MutableMap<String, ExperimentInfo> {
        OplusLog.i(TAG, "configToInfoMap") { "config to info map" }
        val map: MutableMap<String, ExperimentInfo> = mutableMapOf()
        val experimentsMap = config.experiments
        // An empty config gives an empty map, which updateAndNotify turns into deleting every
        // known experiment.
        if (experimentsMap.isEmpty()) {
            OplusLog.i(TAG, "configToInfoMap") { "experiment map is empty, return." }
            return map
        }
        experimentsMap.forEach { (key, value) ->
            val experimentInfo = ExperimentInfo(key, value.id, value.extra)
            map[key] = experimentInfo
        }
        return map
    }

    private fun deleteObsoleteExperiment(deletes: Set<String>) {
        OplusLog.i(TAG, "deleteObsoleteExperiment") { "obsolete experiment to be deleted: $deletes" }
        // Callbacks run over a toList copy, so a callback that unsubscribes on the same thread,
        // where the lock is reentrant, does not change the set being iterated.
        deletes.forEach { deleteExperimentName ->
            val subscribersSet = subscribers[deleteExperimentName]
            OplusLog.i(TAG, "deleteObsoleteExperiment") { "subscriber of obsolete experiment {${subscribersSet.hashCode()}}" }
            subscribersSet?.toList()?.forEach { callback ->
                // status 1: experiment taken offline
                val arg = ExperimentStatus(1, experiments[deleteExperimentName])
                callback.invoke(arg)
                OplusLog.i(TAG, "deleteObsoleteExperiment") { "on deleting obsolete experiment {$deleteExperimentName}, invoke callback:{${callback.hashCode()}}, argument:$arg" }
            }
            experiments.remove(deleteExperimentName)
            subscribers.remove(deleteExperimentName)
        }
    }

    private fun getAbTestJsonConfig(): AbTestConfig? {
        // With no Android context the result is null, and both callers then leave experiments
        // unchanged.
        val result: AbTestConfig? = getContext()?.let { RusUtils.getNewestConfig(it, RUS_CONFIG_NAME, AbTestConfig::class.java) }
        OplusLog.i(TAG, "getAbTestJsonConfig") { "getAbTestConfig newest result: $result" }
        return result
    }

    private fun getContext(): Context? = AbTestEnvironmentManager.getInstance().getAndroidContext()

    private fun initExperimentMap() {
        OplusLog.i(TAG, "initExperimentMap") { "init experiment map" }
        val abTestConfig = getAbTestJsonConfig()
        if (abTestConfig == null) {
            OplusLog.i(TAG, "initExperimentMap") { "get abtest json config is null, when init" }
            return
        }
        val experimentMap = configToInfoMap(abTestConfig)
        experiments.putAll(experimentMap)
    }

    private fun onRusUpdate(context: Context, intent: Intent) {
        // Only broadcasts whose update list contains this config name trigger a reload.
        val updateNames = intent.getStringArrayListExtra("ROM_UPDATE_CONFIG_LIST")
        if (updateNames != null && updateNames.contains(RUS_CONFIG_NAME)) {
            val config = getAbTestJsonConfig()
            if (config == null) {
                OplusLog.i(TAG, "OnRusUpdateListener") { "get abtest config map is null, when rus broadcast" }
            } else {
                updateAndNotify(config)
            }
        }
    }

    private fun setUpRus() {
        CommonRusRegistry.getInstance(getContext()).registerRusListener { context, intent ->
            onRusUpdate(context, intent)
        }
    }

    /**
     * Locked so the diff and the map changes cannot interleave with subscribe or unsubscribe.
     */
    @Synchronized
    private fun updateAndNotify(config: AbTestConfig) {
        OplusLog.i(TAG, "updateAndNotify") { "update and notify" }
        val experimentMap = configToInfoMap(config)
        val newSet = experimentMap.keys
        // oldSet is a live view of experiments, but intersect and subtract build new sets before
        // any change. Example: old {A,B}, new {B,C} gives updates {B}, deletes {A}, adds {C}.
        val oldSet = experiments.keys
        val updates = oldSet.intersect(newSet)
        val deletes = oldSet.subtract(newSet)
        val adds = newSet.subtract(oldSet)
        updateCommonExperiment(updates, experimentMap)
        deleteObsoleteExperiment(deletes)
        addNewExperiment(adds, experimentMap)
    }

    private fun updateCommonExperiment(updates: Set<String>, newMap: Map<String, ExperimentInfo>) {
        OplusLog.i(TAG, "updateCommonExperiment") { "common experiment to be updated: $updates" }
        updates.forEach { updateExperimentName ->
            val oldInfo = experiments[updateExperimentName]
            val newInfo = newMap[updateExperimentName]
            // Both infos should exist for a name in the intersection; a missing one is logged and
            // skipped.
            if (oldInfo == null || newInfo == null) {
                OplusLog.i(TAG, "updateCommonExperiment") { "one of the info is null, abnormal case, skip. oldInfo:$oldInfo, newInfo:$newInfo" }
                return@forEach
            }
            // Only a changed id counts as an update, so a change limited to extra is neither
            // stored nor reported.
            if (newInfo.id == oldInfo.id) {
                OplusLog.i(TAG, "updateCommonExperiment") { "experiment {$updateExperimentName} has same id, oldId: {${oldInfo.id}}, newId: {${newInfo.id}}, skip." }
                return@forEach
            }
            // The new info is stored before the callbacks run, so getExperimentInfo inside a
            // callback already sees it.
            experiments[updateExperimentName] = newInfo
            val subscribersSet = subscribers[updateExperimentName]
            subscribersSet?.toList()?.forEach { callback ->
                // status 0: experiment updated
                val arg = ExperimentStatus(0, oldInfo, newInfo)
                callback.invoke(arg)
                OplusLog.i(TAG, "updateCommonExperiment") { "on updating experiment {$updateExperimentName} oldInfo: {$oldInfo} -> newInfo {$newInfo}, invoke callback{${callback.hashCode()}}, argument:$arg" }
            }
        }
    }

    /**
     * Not synchronized, so it may run while an update is in progress.
     */
    fun getExperimentInfo(experimentName: String): ExperimentInfo? = experiments[experimentName]

    // Returns 0 on success, 1 if the experiment does not exist, 2 if already subscribed.
    @Synchronized
    fun subscribe(experimentName: String, callback: (ExperimentStatus) -> Unit): Int {
        OplusLog.i(TAG, "subscribe") { "subscribe, experiment {$experimentName}, callback:{${callback.hashCode()}}" }
        // Returns 1 for an unknown name, which includes experiments already removed by
        // deleteObsoleteExperiment.
        if (experiments[experimentName] == null) {
            OplusLog.i(TAG, "subscribe") { "nonexistent experiment {$experimentName}" }
            return 1
        }
        val set = subscribers[experimentName]
        if (set == null) {
            subscribers[experimentName] = mutableSetOf(callback)
        } else {
            // add returns false when this exact callback is already in the set, which yields 2.
            if (!set.add(callback)) return 2
        }
        return 0
    }

    // Returns 0 on success, 1 on failure.
    @Synchronized
    fun unsubscribe(experimentName: String, callback: (ExperimentStatus) -> Unit): Int {
        OplusLog.i(TAG, "unsubscribe") { "unsubscribe, experimentName:{$experimentName}, callback:{${callback.hashCode()}}" }
        val subscribersSet = subscribers[experimentName]
        if (subscribersSet == null) {
            OplusLog.i(TAG, "unsubscribe") { "nonexistent experiment name." }
            return 1
        }
        // A set left empty by earlier unsubscribes is removed here and still reports 1.
        if (subscribersSet.isEmpty()) {
            OplusLog.i(TAG, "unsubscribe") { "no client subscribe experimentName:{$experimentName}, cleanse this entry." }
            val removeSet = subscribers.remove(experimentName)
            OplusLog.i(TAG, "unsubscribe") { "remove entry: $experimentName, result $removeSet" }
            return 1
        }
        // Removing the last callback leaves an empty set behind until a later unsubscribe on the
        // same name clears it.
        return if (subscribersSet.remove(callback)) {
            OplusLog.i(TAG, "unsubscribe") { "unsubscribe successfully" }
            0
        } else {
            OplusLog.i(TAG, "unsubscribe") { "unsubscribe fail, nonexistent callback" }
            1
        }
    }
}
