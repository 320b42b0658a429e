/*
 * Turns next-app events from the system event service into ranked recall results. Under the name
 * app_predictor it registers a callback for one event type. Each event's next_app list is compared
 * with the previous one, and only a changed list notifies listeners with 5. recallApps later reads
 * the latest stored list and keeps it only if it arrived within the last ten minutes. It then
 * drops black-labelled packages and scores the rest by position, up to the slot limit, which is
 * the only thing config affects here.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.recall

import android.content.Context
import android.os.Bundle
import android.util.ArrayMap
import android.util.ArraySet
import com.oplus.deepthinker.ability.ai.intentdecision.data.predict.Channel
import com.oplus.deepthinker.ability.ai.intentdecision.data.predict.PredictResult
import com.oplus.deepthinker.ability.ai.intentdecision.manager.ContextHolder
import com.oplus.deepthinker.internal.api.oplus.IOplusElviViaManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventCallback
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventCallback
import config.LabelConfig
import config.NextAppRecallConfig
import config.RecallConfig
import java.util.ArrayDeque
import java.util.ArrayList

class NextAppRecall(private val predictorName: String) : BaseRecallPredictor() {
    /**
     * Stays null until instantiate or update runs; getRecallLimit falls back to 8 while it is
     * null.
     */
    private var config: NextAppRecallConfig? = null
    /**
     * Only grows: addBlackLabels adds to it and nothing here removes entries.
     */
    private val blackLabelIds = ArraySet<String>()
    /**
     * Holds at most one entry, because updateRecentApps removes the head before appending, so it
     * always ends with the latest event.
     */
    private val recentResults = ArrayDeque<NextAppResult>()
    /**
     * Lazy and stored, so registration and unregistration pass the same callback object.
     */
    private val nextAppEventCallBack: IEventCallback by lazy { NextAppEventListener(this) }

    override fun addBlackLabels(labelConfig: LabelConfig) {
        val blackLabelIds = labelConfig.blackLabelIds
        if (blackLabelIds != null) {
            if (OplusLog.isDebugging()) {
                OplusLog.printD(TAG, "black label ids: $blackLabelIds")
            }
            // Adds to the existing set rather than replacing it, so labels from earlier calls stay
            // in effect.
            this.blackLabelIds.addAll(blackLabelIds)
        }
    }

    fun instantiate(config: RecallConfig) {
        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "instantiate: config = ${config.nextAppRecallConfig}")
        }
        this.config = config.nextAppRecallConfig
        // Other instances still take config but never receive next-app data, so their recallApps
        // stays empty.
        if (predictorName == "app_predictor") {
            OplusLog.i(TAG, "instantiate: registerNextAppRecall")
            registerEventCallback()
        }
    }

    private fun processNextAppEvent(data: Bundle) {
        val list: ArrayList<String>? = data.getStringArrayList("next_app")
        if (list == null) {
            OplusLog.w(TAG, "processNextAppEvent failed: nextApps is null")
            return
        }
        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "processNextAppEvent: nextApps = $list")
        }
        // True when no earlier event exists or the list changed; an identical list, or an empty
        // list after an earlier event, is stored but not announced.
        val updateRecentApps = updateRecentApps(list)
        if (updateRecentApps) {
            if (OplusLog.isLogOn()) {
                OplusLog.printI(TAG, "processNextAppEvent: update recall = " + 5)
            }
            notifyListeners(5)
        }
    }

    /**
     * Clears listeners through the base class, then unregisters only under the same name check
     * used in instantiate.
     */
    override fun onDestroy() {
        super.onDestroy()
        OplusLog.i(TAG, "onDestroy")
        if (predictorName == "app_predictor") {
            OplusLog.i(TAG, "onDestroy: unregisterNextAppRecall")
            unregisterEventCallback()
        }
    }

    private fun registerEventCallback() {
        // Without a context, nothing is registered and nothing is logged.
        val context: Context? = ContextHolder.Companion.getInstance().getContext()
        if (context != null) {
            val eventConfig: EventConfig = EventConfig(hashSetOf(Event(10001, null)))
            // Any exception from the manager is logged and reported as return code -1 instead of
            // propagating.
            val returnCode: Int = runCatching {
                IOplusElviViaManager.getInstance(context).registerEventCallback(nextAppEventCallBack, eventConfig)
            }.onFailure { exception: Throwable ->
                OplusLog.e(
                    TAG,
                    "registerNextAppRecall exception: $exception",
                    exception
                )
            }.getOrElse { -1 }
            OplusLog.i(TAG, "registerNextAppRecall: resultCode = $returnCode")
        }
    }

    /**
     * Swaps the config without touching registration or stored events; the new maxSlotSize takes
     * effect at the next recallApps call.
     */
    override fun update(config: RecallConfig) {
        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "update: config = ${config.nextAppRecallConfig}")
        }
        this.config = config.nextAppRecallConfig
    }

    private fun unregisterEventCallback() {
        val context: Context? = ContextHolder.Companion.getInstance().getContext()
        if (context != null) {
            val returnCode: Int = runCatching {
                IOplusElviViaManager.getInstance(context).unregisterEventCallback(nextAppEventCallBack)
            }.onFailure { exception: Throwable ->
                OplusLog.e(
                    TAG,
                    "unregisterNextAppRecall exception: $exception",
                    exception
                )
            }.getOrElse { -1 }
            OplusLog.i(TAG, "unregisterNextAppRecall: resultCode = $returnCode")
        }
    }

    private fun updateRecentApps(nextApps: MutableList<String>): Boolean {
        val timeNow = System.currentTimeMillis()
        var result = true
        synchronized(recentResults) {
            if (!recentResults.isEmpty()) {
                // Example: stored [a, b] and new [a, b] gives false; new [a, c] or [a] gives true.
                // The head is removed either way.
                val peekFirst = recentResults.pollFirst()
                if (peekFirst != null && !isDifferent(peekFirst.nextApps, nextApps)) {
                    result = false
                }
            }
            // Stores the caller's list object, stamped with the arrival time that getRecentApps
            // checks.
            recentResults.offerLast(NextAppResult(nextApps, timeNow))
        }
        return result
    }

    // Only the latest event counts, and only within the recent interval.
    private fun getRecentApps(timeNow: Long): List<String> {
        val candidates = mutableListOf<String>()
        val result = recentResults.peekLast()
        if (result != null) {
            val nextApps = result.nextApps
            val timeDiff= timeNow - result.eventTimeMillis
            // The window runs from 1 to 600000 ms after the event, so an event stamped in the same
            // millisecond as the query yields nothing, and so does one older than ten minutes.
            if (timeDiff in 1..RECENT_INTERVAL_MILLIS) {
                candidates.addAll(nextApps)
            }
        }
        return candidates
    }

    override fun getPendingPredictions(): Map<String, PredictResult> = emptyMap()

    override fun recallApps(): Map<String, PredictResult> {
        val timeNow = System.currentTimeMillis()
        val candidateList = mutableListOf<String>()

        val recentApps = getRecentApps(timeNow)
        recentApps.forEach { app ->
            if (blackLabelIds.contains(app)) {
                OplusLog.w(TAG, "recallApp: black label for $app")
            } else {
                candidateList.add(app)
            }
        }

        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "recallApp: size = ${candidateList.size}, candidateList = $candidateList")
        }

        val resultMap = ArrayMap<String, PredictResult>()
        for (pkgName in candidateList) {
            // With the default limit of 8, a ten-app list fills the map with its first eight
            // entries; later entries are looped over but skipped.
            if (resultMap.size < getRecallLimit()) {
                if (OplusLog.isLogOn()) {
                    OplusLog.printI(TAG, "recallApp: pkg = $pkgName")
                }
                // The score follows the entry's position in the map: the first app gets 1.0, the
                // second 0.9.
                val score = calculateScore(resultMap.size)
                resultMap[pkgName] = PredictResult(
                    pkgName, score, mutableListOf(Channel(5)))
            }
        }
        return resultMap
    }

    override fun getFallbackPredictions(): Map<String, PredictResult> = emptyMap()

    /**
     * Compares the lists element by element, so the same apps in another order count as different.
     */
    private fun isDifferent(previousApps: MutableList<String>, nextApps: MutableList<String>): Boolean {
        // An empty incoming list never counts as a change.
        if (nextApps.isEmpty()) {
            return false
        }
        if (previousApps.size != nextApps.size) {
            return true
        }
        for (i in 0 until nextApps.size) {
            if (previousApps[i] != nextApps[i]) {
                return true
            }
        }
        return false
    }

    /**
     * Drops by 0.1 per position and clamps at 0. Index 3 gives about 0.7, and index 10 or more
     * gives 0.0.
     */
    private fun calculateScore(index: Int): Double {
        val score = 1.0 - 0.1 * index
        return if (score > 0.0) score else 0.0
    }

    /**
     * Uses maxSlotSize when both the config and that field are set, otherwise 8.
     */
    private fun getRecallLimit(): Int {
        val config = this.config
        return if (config != null) {
            config.maxSlotSize ?: 8
        } else {
            8
        }
    }

    private data class NextAppResult(
        val nextApps: MutableList<String>,
        val eventTimeMillis: Long
    )

    companion object {
        private const val TAG = "NextAppRecall"
        private const val RECENT_INTERVAL_MILLIS = 10 * 60 * 1000L
    }

    private class NextAppEventListener(
        private val recall: NextAppRecall
    ) : EventCallback() {
        override fun onEventStateChanged(deviceEventResult: DeviceEventResult?) {
            // Null results, and results without extra data, are ignored.
            val dataOrNull = deviceEventResult?.getExtraData() ?: return
            recall.processNextAppEvent(dataOrNull)
        }
    }
}
