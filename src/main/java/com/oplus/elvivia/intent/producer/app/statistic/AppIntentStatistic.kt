/*
 * Counts, per key, how often a predicted app list contains the app the user enters next, and
 * reports the counts as JSON through QualityReporter. New predictions arrive through updateResult
 * and app entries through the app-switch observer. Both post their work to the same coroutine
 * scope, so the KeyStatistic state is only changed inside that scope. A key is serialized and
 * reset once its prediction count passes 100. flushAll and unregister flush every key, and app
 * entries are only counted between register and unregister.
 */
package com.oplus.elvivia.intent.producer.app.statistic

import android.content.Context

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.oplus.elvivia.internal.api.data.quality.QualityReporter
import com.oplus.elvivia.internal.api.observers.ObserverManager
import com.oplus.elvivia.internal.api.oplus.OnAppSwitchObserverAdapter
import com.oplus.elvivia.internal.api.oplus.OplusAppInfo
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.getIOCoroutineScope
import com.oplus.elvivia.internal.api.work.CoroutineDefinitions

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 应用意图统计上报类
 */
internal class AppIntentStatistic(private val context: Context, private val statList: List<KeyStatistic>) {

    private val scope = CoroutineScope(CoroutineName("AppIntentStatistic") +
            CoroutineDefinitions.singleThreadDispatcher + CoroutineDefinitions.coroutineExceptionHandler)

    private val appSwitchObserver = object : OnAppSwitchObserverAdapter() {
        override fun onAppEnter(info: OplusAppInfo?) {
            // Null or empty target names are dropped before any work is queued.
            info?.targetName?.takeIf { it.isNotEmpty() }?.let {
                onAppSwitch(it)
            }
        }
    }

    /**
     * associateBy keeps the last entry for a repeated key, so duplicate keys collapse into one
     * statistic.
     */
    private val statsByKey = statList.associateBy { it.key }

    fun flushAll() {
        flushAllStats()
    }

    private fun flushStat(stat: KeyStatistic) {
        // The JSON is built before clear() resets the counters. Swapping these two lines would
        // report an empty HitStats.
        val statJson = stat.toString()
        stat.clear()
        OplusLog.printV(TAG, statJson)
        getIOCoroutineScope(TAG).launch {
            QualityReporter.onCommonNow(context, STAT_ID, statJson)
        }
    }

    private fun flushAllStats() {
        scope.launch {
            statsByKey.values.forEach {
                flushStat(it)
            }
        }
    }

    private fun onAppSwitch(targetName: String) {
        // The time is read before launching, so queued work measures from the actual switch, not
        // from when the coroutine runs.
        val timestamp = System.currentTimeMillis()
        scope.launch {
            statsByKey.values.forEach {
                it.recordTarget(targetName, timestamp)
                if (it.isOverLimit()) {
                    flushStat(it)
                }
            }
        }
    }

    fun register() {
        ObserverManager.getInstance().registerAppSwitchObserver(context, appSwitchObserver)
    }

    fun unregister() {
        ObserverManager.getInstance().unregisterAppSwitchObserver(context, appSwitchObserver)
        flushAllStats()
    }

    fun updateResult(key: String, result: List<String>) {
        val timestamp = System.currentTimeMillis()
        scope.launch {
            statsByKey[key]?.updatePredicts(result, timestamp)
        }
    }

    private class HitRecord {
        @SerializedName("index")
        var index: Int = 0

        @SerializedName("hit")
        var hit: Int = 0

        @SerializedName("hitDurations")
        val hitDurations: MutableList<Long> = ArrayList()
    }

    private class HitStats {
        @SerializedName("sum")
        var sum = 0

        @SerializedName("notHits")
        var notHits = 0

        @SerializedName("hits")
        val hits: MutableList<HitRecord> = ArrayList()
    }

    companion object {
        private const val TAG = "AppIntentStatistic"
        const val STAT_ID = "app_intent_stats"
    }

    class KeyStatistic(val key: String,
                       private val saveOnSystemStop: Boolean = false,
                       private val maxKeepDays: Int = 0,
                       private val targetFilter: ((String) -> Boolean)? = null) {

        private var predicts: List<String> = emptyList()
        private var lastUpdate : Long = 0
        private var hitStats = HitStats()

        private fun clearPredicts() {
            predicts = emptyList()
            lastUpdate = 0
        }

        fun clear() {
            hitStats = HitStats()
            predicts = emptyList()
            lastUpdate = 0
        }

        fun recordTarget(targetName: String, timestamp: Long) {
            // A null filter accepts every target. Counting only happens while a prediction round
            // is open, meaning predicts is not empty.
            if (targetFilter?.invoke(targetName) != false && predicts.isNotEmpty()) {
                // Whole minutes since the last prediction, rounded down: 150,000 ms gives 2.
                val duration = (timestamp - lastUpdate) / 60_000 // 分钟
                var hitRecorded = false
                predicts.forEachIndexed { index, predict ->
                    if (predict == targetName) {
                        hitRecorded = true
                        // This index always exists because updatePredicts grows hits to at least
                        // predicts.size. A name listed twice in predicts counts at both indices.
                        hitStats.hits[index].hit++
                        if (saveOnSystemStop && lastUpdate > 0) {
                            hitStats.hits[index].hitDurations.add(duration)
                        }
                    }
                }
                // 目标应用命中，或者距离上一HINT已经超过指定时间，开始下一轮计算
                if (hitRecorded || (!hitRecorded && duration > maxKeepDays * 24L * 60)) {
                    clearPredicts()
                    if (!hitRecorded) {
                        hitStats.notHits++
                    }
                }
            }
        }

        fun updatePredicts(predicts: List<String>, timestamp: Long) {
            // Each call opens a new round. hits only grows: 3 existing records and 5 predictions
            // add indices 3 and 4, and a shorter list adds nothing, because repeat with a negative
            // count does nothing.
            hitStats.sum++
            val size = predicts.size
            val existingSize = hitStats.hits.size
            repeat(size - existingSize) {
                hitStats.hits += HitRecord().apply {
                    index = it + existingSize
                }
            }
            this.predicts = predicts
            lastUpdate = timestamp
        }

        /**
         * True from the 101st round onward, which triggers a flush after the next app entry.
         */
        fun isOverLimit(): Boolean = hitStats.sum > 100

        override fun toString(): String {
            val jsonObject = JsonObject()
            // Produces {key: {sum, notHits, hits: [{index, hit, hitDurations}]}} using the
            // SerializedName field names.
            jsonObject.add(key, Gson().toJsonTree(hitStats, HitStats::class.java))
            return Gson().toJson(jsonObject)
        }
    }
}
