/*
 * Supplies recall predictions from habit data in two ways. getPendingPredictions pulls a filtered
 * habit result from IOplusElviViaManager on demand and turns its intent candidates into
 * PredictResults weighted by rank. recallApps ranks app packages from candidate sets pushed
 * through an event callback. The push path exists only when predictorName equals app_predictor:
 * instantiate registers the callback, and onDestroy unregisters it. Each pushed event is parsed
 * and stored as the single entry of candidateHistory, and it triggers notifyListeners when its
 * package order differs from the previous entry; predictConfig supplies the limits read on every
 * recall.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.recall

import android.os.Bundle
import android.util.ArrayMap
import android.util.ArraySet
import com.google.gson.annotations.SerializedName
import com.oplus.deepthinker.ability.ai.intentdecision.data.predict.Channel
import com.oplus.deepthinker.ability.ai.intentdecision.data.predict.PredictResult
import com.oplus.deepthinker.ability.ai.intentdecision.manager.ContextHolder
import com.oplus.deepthinker.internal.api.oplus.IOplusElviViaManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.fromJson
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventCallback
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventCallback
import com.oplus.deepthinker.sdk.app.feature.eventassociation.EventAssociationResult
import config.HabitRecallConfig
import config.LabelConfig
import config.RecallConfig
import java.util.ArrayDeque

class HabitRecall(private val predictorName: String) : BaseRecallPredictor() {

    /**
     * Created on first access and then reused, so registerEventCallback and
     * unregisterEventCallback receive the same callback instance.
     */
    private val eventCallbackLazy = lazy { AppHabitEventCallback(this) }
    private val eventCallback: IEventCallback
        get() = eventCallbackLazy.value

    /**
     * Holds at most one entry, because recordCandidateSet polls the head before each offer; the
     * writer and recentCandidateSets both synchronize on this deque.
     */
    private val candidateHistory: ArrayDeque<CandidateSetWrapper> = ArrayDeque()

    /**
     * Null until instantiate runs, so the getters below fall back to the companion defaults until
     * then.
     */
    private var predictConfig: HabitRecallConfig? = null

    /**
     * Package names that recallApp excludes. addBlackLabels only adds to this set, and nothing in
     * the class removes entries.
     */
    private val blackLabelSet: MutableSet<String> = ArraySet()

    private data class CandidateSetWrapper(
            val candidateSet: CandidateSet,
            val eventTimeMillis: Long
    )

    // 在 recallApp 中获取 candidateSet
    private val recentCandidateSets: List<CandidateSet>
        get() {
            // Keeps entries whose age lies in (0, 30 minutes]. An entry stamped in the same
            // millisecond as this read is left out; an entry 31 minutes old is skipped but stays
            // in the deque until the next event replaces it.
            val currentTime = System.currentTimeMillis()
            val valueToRemain = 30 * 60 * 1000L
            val candidateSets = mutableListOf<CandidateSet>()
            synchronized(candidateHistory) {
                for (wrapper in candidateHistory) {
                    val deltaTime = currentTime - wrapper.eventTimeMillis
                    if (deltaTime > 0 && deltaTime <= valueToRemain) {
                        candidateSets.add(wrapper.candidateSet)
                    }
                }
            }
            return candidateSets
        }

    /**
     * Runs the pull path synchronously and adds only timing to the log; the map is empty when no
     * context or habit result is available.
     */
    override fun getPendingPredictions(): Map<String, PredictResult>
        {
            val starTime = System.currentTimeMillis()
            val result = recallHabitIntent()
            if (OplusLog.isLogOn()) {
                OplusLog.printI(
                        HABIT_RECALL_TAG,
                        "recallIntent: result = $result, " +
                                "cost ${System.currentTimeMillis() - starTime} ms"
                )
            }

            return result
        }

    /**
     * Gives no fallback results.
     */
    override fun getFallbackPredictions(): Map<String, PredictResult>
        = mapOf()

    /**
     * eventAssociation 字符串
     */
    private data class CandidateSet(
            @SerializedName("business_id")
            var businessId: Int = -1,
            @SerializedName("candidate_list")
            var candidateWithWeight: List<CandidateWithWeight> = listOf()
    )

    /**
     * Sorts by weight in descending order. recallApp gives decayed scores by position in this
     * order.
     */
    private class WeightComparator : Comparator<CandidateWithWeight> {
        // The arguments are swapped in compareValues to get descending order; sortedWith is
        // stable, so equal weights keep their flattened order.
        override fun compare(
                o1: CandidateWithWeight,
                o2: CandidateWithWeight
        ): Int = compareValues(o2.weight, o1.weight)
    }

    /**
     * One pushed candidate, filled by Gson from the JSON keys named below; recallApp reads pkg and
     * weight.
     */
    private data class CandidateWithWeight(
            @SerializedName("pkg")
            var pkg: String,
            @SerializedName("weight")
            var weight: Int,
            @SerializedName("expire_time")
            var expireTime: Long,
            @SerializedName("channel_id_list")
            var channelIDList: List<Int>
    )


    /**
     * Holds the HabitRecall instance so that accepted events reach its processAppHabitEvent.
     */
    private class AppHabitEventCallback(private val recall: HabitRecall) : EventCallback() {
        override fun onEventStateChanged(deviceEventResult: DeviceEventResult?) {
            if (deviceEventResult == null) {
                return
            }

            val extraData = deviceEventResult.extraData

            // A missing bundle or key yields 0, which fails the 410 check below.
            val businessId = extraData?.getInt("businessId", 0) ?: 0

            if (businessId != 410) {
                OplusLog.w(
                        HABIT_RECALL_TAG,
                        "onEventStateChanged: unknown business id = $businessId"
                )
                return
            }
            // extraData is non-null here, because a null bundle would have produced businessId 0
            // and returned above.
            recall.processAppHabitEvent(extraData!!)
        }
    }

    /**
     * Queries the habit service with business id 408, the configured minNum and filteredRatio, and
     * returns its raw JSON string; returns null when no application context is held.
     */
    private fun fetchIntentHabitResult(): String? {
        val appContext = ContextHolder.getInstance().context ?: return null

        val extra = Bundle().apply {
            putInt("minNum", minNum)
            putDouble("filteredRatio", filteredRatio)
            putInt("businessId", 408)
        }

        if (OplusLog.isDebugging()) {
            OplusLog.printD(HABIT_RECALL_TAG, "getIntentHabitResult: extra = $extra")
        }

        val result = IOplusElviViaManager.getInstance(appContext)
                .getHabitAfterFilter(extra)

        if (OplusLog.isDebugging()) {
            OplusLog.printD(HABIT_RECALL_TAG, "getIntentHabitResult: result = $result")
        }

        return result
    }

    private val maxRecallCount: Int
        get() = predictConfig?.maxSlotSize ?: MAX_RECALL_COUNT_DEFAULT

    private val minNum: Int
        get() = predictConfig?.minNum ?: MIN_NUM_DEFAULT

    private val filteredRatio: Double
        get() = predictConfig?.filterRatio ?: 0.5

    /**
     * Compares package names position by position and ignores weights. An empty new list counts as
     * unchanged, so no listener update fires; old [a,b] against new [b,a] is a change, while the
     * same order with new weights is not.
     */
    private fun isCandidateSetChanged(
            oldCandidateSet: CandidateSet,
            newCandidateSet: CandidateSet
    ): Boolean {
        val oldCandidateList = oldCandidateSet.candidateWithWeight
        val newCandidateList = newCandidateSet.candidateWithWeight
        if (newCandidateList.isEmpty()) {
            return false
        }

        val oldCandidateListSize: Int = oldCandidateList.size
        val newCandidateListSize = newCandidateList.size
        if (oldCandidateListSize != newCandidateListSize) {
            return true
        }

        for (index in newCandidateList.indices) {
            val oldPackage = oldCandidateList[index].pkg
            val newPackage = newCandidateList[index].pkg
            if (oldPackage != newPackage) {
                return true
            }
        }
        return false
    }

    /**
     * Only runs for business id 410 events. When parsing yields null, the event is logged and
     * dropped and the history stays as it was.
     */
    private fun processAppHabitEvent(extraData: Bundle) {
        val habitResult = extraData.getString("eventAssociation")
        if (OplusLog.isLogOn()) {
            OplusLog.printI(HABIT_RECALL_TAG, "processAppHabitEvent: habitResult = $habitResult")
        }
        val candidateSet = habitResult.fromJson<CandidateSet>(CandidateSet::class.java)
        if (candidateSet == null) {
            OplusLog.w(HABIT_RECALL_TAG, "processAppHabitEvent failed: candidateSet is null")
            return
        }
        if (OplusLog.isLogOn()) {
            OplusLog.printI(HABIT_RECALL_TAG, "processAppHabitEvent: candidateSet = $candidateSet")
        }

        // True when the package order changed or no previous set existed.
        val needUpdate = recordCandidateSet(candidateSet)
        if (needUpdate) {
            if (OplusLog.isLogOn()) {
                OplusLog.printI(HABIT_RECALL_TAG, "processAppHabitEvent: update recall = ${ALL_RECALLER_MASK}")
            }
            notifyListeners(ALL_RECALLER_MASK)
        }
    }

    /**
     * Takes results in service order, skips entries with a null candidate, and stops once
     * maxRecallCount entries are held. The score comes from position and not from next.weight,
     * which is only logged: with the default limit of 3, the entries get 1.0, 0.9 and 0.8.
     */
    private fun recallHabitIntent(): Map<String, PredictResult> {
        val predictResults = ArrayMap<String, PredictResult>()
        val habitResult = fetchIntentHabitResult()
        if (habitResult != null) {
            val intentList = habitResult.fromJson<EventAssociationResult>(EventAssociationResult::class.java)?.results
            if (intentList != null) {
                for (next in intentList) {
                    if (predictResults.size >= maxRecallCount) {
                        break
                    }
                    val intentId = next.candidate ?: continue
                    OplusLog.i(HABIT_RECALL_TAG, "recallHabitIntent: intent id = $intentId, weight = ${next.weight}")
                    val weight = getDecayedWeight(predictResults.size)
                    predictResults[intentId] = PredictResult(intentId, weight, arrayListOf(Channel(ALL_RECALLER_MASK)))
                }
            } else {
                OplusLog.d(HABIT_RECALL_TAG, "recallHabitIntent: habit result is empty")
            }
        }
        return predictResults
    }

    /**
     * Subscribes to event 10007 with a subscriber list holding 410, the id the callback accepts.
     * Exceptions are caught and logged, and -1 is logged as the result code. Without an
     * application context it returns without registering.
     */
    private fun registerAppHabitRecall() {
        val appContext = ContextHolder.getInstance().context ?: return
        val extra = Bundle().apply {
            putIntegerArrayList(
                    "appRecommendSubscriberList",
                    arrayListOf(410)
            )
        }
        val eventConfig = EventConfig(hashSetOf(Event(10007, extra)))
        val result = runCatching {
            IOplusElviViaManager.getInstance(appContext)
                    .registerEventCallback(eventCallback, eventConfig)
        }
        result.exceptionOrNull()?.let {
            OplusLog.e(HABIT_RECALL_TAG, "registerAppHabitRecall exception: $it", it)
        }
        OplusLog.i(HABIT_RECALL_TAG, "registerAppHabitRecall: resultCode = ${result.getOrElse { -1 }}")
    }

    /**
     * Mirrors registerAppHabitRecall with the same callback instance; an exception is logged and
     * reported as result code -1.
     */
    private fun unregisterAppHabitRecall() {
        val appContext = ContextHolder.getInstance().context ?: return
        val result = runCatching {
            IOplusElviViaManager.getInstance(appContext)
                    .unregisterEventCallback(eventCallback)
        }
        result.exceptionOrNull()?.let {
            OplusLog.e(HABIT_RECALL_TAG, "unregisterAppHabitRecall exception: $it", it)
        }
        OplusLog.i(HABIT_RECALL_TAG, "unregisterAppHabitRecall: resultCode = ${result.getOrElse { -1 }}")
    }

    // 用新的 candidateSet 替换上一次的记录，返回是否需要更新
    private fun recordCandidateSet(candidateSet: CandidateSet): Boolean {
        val eventTimeMillis = System.currentTimeMillis()
        var preCandidateSet: CandidateSet?
        synchronized(candidateHistory) {
            // Removes the previous entry before appending the new one, so the deque keeps only the
            // latest set with its arrival time.
            val wrapper = candidateHistory.pollFirst()
            preCandidateSet = wrapper?.candidateSet
            candidateHistory.offerLast(CandidateSetWrapper(candidateSet, eventTimeMillis))
        }

        return if (preCandidateSet != null) {
            // The !! is needed because a var assigned inside the synchronized lambda cannot be
            // smart-cast; when there is no previous set, as on the first event, it always counts
            // as a change.
            isCandidateSetChanged(preCandidateSet!!, candidateSet)
        } else {
            true
        }
    }

    /**
     * Merges all recent candidate sets, drops blacklisted packages, sorts by descending weight and
     * keeps the first maxRecallCount packages, scored by rank. For example, weights 50, 80 and 20
     * with a limit of 2 give the 80 package 1.0 and the 50 package 0.9.
     */
    private fun recallApp(): Map<String, PredictResult> {
        val resultMap = recentCandidateSets
                .flatMap { it.candidateWithWeight }
                .filter {
                    if (blackLabelSet.contains(it.pkg)) {
                        OplusLog.w(HABIT_RECALL_TAG, "recallApp: black label for ${it.pkg}")
                        false
                    } else {
                        true
                    }
                }
                .sortedWith(WeightComparator())

        if (OplusLog.isLogOn()) {
            OplusLog.printI(HABIT_RECALL_TAG, "recallApp: size = ${resultMap.size}, candidateList = $resultMap")
        }

        val predictResults = ArrayMap<String, PredictResult>()
        resultMap.forEach {
            if (predictResults.size >= maxRecallCount) {
                // return@forEach skips only this element, so the remaining entries are still
                // visited but none are added once the limit is reached.
                return@forEach
            }

            val packageName = it.pkg
            val weight = it.weight
            if (OplusLog.isLogOn()) {
                OplusLog.printI(HABIT_RECALL_TAG, "recallApp: pkg = $packageName, weight = $weight")
            }

            val decayedWeight = getDecayedWeight(predictResults.size)
            predictResults[packageName] =
                    PredictResult(packageName, decayedWeight, arrayListOf(Channel(ALL_RECALLER_MASK)))
        }
        return predictResults
    }

    /**
     * Scores a rank index as 1.0 minus 0.1 per step: index 0 gives 1.0 and index 2 gives 0.8. From
     * index 11 on, the value would be negative and is clamped to 0.0.
     */
    private fun getDecayedWeight(index: Int): Double {
        val decayedWeight = 1.0 - index * 0.1
        return if (decayedWeight > 0) {
            decayedWeight
        } else 0.0
    }

    /**
     * Stores the config before registering, then subscribes to pushed events only for the app
     * predictor; other predictor names use the pull path alone.
     */
    fun instantiate(config: RecallConfig) {
        if (OplusLog.isLogOn()) {
            OplusLog.printI(
                    HABIT_RECALL_TAG,
                    "instantiate: config = ${config.habitRecallConfig}"
            )
        }

        predictConfig = config.habitRecallConfig
        if (predictorName == APP_PREDICTOR_NAME) {
            OplusLog.i(HABIT_RECALL_TAG, "instantiate: registerAppHabitRecall")
            registerAppHabitRecall()
        }
    }

    /**
     * Uses the same predictorName check as instantiate, so only an instance that registered
     * unregisters.
     */
    override fun onDestroy() {
        super.onDestroy()
        OplusLog.i(HABIT_RECALL_TAG, "onDestroy")
        if (predictorName == APP_PREDICTOR_NAME) {
            OplusLog.i(HABIT_RECALL_TAG, "onDestroy: unregisterAppHabitRecall")
            unregisterAppHabitRecall()
        }
    }

    /**
     * Replaces the config without touching the event registration; the new limits apply from the
     * next recall.
     */
    override fun update(config: RecallConfig) {
        if (OplusLog.isLogOn()) {
            OplusLog.printI(
                    HABIT_RECALL_TAG,
                    "update: config = ${config.habitRecallConfig}"
            )
        }
        predictConfig = config.habitRecallConfig
    }

    override fun recallApps(): Map<String, PredictResult> = recallApp()

    /**
     * A null blackLabelIds is ignored. The ids are matched against package names in recallApp.
     */
    override fun addBlackLabels(labelConfig: LabelConfig) {
        labelConfig.blackLabelIds?.let {
            if (OplusLog.isDebugging()) {
                OplusLog.printD(HABIT_RECALL_TAG, "black label ids: $it")
            }
            blackLabelSet.addAll(it)
        }
    }

    companion object {
        private const val HABIT_RECALL_TAG = "HabitRecall"

        private const val APP_PREDICTOR_NAME = "app_predictor"

        /**
         * Passed as the channel of every PredictResult and as the argument to notifyListeners.
         */
        private const val ALL_RECALLER_MASK = 3

        /**
         * Result cap per recall when the config supplies no maxSlotSize.
         */
        private const val MAX_RECALL_COUNT_DEFAULT = 3

        private const val MIN_NUM_DEFAULT = 3
    }
}
