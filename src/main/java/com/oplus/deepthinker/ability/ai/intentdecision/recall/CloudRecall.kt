/*
 * Turns app candidate lists pushed by a cloud event service into recall predictions. When
 * instantiated as "app_predictor", the predictor registers one callback for event 10007 with
 * subscriber 411, and onDestroy unregisters it. Each callback bundle with businessId 411 has its
 * "eventAssociation" JSON parsed into a CandidateSet, which replaces the stored set, and listeners
 * are notified with source 4 when the package list changed. recallApps later reads that newest
 * set, drops expired and black-labelled packages, keeps at most maxSlotSize entries and weights
 * them by position.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.recall

import android.os.Bundle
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
import config.CloudRecallConfig
import config.LabelConfig
import config.RecallConfig
import java.util.ArrayDeque

class CloudRecall(private val predictorName: String) : BaseRecallPredictor() {
    companion object {
        /**
         * Used both as the notifyListeners argument and as the source of every Channel placed in
         * recall results.
         */
        private const val CLOUD_RECALL_SOURCE: Int = 4
    }

    /**
     * Stays null until update or instantiate runs; while null, getMaxRecallCount yields 1.
     */
    private var config: CloudRecallConfig? = null

    /**
     * Writes to this deque are locked on it, and each write polls the old entry before offering
     * the new one, so it holds at most one wrapper.
     */
    private val candidateHistory: ArrayDeque<CloudRecall.CandidateSetWrapper> = ArrayDeque<CloudRecall.CandidateSetWrapper>()

    /**
     * Only grows, through addBlackLabels, and is matched against package names in recallApps.
     */
    private val blackLabels: MutableSet<String> = ArraySet<String>()

    /**
     * Lazy, so register and unregister both pass the same callback instance. Null results are
     * ignored, and so is any businessId other than 411. Missing extras read as 0 and are ignored
     * too, so the !! only runs on a non-null bundle.
     */
    private val cloudEventCallBack: IEventCallback by lazy {
        object : EventCallback() {
            override fun onEventStateChanged(result: DeviceEventResult?) {
                if (result == null) {
                    return
                }
                val extraData = result.extraData
                val businessId = extraData?.getInt("businessId", 0) ?: 0
                if (businessId != 411) {
                    OplusLog.w("CloudRecall", "onEventStateChanged: unknown business id = " + businessId)
                    return
                }
                processCloudAppEvent(extraData!!)
            }
        }
    }

    private fun processCloudAppEvent(eventData: Bundle) {
        val cloudResult = eventData.getString("eventAssociation")
        if (OplusLog.isLogOn()) {
            OplusLog.printI("CloudRecall", "processCloudAppEvent: cloudResult = " + cloudResult)
        }
        val candidateSet = cloudResult.fromJson<CloudRecall.CandidateSet>(CloudRecall.CandidateSet::class.java)
        // A set that fails to parse ends processing with no history change and no notification.
        if (candidateSet == null) {
            OplusLog.w("CloudRecall", "processCloudAppEvent failed: candidateSet is null")
            return
        }
        if (OplusLog.isLogOn()) {
            OplusLog.printI("CloudRecall", "processCloudAppEvent: candidateSet = " + candidateSet)
        }
        // Notifying only on a reported change means repeated identical pushes do not trigger
        // another recall.
        val updated = this.updateCandidateHistory(candidateSet)
        if (updated) {
            if (OplusLog.isLogOn()) {
                OplusLog.printI("CloudRecall", "processCloudAppEvent: update recall = 4")
            }
            this.notifyListeners(CLOUD_RECALL_SOURCE)
        }
    }

    /**
     * Without a context nothing is registered. Exceptions from the manager are caught and logged,
     * and the logged result code is -1 when the call threw.
     */
    private fun registerCloudAppRecall() {
        val context = ContextHolder.getInstance().getContext()
        if (context == null) {
            return
        }
        val subscriberList = ArrayList<Int>(listOf(411))
        val eventData = Bundle()
        // The subscriber list names business 411, matching the only businessId the callback
        // accepts.
        eventData.putIntegerArrayList("appRecommendSubscriberList", subscriberList)
        val events = HashSet<Event>()
        events.add(Event(10007, eventData))
        val eventConfig = EventConfig(events)
        val kResult = runCatching<Int> {
            val instance = IOplusElviViaManager.getInstance(context)
            instance.registerEventCallback(cloudEventCallBack, eventConfig)
        }
        val throwable = kResult.exceptionOrNull()
        if (throwable != null) {
            OplusLog.e("CloudRecall", "registerCloudAppRecall exception: " + throwable, throwable)
        }
        OplusLog.i("CloudRecall", "registerCloudAppRecall: resultCode = " + kResult.getOrDefault(-1))
    }

    private fun unregisterCloudAppRecall() {
        val context = ContextHolder.getInstance().getContext()
        if (context == null) {
            return
        }
        // Mirrors registration: it is skipped without a context, and a thrown exception is logged
        // with result code -1.
        val kResult = runCatching<Int> {
            val instance = IOplusElviViaManager.getInstance(context)
            instance.unregisterEventCallback(cloudEventCallBack)
        }
        val throwable = kResult.exceptionOrNull()
        if (throwable != null) {
            OplusLog.e("CloudRecall", "unregisterCloudAppRecall exception: " + throwable, throwable)
        }
        OplusLog.i("CloudRecall", "unregisterCloudAppRecall: resultCode = " + kResult.getOrDefault(-1))
    }

    // Keeps only the newest candidate set and reports whether it differs from the previous one.
    private fun updateCandidateHistory(candidateSet: CloudRecall.CandidateSet): Boolean {
        val currentTime = System.currentTimeMillis()
        var oldCandidateSet: CloudRecall.CandidateSet? = null
        synchronized(this.candidateHistory) {
            if (!this.candidateHistory.isEmpty()) {
                // The previous set is read and removed inside the same lock that adds the new one,
                // so other writers cannot interleave.
                oldCandidateSet = candidateHistory.pollFirst()?.candidateSet
            }
            this.candidateHistory.offerLast(
                CloudRecall.CandidateSetWrapper(candidateSet, currentTime)
            )
        }
        val previousCandidateSet = oldCandidateSet
        // The first push, with nothing stored before it, always counts as a change.
        return if (previousCandidateSet != null) {
            this.isCandidateSetChanged(previousCandidateSet, candidateSet)
        } else {
            true
        }
    }

    /**
     * Only replaces the config. Registration is left as it is, and a changed maxSlotSize takes
     * effect on the next recallApps.
     */
    override fun update(config: RecallConfig) {
        if (OplusLog.isLogOn()) {
            OplusLog.printI("CloudRecall", "update: config = " + config.cloudRecallConfig)
        }
        this.config = config.cloudRecallConfig
    }

    fun instantiate(config: RecallConfig) {
        if (OplusLog.isLogOn()) {
            OplusLog.printI("CloudRecall", "instantiate: config = " + config.cloudRecallConfig)
        }
        this.config = config.cloudRecallConfig
        // Predictors with other names keep the config but never register, so their history stays
        // empty and recallApps returns an empty map.
        if (predictorName == "app_predictor") {
            OplusLog.i("CloudRecall", "instantiate: registerCloudAppRecall")
            this.registerCloudAppRecall()
        }
    }

    override fun getFallbackPredictions(): Map<String, PredictResult> {
        return emptyMap()
    }

    override fun getPendingPredictions(): Map<String, PredictResult> {
        return emptyMap()
    }

    override fun addBlackLabels(labelConfig: LabelConfig) {
        val blackLabelIds = labelConfig.blackLabelIds
        if (blackLabelIds != null) {
            if (OplusLog.isDebugging()) {
                OplusLog.printD("CloudRecall", "black label ids: " + blackLabelIds)
            }
            this.blackLabels.addAll(blackLabelIds)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        OplusLog.i("CloudRecall", "onDestroy")
        if (predictorName == "app_predictor") {
            OplusLog.i("CloudRecall", "onDestroy: unregisterCloudAppRecall")
            this.unregisterCloudAppRecall()
        }
    }

    /**
     * Example: the newest set holds A (future expiry), B (expired), C (black-labelled) and D, with
     * maxSlotSize 2. B and C are dropped, and the result is A with weight 1.0 and D with weight
     * 0.9.
     */
    override fun recallApps(): Map<String, PredictResult> {
        val currentTime = System.currentTimeMillis()
        val outdatedList = this.filterOutdatedCandidates(currentTime)
        val filteredList = arrayListOf<CloudRecall.CandidateWithWeight>()

        for (candidate in outdatedList) {
            if (!this.blackLabels.contains(candidate.pkg)) {
                filteredList.add(candidate)
            } else {
                OplusLog.w("CloudRecall", "recallApp: black label for " + candidate.pkg)
            }
        }

        if (OplusLog.isLogOn()) {
            OplusLog.printI(
                "CloudRecall",
                "recallApp: size = " + filteredList.size + ", candidateList = " + filteredList
            )
        }

        val maxRecallCount = this.getMaxRecallCount()
        // distinct relies on data-class equality of all four fields. Two entries with the same pkg
        // but other differing fields both survive, and the later one overwrites the earlier in
        // resultMap.
        val candidates = filteredList.distinct()
        val selectedCandidates = candidates.take(maxRecallCount)
        val resultMap = HashMap<String, PredictResult>()

        for (i in selectedCandidates) {
            val pkg = i.pkg
            // The cloud weight is only logged. The result weight comes from the entry's position.
            val baseWeight = i.weight
            val channelIdList = i.channelIDList
            if (OplusLog.isLogOn()) {
                OplusLog.printI(
                    "CloudRecall",
                    "recallApp: pkg = " + pkg + ", weight = " + baseWeight + ", cloud channel = " + channelIdList
                )
            }
            // The index is the number of packages already in the map, so weights fall 1.0, 0.9,
            // 0.8… in list order.
            val decayedWeight = this.calculateDecayedWeight(resultMap.size)
            val channels = arrayListOf<Channel>()
            val channelIterator = channelIdList.iterator()
            while (channelIterator.hasNext()) {
                channels.add(Channel(CLOUD_RECALL_SOURCE, channelIterator.next()))
            }
            resultMap[pkg] = PredictResult(pkg, decayedWeight, channels)
        }
        return resultMap
    }

    private fun calculateDecayedWeight(index: Int): Double {
        // Clamped at zero: index 3 gives 0.7, and index 10 or more gives 0.0.
        val decayedWeight = 1.0 - index.toDouble() * 0.1
        return if (decayedWeight > 0.0) decayedWeight else 0.0
    }

    private fun getMaxRecallCount(): Int {
        val cloudConfig = this.config
        // Falls back to 1 when either the config or its maxSlotSize is null.
        return cloudConfig?.maxSlotSize ?: 1
    }

    /**
     * Only the package order counts as a change; weight, expiry or channel changes alone do not.
     * Example: [A,B] to [A,C] is changed, while [A,B] to [A,B] with new weights is not.
     */
    private fun isCandidateSetChanged(oldSet: CloudRecall.CandidateSet, newSet: CloudRecall.CandidateSet): Boolean {
        val oldCandidates = oldSet.candidateWithWeight
        val newCandidates = newSet.candidateWithWeight

        if (newCandidates.isEmpty()) {
            // An empty new list reports no change, so no notification is sent. The empty set has
            // still replaced the old one in history, so later recalls return nothing.
            return false
        } else if (oldCandidates.size != newCandidates.size) {
            return true
        } else {
            for (index in newCandidates.indices) {
                if (oldCandidates[index].pkg != newCandidates[index].pkg) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * Reads only the newest wrapper. Candidates are kept while currentTime is at or before
     * expireTime, compared in the same epoch-millisecond units as System.currentTimeMillis.
     */
    private fun filterOutdatedCandidates(currentTime: Long): List<CloudRecall.CandidateWithWeight> {
        val resultList = arrayListOf<CloudRecall.CandidateWithWeight>()
        val lastCandidateWrapper = candidateHistory.peekLast()

        if (lastCandidateWrapper != null) {
            for (candidate in lastCandidateWrapper.candidateSet.candidateWithWeight) {
                val expireTime = candidate.expireTime
                if (OplusLog.isLogOn()) {
                    OplusLog.printI(
                        "CloudRecall",
                        "filterOutdatedAppCandidate: pkg = " + candidate.pkg + ", timestamp = " + currentTime + ", expireTime = " + expireTime
                    )
                }
                if (currentTime <= expireTime) {
                    resultList.add(candidate)
                }
            }
        }
        return resultList
    }

    /**
     * Pairs a parsed set with the wall-clock time it was stored.
     */
    private data class CandidateSetWrapper(
        val candidateSet: CloudRecall.CandidateSet,
        private val eventTimeMillis: Long
    )

    /**
     * JSON-mapped through the SerializedName keys, with defaults for missing fields. businessId
     * appears only in toString.
     */
    private data class CandidateSet(
        @SerializedName("business_id")
        private var businessId: Int = -1,

        @SerializedName("candidate_list")
        private var candidateList: List<CloudRecall.CandidateWithWeight> = emptyList()
    ) {
        val candidateWithWeight: List<CloudRecall.CandidateWithWeight>
            get() = candidateList

        override fun toString(): String {
            return "CandidateSet(businessId=" + businessId + ", candidateWithWeight=" + candidateList + ")"
        }
    }

    /**
     * Each field is filled from the JSON key named in its annotation. channelIDList becomes one
     * Channel per id in the recall result.
     */
    private data class CandidateWithWeight(
        @SerializedName("pkg")
        val pkg: String,

        @SerializedName("weight")
        val weight: Int,

        @SerializedName("expire_time")
        val expireTime: Long,

        @SerializedName("channel_id_list")
        val channelIDList: List<Int>
    )
}
