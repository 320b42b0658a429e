/*
 * Tracks which subscribers listen to each event category, and which categories are active under
 * each capability, and turns the first subscribe and the last unsubscribe of a category into calls
 * on AwarenessCapabilityManager. subscribe and unsubscribe use CapabilityConfigManager to map the
 * subscriber's featureId to a capability name. When a category gains its first subscriber or loses
 * its last one, they update both maps and queue a subscribed or unsubscribed event post on
 * ExecutorsHelper. When a capability has no categories left, it is released, unless its config
 * sets noRelease. Both public entry points lock the instance, and each map is also locked on
 * itself, so the read methods can use the maps directly.
 */
package com.oplus.deepthinker.ability.ai.awareness.core.manager

import android.util.ArrayMap
import android.util.ArraySet

import androidx.annotation.Keep

import com.oplus.deepthinker.internal.api.awareness.event.CapabilityCheckedEvent
import com.oplus.deepthinker.internal.api.awareness.event.CapabilitySubscribedEvent
import com.oplus.deepthinker.internal.api.awareness.event.CapabilityUnsubscribedEvent
import com.oplus.deepthinker.internal.api.eventbus.EventManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.NamedRunnable
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEventCategory

import subscriber.SubscriberInfo

import org.greenrobot.eventbus.Subscribe

class SubscriberManager private constructor() {
    /**
     * Category to subscribers, with no two equivalent subscribers in one list. Empty lists are
     * removed, so containsKey means the category has at least one subscriber.
     */
    private val eventSubscriberMap: MutableMap<CapabilityEventCategory, MutableList<SubscriberInfo>> = ArrayMap()
    /**
     * Capability name to the categories currently subscribed through AwarenessCapabilityManager;
     * empty sets are removed as well.
     */
    private val capabilitySubscriberMap: MutableMap<String, MutableSet<CapabilityEventCategory>> = ArrayMap()

    /**
     * Registering here means the bus handler becomes active on the first getInstance call.
     */
    init {
        EventManager.registerSubscriber(this)
        OplusLog.i(TAG, "SubscriberManager: register event bus")
    }

    private fun addIntoCapabilitySubscriberMap(capabilityName: String, subscribedCategory: CapabilityEventCategory) {
        synchronized(capabilitySubscriberMap) {
            // An ArraySet, so adding the same category twice keeps a single entry.
            val subscribedEventCategories = capabilitySubscriberMap.computeIfAbsent(capabilityName) { ArraySet() }
            subscribedEventCategories.add(subscribedCategory)
            if (OplusLog.isLogOn()) {
                OplusLog.printI(
                    TAG, "addIntoCapabilitySubscriberMap: capability = $capabilityName, "
                            + "event category size = ${subscribedEventCategories.size}"
                )
            }
        }
    }

    private fun addIntoEventSubscriberMap(subscriberInfo: SubscriberInfo) {
        synchronized(eventSubscriberMap) {
            val subscriberInfoList = eventSubscriberMap.computeIfAbsent(subscriberInfo.eventCategory) { ArrayList() }
            // Equivalent subscribers are stored once, so one unsubscribe of an equivalent
            // subscriber clears the entry.
            if (!containsEquivalentSubscriber(subscriberInfoList, subscriberInfo)) {
                subscriberInfoList.add(subscriberInfo)
                if (OplusLog.isLogOn()) {
                    OplusLog.printI(
                        TAG, "addIntoEventSubscriberMap: category = ${subscriberInfo.eventCategory}, "
                                + "subscriber size = ${subscriberInfoList.size}"
                    )
                }
            } else if (OplusLog.isDebugging()) {
                OplusLog.printD(TAG, "subscriber info duplicate for: $subscriberInfo")
            }
        }
    }

    /**
     * Besides answering the question, it drops a key whose category set is empty, which keeps the
     * map's no-empty-sets rule.
     */
    private fun isCapabilitySubscribed(capabilityName: String): Boolean {
        synchronized(capabilitySubscriberMap) {
            if (capabilitySubscriberMap.containsKey(capabilityName)) {
                val capabilityEventCategories: MutableSet<CapabilityEventCategory>? = capabilitySubscriberMap[capabilityName]
                return if (capabilityEventCategories == null || capabilityEventCategories.isEmpty()) {
                    capabilitySubscriberMap.remove(capabilityName)
                    false
                } else {
                    true
                }
            }
            return false
        }
    }

    /**
     * Like isCapabilitySubscribed, it removes an empty list it finds, so a true result means at
     * least one subscriber is stored.
     */
    private fun isEventSubscribed(subscriberInfo: SubscriberInfo): Boolean {
        synchronized(eventSubscriberMap) {
            if (eventSubscriberMap.containsKey(subscriberInfo.eventCategory)) {
                val subscribedInfos: MutableList<SubscriberInfo>? = eventSubscriberMap[subscriberInfo.eventCategory]
                return if (subscribedInfos == null || subscribedInfos.isEmpty()) {
                    eventSubscriberMap.remove(subscriberInfo.eventCategory)
                    false
                } else {
                    true
                }
            }
            return false
        }
    }

    private fun containsEquivalentSubscriber(
        subInfoList: MutableList<SubscriberInfo>?,
        subscriberInfo: SubscriberInfo
    ): Boolean {
        // A missing or empty list can hold no equivalent subscriber.
        if (subInfoList == null || subInfoList.isEmpty()) {
            return false
        }
        return subInfoList.any { it.isEquivalentTo(subscriberInfo) }
    }

    private fun getCapabilityName(subscriberInfo: SubscriberInfo): String? {
        // A featureId that no loaded config lists gives null, and the callers turn that into the
        // 5001 result.
        val featureId: Int = subscriberInfo.featureId
        return CapabilityConfigManager.getInstance().findCapabilityName(featureId)
    }

    private fun isReleaseDisabled(capabilityName: String): Boolean {
        return CapabilityConfigManager.getInstance().isReleaseDisabled(capabilityName)
    }

    private fun notifySubscribed(subscribedCategory: CapabilityEventCategory) {
        // The event post runs as a task handed to ExecutorsHelper, not directly inside the
        // synchronized subscribe call.
        ExecutorsHelper.getInstance().executeOnSingleWorker(SubscribedNotifyTask(subscribedCategory))
    }

    private fun notifyUnsubscribed(unsubscribedCategory: CapabilityEventCategory) {
        ExecutorsHelper.getInstance().executeOnSingleWorker(UnsubscribedNotifyTask(unsubscribedCategory))
    }

    private fun removeFromCapabilitySubscriberMap(capabilityName: String, subscribedCategory: CapabilityEventCategory) {
        synchronized(capabilitySubscriberMap) {
            val capabilityEventCategories: MutableSet<CapabilityEventCategory>? = capabilitySubscriberMap[capabilityName]
            if (capabilityEventCategories != null) {
                capabilityEventCategories.remove(subscribedCategory)
                if (OplusLog.isLogOn()) {
                    OplusLog.printI(
                        TAG, "removeFromCapabilitySubscriberMap: capability = $capabilityName, "
                                + "current event category size = ${capabilityEventCategories.size}"
                    )
                }
                // Removing the emptied set keeps the rule that a present key has at least one
                // category.
                if (capabilityEventCategories.isEmpty()) {
                    capabilitySubscriberMap.remove(capabilityName)
                }
            }
        }
    }

    private fun removeFromEventSubscriberMap(subscriberInfo: SubscriberInfo) {
        synchronized(eventSubscriberMap) {
            val subscriberList: MutableList<SubscriberInfo>? = eventSubscriberMap[subscriberInfo.eventCategory]
            if (subscriberList != null) {
                // Removes every entry equivalent to the given subscriber, not just the first one.
                subscriberList.removeIf { x -> x.isEquivalentTo(subscriberInfo) }
                if (OplusLog.isLogOn()) {
                    OplusLog.printI(TAG, "removeFromEventSubscriberMap: current event subscriber size = ${subscriberList.size}")
                }
                // Dropping the emptied list is what later makes isEventSubscribed and
                // isEventCategorySubscribed report false for this category.
                if (subscriberList.isEmpty()) {
                    eventSubscriberMap.remove(subscriberInfo.eventCategory)
                }
            }
        }
    }

    @Subscribe
    @Keep
    fun handleCheckSubscribed(capabilityCheckedEvent: CapabilityCheckedEvent) {
        throw NullPointerException()
    }

    /**
     * Returns a copy made under the lock, so callers can iterate it while other threads subscribe
     * or unsubscribe; an unknown category gives an empty list.
     */
    fun getSubscriberInfoByEventCategory(category: CapabilityEventCategory): List<SubscriberInfo> {
        synchronized(eventSubscriberMap) {
            val subscriberList = eventSubscriberMap[category]
            if (OplusLog.isLogOn()) {
                OplusLog.printI(
                    TAG,"getSubscriberInfoByEventCategory: subscriber = $category, size = ${subscriberList?.size ?: 0}"
                )
            }
            return if (subscriberList != null) {
                ArrayList(subscriberList)
            } else {
                emptyList()
            }
        }
    }

    fun isEventCategorySubscribed(subscribedCategory: CapabilityEventCategory): Boolean {
        synchronized(eventSubscriberMap) {
            // Relies on emptied lists being removed, so a present key means there is a live
            // subscriber.
            return eventSubscriberMap.containsKey(subscribedCategory)
        }
    }

    @Synchronized
    fun subscribe(subscriberInfo: SubscriberInfo): Int {
        // Validation and the capability lookup come before any map change, so a rejected call
        // leaves the state untouched.
        if (!subscriberInfo.isValid()) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "subscribe failed, subscriber info is invalid: $subscriberInfo")
            }
            // invalid subscriber info
            return 16
        }
        val capabilityName: String? = getCapabilityName(subscriberInfo)
        if (capabilityName == null) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "subscribe failed, capability is not exist: $capabilityName")
            }
            // no capability for this feature
            return 5001
        }
        // No subscriber holds this category yet, so the capability itself must be subscribed
        // before the subscriber is recorded.
        if (!isEventSubscribed(subscriberInfo)) {
            if (OplusLog.isLogOn()) {
                OplusLog.printI(TAG, "need to subscribe capability: $capabilityName")
            }
            val result: Int = AwarenessCapabilityManager.getInstance().subscribeCapability(subscriberInfo.eventCategory, capabilityName)
            // Only a result of 1 is treated as success. On any other result nothing is recorded,
            // so the next subscribe for this category tries the capability manager again.
            if (result == 1) {
                if (OplusLog.isDebugging()) {
                    OplusLog.printD(TAG, "subscribe capability success for: $subscriberInfo")
                }
                // Both maps are updated before the notify task is queued, so a handler that runs
                // for the posted event finds the category subscribed.
                addIntoEventSubscriberMap(subscriberInfo)
                addIntoCapabilitySubscriberMap(capabilityName, subscriberInfo.eventCategory)
                notifySubscribed(subscriberInfo.eventCategory)
            } else if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "subscribe capability failed for: $subscriberInfo")
            }
            // The capability manager's result is passed back to the caller unchanged, success or
            // not.
            return result
        }
        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "has subscribed capability: $capabilityName")
        }
        // The category is already active, so only the subscriber is added and 1 is returned
        // without contacting the capability manager; an equivalent duplicate is ignored and still
        // returns 1.
        addIntoEventSubscriberMap(subscriberInfo)
        return 1
    }

    @Synchronized
    fun unsubscribe(subscriberInfo: SubscriberInfo): Int {
        if (!subscriberInfo.isValid()) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "unsubscribe failed, subscriber info is not valid: $subscriberInfo")
            }
            // invalid subscriber info
            return 16
        }
        val capabilityName: String? = getCapabilityName(subscriberInfo)
        if (capabilityName == null) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "unsubscribe failed, capability is not exist: $capabilityName")
            }
            // no capability for this feature
            return 5001
        }
        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "unsubscribe for: $subscriberInfo")
        }
        // Removal comes first, so the following check sees whether any other subscriber still
        // holds the category. A category with no stored subscribers also reaches the capability
        // manager here.
        removeFromEventSubscriberMap(subscriberInfo)
        if (!isEventSubscribed(subscriberInfo)) {
            if (OplusLog.isLogOn()) {
                OplusLog.printI(TAG, "need to unsubscribe capability: $capabilityName")
            }
            // The return value of unsubscribeCapability is not checked, and this method returns 1
            // either way.
            AwarenessCapabilityManager.getInstance().unsubscribeCapability(subscriberInfo.eventCategory, capabilityName)
            removeFromCapabilitySubscriberMap(capabilityName, subscriberInfo.eventCategory)
            notifyUnsubscribed(subscriberInfo.eventCategory)
        }
        // While other categories of the same capability are still subscribed, its set is not empty
        // and no release happens.
        if (!isCapabilitySubscribed(capabilityName)) {
            if (isReleaseDisabled(capabilityName)) {
                if (OplusLog.isLogOn()) {
                    OplusLog.printI(TAG, "no release capability: $capabilityName")
                }
            } else {
                if (OplusLog.isLogOn()) {
                    OplusLog.printI(TAG, "need to release capability: $capabilityName")
                }
                AwarenessCapabilityManager.getInstance().releaseCapability(capabilityName)
            }
        }
        return 1
    }

    class SubscribedNotifyTask(private val subscribedCategory: CapabilityEventCategory) :
        NamedRunnable(TAG) {
        override fun execute() {
            if (OplusLog.isLogOn()) {
                OplusLog.printI(TAG, "notifySubscribe: subscribedCategory = $subscribedCategory")
            }
            EventManager.postEvent(CapabilitySubscribedEvent(subscribedCategory))
        }
    }

    class UnsubscribedNotifyTask(private val unsubscribedCategory: CapabilityEventCategory) :
        NamedRunnable(TAG) {
        override fun execute() {
            if (OplusLog.isLogOn()) {
                OplusLog.printI(TAG, "notifyUnsubscribe: unsubscribedCategory = $unsubscribedCategory")
            }
            EventManager.postEvent(CapabilityUnsubscribedEvent(unsubscribedCategory))
        }
    }

    companion object {
        private const val TAG = "SubscriberManager"

        @Volatile
        private var instance: SubscriberManager? = null

        /**
         * Double-checked locking on the companion, so at most one instance is built and the event
         * bus registration in init happens once.
         */
        fun getInstance(): SubscriberManager {
            return instance ?: synchronized(this) {
                instance ?: SubscriberManager().also {
                    instance = it
                }
            }
        }
    }
}
