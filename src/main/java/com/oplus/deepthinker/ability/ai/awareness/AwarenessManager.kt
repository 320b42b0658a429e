/*
 * Routes awareness subscriptions and state queries from the event fountain to a capability manager
 * (event type 10008) and a fence manager (event type 10009), and pushes their later updates back
 * to subscribers. Each event carries its category or fence as a parcelable in its extras, which is
 * read out and turned into a request that names the caller as a RegistrantInfo. A registrant is
 * kept per fingerprint in a synchronized map once registration returns 1, and both update paths
 * look it up before notifying through eventFountainContext. Capability updates arrive through a
 * receiver built in registerCapabilityEvent, fence updates through updateFenceState. Subscribing
 * and querying fail with 32 until init, run from the constructor, has set the initialized flag.
 */
package com.oplus.deepthinker.ability.ai.awareness

import android.content.Context
import android.os.Binder
import android.os.Bundle
import android.os.Parcelable
import app.capability.listener.CapabilityQueryListener
import app.capability.listener.FenceListener
import app.query2.CapabilityEvent2
import app.util.EventNotifier
import awareness.capability.AwarenessCapabilityInfo
import awareness.capability.AwarenessCapabilityRequest
import capability.CapabilityEventReceiver
import fence.FenceInfo
import fence.FenceRequest
import registrant.RegistrantInfo
import com.oplus.deepthinker.ability.ai.awareness.core.manager.AwarenessCapabilityManager
import com.oplus.deepthinker.ability.ai.awareness.core.manager.AwarenessFenceManager
import com.oplus.deepthinker.ability.ai.awareness.core.manager.ContextHolder
import com.oplus.deepthinker.internal.api.eventfountain.IEventFountainContext
import com.oplus.deepthinker.internal.api.eventfountain.IEventRecognizer
import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.callOnEvent
import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.getApiCode
import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.getCallingPid
import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.getCallingUid
import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.getResultFunction
import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.putApiCode
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventQueryListener
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEventCategory
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence

/**
 * Implements IEventRecognizer as the entry point used by the event fountain, and
 * FenceStateListener so fence changes can be handed back; context is only used here for its
 * package manager and to initialise the managers.
 */
class AwarenessManager(
    private val context: Context,
    private val eventFountainContext: IEventFountainContext
) : IEventRecognizer, FenceStateListener {

    /**
     * Obtained on first use, which is inside init; this manager is passed in, and it implements
     * FenceStateListener.
     */
    private val awarenessFenceManager: AwarenessFenceManager by lazy {
        AwarenessFenceManager.getOrCreateInstance(this)
    }

    private val awarenessCapabilityManager: AwarenessCapabilityManager by lazy {
        AwarenessCapabilityManager.getInstance()
    }

    private val environmentManager: ContextHolder by lazy {
        ContextHolder.getInstance()
    }

    /**
     * Keyed by fingerprint and guarded by synchronizing on the map itself; entries are added only
     * after a registration returns 1 and removed when removeSubscriber removes at least one event
     * type.
     */
    private val registrantMap: MutableMap<String, RegistrantInfo> = mutableMapOf()

    /**
     * Volatile so the true written at the end of init is seen by threads calling
     * registerSubscriber or queryEventState.
     */
    @Volatile
    private var initialized: Boolean = false

    /**
     * Must stay below the property declarations: the lazy delegates and the false initializer of
     * initialized run first, so moving this block up would either hit unset delegates or have
     * initialized reset to false after init.
     */
    init {
        init()
    }

    /**
     * Overwrites any earlier registrant stored under the same fingerprint.
     */
    private fun putRegistrant(fingerprint: String, registrant: RegistrantInfo) {
        synchronized(registrantMap) {
            registrantMap[fingerprint] = registrant
            if (OplusLog.isLogOn()) {
                OplusLog.printI(TAG, "addIntoRegistrantMap: registrant size = ${registrantMap.size}")
            }
        }
    }

    /**
     * Returns 32 when not initialized or registrantInfo is null, 16 when the config fails
     * validation, and otherwise the code left by the last event handled.
     */
    private fun registerSubscriber(
        fingerprint: String,
        eventConfig: EventConfig?,
        registrantInfo: RegistrantInfo?
    ): Int {
        if (!initialized) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "addSubscriber failed: initialize is not ready: $fingerprint")
            }
            return 32
        }
        if (!isSubscribeConfigValid(fingerprint, eventConfig)) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "addSubscriber failed: parameter invalid: $eventConfig")
            }
            return 16
        }
        if (registrantInfo == null) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "addSubscriber failed: registrant info is null: $eventConfig")
            }
            return 32
        }
        // 2 is returned only when the event set yields no events.
        var resultCode = 2
        // Each event overwrites resultCode, so only the last one iterated decides the outcome: for
        // a capability event returning 1 followed by an unknown type, the result is 64 and the
        // registrant is not stored, while the reverse order gives 1.
        eventConfig?.eventSet?.let { eventSet ->
            for (event in eventSet) {
                when (event.eventType) {
                    10008 -> {
                        if (OplusLog.isLogOn()) {
                            OplusLog.printI(TAG, "addSubscriber: subscribe event for: $event")
                        }
                        resultCode = registerCapabilityEvent(fingerprint, registrantInfo, event)
                    }
                    10009 -> {
                        if (OplusLog.isLogOn()) {
                            OplusLog.printI(TAG, "addSubscriber: subscribe fence for: $event")
                        }
                        resultCode = registerFenceEvent(fingerprint, registrantInfo, event)
                    }
                    else -> {
                        if (OplusLog.isLogOn()) {
                            OplusLog.printW(TAG, "addSubscriber failed: unknown event type: $event")
                        }
                        resultCode = 64
                    }
                }
            }
        }
        // On any code other than 1 the registrant is not stored here, so later callbacks for this
        // fingerprint find no registrant unless one was stored earlier.
        if (resultCode == 1) {
            if (OplusLog.isLogOn()) {
                OplusLog.printI(TAG, "addSubscriber success: add registrant = $registrantInfo")
            }
            putRegistrant(fingerprint, registrantInfo)
        } else {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(
                    TAG,
                    "addSubscriber failed: registrant = $registrantInfo, resultCode = $resultCode"
                )
            }
        }
        return resultCode
    }

    /**
     * True only when listener and config are non-null, allEvents is not empty and every event in
     * eventSet has non-null extras; an empty eventSet passes the loop as long as allEvents is not
     * empty.
     */
    private fun isQueryConfigValid(listener: IEventQueryListener?, eventConfig: EventConfig?): Boolean {
        val result: Boolean
        if (listener != null && eventConfig != null) {
            if (eventConfig.allEvents.isNotEmpty()) {
                val iterator = eventConfig.eventSet.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().getExtra() == null) {
                        return false
                    }
                }
                return true
            }
        }
        result = false
        return result
    }

    /**
     * Same rule as isQueryConfigValid, with the fingerprint taking the place of the listener.
     */
    private fun isSubscribeConfigValid(fingerprint: String?, eventConfig: EventConfig?): Boolean {
        val result: Boolean
        if (fingerprint != null && eventConfig != null) {
            if (eventConfig.allEvents.isNotEmpty()) {
                val iterator = eventConfig.eventSet.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().getExtra() == null) {
                        return false
                    }
                }
                return true
            }
        }
        result = false
        return result
    }

    /**
     * The info built here is handed back by the receiver in registerCapabilityEvent to
     * updateCapabilityState, which looks up the subscriber through its eventKey.
     */
    private fun createCapabilityRequest(
        fingerprint: String,
        registrant: RegistrantInfo,
        category: CapabilityEventCategory
    ): AwarenessCapabilityRequest {
        val capabilityInfo = AwarenessCapabilityInfo(fingerprint, category)
        return AwarenessCapabilityRequest(registrant, capabilityInfo)
    }

    private fun createFenceRequest(
        fingerprint: String,
        registrant: RegistrantInfo,
        fence: AwarenessFence
    ): FenceRequest {
        // The fence key is bound to the registrant before the request exists, so the binding is
        // made even when registerFence then returns a failure code.
        registrant.bindFence(fence.fenceKey)
        val fenceInfo = FenceInfo(fingerprint, fence)
        return FenceRequest(registrant, fenceInfo)
    }

    /**
     * Takes the first event whose extras hold a non-zero pid or uid; only when none does is the
     * Binder calling identity used.
     */
    private fun createRegistrant(eventConfig: EventConfig?): RegistrantInfo {
        if (eventConfig != null) {
            // Oneway calls carry the caller's pid/uid in the event extras.
            for (event in eventConfig.eventSet) {
                val extra = event.getExtra()
                val pid = extra?.let { it.getCallingPid() } ?: 0
                val uid = extra?.let { it.getCallingUid() } ?: 0
                // Either value being non-zero is enough: extras with pid 0 and uid 10100 give a
                // registrant with pid 0 and uid 10100.
                if (pid != 0 || uid != 0) {
                    val callingPkgName = context.packageManager.getNameForUid(uid)
                    val registrantInfo = RegistrantInfo(pid, uid, callingPkgName)
                    if (OplusLog.isLogOn()) {
                        OplusLog.printI(TAG, "create registrant info for oneway call: $registrantInfo")
                    }
                    return registrantInfo
                }
            }
        }
        // Binder reports the caller only while an incoming transaction is being handled on this
        // thread; outside one it returns this process's own pid and uid.
        val pid = Binder.getCallingPid()
        val uid = Binder.getCallingUid()
        val callingPkgName = context.packageManager.getNameForUid(uid)
        val registrantInfo = RegistrantInfo(pid, uid, callingPkgName)
        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "create registrant info for call: $registrantInfo")
        }
        return registrantInfo
    }

    private fun getRegistrant(fingerprint: String): RegistrantInfo? {
        synchronized(registrantMap) {
            return if (!registrantMap.containsKey(fingerprint)) {
                null
            } else {
                registrantMap[fingerprint]
            }
        }
    }

    private fun findRegistrant(fingerprint: String): RegistrantInfo? {
        return getRegistrant(fingerprint)
    }

    /**
     * The api code and result function are read back from the same bundle, so callers must store
     * them with putApiCode and the like before calling.
     */
    private fun notifySubscriber(fingerprint: String, bundle: Bundle) {
        val apiCode = bundle.getApiCode()
        val apiFunction = bundle.getResultFunction()
        val result = DeviceEventResult(apiCode, apiFunction, 0, null, bundle)
        eventFountainContext.notifySubscriber(fingerprint, result)
    }

    /**
     * Reports 16 to the listener when the extras hold no "awareness_capability" entry; otherwise
     * the capability manager answers through the same listener.
     */
    private fun queryCapabilityEvent(event: Event, queryListener: CapabilityQueryListener) {
        val category = event.getExtra()?.getParcelable("awareness_capability") as CapabilityEventCategory?
        if (category != null) {
            if (OplusLog.isLogOn()) {
                OplusLog.printI(TAG, "queryAwarenessEvent: query category = $category")
            }
            awarenessCapabilityManager.queryEventState(category, queryListener)
        } else {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "queryAwarenessEvent failed: category not found: $event")
            }
            queryListener.onQueryEventFailure(16)
        }
    }

    /**
     * Same shape as queryCapabilityEvent, using the "awareness_fence" entry and the fence manager.
     */
    private fun queryFenceState(event: Event, fenceListener: FenceListener) {
        val fence = event.getExtra()?.getParcelable("awareness_fence") as AwarenessFence?
        if (fence != null) {
            if (OplusLog.isLogOn()) {
                OplusLog.printI(TAG, "queryAwarenessFence: query fence = $fence")
            }
            awarenessFenceManager.queryFenceState(fence, fenceListener)
        } else {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "queryAwarenessFence failed: fence not found: $event")
            }
            fenceListener.onQueryFenceFailure(16)
        }
    }

    /**
     * Returns 16 when the category is missing, otherwise the capability manager's code; the
     * receiver captures request, so each event it gets is routed to updateCapabilityState with
     * that request's info.
     */
    private fun registerCapabilityEvent(
        fingerprint: String,
        registrantInfo: RegistrantInfo,
        event: Event
    ): Int {
        val category = event.getExtra()?.getParcelable("awareness_capability") as CapabilityEventCategory?
        if (category == null) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "registerAwarenessEvent failed: event category not found: $event")
            }
            return 16
        }
        val request = createCapabilityRequest(fingerprint, registrantInfo, category)
        val resultCode = awarenessCapabilityManager.registerCapability(request, object : CapabilityEventReceiver {
            override fun onCapabilityEventReceive(event: CapabilityEvent2<*>) {
                // A non-Parcelable event is stored as null under "capability_event", and the
                // notification is still sent.
                val bundle = Bundle().apply { putParcelable("capability_event", event as? Parcelable) }
                updateCapabilityState(request.awarenessCapabilityInfo, bundle)
            }
        })
        if (OplusLog.isLogOn()) {
            OplusLog.printI(
                TAG,
                "registerAwarenessEvent: resultCode = $resultCode, capabilityRequest = $request"
            )
        }
        return resultCode
    }

    /**
     * Returns 16 when the extras hold no fence, otherwise the fence manager's code.
     */
    private fun registerFenceEvent(fingerprint: String, registrantInfo: RegistrantInfo, event: Event): Int {
        val fence = event.getExtra()?.getParcelable("awareness_fence") as AwarenessFence?
        if (fence == null) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "registerAwarenessFence failed: awareness fence not found: $event")
            }
            return 16
        }
        val request = createFenceRequest(fingerprint, registrantInfo, fence)
        val resultCode = awarenessFenceManager.registerFence(request)
        if (OplusLog.isLogOn()) {
            OplusLog.printI(
                TAG,
                "registerAwarenessFence: resultCode = $resultCode, fenceRequest = $request"
            )
        }
        return resultCode
    }

    private fun removeRegistrant(fingerprint: String) {
        synchronized(registrantMap) {
            if (registrantMap.containsKey(fingerprint)) {
                registrantMap.remove(fingerprint)
            }
            if (OplusLog.isLogOn()) {
                OplusLog.printI(TAG, "removeFromRegistrantMap: registrant size = ${registrantMap.size}")
            }
        }
    }

    /**
     * Returns 506 when no registrant is stored for the fingerprint, which holds for every
     * fingerprint whose registration never ended with 1.
     */
    private fun removeSubscriberEvent(fingerprint: String, eventType: Int): Int {
        val registrant = findRegistrant(fingerprint)
        if (registrant == null) {
            if (OplusLog.isLogOn()) {
                OplusLog.printI(TAG, "removeSubscriber failed, registrant info not found: $fingerprint")
            }
            return 506
        }
        val resultCode = when (eventType) {
            10008 -> awarenessCapabilityManager.unregisterCapabilityEvent(registrant, fingerprint)
            10009 -> awarenessFenceManager.removeFence(registrant, fingerprint)
            else -> {
                if (OplusLog.isLogOn()) {
                    OplusLog.printW(TAG, "removeSubscriber failed: unknown event type: $eventType")
                }
                64
            }
        }
        if (resultCode == 1) {
            if (OplusLog.isLogOn()) {
                OplusLog.printI(
                    TAG,
                    "removeSubscriber: fingerprint = $fingerprint, registrantInfo = $registrant"
                )
            }
        }
        return resultCode
    }

    /**
     * The two type-only events, with no extras; removeSubscriber walks this set to undo both kinds
     * of subscription.
     */
    override fun getAvailableEvent(): Set<Event> = availableEvents

    /**
     * A stored registrant is reused, so a later subscription under the same fingerprint keeps the
     * caller identity captured the first time; a new one is built only for an unknown fingerprint.
     */
    override fun addSubscriber(fingerprint: String, config: EventConfig?): Int {
        var registrant = findRegistrant(fingerprint)
        if (registrant == null) {
            if (OplusLog.isLogOn()) {
                OplusLog.printI(TAG, "need to create registrant info: $fingerprint")
            }
            registrant = createRegistrant(config)
        }
        return registerSubscriber(fingerprint, config, registrant)
    }

    /**
     * The flag is set last so subscriptions and queries are refused with 32 until every manager
     * has been given the context; the constructor already calls this.
     */
    fun init() {
        OplusLog.i(TAG, "init")
        environmentManager.setContext(context)
        awarenessCapabilityManager.initialize(context)
        awarenessFenceManager.init(context)
        initialized = true
    }

    /**
     * Wraps the single event in a config so it goes through the same readiness and validation
     * checks.
     */
    override fun queryEventState(event: Event, listener: IEventQueryListener) {
        val queryEvents = HashSet<Event>()
        queryEvents.add(event)
        queryEventState(EventConfig(queryEvents), listener)
    }

    /**
     * Only logs; stored registrants and registrations with the managers are left as they are.
     */
    override fun release() {
        OplusLog.i(TAG, "release")
    }

    /**
     * Tries removal for both event types, and drops the registrant if either returns 1: capability
     * removal giving 1 and fence removal giving another code still removes it.
     */
    override fun removeSubscriber(fingerprint: String) {
        var removed = false
        for (event in availableEvents) {
            if (removeSubscriberEvent(fingerprint, event.eventType) == 1) {
                removed = true
            }
        }
        if (removed) {
            removeRegistrant(fingerprint)
        }
    }

    /**
     * Drops the update when eventKey is null or no registrant is stored; the caller's bundle is
     * modified in place, marked with callOnEvent and api code 522 so notifySubscriber can read
     * them back.
     */
    fun updateCapabilityState(capabilityInfo: AwarenessCapabilityInfo, bundle: Bundle?) {
        val fingerprint = capabilityInfo.eventKey ?: return
        val registrant = findRegistrant(fingerprint)
        if (registrant == null) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "updateEventState failed: registrant not found for: $fingerprint")
            }
            return
        }
        val result = bundle ?: Bundle()
        result.callOnEvent()
        result.putApiCode(522)
        if (OplusLog.isLogOn()) {
            OplusLog.printI(
                TAG,
                "updateCapabilityState: fingerprint = $fingerprint, registrantInfo = $registrant, resultBundle = $result"
            )
        }
        notifySubscriber(fingerprint, result)
    }

    /**
     * The state comes from the fence manager for this registrant and is sent in a new bundle with
     * api code 523; a null state drops the update.
     */
    override fun updateFenceState(fenceInfo: FenceInfo, bundle: Bundle?) {
        val fingerprint = fenceInfo.fingerprint ?: return
        val registrant = findRegistrant(fingerprint)
        if (registrant == null) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "updateFenceState failed: registrant not found for: $fingerprint")
            }
            return
        }
        val fenceState = awarenessFenceManager.getFenceState(registrant, fenceInfo, bundle)
        if (fenceState == null) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "updateFenceState failed: fence state invalid for: $registrant")
            }
            return
        }
        val result = Bundle()
        result.callOnEvent()
        result.putApiCode(523)
        result.putParcelable("awareness_fence_state", fenceState)
        if (OplusLog.isLogOn()) {
            OplusLog.printI(
                TAG,
                "updateFenceState: fingerprint = $fingerprint, registrantInfo = $registrant, fenceState = $fenceState"
            )
        }
        notifySubscriber(fingerprint, result)
    }

    /**
     * Readiness (32) and validation (16) failures end the call; after that each event is handled
     * on its own with a new listener wrapper, and an unknown type reports 64 but the loop goes on,
     * so one listener can receive a failure alongside results for other events.
     */
    override fun queryEventState(eventConfig: EventConfig, listener: IEventQueryListener) {
        if (!initialized) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "queryEventState failed: initialize is not ready: $eventConfig")
            }
            EventNotifier.notifyFailure(listener, 32)
            return
        }
        if (!isQueryConfigValid(listener, eventConfig)) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "queryEventState failed: parameter invalid: $eventConfig")
            }
            EventNotifier.notifyFailure(listener, 16)
            return
        }
        for (event in eventConfig.eventSet) {
            when (event.eventType) {
                10008 -> {
                    if (OplusLog.isLogOn()) {
                        OplusLog.printI(TAG, "queryEventState: query event state for: $event")
                    }
                    queryCapabilityEvent(event, CapabilityQueryListener(listener))
                }
                10009 -> {
                    if (OplusLog.isLogOn()) {
                        OplusLog.printI(TAG, "queryEventState: query fence state for: $event")
                    }
                    queryFenceState(event, FenceListener(listener))
                }
                else -> {
                    if (OplusLog.isLogOn()) {
                        OplusLog.printW(TAG, "queryEventState failed: unknown event type: $event")
                    }
                    EventNotifier.notifyFailure(listener, 64)
                }
            }
        }
    }

    companion object {
        private const val TAG = "AwarenessManager"

        /**
         * Held in the companion, so every instance reports and removes the same two event types.
         */
        private val availableEvents = setOf(
            Event(10008, null),
            Event(10009, null)
        )
    }
}
