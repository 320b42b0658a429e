/*
 * Builds awareness capabilities on demand from per-name configs by reflection, wraps each in a
 * SynchronizedCapability and caches it by name. Query, subscribe, unsubscribe and release requests
 * go through that cache after a checkEnable call, and any status other than 1 stops the request.
 * Separately, registerCapability subscribes event categories through SubscriberManager and records
 * each SubscriberInfo per registrant and event key, so unregisterCapabilityEvent can find it
 * again. Each map is locked on its own monitor. initialize must run first, because
 * getCapabilityWrapper returns null until it has.
 */
package com.oplus.deepthinker.ability.ai.awareness.core.manager

import android.content.Context
import android.util.ArrayMap
import capability.BaseCapability
import capability.CapabilityEventReceiver
import awareness.capability.AwarenessCapabilityRequest
import awareness.capability.SynchronizedCapability
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEventCategory
import com.oplus.deepthinker.sdk.common.api.AsyncTasks
import com.oplus.deepthinker.sdk.common.tasks.OnExceptionListener
import capability.CapabilityConfig
import control.CapabilityController
import java.lang.reflect.InvocationTargetException
import app.capability.listener.CapabilityQueryListener
import app.query2.CapabilityEvent2
import registrant.RegistrantInfo
import subscriber.SubscriberInfo

internal class AwarenessCapabilityManager private constructor() {
    /**
     * Maps registrant to event key to SubscriberInfo, guarded by
     * synchronized(capabilityRegistrantMap). An inner map is dropped once its last key is removed,
     * so every registrant present here has at least one entry.
     */
    private val capabilityRegistrantMap = LinkedHashMap<RegistrantInfo, MutableMap<String, SubscriberInfo>>()

    /**
     * Cache of wrapped capabilities keyed by capability name. Guarded by
     * synchronized(capabilityWrapperMap). An entry leaves through releaseCapability, or when its
     * onSubscribe fails in subscribeCapability.
     */
    private val capabilityWrapperMap = ArrayMap<String, SynchronizedCapability>()

    /**
     * Volatile so a thread reading it in getCapabilityWrapper sees the write made by initialize
     * without taking a lock.
     */
    @Volatile
    private var initialized = false

    /**
     * computeIfAbsent creates the registrant's inner map on first use. Reusing a key replaces the
     * earlier SubscriberInfo.
     */
    private fun addIntoCapabilityRegistrantMap(registrantInfo: RegistrantInfo, key: String, info: SubscriberInfo) {
        synchronized(capabilityRegistrantMap) {
            val eventMap = capabilityRegistrantMap.computeIfAbsent(registrantInfo) { LinkedHashMap() }

            eventMap[key] = info
            if (OplusLog.isLogOn()) {
                OplusLog.printI(TAG,
                    "addIntoCapabilityRegistrantMap: registeredEventMap size = " + eventMap.size)
            }
        }
    }

    /**
     * Replaces any existing entry. getCapabilityWrapper calls this while it already holds the same
     * monitor, which is reentrant.
     */
    private fun addIntoCapabilityWrapperMap(capabilityName: String, capability: SynchronizedCapability) {
        synchronized(capabilityWrapperMap) {
            capabilityWrapperMap[capabilityName] = capability
            if (OplusLog.isLogOn()) {
                OplusLog.printI(TAG, "addIntoCapabilityWrapperMap: capability map size = " + capabilityWrapperMap.size)
            }
        }
    }

    /**
     * Matches on event category, not on event key: a registrant holding any entry with the
     * request's category counts as registered, even under another key. A registrant with no map
     * gives false.
     */
    private fun isCapabilityRegistered(capabilityRequest: AwarenessCapabilityRequest): Boolean {
        synchronized(capabilityRegistrantMap) {
            val eventMap = capabilityRegistrantMap[capabilityRequest.registrantInfo] ?: return false

            for (entry in eventMap.entries) {
                if (entry.value.eventCategory == capabilityRequest.awarenessCapabilityInfo.eventCategory) {
                    return true
                }
            }

            return false
        }
    }

    private fun isBaseCapability(clazz: Class<*>): Boolean {
        if (BaseCapability::class.java.isAssignableFrom(clazz)) {
            return true
        }

        return false
    }

    private fun createSubscriberInfo(category: CapabilityEventCategory, receiver: CapabilityEventReceiver? = null): SubscriberInfo {
        val capabilityCategory: Int = category.eventType
        val capabilityName = CapabilityConfigManager.getInstance().findCapabilityName(capabilityCategory)

        // The subscriber id is the prefix plus the registry name. For example, the name "motion"
        // gives "register_capability_motion". The receiver gets the published events.
        return SubscriberInfo(REGISTRANT_PREFIX + capabilityName, receiver, category, capabilityCategory, capabilityName)
    }

    /**
     * The containsKey check and the read happen under one lock, so they see the same map state.
     */
    private fun getCachedCapability(capabilityName: String): SynchronizedCapability? {
        var wrapper: SynchronizedCapability? = null
        synchronized(capabilityWrapperMap) {
            if (!capabilityWrapperMap.containsKey(capabilityName)) {
                return null
            }
            wrapper = capabilityWrapperMap[capabilityName]
        }

        return wrapper
    }

    /**
     * A cache hit is returned at once. Otherwise a wrapper is built from the config; with
     * disableCache set, it is returned without being stored. A missing config or a failed init
     * yields null.
     */
    private fun getCapabilityWrapper(capabilityName: String, disableCache: Boolean = false): SynchronizedCapability? {
        if (!initialized) {
            OplusLog.w(TAG, "initialization is not complete yet")
            return null
        }

        var wrapper = getCachedCapability(capabilityName)
        if (wrapper != null) {
            return wrapper
        }

        val capability: BaseCapability?

        val config: CapabilityConfig? = CapabilityConfigManager.getInstance().getCapabilityConfig(capabilityName)
        if (config != null) {
            capability = initCapability(config)
            if (capability != null) {
                val created = SynchronizedCapability(capability)
                wrapper = created
                if (!disableCache) {
                    // Two threads can build a wrapper for the same name at once. The first one
                    // stored wins, so each name keeps a single cached instance.
                    val cached = synchronized(capabilityWrapperMap) {
                        capabilityWrapperMap[capabilityName] ?: created.also { addIntoCapabilityWrapperMap(capabilityName, it) }
                    }
                    // Identity check: when another thread's wrapper won, this thread's copy is
                    // released and the cached one is returned.
                    if (cached !== created) {
                        created.onRelease()
                        wrapper = cached
                    }
                }
            }
        }

        return wrapper
    }

    /**
     * Returns null when the registrant has no map or the key is absent.
     */
    private fun getSubscriberInfo(registrantInfo: RegistrantInfo, eventKey: String): SubscriberInfo? {
        synchronized(capabilityRegistrantMap) {
            val eventMap: MutableMap<String, SubscriberInfo>? = capabilityRegistrantMap[registrantInfo]

            return eventMap?.get(eventKey)
        }
    }

    /**
     * The class must have a public no-arg constructor and be assignable to BaseCapability;
     * otherwise null is returned, with no log for the type mismatch. onInit gets a new
     * CapabilityController built from this config. Exceptions that onInit throws directly are not
     * among those caught and reach the caller.
     */
    private fun initCapability(config: CapabilityConfig): BaseCapability? {
        val className = config.capabilityClass ?: return null
        OplusLog.d(TAG, "init capability: class = $className")

        val controller = CapabilityController(config)
        try {
            val clazz = Class.forName(className)
            if (isBaseCapability(clazz)) {
                val capability = clazz.getConstructor().newInstance() as BaseCapability
                capability.onInit(controller)
                return capability
            }
        } catch (e: ClassNotFoundException) {
            OplusLog.e(TAG, "initCapability failed: $e")
        } catch (e: NoSuchMethodException) {
            OplusLog.e(TAG, "initCapability failed: $e")
        } catch (e: InstantiationException) {
            OplusLog.e(TAG, "initCapability failed: $e")
        } catch (e: IllegalAccessException) {
            OplusLog.e(TAG, "initCapability failed: $e")
        } catch (e: InvocationTargetException) {
            OplusLog.e(TAG, "initCapability failed: $e")
        }

        return null
    }

    /**
     * onQuery runs outside the receiver lock. Delivery holds the receiver's monitor, so two
     * batches sent through here to the same receiver do not interleave.
     */
    private fun queryCapabilityEvents(capability: SynchronizedCapability, category: CapabilityEventCategory, receiver: CapabilityEventReceiver) {
        val events = capability.onQuery(category)
        synchronized(receiver) {
            for (eventWrapper in events) {
                val event = eventWrapper
                receiver.onCapabilityEventReceive(event)
            }
        }
    }

    /**
     * When the registrant's last key is removed, the whole registrant entry goes, and
     * isCapabilityRegistered then returns false for it.
     */
    private fun removeFromCapabilityRegistrantMap(registrantInfo: RegistrantInfo, key: String) {
        synchronized(capabilityRegistrantMap) {
            if (capabilityRegistrantMap.containsKey(registrantInfo)) {
                val eventMap: MutableMap<String, SubscriberInfo>? = capabilityRegistrantMap[registrantInfo]
                if (eventMap != null) {
                    eventMap.remove(key)
                    if (OplusLog.isLogOn()) {
                        OplusLog.printI(TAG, "removeFromCapabilityRegistrantMap: registeredEventMap size = " + eventMap.size)
                    }

                    if (eventMap.isEmpty()) {
                        capabilityRegistrantMap.remove(registrantInfo)
                    }
                }
            }
        }
    }

    /**
     * Returns null when the name is not cached. The map size is logged in both cases.
     */
    private fun removeCapabilityWrapper(capabilityName: String): SynchronizedCapability? {
        synchronized(capabilityWrapperMap) {
            var wrapper: SynchronizedCapability? = null
            if (capabilityWrapperMap.containsKey(capabilityName)) {
                wrapper = capabilityWrapperMap.remove(capabilityName)
            }

            if (OplusLog.isLogOn()) {
                OplusLog.printI(TAG, "removeCapabilityWrapper: capability map size = " + capabilityWrapperMap.size)
            }

            return wrapper
        }
    }

    /**
     * initialized becomes true only after the config manager's init returns. If init throws, it
     * stays false.
     */
    fun initialize(context: Context) {
        CapabilityConfigManager.getInstance().init(context)
        initialized = true
    }

    // Status code 1 means the capability is ready or the operation succeeded.
    fun queryCapability(category: CapabilityEventCategory, capabilityName: String, receiver: CapabilityEventReceiver): Int {
        // Returns 1 once the query is scheduled. Events reach the receiver later from the async
        // task, and an exception there is only logged, so the caller still sees 1.
        val capability = getCapabilityWrapper(capabilityName)
        if (capability == null) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "query capability failed, capability is not exist: $capabilityName")
            }
            // 5001 also comes back before initialize has run, since getCapabilityWrapper returns
            // null then.
            return 5001
        }

        val status = capability.checkEnable(category)
        if (status != 1) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "query capability failed, capability is not available: $capabilityName")
            }
            // A checkEnable status other than 1 is returned unchanged.
            return status
        }

        AsyncTasks.runAsync { queryCapabilityEvents(capability, category, receiver) }.addOnExceptionListener(object : OnExceptionListener {
                override fun onException(exception: Exception) {
                    OplusLog.e(TAG, "queryCapability: query exception = $exception")
                }
            })
        return 1
    }

    /**
     * Synchronous version of queryCapability. A missing or disabled capability gives an empty
     * list, the same as a query with no events.
     */
    fun queryCapabilityData(category: CapabilityEventCategory, capabilityName: String): List<CapabilityEvent2<*>> {
        val capability = getCapabilityWrapper(capabilityName)
        if (capability == null) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "query capability failed, capability is not exist: $capabilityName")
            }
            return emptyList()
        }

        val status = capability.checkEnable(category)
        if (status != 1) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "query capability failed, capability is not available: $capabilityName")
            }
            return emptyList()
        }

        return capability.onQuery(category)
    }

    /**
     * The result goes only to the listener. Checks run in order: name lookup (5001),
     * SubscriberManager subscription (5002), wrapper and enable check (5001). A disabled
     * capability reports 5001 here rather than the checkEnable status. With disableCache, a
     * wrapper built for this call is not stored in the cache.
     */
    fun queryEventState(category: CapabilityEventCategory, listener: CapabilityQueryListener) {
        val capabilityName = CapabilityConfigManager.getInstance().getCapabilityName(category)
        if (capabilityName == null) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "queryEventState failed, capability is not exist: $capabilityName")
            }
            listener.onQueryEventFailure(5001)
            return
        }

        if (!SubscriberManager.getInstance().isEventCategorySubscribed(category)) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "queryEventState failed, capability is not registered: $capabilityName")
            }
            listener.onQueryEventFailure(5002)
            return
        }

        val capability = getCapabilityWrapper(capabilityName, disableCache = true)
        if (capability != null) {
            val status = capability.checkEnable(category)
            if (status != 1) {
                if (OplusLog.isLogOn()) {
                    OplusLog.printW(TAG, "queryEventState failed, capability is not available: $capabilityName")
                }
                listener.onQueryEventFailure(5001)
            } else {
                capability.onQuery(category, listener)
            }
        } else {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "queryEventState failed, capability is not exist: $capabilityName")
            }
            listener.onQueryEventFailure(5001)
        }
    }

    /**
     * Returns 16 for a null category or an invalid request. A category the registrant already
     * holds returns 1 without subscribing again. The SubscriberInfo is recorded only when
     * SubscriberManager returns 1 and eventKey is non-null. In every other case nothing is tracked
     * here, and any other status is returned as it came.
     */
    fun registerCapability(capabilityRequest: AwarenessCapabilityRequest, receiver: CapabilityEventReceiver): Int {
        val category = capabilityRequest.awarenessCapabilityInfo.eventCategory ?: return 16

        if (!capabilityRequest.isValid()) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "awareness capability request is invalid: $category")
            }
            return 16
        }

        if (isCapabilityRegistered(capabilityRequest)) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "awareness capability has been registered: $category")
            }
            return 1
        }

        val subscriberInfo = createSubscriberInfo(category, receiver)
        val status = SubscriberManager.getInstance().subscribe(subscriberInfo)
        if (status == 1) {
            if (OplusLog.isLogOn()) {
                OplusLog.printI(TAG, "register capability event success: $category")
            }

            val capabilityName = capabilityRequest.awarenessCapabilityInfo.eventKey
            if (capabilityName != null) {
                if (OplusLog.isLogOn()) {
                    OplusLog.printI(TAG, "add capability registrant: $capabilityName")
                }
                addIntoCapabilityRegistrantMap(capabilityRequest.registrantInfo, capabilityName, subscriberInfo)
            }
        } else {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "register capability event failed: $category, error code: $status")
            }
        }

        return status
    }

    /**
     * The wrapper leaves the cache before onRelease, so later callers build a new one instead of
     * getting this instance. A name that was never cached, such as a wrapper built by
     * queryEventState, gives 5001.
     */
    fun releaseCapability(capabilityName: String): Int {
        val capability = removeCapabilityWrapper(capabilityName)
        if (capability == null) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "release capability failed, capability is not found: $capabilityName")
            }
            return 5001
        }

        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "release capability: $capabilityName")
        }
        capability.onRelease()
        return 1
    }

    /**
     * getCapabilityWrapper may build and cache the wrapper here. A checkEnable status other than 1
     * is returned unchanged.
     */
    fun subscribeCapability(category: CapabilityEventCategory, capabilityName: String): Int {
        var status = 1
        val capability = getCapabilityWrapper(capabilityName)
        if (capability == null) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "subscribe capability failed, capability is not exist: $capabilityName")
            }
            status = 5001
            return status
        }

        var tempStatus: Int = capability.checkEnable(category)
        if (tempStatus != 1) {
            status = tempStatus
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "subscribe capability failed, capability is not available: $capabilityName")
            }
            return status
        }

        tempStatus = capability.onSubscribe(category)
        if (tempStatus == 1) {
            status = tempStatus
            if (OplusLog.isLogOn()) {
                OplusLog.printI(TAG, "subscribe capability success, capability now is subscribed: $capabilityName")
            }
        } else {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "subscribe capability failed, capability could not be subscribed: $capabilityName")
            }
            // Removes the entry only if it is still this exact instance, so a wrapper cached
            // meanwhile by another thread is not evicted. This one is then released, and the next
            // call builds a fresh one.
            synchronized(capabilityWrapperMap) {
                if (capabilityWrapperMap[capabilityName] === capability) {
                    capabilityWrapperMap.remove(capabilityName)
                }
            }
            capability.onRelease()
            status = tempStatus
        }

        return status
    }

    /**
     * Failure from checkEnable or onUnsubscribe is returned as it came and leaves the wrapper
     * cached. If none was cached, one is built and cached just to be unsubscribed.
     */
    fun unsubscribeCapability(category: CapabilityEventCategory, capabilityName: String): Int {
        var status = 1
        val capability = getCapabilityWrapper(capabilityName)
        if (capability == null) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "unsubscribe capability failed, capability is not exist: $capabilityName")
            }
            status = 5001
            return status
        }

        var tempStatus: Int = capability.checkEnable(category)
        if (tempStatus != 1) {
            status = tempStatus
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "unsubscribe capability failed, capability is not available: $capabilityName")
            }
            return status
        }

        tempStatus = capability.onUnsubscribe(category)
        if (tempStatus == 1) {
            status = tempStatus
            if (OplusLog.isLogOn()) {
                OplusLog.printI(TAG, "unsubscribe capability success, capability now is unsubscribed: $capabilityName")
            }
        } else {
            status = tempStatus
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "unsubscribe capability failed, capability could not be unsubscribed now: $capabilityName")
            }
        }

        return status
    }

    /**
     * 5002 when no SubscriberInfo was recorded for this registrant and key. The subscription is
     * removed from SubscriberManager before the local record, and 1 is returned without reading
     * the unsubscribe result.
     */
    fun unregisterCapabilityEvent(registrantInfo: RegistrantInfo, eventKey: String): Int {
        val subscriberInfo = getSubscriberInfo(registrantInfo, eventKey)
        if (subscriberInfo == null) {
            return 5002
        }

        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "unregister capability event: subscriberInfo = $subscriberInfo")
        }

        SubscriberManager.getInstance().unsubscribe(subscriberInfo)
        removeFromCapabilityRegistrantMap(registrantInfo, eventKey)
        return 1
    }

    /**
     * The volatile instance plus the second null check inside synchronized(this) give one shared
     * manager across threads.
     */
    companion object {
        private const val TAG = "AwarenessCapabilityManager"

        private const val REGISTRANT_PREFIX = "register_capability_"

        @Volatile
        private var instance: AwarenessCapabilityManager? = null

        fun getInstance(): AwarenessCapabilityManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = AwarenessCapabilityManager()
                    }
                }
            }
            return instance!!
        }
    }
}
