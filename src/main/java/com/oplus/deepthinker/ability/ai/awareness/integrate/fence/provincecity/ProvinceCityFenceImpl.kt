/*
 * Handles a province or city fence: it subscribes to one capability event category and forwards
 * ProvinceCityEvent payloads as fence bundles. onCreate and onDestroy both derive the category
 * from fenceType, so fenceType must stay the same between the two calls. Incoming events go
 * through processCapabilityEvent. It sends only events whose own type equals fenceType, which lets
 * one shared category serve both kinds of fence.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.fence.provincecity

import android.os.Bundle

import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEventCategory
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.ProvinceCityEvent
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence

import app.query2.CapabilityEvent2
import capability.CapabilityEventReceiver

import fence.BaseFenceHandler

/**
 * Fence that fires when the province or city of the device changes.
 */
class ProvinceCityFenceImpl(private val awarenessFence: AwarenessFence) : BaseFenceHandler(), CapabilityEventReceiver {

    companion object {
        private const val TAG = "ProvinceCityFenceImpl"
    }

    /**
     * The factory sets this to 10010 or 10011. The default of 0 makes getEventCategory return
     * null, so nothing is subscribed.
     */
    var fenceType: Int = 0

    init {
        OplusLog.d(TAG, "init province city fence")
    }

    private fun processCapabilityEvent(event: CapabilityEvent2<*>) {
        val data = event.get()
        // This value is only logged.
        val eventId = event.size()
        OplusLog.d(TAG, "processCapabilityEvent: event = $data, eventId = $eventId")
        if (data is ProvinceCityEvent) {
            val bundle = Bundle().apply {
                putParcelable("province_city_event", data)
            }
            // Province and city events arrive on the same category. For example, a fence with
            // fenceType 10011 drops an event whose type is 10010.
            if (fenceType == data.getEventType()) {
                sendFenceBundle(bundle)
            }
        }
    }

    /**
     * onCapabilityEventReceive
     *
     * @param event capabilityEvent
     */
    override fun onCapabilityEventReceive(event: CapabilityEvent2<*>) {
        processCapabilityEvent(event)
    }

    /**
     * getEventCategory
     *
     * @return the event category to subscribe to, or null for an unknown fence type
     */
    private fun getEventCategory() = when (fenceType) {
        // Both types map to the same category, and the event filter in processCapabilityEvent
        // tells them apart.
        10010, 10011 ->
            CapabilityEventCategory(10070001)
        else -> null
    }

    override fun onCreate(): Int {
        val eventCategory = getEventCategory()
        OplusLog.d(TAG, "onCreate: subscription = $eventCategory")
        // 64 is returned when nothing could be subscribed
        return eventCategory?.let {
            // 64 is also returned when fenceController is null.
            fenceController?.subscribeEvent(it, this) ?: 64
        } ?: 64
    }

    override fun onDestroy(): Int {
        val eventCategory = getEventCategory()
        OplusLog.d(TAG, "onDestroy: subscription = $eventCategory")
        // This recomputes the category the same way onCreate did, so the unsubscribe targets the
        // same subscription. 64 marks a missing category or controller.
        return eventCategory?.let {
            fenceController?.unsubscribeEvent(it,  this) ?: 64
        } ?: 64
    }

}
