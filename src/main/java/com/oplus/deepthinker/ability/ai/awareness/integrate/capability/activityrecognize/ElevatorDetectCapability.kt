/*
 * Turns the system's elevator notifications into awareness events. onSubscribe registers callback
 * with IOplusElviViaManager for event code 312 only. Each non-null DeviceEventResult delivered to
 * the callback becomes an ActivityRecognizeEvent stamped with the current time. That event is
 * stored in a newest-first history and published under category 10030002. Queries answer from that
 * history, which starts with a default event, and checkEnable asks the system once whether event
 * 312 is available. The same callback object is used to register and unregister, and the
 * subscribed flag guards both calls.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.capability.activityrecognize

import capability.AbstractCapability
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
import app.query2.CapabilityEvent2
import app.capability.listener.CapabilityQueryListener
import java.util.ArrayDeque
import java.util.HashSet

/**
 * Elevator detect capability that forwards elevator state from the system to awareness.
 */
class ElevatorDetectCapability : AbstractCapability() {
    companion object {
        private const val TAG: String = "ElevatorDetectCapability"
    }

    @Volatile
    private var subscribed: Boolean = false

    /**
     * Computed once and cached, so if the context is null on first access, false is cached and
     * checkEnable keeps returning 5001.
     */
    private val elevatorAvailable: kotlin.Lazy<Boolean> = kotlin.lazy {
        val context = ContextHolder.getInstance().context
        var isAvailable = false
        if (context != null) {
            val event = Event(312, null)
            isAvailable = IOplusElviViaManager.getInstance(context).isAvailableEvent(event)
            if (OplusLog.isDebugging()) {
                OplusLog.printD(TAG, "isElevatorAvailable: $isAvailable")
            }
        }
        isAvailable
    }

    private val recentEvents: ArrayDeque<ActivityRecognizeEvent> = ArrayDeque()

    /**
     * A single instance kept in a field, so unregisterEventCallback receives the same object that
     * was registered; null results are ignored.
     */
    private val callback: EventCallback = object : EventCallback() {
        override fun onEventStateChanged(result: DeviceEventResult?) {
            if (result != null) {
                processElevatorEvent(result)
            }
        }
    }

    init {
        OplusLog.i(TAG, "init elevator detect capability")
        val defaultEvent = ActivityRecognizeEvent(
            304,
            0,
            System.currentTimeMillis(),
        )
        // Seeded so that onQuery has an answer before the first elevator notification arrives.
        recentEvents.addFirst(defaultEvent)
    }

    private fun getLatestEvent(): ActivityRecognizeEvent {
        synchronized(recentEvents) {
            if (recentEvents.isNotEmpty()) {
                // The head is the newest event, because recordEvent adds at the front.
                return recentEvents.peek()
            }
            return ActivityRecognizeEvent(
                304,
                0,
                System.currentTimeMillis(),
            )
        }
    }

    private fun isElevatorAvailable(): Boolean = elevatorAvailable.value

    override fun checkEnable(category: CapabilityEventCategory): Int {
        return if (isElevatorAvailable()) {
            1
        } else {
            5001
        }
    }

    override fun onQuery(category: CapabilityEventCategory): List<CapabilityEvent2<*>> {
        val latestEvent = getLatestEvent()
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "onQuery: current elevator event = $latestEvent")
        }
        val capabilityEvent = CapabilityEvent(
            ActivityRecognizeEvent::class.java,
            latestEvent,
            10030002,
        )
        return listOf(capabilityEvent)
    }

    override fun onSubscribe(category: CapabilityEventCategory): Int {
        if (subscribed) {
            if (OplusLog.isDebugging()) {
                OplusLog.printD(TAG, "onSubscribe: elevator detect capability has been subscribed")
            }
            return 1
        }

        val context = ContextHolder.getInstance().context
        // 32 remains the result when no context is available, and any registration result other
        // than 1 is passed back unchanged and leaves subscribed false.
        var errorCode = 32
        if (context != null) {
            val eventSet = HashSet<Event>()
            eventSet.add(Event(312, null))
            val eventConfig = EventConfig(eventSet)
            errorCode = IOplusElviViaManager.getInstance(context)
                .registerEventCallback(callback, eventConfig)
            if (errorCode == 1) {
                if (OplusLog.isDebugging()) {
                    OplusLog.printD(
                        TAG,
                        "onSubscribe: elevator detect capability subscribe success",
                    )
                }
                subscribed = true
                return 1
            }
        }
        return errorCode
    }

    override fun onUnsubscribe(category: CapabilityEventCategory): Int {
        if (!subscribed) {
            return 5003
        }

        // Without a context this returns 5003 and subscribed stays true, so a later call tries
        // again.
        val context = ContextHolder.getInstance().context ?: return 5003
        IOplusElviViaManager.getInstance(context).unregisterEventCallback(callback)
        subscribed = false
        if (OplusLog.isDebugging()) {
            OplusLog.printD(
                TAG,
                "onUnsubscribe: elevator detect capability unsubscribe success",
            )
        }
        return 1
    }

    override fun onQuery(category: CapabilityEventCategory, listener: CapabilityQueryListener) {
        val latestEvent = getLatestEvent()
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "onQuery: current elevator event = $latestEvent")
        }
        val capabilityEvent = CapabilityEvent(
            ActivityRecognizeEvent::class.java,
            latestEvent,
            10030002,
        )
        listener.onQueryEventSuccess(capabilityEvent)
    }

    private fun dispatchCapabilityEvent(event: CapabilityEvent2<*>): Int {
        val category = CapabilityEventCategory(10030002)
        return capabilityController?.publishEvent(category, event) ?: 32
    }

    private fun processElevatorEvent(deviceEventResult: DeviceEventResult) {
        // Type and state are copied from the system result, and the timestamp is taken when the
        // notification is received.
        val event = ActivityRecognizeEvent(
            deviceEventResult.eventType,
            deviceEventResult.eventStateType,
            System.currentTimeMillis(),
        )
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "processElevatorEvent: elevator event = $event")
        }
        recordEvent(event)
        val capabilityEvent = CapabilityEvent(
            ActivityRecognizeEvent::class.java,
            event,
            10030002,
        )
        // The result of publishing is ignored, and the event stays recorded even if publishing
        // fails.
        dispatchCapabilityEvent(capabilityEvent)
    }

    private fun recordEvent(event: ActivityRecognizeEvent) {
        synchronized(recentEvents) {
            // The same bound as in ActivityRecognizeCapability: at most six events, trimmed from
            // the oldest end before each insert.
            if (recentEvents.size > 5) {
                recentEvents.pollLast()
            }
            recentEvents.addFirst(event)
        }
    }
}
