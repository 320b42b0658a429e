/*
 * Connects event-fountain subscriptions to intent-decision prediction, so clients can subscribe by
 * fingerprint to intent (10014), service (10015) or app (10016) recommendation events and receive
 * pushed results. addSubscriber finds or builds a RegistrantInfo for the caller and files the
 * fingerprint into one of three per-type maps, each holding at most ten fingerprints per
 * registrant. On success it records the fingerprint in registrantMap, which turns prediction on in
 * the scheduler. The scheduler's results come back through the IntentDecisionListener update
 * methods, which snapshot the matching map and notify every fingerprint through
 * eventFountainContext. removeSubscriber undoes these entries and disables prediction once
 * registrantMap is empty; release stops prediction and drops the A/B test subscription made in
 * init.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.recognizer

import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.callOnEvent
import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.getApiCode
import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.getCallingPid
import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.getCallingUid
import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.getResultFunction
import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.putApiCode
import android.content.Context
import android.os.Binder
import android.os.Bundle
import android.os.RemoteException
import android.util.ArrayMap
import com.oplus.deepthinker.ability.ai.intentdecision.manager.IntentDecisionHelper
import com.oplus.deepthinker.ability.ai.intentdecision.manager.IntentDecisionManager
import com.oplus.deepthinker.ability.ai.intentdecision.manager.IntentDecisionScheduler
import com.oplus.elvivia.ability.ai.intentdecision.manager.IntentPredictorConfigManager
import com.oplus.elvivia.abtest.AbTestEntry
import com.oplus.elvivia.abtest.ExperimentStatus
import com.oplus.deepthinker.internal.api.eventfountain.IEventFountainContext
import com.oplus.deepthinker.internal.api.eventfountain.IEventRecognizer
import com.oplus.deepthinker.internal.api.ipc.IApiInterface
import com.oplus.deepthinker.internal.api.oplus.OSUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventQueryListener
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.AppResult
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.IntentResult
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.ServiceResult
import registrant.RegistrantInfo

/**
 * Construction runs init() straight away, so the scheduler and the A/B test subscription exist as
 * soon as the object does.
 */
class IntentDecisionRecognizer(private val context: Context, private val eventFountainContext: IEventFountainContext) : IEventRecognizer, IntentDecisionListener {
    /**
     * Maps fingerprint to registrant, but only after a subscription succeeds. Its emptiness
     * decides whether the scheduler's prediction is enabled or disabled.
     */
    private val registrantMap: MutableMap<String, RegistrantInfo>
    /**
     * Registrant to intent-event fingerprints. A set is created on first registration and removed
     * once it empties, so a non-empty map means at least one intent subscriber exists.
     */
    private val intentRegistrantMap: MutableMap<RegistrantInfo, MutableSet<String>>
    private val serviceRegistrantMap: MutableMap<RegistrantInfo, MutableSet<String>>
    private val appRegistrantMap: MutableMap<RegistrantInfo, MutableSet<String>>
    /**
     * Nullable because release() clears it. Every call goes through ?., so enable and disable
     * become no-ops after release.
     */
    private var scheduler: IntentDecisionScheduler? = null
    /**
     * Fetched from the singleton on each access rather than cached.
     */
    private val manager: IntentDecisionManager
        get() = IntentDecisionManager.getInstance()

    /**
     * Applies only the non-null id and extra of the new experiment info, so a status without
     * newInfo changes nothing. It is kept as a single field so release() can pass the same
     * function instance to unsubscribe that init() passed to subscribe.
     */
    private val abTestCallback: (ExperimentStatus) -> Unit = { experimentStatus ->
        OplusLog.i(TAG, "AB Test update: ExperimentStatus = " + experimentStatus)
        val expId = experimentStatus.newInfo?.id
        val expExtra = experimentStatus.newInfo?.extra
        if (expId != null) {
            IntentDecisionHelper.setExperimentId(expId)
        }
        if (expExtra != null) {
            IntentPredictorConfigManager.getInstance().updatePredictorConfig(expExtra)
        }
        Unit
    }

    /**
     * The four maps are assigned before init() runs, because init() hands `this` to the scheduler
     * while construction is still in progress.
     */
    init {
        this.registrantMap = ArrayMap<String, RegistrantInfo>()
        this.intentRegistrantMap = ArrayMap<RegistrantInfo, MutableSet<String>>()
        this.serviceRegistrantMap = ArrayMap<RegistrantInfo, MutableSet<String>>()
        this.appRegistrantMap = ArrayMap<RegistrantInfo, MutableSet<String>>()
        init()
    }

    /**
     * Seeds the experiment id and predictor config from the current "intent_decision" experiment,
     * then subscribes for later changes. The id and the extra come from two separate lookups.
     */
    fun init() {
        OplusLog.i(TAG, "init")
        this.scheduler = IntentDecisionScheduler(this.context, this)
        val expInfo = AbTestEntry.getExperimentInfo("intent_decision")
        val intentDecisionExpId = if (expInfo != null) expInfo.id else null
        if (intentDecisionExpId != null) {
            OplusLog.i(TAG, "init: ab version = " + intentDecisionExpId)
            IntentDecisionHelper.setExperimentId(intentDecisionExpId)
        }
        val expInfo2 = AbTestEntry.getExperimentInfo("intent_decision")
        val extraStr = expInfo2?.extra
        if (extraStr != null) {
            IntentPredictorConfigManager.getInstance().updatePredictorConfig(extraStr)
        }
        AbTestEntry.subscribe("intent_decision", this.abTestCallback)
    }

    /**
     * Result codes: 505 for an unsupported build, 2 when the config is null or has no events, and
     * otherwise the code from the last event handled: 1 on success, 4 at the per-registrant limit,
     * 64 for an unknown type. For events {10014, 99} the intent registration returns 1, then 99
     * overwrites it with 64, so 64 is returned and the fingerprint is not added to registrantMap.
     */
    override fun addSubscriber(fingerprint: String, config: EventConfig?): Int {
        // A fingerprint that is already registered reuses its stored registrant. Otherwise one is
        // built from the caller identity.
        var registrantInfo = getRegistrant(fingerprint)
        if (registrantInfo == null) {
            OplusLog.i(TAG, "addSubscriber: create registrant info: " + fingerprint)
            registrantInfo = createRegistrant(config)
        }
        // Checked after the registrant is resolved. On a non-CN build it returns 505 before any
        // map is touched.
        if (!isSupportedVersion) {
            OplusLog.i(TAG, "addSubscriber failed: not support")
            return 505
        }
        var subscribeResult = 2
        val eventSet = config?.eventSet
        if (eventSet != null) {
            val iterator = eventSet.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next() as Event
                when (event.eventType) {
                    10014 -> {
                        OplusLog.i(TAG, "addSubscriber: subscribe intent for: " + event)
                        subscribeResult = registerAwarenessIntent(fingerprint, registrantInfo)
                    }
                    10015 -> {
                        OplusLog.i(TAG, "addSubscriber: subscribe service for: " + event)
                        subscribeResult = registerAwarenessService(fingerprint, registrantInfo)
                    }
                    10016 -> {
                        OplusLog.i(TAG, "addSubscriber: subscribe app for: " + event)
                        subscribeResult = registerAwarenessApp(fingerprint, registrantInfo)
                    }
                    else -> {
                        OplusLog.w(TAG, "addSubscriber failed: unknown event type: " + event)
                        subscribeResult = 64
                    }
                }
            }
        }
        // Only code 1 records the fingerprint in registrantMap, and that step is what enables
        // prediction.
        if (subscribeResult == 1) {
            OplusLog.i(TAG, "addSubscriber success: fingerprint = " + fingerprint + ", registrant = " + registrantInfo)
            addToRegistrantMap(fingerprint, registrantInfo)
        } else {
            OplusLog.w(TAG, "addSubscriber failed: fingerprint = " + fingerprint + ", registrant = " + registrantInfo + ", resultCode = " + subscribeResult)
        }
        return subscribeResult
    }

    /**
     * Always the same three event types, defined in the companion object.
     */
    override fun getAvailableEvent(): Set<Event> {
        return availableEvents
    }

    /**
     * True while any registrant holds an app subscription. The read is synchronized on the same
     * map that register and unregister lock.
     */
    override fun needToPredictApp(): Boolean {
        synchronized(this.appRegistrantMap) { return this.appRegistrantMap.isNotEmpty() }
    }

    override fun needToPredictIntent(): Boolean {
        synchronized(this.intentRegistrantMap) { return this.intentRegistrantMap.isNotEmpty() }
    }

    override fun needToPredictService(): Boolean {
        synchronized(this.serviceRegistrantMap) { return this.serviceRegistrantMap.isNotEmpty() }
    }

    /**
     * Gives a one-shot answer through the listener instead of a subscription. The checks run in
     * order: manager not initialized gives 32, then a non-CN build gives 505, then the event type
     * picks a result or 64. The Bundle keys match the keys the update methods push, so clients
     * read both paths the same way.
     */
    override fun queryEventState(event: Event, listener: IEventQueryListener) {
        if (!manager.isInitialized()) {
            OplusLog.w(TAG, "queryEventState failed: initialize is not ready: " + event)
            notifyFailure(listener, 32)
        } else if (!isSupportedVersion) {
            OplusLog.w(TAG, "queryEventState failed: initialize is not ready: " + event)
            notifyFailure(listener, 505)
        } else {
            val result: DeviceEventResult
            when (event.eventType) {
                10014 -> {
                    OplusLog.i(TAG, "queryEventState: query intent for: " + event)
                    // Reads the helper's current intent recommendations at call time. The helper's
                    // result is put into the Bundle under "intent_result".
                    result = DeviceEventResult(10014, 0, 0, null, Bundle().apply { putParcelable("intent_result", IntentDecisionHelper.getIntentRecommendations(0)) })
                    notifySuccess(listener, result)
                }
                10015 -> {
                    OplusLog.i(TAG, "queryEventState: query service for: " + event)
                    result = DeviceEventResult(10015, 0, 0, null, Bundle().apply { putParcelable("service_result", IntentDecisionHelper.getServiceRecommendations(0)) })
                    notifySuccess(listener, result)
                }
                10016 -> {
                    OplusLog.i(TAG, "queryEventState: query app for: " + event)
                    result = DeviceEventResult(10016, 0, 0, null, Bundle().apply { putParcelable("app_result", IntentDecisionHelper.getAppRecommendations()) })
                    notifySuccess(listener, result)
                }
                else -> {
                    OplusLog.w(TAG, "queryEventState failed: unknown event type: " + event)
                    notifyFailure(listener, 64)
                }
            }
        }
    }

    /**
     * enablePredict runs on every successful add, not just the first, because the map is always
     * non-empty right after put.
     */
    private fun addToRegistrantMap(fingerprint: String, registrantInfo: RegistrantInfo) {
        synchronized(this.registrantMap) {
            this.registrantMap.put(fingerprint, registrantInfo)
            OplusLog.i(TAG, "addIntoRegistrantMap: registrant size = " + this.registrantMap.size)
            val schedule = !this.registrantMap.isEmpty()
            if (schedule) {
                this.scheduler?.enablePredict()
            }
        }
    }

    /**
     * Recomputed and logged on every access. It is true only when OSUtils reports a CN version.
     */
    private val isSupportedVersion: Boolean
        get() {
            if (OSUtils.isCNVersion(this.context)) {
                OplusLog.i(TAG, "supported, cn version")
                return true
            }
            OplusLog.i(TAG, "unsupported, not cn version")
            return false
        }

    /**
     * The first event whose extra carries a non-zero pid or uid supplies the identity. For
     * example, with extras (0,0) then (1234,10100), the second is used. If no event has one, the
     * Binder caller is used. pkgName is whatever getNameForUid returns for that uid.
     */
    private fun createRegistrant(config: EventConfig?): RegistrantInfo {
        var pid: Int
        var uid: Int
        // Oneway calls carry the caller's pid/uid in the event extras
        val eventSet = config?.eventSet
        if (eventSet != null) {
            val iterator = eventSet.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next() as Event
                // Reset for each event, so an event without extras cannot inherit the previous
                // event's values.
                pid = 0
                uid = 0
                val extra = event.extra
                if (extra != null) {
                    pid = extra.getCallingPid()
                    uid = extra.getCallingUid()
                }
                if (pid != 0 || uid != 0) {
                    val pkgName = this.context.getPackageManager().getNameForUid(uid)
                    val registrantInfo = RegistrantInfo(pid, uid, pkgName)
                    OplusLog.i(TAG, "create registrant info for oneway call: " + registrantInfo)
                    return registrantInfo
                }
            }
        }
        // Fallback for when no event extra named a caller: use the pid and uid of the current
        // Binder transaction.
        pid = Binder.getCallingPid()
        uid = Binder.getCallingUid()
        val pkgName = this.context.getPackageManager().getNameForUid(uid)
        val registrantInfo = RegistrantInfo(pid, uid, pkgName)
        OplusLog.i(TAG, "create registrant info for call: " + registrantInfo)
        return registrantInfo
    }

    /**
     * Returns null for an unknown fingerprint. Both the check and the read happen under the map's
     * lock.
     */
    private fun getRegistrant(fingerprint: String): RegistrantInfo? {
        synchronized(this.registrantMap) {
            if (!this.registrantMap.containsKey(fingerprint)) {
                return null
            }
            return this.registrantMap.get(fingerprint)
        }
    }

    /**
     * A RemoteException from the listener is logged and swallowed, so a dead client does not throw
     * into the query path. notifySuccess does the same.
     */
    private fun notifyFailure(listener: IEventQueryListener, errorCode: Int) {
        try {
            listener.onFailure(errorCode)
        } catch (e: RemoteException) {
            OplusLog.e(TAG, "notifyToEventListener failed: " + e.message)
        }
    }

    private fun notifySuccess(listener: IEventQueryListener, result: DeviceEventResult) {
        try {
            listener.onSuccess(result)
        } catch (e: RemoteException) {
            OplusLog.e(TAG, "notifyToEventListener failed: " + e.message)
        }
    }

    /**
     * Turns prediction off and clears the scheduler, so later adds and removes cannot re-enable
     * it. The subscriber maps are left as they are.
     */
    override fun release() {
        OplusLog.i(TAG, "release")
        this.scheduler?.disablePredict()
        this.scheduler = null
        AbTestEntry.unsubscribe("intent_decision", this.abTestCallback)
    }

    /**
     * Allows up to ten fingerprints per registrant, checking the size before adding. With 9
     * entries a new one makes 10 and returns 1; the next returns 4. Re-adding a fingerprint
     * already in the set returns 1 with the size unchanged, unless the set is full, in which case
     * it returns 4.
     */
    private fun registerAwarenessApp(fingerprint: String, registrantInfo: RegistrantInfo): Int {
        synchronized(this.appRegistrantMap) {
            val registeredAppSet = this.appRegistrantMap.computeIfAbsent(registrantInfo) { _: RegistrantInfo ->
                LinkedHashSet()
            }
            if (registeredAppSet.size < 10) {
                registeredAppSet.add(fingerprint)
                OplusLog.i(TAG, "registerAwarenessApp: registeredAppSet = " + registeredAppSet.size)
                return 1
            } else {
                OplusLog.w(TAG, "registerAwarenessApp: register limit, upper size = " + registeredAppSet.size)
                return 4
            }
        }
    }

    /**
     * Same limit of ten and the same codes as registerAwarenessApp, applied to the intent map
     * under its own lock.
     */
    private fun registerAwarenessIntent(fingerprint: String, registrantInfo: RegistrantInfo): Int {
        synchronized(this.intentRegistrantMap) {
            val registeredIntentSet = this.intentRegistrantMap.computeIfAbsent(registrantInfo) { _: RegistrantInfo ->
                LinkedHashSet()
            }
            if (registeredIntentSet.size < 10) {
                registeredIntentSet.add(fingerprint)
                OplusLog.i(TAG, "registerAwarenessIntent: registeredIntentSet = " + registeredIntentSet.size)
                return 1
            } else {
                OplusLog.w(TAG, "registerAwarenessIntent: register limit, upper size = " + registeredIntentSet.size)
                return 4
            }
        }
    }

    /**
     * Same limit of ten and the same codes, applied to the service map under its own lock.
     */
    private fun registerAwarenessService(fingerprint: String, registrantInfo: RegistrantInfo): Int {
        synchronized(this.serviceRegistrantMap) {
            val registeredServiceSet = this.serviceRegistrantMap.computeIfAbsent(registrantInfo) { _: RegistrantInfo ->
                LinkedHashSet()
            }
            if (registeredServiceSet.size < 10) {
                registeredServiceSet.add(fingerprint)
                OplusLog.i(TAG, "registerAwarenessService: registeredServiceSet = " + registeredServiceSet.size)
                return 1
            } else {
                OplusLog.w(TAG, "registerAwarenessService: register limit, upper size = " + registeredServiceSet.size)
                return 4
            }
        }
    }

    /**
     * Removing a fingerprint that is absent is harmless. Prediction is disabled only once no
     * fingerprint remains in any type.
     */
    private fun removeFromRegistrantMap(fingerprint: String) {
        synchronized(this.registrantMap) {
            if (this.registrantMap.containsKey(fingerprint)) {
                this.registrantMap.remove(fingerprint)
            }
            OplusLog.i(TAG, "removeFromRegistrantMap: registrant size = " + this.registrantMap.size)
            if (this.registrantMap.isEmpty()) {
                OplusLog.i(TAG, "need to turn off predict")
                this.scheduler?.disablePredict()
            }
        }
    }

    /**
     * Tries all three types whatever the fingerprint subscribed to. A type with no set for this
     * registrant returns 506 and is skipped. Each type that returns 1 calls
     * removeFromRegistrantMap, which is harmless to repeat. An unknown fingerprint does nothing.
     */
    override fun removeSubscriber(fingerprint: String) {
        val registrantInfo = getRegistrant(fingerprint)
        if (registrantInfo != null) {
            val iterator = availableEvents.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                // The initial 0 is always overwritten by the when branch.
                var unRegisterResult = 0
                when (event.eventType) {
                    10014 -> unRegisterResult = unregisterAwarenessIntent(fingerprint, registrantInfo)
                    10015 -> unRegisterResult = unregisterAwarenessService(fingerprint, registrantInfo)
                    10016 -> unRegisterResult = unregisterAwarenessApp(fingerprint, registrantInfo)
                    else -> unRegisterResult = 64
                }
                if (unRegisterResult == 1) {
                    OplusLog.i(TAG, "removeSubscriber: fingerprint = " + fingerprint + ", registrant = " + registrantInfo)
                    removeFromRegistrantMap(fingerprint)
                }
            }
        }
    }

    /**
     * One Bundle, carrying API code 527 and the result, is shared by every notified fingerprint.
     */
    override fun updateAppResult(result: AppResult) {
        val resultBundle = Bundle().apply {
            callOnEvent()
            putApiCode(527)
            putParcelable("app_result", result)
        }
        // A copy taken under the lock, including copies of the sets, so notifications run without
        // holding the lock. Concurrent register and unregister calls then cannot disturb the
        // iteration.
        val tempAppRegistrantMap: MutableMap<RegistrantInfo, MutableSet<String>> = LinkedHashMap()
        synchronized(this.appRegistrantMap) { for ((key, value) in this.appRegistrantMap) tempAppRegistrantMap[key] = LinkedHashSet(value) }
        OplusLog.d(TAG, "updateAppResult: appRegistrantMap size  = " + tempAppRegistrantMap.size)
        for ((registrantInfo, fingerprints) in tempAppRegistrantMap) {
            for (fingerprint in fingerprints) {
                // The check skips building the Bundle string when logging is off.
                if (OplusLog.isLogOn()) {
                    OplusLog.printI(TAG, "updateAppResult: fingerprint = $fingerprint, registrantInfo = $registrantInfo, resultBundle = $resultBundle")
                }
                notifySubscriber(fingerprint, resultBundle)
            }
        }
    }

    /**
     * Same flow as updateAppResult, but with API code 525, the "intent_result" key and the intent
     * map.
     */
    override fun updateIntentResult(result: IntentResult) {
        val resultBundle = Bundle().apply {
            callOnEvent()
            putApiCode(525)
            putParcelable("intent_result", result)
        }
        // A snapshot copy so notifications run outside the intent map's lock.
        val tempIntentRegistrantMap: MutableMap<RegistrantInfo, MutableSet<String>> = LinkedHashMap()
        synchronized(this.intentRegistrantMap) { for ((key, value) in this.intentRegistrantMap) tempIntentRegistrantMap[key] = LinkedHashSet(value) }
        OplusLog.d(TAG, "updateIntentResult: intentRegistrantMap size  = " + tempIntentRegistrantMap.size)
        for ((registrantInfo, fingerprints) in tempIntentRegistrantMap) {
            for (fingerprint in fingerprints) {
                if (OplusLog.isLogOn()) {
                    OplusLog.printI(TAG, "updateIntentResult: fingerprint = $fingerprint, registrantInfo = $registrantInfo , resultBundle = $resultBundle")
                }
                notifySubscriber(fingerprint, resultBundle)
            }
        }
    }

    /**
     * Same flow as updateAppResult, but with API code 526, the "service_result" key and the
     * service map.
     */
    override fun updateServiceResult(result: ServiceResult) {
        val resultBundle = Bundle().apply {
            callOnEvent()
            putApiCode(526)
            putParcelable("service_result", result)
        }
        // A snapshot copy so notifications run outside the service map's lock.
        val tempServiceRegistrantMap: MutableMap<RegistrantInfo, MutableSet<String>> = LinkedHashMap()
        synchronized(this.serviceRegistrantMap) { for ((key, value) in this.serviceRegistrantMap) tempServiceRegistrantMap[key] = LinkedHashSet(value) }
        OplusLog.d(TAG, "updateServiceResult: serviceRegistrantMap size  = " + tempServiceRegistrantMap.size)
        for ((registrantInfo, fingerprints) in tempServiceRegistrantMap) {
            for (fingerprint in fingerprints) {
                if (OplusLog.isLogOn()) {
                    OplusLog.printI(TAG, "updateServiceResult: fingerprint = $fingerprint, registrantInfo = $registrantInfo, resultBundle = $resultBundle")
                }
                notifySubscriber(fingerprint, resultBundle)
            }
        }
    }

    /**
     * The result's code and function are read back from the Bundle. The pushed event therefore
     * carries 525, 526 or 527, not the 10014–10016 type codes used by queryEventState.
     */
    private fun notifySubscriber(fingerprint: String, resultBundle: Bundle) {
        val result = DeviceEventResult(resultBundle.getApiCode(), resultBundle.getResultFunction(), 0, null, resultBundle)
        this.eventFountainContext.notifySubscriber(fingerprint, result)
    }

    /**
     * Returns 506 when the registrant has no app set. Otherwise it returns 1 even if the
     * fingerprint was not in the set. An emptied set is removed, so needToPredictApp turns false.
     */
    private fun unregisterAwarenessApp(fingerprint: String, registrantInfo: RegistrantInfo): Int {
        synchronized(this.appRegistrantMap) {
            val registeredAppSet = this.appRegistrantMap.get(registrantInfo) ?: return 506
            registeredAppSet.remove(fingerprint)
            if (registeredAppSet.isEmpty()) {
                this.appRegistrantMap.remove(registrantInfo)
            }
            OplusLog.i(TAG, "unregisterAwarenessApp: app registrant size = " + this.appRegistrantMap.size)
            return 1
        }
    }

    /**
     * Same rules as unregisterAwarenessApp, applied to the intent map.
     */
    private fun unregisterAwarenessIntent(fingerprint: String, registrantInfo: RegistrantInfo): Int {
        synchronized(this.intentRegistrantMap) {
            val registeredIntentSet = this.intentRegistrantMap.get(registrantInfo) ?: return 506
            registeredIntentSet.remove(fingerprint)
            if (registeredIntentSet.isEmpty()) {
                this.intentRegistrantMap.remove(registrantInfo)
            }
            OplusLog.i(TAG, "unregisterAwarenessIntent: intent registrant size = " + this.intentRegistrantMap.size)
            return 1
        }
    }

    /**
     * Same rules as unregisterAwarenessApp, applied to the service map.
     */
    private fun unregisterAwarenessService(fingerprint: String, registrantInfo: RegistrantInfo): Int {
        synchronized(this.serviceRegistrantMap) {
            val registeredServiceSet = this.serviceRegistrantMap.get(registrantInfo) ?: return 506
            registeredServiceSet.remove(fingerprint)
            if (registeredServiceSet.isEmpty()) {
                this.serviceRegistrantMap.remove(registrantInfo)
            }
            OplusLog.i(TAG, "unregisterAwarenessService: service registrant size = " + this.serviceRegistrantMap.size)
            return 1
        }
    }

    companion object {
        private const val TAG = "IntentDecisionRecognizer"
        /**
         * The three supported types, with null extras. removeSubscriber iterates this set to
         * unregister every type.
         */
        private val availableEvents = setOf<Event>(
            Event(10014, null as Bundle?),
            Event(10015, null as Bundle?),
            Event(10016, null as Bundle?)
        )
    }
}
