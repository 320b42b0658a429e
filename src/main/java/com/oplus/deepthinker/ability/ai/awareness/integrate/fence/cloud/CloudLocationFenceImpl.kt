/*
 * Runs a cloud location fence configured with a type and a target state (ENTER or EXIT), both set
 * by the factory before it hands the handler out. Creation and destruction subscribe to and
 * unsubscribe from one capability category, which is chosen only when the type is one the factory
 * allows. A received CloudLocationEvent whose type equals the fence type is wrapped in a Bundle
 * and routed by comparing the event state with the fence state. queryFence reports the stored
 * event configs to a listener as fence states.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.fence.cloud

import android.os.Bundle
import android.text.TextUtils
import app.capability.listener.FenceListener
import app.query2.CapabilityEvent2
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEventCategory
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.CloudLocationEvent
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceState
import com.oplus.deepthinker.sdk.app.awareness.fence.impl.CloudLocationFence
import capability.CapabilityEventReceiver
import fence.BaseFenceHandler

class CloudLocationFenceImpl(
    private val fence: AwarenessFence
) : BaseFenceHandler(),
    CapabilityEventReceiver {

    /**
     * Both fields keep their defaults until the setters run. With the default type,
     * getCapabilityCategory returns null, so onCreate subscribes nothing and returns 64.
     */
    private var fenceType: String = "unknown"
    private var fenceState: Int = CloudLocationFence.State.UNKNOWN.value

    init {
        OplusLog.i(TAG, "init cloud location fence")
    }

    private fun getCapabilityCategory(): CapabilityEventCategory? {
        return if (CloudLocationFenceFactory.getAvailableTypes().contains(fenceType)) {
            CapabilityEventCategory(10080001)
        } else {
            null
        }
    }

    private fun processCapabilityEvent(capabilityEvent: CapabilityEvent2<*>) {
        val event = capabilityEvent.get()
        val eventId = capabilityEvent.size()
        OplusLog.d(TAG, "processCapabilityEvent: event = $event, eventId = $eventId")

        when (event) {
            is CloudLocationEvent -> {
                // Reads each field once, so the log lines and the comparison use the same values.
                val fenceType = fenceType
                val fenceState = fenceState
                OplusLog.i(TAG, "processCapabilityEvent, eventType = ${event.type}, fenceType = $fenceType, fenceState = $fenceState")
                // Only an exact type match is dispatched here, whereas queryFence also accepts
                // events typed "unknown".
                if (event.type == fenceType) {
                    dispatchEvent(event)
                } else {
                    OplusLog.i(TAG, "no process CloudLocationEvent, eventType = ${event.type}, fenceType = $fenceType, fenceState = $fenceState")
                }
            }
        }
    }

    /**
     * When the fence waits for ENTER, an ENTER event goes to sendFenceBundle and an EXIT event
     * goes to sendControllerBundle. processExitFence mirrors this, so for ENTER and EXIT fences
     * the event state equal to the fence state always takes sendFenceBundle.
     */
    private fun processEnterFence(event: CloudLocationEvent, bundle: Bundle) {
        when (event.state) {
            CloudLocationFence.State.ENTER.value -> {
                sendFenceBundle(bundle)
            }

            CloudLocationFence.State.EXIT.value -> {
                sendControllerBundle(bundle)
            }

            else -> {
                OplusLog.w(TAG, "processCloudLocationEventEnterFence, no process event state for $event")
            }
        }
    }

    private fun processExitFence(event: CloudLocationEvent, bundle: Bundle) {
        when (event.state) {
            CloudLocationFence.State.ENTER.value -> {
                sendControllerBundle(bundle)
            }

            CloudLocationFence.State.EXIT.value -> {
                sendFenceBundle(bundle)
            }

            else -> {
                OplusLog.w(TAG, "processCloudLocationEventExitFence, no process event state for $event")
            }
        }
    }

    /**
     * Builds a fresh Bundle for each event and stores the event under "cloud_location_event", the
     * same key queryFence uses.
     */
    private fun dispatchEvent(event: CloudLocationEvent) {
        val bundle = Bundle()
        bundle.putParcelable("cloud_location_event", event)

        dispatchByState(event, bundle)
    }

    /**
     * Example: fence state EXIT with event state ENTER leads through processExitFence to
     * sendControllerBundle.
     */
    private fun dispatchByState(event: CloudLocationEvent, bundle: Bundle) {
        val fenceState = fenceState
        when (fenceState) {
            CloudLocationFence.State.ENTER.value -> {
                processEnterFence(event, bundle)
            }

            CloudLocationFence.State.EXIT.value -> {
                processExitFence(event, bundle)
            }

            else -> {
                OplusLog.w(TAG, "processCloudLocationEventFence: unsupported cloud location fence state: $fenceState")
            }
        }
    }

    override fun queryFence(onFenceResponseListener: FenceListener) {
        val categories = getCapabilityCategory()
        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "onQuery: subscription = $categories")
        }

        categories?.let {
            // If fenceController or its configs are null, this lambda yields null and the elvis
            // below reports failure 64, the same as for an unsupported type. An empty config list
            // reports nothing at all.
            fenceController?.getEventConfigs(it)?.forEach { capabilityEvent: CapabilityEvent2<*>? ->
                val event = capabilityEvent?.get()
                if (event is CloudLocationEvent) {
                    if (TextUtils.equals(event.type, fenceType)
                        || TextUtils.equals(event.type, "unknown")
                    ) {
                        if (OplusLog.isLogOn()) {
                            OplusLog.printI(TAG, "onQuery: cloud location event = $event")
                        }
                        // current is 0 when the stored event state equals the fence state and 1
                        // otherwise; for example, fence ENTER with event EXIT gives 1. Every
                        // matching config sends its own success callback.
                        val current = if (event.state == fenceState) {
                            0
                        } else {
                            1
                        }
                        val bundle = Bundle()
                        bundle.putParcelable("cloud_location_event", event)
                        onFenceResponseListener.onQueryFenceSuccess(
                            AwarenessFenceState(
                                fence.fenceName,
                                current,
                                0,
                                System.currentTimeMillis(),
                                0,
                                bundle
                            )
                        )
                    }
                }
            }
        } ?: onFenceResponseListener.onQueryFenceFailure(64)
    }

    override fun onCapabilityEventReceive(event: CapabilityEvent2<*>) {
        processCapabilityEvent(event)
    }

    /**
     * Returns 64 when the type has no category or no controller is attached; otherwise it returns
     * the controller's result.
     */
    override fun onCreate(): Int {
        val capabilityCategory = getCapabilityCategory()
        OplusLog.i(TAG, "onCreate: subscription = $capabilityCategory")
        return capabilityCategory?.let { fenceController?.subscribeEvent(it, this) }
            ?: 64
    }

    override fun onDestroy(): Int {
        val capabilityCategory = getCapabilityCategory()
        OplusLog.i(TAG, "onDestroy: subscription = $capabilityCategory")
        return capabilityCategory?.let { fenceController?.unsubscribeEvent(it, this) }
            ?: 64
    }

    /**
     * CloudLocationFenceFactory calls this right after construction, before the handler is
     * returned.
     */
    fun setFenceState(fenceState: Int) {
        this.fenceState = fenceState
    }

    fun setFenceType(fenceType: String) {
        this.fenceType = fenceType
    }

    companion object {
        private const val TAG = "CloudLocationFenceImpl"
    }
}
