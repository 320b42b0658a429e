/*
 * Republishes activity events under one combined category. It subscribes through
 * capabilityController to categories 10030001 and 10030002 with itself as the receiver. Each
 * ActivityRecognizeEvent it receives is kept in a short newest-first history and published again
 * under 10030000. Queries answer from that history without calling anything else. Availability is
 * decided once, by intersecting the system's available events with seven fixed event codes. The
 * subscribed flag turns repeated subscribe or unsubscribe calls into no-ops, and the category
 * argument of both is ignored because the two source categories are always handled together.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.capability.activityrecognize

import android.os.Parcelable
import capability.AbstractCapability
import capability.CapabilityEventReceiver
import com.oplus.deepthinker.ability.ai.awareness.core.manager.ContextHolder
import com.oplus.deepthinker.internal.api.oplus.IOplusElviViaManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEvent
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEventCategory
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.ActivityRecognizeEvent
import app.query2.CapabilityEvent2
import app.capability.listener.CapabilityQueryListener
import java.util.ArrayDeque
import java.util.HashSet

/**
 * Activity recognize capability that republishes received activity events under its own category.
 */
class ActivityRecognizeCapability : AbstractCapability(), CapabilityEventReceiver {
    companion object {
        const val TAG: String = "ActivityRecognizeCapability"
    }

    @Volatile
    private var subscribed: Boolean = false

    /**
     * Evaluated on first access and cached for the object's lifetime, including a false result
     * caused by the context not yet being set. Example: if the system reports code 312 among other
     * codes, the intersection keeps 312 and the result is true. Membership relies on Event's
     * equality, and every event built here has a null second argument.
     */
    private val activityAvailable: kotlin.Lazy<Boolean> = kotlin.lazy {
        val context = ContextHolder.getInstance().context ?: return@lazy false
        val availableEvents = IOplusElviViaManager.getInstance(context).availableEvent
            ?: return@lazy false
        val availableEventSet = HashSet<Event>(availableEvents)
        availableEventSet.retainAll(buildDefaultEvents())
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "activity available event = $availableEventSet")
        }
        availableEventSet.isNotEmpty()
    }

    /**
     * The newest event is at the head. The history is seeded in init and recordEvent never empties
     * it, so queries always have an event to return.
     */
    private val recentEvents: ArrayDeque<ActivityRecognizeEvent> = ArrayDeque()

    init {
        OplusLog.i(TAG, "init activity recognize capability")
        // Default state stamped with the current time, which queries return until a real event
        // arrives.
        val defaultEvent = ActivityRecognizeEvent(
            304,
            0,
            System.currentTimeMillis(),
        )
        recentEvents.addFirst(defaultEvent)
    }

    private fun buildDefaultEvents(): HashSet<Event> {
        val eventSet = HashSet<Event>()
        eventSet.add(Event(304, null))
        eventSet.add(Event(312, null))
        eventSet.add(Event(303, null))
        eventSet.add(Event(306, null))
        eventSet.add(Event(307, null))
        eventSet.add(Event(301, null))
        eventSet.add(Event(313, null))
        return eventSet
    }

    private fun buildCategories(): List<CapabilityEventCategory> {
        // 10030002 is also the category that ElevatorDetectCapability publishes under.
        return listOf(
            CapabilityEventCategory(10030001),
            CapabilityEventCategory(10030002),
        )
    }

    private fun getLatestEvent(): ActivityRecognizeEvent {
        synchronized(recentEvents) {
            if (recentEvents.isNotEmpty()) {
                // peek returns the head, which recordEvent keeps as the newest event.
                return recentEvents.peek()
            }
            return ActivityRecognizeEvent(
                304,
                0,
                System.currentTimeMillis(),
            )
        }
    }

    private fun isActivityAvailable(): Boolean = activityAvailable.value

    override fun checkEnable(category: CapabilityEventCategory): Int {
        if (isActivityAvailable()) {
            return 1
        }
        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "checkEnable: isActivityAvailable = ${isActivityAvailable()}")
        }
        // 5001 is returned whenever the cached availability is false, and the second
        // isActivityAvailable call in the log only reads the cached value.
        return 5001
    }

    override fun onCapabilityEventReceive(event: CapabilityEvent2<*>) {
        processCapabilityEvent(event)
    }

    override fun onQuery(category: CapabilityEventCategory): List<CapabilityEvent2<*>> {
        val latestEvent = getLatestEvent()
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "onQuery: current activity event = $latestEvent")
        }
        val capabilityEvent = CapabilityEvent(
            ActivityRecognizeEvent::class.java,
            latestEvent,
            10030000,
        )
        return listOf(capabilityEvent)
    }

    override fun onSubscribe(category: CapabilityEventCategory): Int {
        if (subscribed) {
            if (OplusLog.isDebugging()) {
                OplusLog.printD(TAG, "activity recognize capability has been subscribed")
            }
            return 1
        }

        // A null controller gives 32, and subscribed becomes true only on result 1, so a failed
        // attempt can be made again later.
        val errorCode =
            capabilityController?.subscribe(buildCategories(), this) ?: 32
        if (errorCode == 1) {
            subscribed = true
        }
        if (OplusLog.isDebugging()) {
            OplusLog.printD(
                TAG,
                "onSubscribe: activity recognize capability subscribe result = $errorCode",
            )
        }
        return errorCode
    }

    override fun onUnsubscribe(category: CapabilityEventCategory): Int {
        if (!subscribed) {
            return 5003
        }

        val errorCode =
            capabilityController?.unsubscribe(buildCategories(), this) ?: 32
        // Cleared whatever the controller returns, so any further unsubscribe call returns 5003.
        subscribed = false
        if (OplusLog.isDebugging()) {
            OplusLog.printD(
                TAG,
                "onUnsubscribe: activity recognize capability unsubscribe result = $errorCode",
            )
        }
        return errorCode
    }

    override fun onQuery(category: CapabilityEventCategory, listener: CapabilityQueryListener) {
        val latestEvent = getLatestEvent()
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "onQuery: current activity event = $latestEvent")
        }
        val capabilityEvent = CapabilityEvent(
            ActivityRecognizeEvent::class.java,
            latestEvent,
            10030000,
        )
        listener.onQueryEventSuccess(capabilityEvent)
    }

    private fun dispatchCapabilityEvent(event: CapabilityEvent2<*>): Int {
        val category = CapabilityEventCategory(10030000)
        return capabilityController?.publishEvent(category, event) ?: 32
    }

    private fun processCapabilityEvent(event: CapabilityEvent2<*>) {
        // Only ActivityRecognizeEvent payloads are recorded and republished, other payloads are
        // only logged, and the result of publishing is discarded.
        val result = event.get()
        val eventId = event.size()
        OplusLog.d(TAG, "processCapabilityEvent: event = $result, eventId = $eventId")
        if (result is ActivityRecognizeEvent) {
            recordEvent(result)
            val capabilityEvent = CapabilityEvent(
                ActivityRecognizeEvent::class.java,
                result as Parcelable,
                10030000,
            )
            dispatchCapabilityEvent(capabilityEvent)
        }
    }

    private fun recordEvent(event: ActivityRecognizeEvent) {
        synchronized(recentEvents) {
            // The history is trimmed before each insert, so it holds at most six events: at size 6
            // one event is dropped and one added, giving 6 again, and at size 5 nothing is dropped
            // and it grows to 6.
            if (recentEvents.size > 5) {
                recentEvents.pollLast()
            }
            recentEvents.addFirst(event)
        }
    }
}
