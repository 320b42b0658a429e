/*
 * A fence handler that watches activity recognition events for one configured mode and status and
 * reports hits and misses. onCreate subscribes the handler to the capability category chosen from
 * its mode, and onDestroy unsubscribes it. Events then arrive through onCapabilityEventReceive and
 * processCapabilityEvent. Each event is wrapped in a Bundle and sent through either
 * sendFenceBundle or sendControllerBundle. transitionState records the last choice: 0 for fence, 1
 * for controller and -1 for an unknown transition. queryFence answers queries from the events the
 * controller holds for the same category.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.fence.activityrecognize

import android.os.Bundle
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEventCategory
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.ActivityRecognizeEvent
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceState
import com.oplus.deepthinker.sdk.app.awareness.fence.impl.ActivityRecognizeFence.StatusType
import capability.CapabilityEventReceiver
import fence.BaseFenceHandler
import app.capability.listener.FenceListener
import app.query2.CapabilityEvent2

class ActivityRecognizeFenceImpl(
    private val awarenessFence: AwarenessFence,
) : BaseFenceHandler(), CapabilityEventReceiver {
    /**
     * These defaults hold until ActivityRecognizeFenceFactory sets them. With mode 304,
     * getEventCategory returns null, so onCreate returns 64.
     */
    private var activityMode: Int = 304
    private var activityStatus: Int = StatusType.UNKNOWN.value

    /**
     * Marked volatile because it is written on event delivery. A value of 1 also stops repeated
     * controller sends for events of other modes.
     */
    @Volatile
    private var transitionState: Int = -1

    init {
        OplusLog.i("ActivityRecognizeFenceImpl", "init activity recognize fence")
    }

    fun setActivityMode(value: Int) {
        activityMode = value
    }

    fun setActivityStatus(value: Int) {
        activityStatus = value
    }

    /**
     * For example, mode 302 maps to category 10030001 and mode 312 maps to 10030002; any other
     * mode gives null.
     */
    private fun getEventCategory(): CapabilityEventCategory? {
        return when (this.activityMode) {
            301, 302, 303, 306, 307, 313 -> CapabilityEventCategory(10030001)
            312 -> CapabilityEventCategory(10030002)
            else -> null
        }
    }

    /**
     * For an ENTER fence, transition type 0 counts as a hit and goes to sendFenceBundle. Type 1
     * counts as a miss and goes to sendControllerBundle.
     */
    private fun handleEnterStatus(event: ActivityRecognizeEvent, bundle: Bundle) {
        when (event.transitionType) {
            0 -> {
                sendFenceBundle(bundle)
                this.transitionState = 0
            }
            1 -> {
                sendControllerBundle(bundle)
                this.transitionState = 1
            }
            else -> {
                this.transitionState = -1
                if (OplusLog.isDebugging()) {
                    OplusLog.printD("ActivityRecognizeFenceImpl", "unknown event transition type for $event")
                }
            }
        }
    }

    /**
     * This mirrors handleEnterStatus: for an EXIT fence, type 1 is the hit and type 0 is the miss.
     */
    private fun handleExitStatus(event: ActivityRecognizeEvent, bundle: Bundle) {
        when (event.transitionType) {
            0 -> {
                sendControllerBundle(bundle)
                this.transitionState = 1
            }
            1 -> {
                sendFenceBundle(bundle)
                this.transitionState = 0
            }
            else -> {
                this.transitionState = -1
                if (OplusLog.isDebugging()) {
                    OplusLog.printD("ActivityRecognizeFenceImpl", "unknown event transition type for $event")
                }
            }
        }
    }

    private fun processCapabilityEvent(event: CapabilityEvent2<*>) {
        val msg = event.get()
        val msgId = event.size()
        if (OplusLog.isDebugging()) {
            OplusLog.printD("ActivityRecognizeFenceImpl", "processCapabilityEvent: event = $msg, eventId = $msgId")
        }
        // Events of any other type are ignored.
        if (msg is ActivityRecognizeEvent) {
            val bundle = Bundle().apply {
                putParcelable("activity_recognize_event", msg)
            }
            val activityRecognizeEvent = msg
            // An event with a matching mode is dispatched by the fence's status. A status other
            // than ENTER or EXIT only logs and leaves transitionState unchanged.
            if (activityRecognizeEvent.activityMode == this.activityMode) {
                when (this.activityStatus) {
                    StatusType.ENTER.value -> handleEnterStatus(activityRecognizeEvent, bundle)
                    StatusType.EXIT.value -> handleExitStatus(activityRecognizeEvent, bundle)
                    else -> {
                        if (OplusLog.isLogOn()) {
                            OplusLog.printW(
                                "ActivityRecognizeFenceImpl",
                                "processCapabilityEvent: unsupported activity status: $activityStatus",
                            )
                        }
                    }
                }
            } else if (activityRecognizeEvent.activityMode != 304 && this.transitionState != 1) {
                // An event for another mode, unless that mode is 304, is forwarded to the
                // controller once. While transitionState stays 1, later events of this kind are
                // not sent again.
                this.transitionState = 1
                sendControllerBundle(bundle)
            }
        }
    }

    /**
     * Reports success once for each ActivityRecognizeEvent in the stored configs, so a listener
     * may receive several results or none. Failure code 64 is sent only when the category or the
     * config list is null.
     */
    override fun queryFence(listener: FenceListener) {
        val category = getEventCategory()
        if (OplusLog.isDebugging()) {
            OplusLog.printD("ActivityRecognizeFenceImpl", "onQuery: subscription = $category")
        }
        if (category != null) {
            val capabilityEvents = fenceController?.getEventConfigs(category)
            if (capabilityEvents != null) {
                for (capabilityEvent2 in capabilityEvents) {
                    val msg = capabilityEvent2?.get()
                    if (msg is ActivityRecognizeEvent) {
                        if (OplusLog.isDebugging()) {
                            OplusLog.printD("ActivityRecognizeFenceImpl", "onQuery: activity recognize event = $msg")
                        }
                        // State 0 needs both the same mode and the event's transition type equal
                        // to the fence's status value; anything else gives 1. For example, a
                        // mode-302 fence given a mode-303 event reports 1.
                        val state =
                            if (msg.activityMode == activityMode && msg.transitionType == activityStatus) {
                                0
                            } else {
                                1
                            }
                        val bundle = Bundle().apply {
                            putParcelable("activity_recognize_event", msg)
                        }
                        listener.onQueryFenceSuccess(
                            AwarenessFenceState(
                                awarenessFence.fenceName,
                                state,
                                -1,
                                0L,
                                System.currentTimeMillis(),
                                bundle,
                            ),
                        )
                    }
                }
                return
            }
        }
        listener.onQueryFenceFailure(64)
    }

    override fun onCapabilityEventReceive(capabilityEvent: CapabilityEvent2<*>) {
        processCapabilityEvent(capabilityEvent)
    }

    override fun onCreate(): Int {
        val category = getEventCategory()
        if (OplusLog.isDebugging()) {
            OplusLog.printD("ActivityRecognizeFenceImpl", "onCreate: subscription = $category")
        }
        return if (category != null) {
            // Returns the controller's subscribe result, 32 when no controller is set, and 64 when
            // the mode has no category.
            fenceController?.subscribeEvent(category, this) ?: 32
        } else {
            64
        }
    }

    override fun onDestroy(): Int {
        val category = getEventCategory()
        if (OplusLog.isDebugging()) {
            OplusLog.printD("ActivityRecognizeFenceImpl", "onDestroy: subscription = $category")
        }
        return if (category != null) {
            // Uses the same category as onCreate, so the unsubscribe matches the earlier
            // subscription.
            fenceController?.unsubscribeEvent(category, this) ?: 32
        } else {
            64
        }
    }

    companion object {
    }
}
