/*
 * Bridges motion events from IOplusElviViaManager into the capability framework. A subscription
 * registers eventCallback for a fixed set of event types. Each result it receives becomes an
 * ActivityRecognizeEvent, which is pushed onto the head of a short history deque and then
 * published under category 10030001. Queries only read the head of that history and never contact
 * the manager, so before any callback arrives they return the seeded type-304, state-0 event.
 * Reads and writes of recentEvents synchronize on the deque itself.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.capability.activityrecognize

import android.content.Context
import app.capability.listener.CapabilityQueryListener
import app.query2.CapabilityEvent2
import com.oplus.deepthinker.ability.ai.awareness.core.manager.ContextHolder
import com.oplus.deepthinker.internal.api.oplus.IOplusElviViaManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventCallback
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEvent
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEventCategory
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.ActivityRecognizeEvent
import capability.AbstractCapability
import java.util.ArrayDeque

class MotionDetectCapability: AbstractCapability() {
    companion object {
        private const val TAG = "MotionDetectCapability"
    }

    /**
     * Computed once, on the first isMotionAvailable() call, as whether the manager's available
     * events overlap getSubscribeEvents(). A missing context or a null available list yields
     * false, and lazy keeps that false for the life of this object.
     */
    private val isMotionAvailable = lazy {
        ContextHolder.getInstance().context?.run {
            IOplusElviViaManager.getInstance(this).getAvailableEvent()?.run {
                // Copying into a new set keeps retainAll from changing the collection the manager
                // returned. The overlap depends on Event's equals and hashCode.
                val eventSet = HashSet(this)
                eventSet.retainAll(getSubscribeEvents())
                if (OplusLog.isDebugging()) {
                    OplusLog.printD(TAG, "motion available event = $eventSet")
                }
                eventSet.isNotEmpty()
            } ?: false
        } ?: false
    }

    /**
     * Newest event sits at the head: addRecentEvent uses addFirst and getLatestEvent uses peek.
     */
    private val recentEvents = ArrayDeque<ActivityRecognizeEvent>()
    @Volatile
    private var isSubscribed = false

    init {
        OplusLog.i(TAG, "init motion detect capability")
        // Seeding the deque lets queries return a value before the first callback.
        recentEvents.addFirst(
            ActivityRecognizeEvent(304, 0, System.currentTimeMillis())
        )
    }

    private val eventCallback = object : EventCallback() {
        override fun onEventStateChanged(result: DeviceEventResult?) {
            result?.run {
                processActivityEvent(this)
            }
        }
    }

    /**
     * Returns the head without removing it. An empty deque yields a fresh event with the same
     * values as the seed.
     */
    private fun getLatestEvent(): ActivityRecognizeEvent {
        return synchronized(recentEvents) {
            if (!recentEvents.isEmpty()) {
                recentEvents.peek()
            } else {
                ActivityRecognizeEvent(304, 0, System.currentTimeMillis())
            }
        }
    }

    // Motion event types this capability listens for
    private fun getSubscribeEvents(): HashSet<Event> {
        val needSubscribeEvents = HashSet<Event>()
        needSubscribeEvents.add(Event(304, null))
        needSubscribeEvents.add(Event(303, null))
        needSubscribeEvents.add(Event(306, null))
        needSubscribeEvents.add(Event(307, null))
        needSubscribeEvents.add(Event(301, null))
        needSubscribeEvents.add(Event(313, null))
        return needSubscribeEvents
    }

    private fun isMotionAvailable(): Boolean {
        return isMotionAvailable.value
    }

    /**
     * The processActivityEvent caller ignores the returned status.
     */
    private fun dispatchEvent(event: CapabilityEvent2<*>): Int {
        val category = CapabilityEventCategory(10030001)
        // 32 when no capability controller is attached
        return capabilityController?.publishEvent(category, event) ?: 32
    }

    private fun processActivityEvent(result: DeviceEventResult) {
        val activityRecognizeEvent = ActivityRecognizeEvent(
            result.getEventType(), result.getEventStateType(), System.currentTimeMillis()
        )
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "processActivityEvent: motion event = $activityRecognizeEvent")
        }
        // The history is updated before publishing, so a query made after dispatch returns this
        // event.
        addRecentEvent(activityRecognizeEvent)
        dispatchEvent(
            CapabilityEvent(
                ActivityRecognizeEvent::class.java,
                activityRecognizeEvent,
                10030001
            )
        )
    }

    private fun addRecentEvent(event: ActivityRecognizeEvent) {
        synchronized(recentEvents) {
            // The oldest entry is dropped only when more than five are stored, before the add, so
            // the deque peaks at six. With 6 entries, one is removed and one added, leaving 6.
            // With 5, nothing is removed and the add makes 6.
            if (recentEvents.size > 5) {
                recentEvents.pollLast()
            }
            recentEvents.addFirst(event)
        }
    }

    /**
     * Returns 1 when motion is available and 5001 otherwise. Both cases go through the cached lazy
     * result.
     */
    override fun checkEnable(category: CapabilityEventCategory): Int {
        return if (isMotionAvailable()) {
            1
        } else {
            5001
        }
    }

    override fun onSubscribe(category: CapabilityEventCategory): Int {
        // A repeated subscribe returns 1 without registering the callback a second time.
        if (isSubscribed) {
            if (OplusLog.isDebugging()) {
                OplusLog.printD(TAG, "onSubscribe: motion detect capability has been subscribed")
            }
            return 1
        }
        // Returns 32 when there is no context, the same code dispatchEvent uses when there is no
        // controller.
        val context = ContextHolder.getInstance().context ?: return 32
        val needSubscribeEvents = getSubscribeEvents()
        val eventConfig = EventConfig(needSubscribeEvents)
        val subscribeResult = IOplusElviViaManager.getInstance(context).registerEventCallback(eventCallback, eventConfig)
        // Any other result is passed back unchanged, and isSubscribed stays false, so a later call
        // tries to register again.
        if (subscribeResult == 1) {
            if (OplusLog.isDebugging()) {
                OplusLog.printD(TAG, "onSubscribe: motion detect capability subscribe success")
            }
            isSubscribed = true
            return 1
        }
        return subscribeResult
    }

    override fun onUnsubscribe(category: CapabilityEventCategory): Int {
        // Returns 5003 both when nothing is subscribed and, below, when the context is missing. In
        // that second case isSubscribed stays true.
        if (!isSubscribed) {
            return 5003
        }
        ContextHolder.getInstance().context?.run {
            IOplusElviViaManager.getInstance(this).unregisterEventCallback(eventCallback)
            isSubscribed = false
            if (OplusLog.isDebugging()) {
                OplusLog.printD(TAG, "onUnsubscribe: motion detect capability unsubscribe success")
            }
            return 1
        }
        return 5003
    }

    /**
     * Returns a one-element list holding the latest event. It works whether or not a subscription
     * is active.
     */
    override fun onQuery(category: CapabilityEventCategory): MutableList<CapabilityEvent2<*>> {
        val currEvent = getLatestEvent()
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "onQuery: current motion event = $currEvent")
        }
        return mutableListOf(CapabilityEvent(ActivityRecognizeEvent::class.java, currEvent, 10030001))
    }

    override fun onQuery(
        category: CapabilityEventCategory,
        listener: CapabilityQueryListener
    ) {
        // Delivers the same snapshot through the listener. Only the success path is ever called.
        val currEvent = getLatestEvent()
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "onQuery: current motion event = $currEvent")
        }
        listener.onQueryEventSuccess(
            CapabilityEvent(ActivityRecognizeEvent::class.java, currEvent, 10030001)
        )
    }
}
