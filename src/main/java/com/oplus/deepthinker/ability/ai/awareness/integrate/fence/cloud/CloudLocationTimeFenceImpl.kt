/*
 * Turns cloud location events into fence triggers for one fence. onCreate subscribes the handler
 * to one event category, and each incoming event then passes through onCapabilityEventReceive.
 * Events are dropped unless they are a CloudLocationEvent whose type equals fenceType; the rest
 * are wrapped in a Bundle and routed by comparing the event's state with fenceState. queryFence
 * reads the controller's stored event configs instead of waiting for new events. fenceType and
 * fenceState are read on every call, so they must be set before onCreate.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.fence.cloud

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEventCategory
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.CloudLocationEvent
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceState
import com.oplus.deepthinker.sdk.app.awareness.fence.impl.CloudLocationTimeFence
import app.query2.CapabilityEvent2
import fence.BaseFenceHandler
import app.capability.listener.FenceListener
import capability.CapabilityEventReceiver

class CloudLocationTimeFenceImpl(private val fence: AwarenessFence) : BaseFenceHandler(), CapabilityEventReceiver {
    /**
     * Starts at UNKNOWN, and while it stays there every matching event is logged and dropped by
     * processFenceStateEvent.
     */
    var fenceState: Int = CloudLocationTimeFence.State.UNKNOWN.value
    /**
     * If this is not one of CloudLocationTimeFenceFactory's available types, onCreate, onDestroy
     * and queryFence all behave as if no subscription exists.
     */
    var fenceType: String = "unknown"

    init {
        OplusLog.d(TAG, "init cloud location time fence")
    }

    /**
     * Every available type gets the same fixed category, so the type only decides whether a
     * subscription exists at all.
     */
    private fun buildSubscription(): CapabilityEventCategory? {
        if (CloudLocationTimeFenceFactory.getAvailableTypes().contains(fenceType)) {
            return CapabilityEventCategory(10080002)
        }
        return null
    }

    private fun processCapabilityEvent(capabilityEvent: CapabilityEvent2<*>) {
        val data = capabilityEvent.get()
        val eventId = capabilityEvent.size()
        OplusLog.d(TAG, "processCapabilityEvent: event = " + data + ", eventId = " + eventId)
        if (data !is CloudLocationEvent) {
            return
        }
        OplusLog.i(TAG, "processCapabilityEvent, eventType = " + data.type + ", fenceType = " + this.fenceType + ", fenceState = " + this.fenceState)
        // This is an exact string match, so unlike queryFence, an event typed "unknown" is not
        // accepted here.
        if (data.type == this.fenceType) {
            dispatchEvent(data)
        } else {
            OplusLog.i(TAG, "no process CloudLocationEvent, eventType = " + data.type + ", fenceType = " + this.fenceType + ", fenceState = " + this.fenceState)
        }
    }

    /**
     * Used while the fence waits for ENTER: an ENTER event goes to sendFenceBundle, an EXIT event
     * goes to sendControllerBundle, and any other state is only logged.
     */
    private fun processEnterFenceEvent(cloudLocationEvent: CloudLocationEvent, bundle: Bundle) {
        val eventState = cloudLocationEvent.state
        if (eventState == CloudLocationTimeFence.State.ENTER.value) {
            sendFenceBundle(bundle)
        } else if (eventState == CloudLocationTimeFence.State.EXIT.value) {
            sendControllerBundle(bundle)
        } else {
            OplusLog.d(TAG, "processCloudLocationEventEnterFence, no process event state for $cloudLocationEvent")
        }
    }

    /**
     * Mirror of processEnterFenceEvent for a fence waiting for EXIT: EXIT goes to sendFenceBundle
     * and ENTER goes to sendControllerBundle.
     */
    private fun processExitFenceEvent(cloudLocationEvent: CloudLocationEvent, bundle: Bundle) {
        val eventState = cloudLocationEvent.state
        if (eventState == CloudLocationTimeFence.State.ENTER.value) {
            sendControllerBundle(bundle)
        } else if (eventState == CloudLocationTimeFence.State.EXIT.value) {
            sendFenceBundle(bundle)
        } else {
            OplusLog.d(TAG, "processCloudLocationEventExitFence, no process event state for $cloudLocationEvent")
        }
    }

    private fun dispatchEvent(cloudLocationEvent: CloudLocationEvent) {
        val bundle = Bundle()
        // queryFence uses the same key, so receivers read both paths the same way.
        bundle.putParcelable("cloud_location_event", cloudLocationEvent)
        processFenceStateEvent(cloudLocationEvent, bundle)
    }

    /**
     * The branch follows this fence's own state, not the event's; for example, fenceState EXIT
     * with an ENTER event ends in sendControllerBundle.
     */
    private fun processFenceStateEvent(cloudLocationEvent: CloudLocationEvent, bundle: Bundle) {
        if (fenceState == CloudLocationTimeFence.State.ENTER.value) {
            processEnterFenceEvent(cloudLocationEvent, bundle)
        } else if (fenceState == CloudLocationTimeFence.State.EXIT.value) {
            processExitFenceEvent(cloudLocationEvent, bundle)
        } else {
            OplusLog.w(TAG, "processCloudLocationEventFence: unsupported cloud location fence state: ${this.fenceState}")
        }
    }

    override fun onCapabilityEventReceive(capabilityEvent: CapabilityEvent2<*>) {
        processCapabilityEvent(capabilityEvent)
    }

    override fun onCreate(): Int {
        val subscription = buildSubscription()
        OplusLog.d(TAG, "onCreate: subscription = $subscription")
        // 64 is returned both when there is no subscription and when fenceController is null;
        // otherwise the controller's own result is passed back.
        return if (subscription == null) {
            64
        } else fenceController?.subscribeEvent(subscription, this) ?: 64
    }

    override fun onDestroy(): Int {
        // The subscription is rebuilt rather than remembered, so if fenceType becomes unavailable
        // after onCreate, this returns 64 without unsubscribing.
        val subscription = buildSubscription()
        OplusLog.d(TAG, "onDestroy: subscription = $subscription")
        return if (subscription == null) {
            64
        } else fenceController?.unsubscribeEvent(subscription, this) ?: 64
    }

    override fun queryFence(fenceListener: FenceListener) {
        val subscription = buildSubscription()
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "onQuery: subscription = $subscription")
        }
        // Failure 64 is reported when there is no subscription, no fenceController or no stored
        // configs. Once configs exist, no failure is sent even if every event is filtered out.
        subscription?.let {
            fenceController?.getEventConfigs(subscription)?.let { capabilityEvents ->
                for (capabilityEvent in capabilityEvents) {
                    // Null entries and payloads that are not CloudLocationEvent are skipped.
                    val data = capabilityEvent?.get()
                    if (data is CloudLocationEvent) {
                        // Only events of this fence's type, or of an unknown type, are reported
                        if (!TextUtils.equals(data.type, this.fenceType) && !TextUtils.equals(data.type, "unknown")) {
                            continue
                        }
                        if (OplusLog.isLogOn()) {
                            OplusLog.printI(TAG, "onQuery: cloud location event = $data")
                        }
                        // The value is 0 when data.state equals fenceState and 1 otherwise. For
                        // example, fenceState ENTER with an EXIT value gives 1.
                        val fenceValue = if (data.state == this.fenceState) 0 else 1
                        val bundle = Bundle()
                        bundle.putParcelable("cloud_location_event", data as Parcelable)
                        fenceListener.onQueryFenceSuccess(
                            AwarenessFenceState(
                                fence.fenceName,
                                fenceValue,
                                0,
                                System.currentTimeMillis(),
                                0,
                                bundle
                            )
                        )
                    }
                }
            }
        } ?: fenceListener.onQueryFenceFailure(64)
    }

    companion object {
        private const val TAG = "CloudLocationTimeFenceImpl"
    }
}
