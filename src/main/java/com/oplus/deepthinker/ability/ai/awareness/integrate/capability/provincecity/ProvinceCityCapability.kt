/*
 * Turns device events from the system event service into province and city capability events,
 * published under category 10070001. onSubscribe registers one shared callback for event types
 * 10010 and 10011 and records success in a volatile flag. onUnsubscribe removes that callback only
 * while the flag is set. Each callback result goes through processProvinceCityEvent, which builds
 * a ProvinceCityEvent from the new and old values and hands it to dispatchCapabilityEvent.
 * checkEnable allows use only when there is a device context, a CN build and a granted location
 * permission.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.capability.provincecity

import com.oplus.deepthinker.ability.ai.awareness.core.manager.ContextHolder
import com.oplus.deepthinker.internal.api.oplus.IOplusElviViaManager
import com.oplus.deepthinker.internal.api.oplus.OSUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.PermissionUtils
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventCallback
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEvent
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEventCategory
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.ProvinceCityEvent
import capability.AbstractCapability
import app.query2.CapabilityEvent2

class ProvinceCityCapability : AbstractCapability() {
    @Volatile
    private var subscribed: Boolean = false
    /**
     * Kept as a single instance so the object passed to registerEventCallback is the same one
     * later passed to unregisterEventCallback; null results are dropped.
     */
    private val eventCallback: EventCallback = object : EventCallback() {
        override fun onEventStateChanged(deviceEventResult: DeviceEventResult?) {
            deviceEventResult?.let { processProvinceCityEvent(it) }
        }
    }

    init {
        OplusLog.i("ProvinceCityCapability", "init province city capability")
    }

    /**
     * Returns the controller's publish result, or 32 when no controller is set.
     * processProvinceCityEvent ignores this value.
     */
    private fun dispatchCapabilityEvent(event: CapabilityEvent2<*>): Int {
        val category = CapabilityEventCategory(10070001)
        return capabilityController?.publishEvent(category, event) ?: 32
    }

    private fun processProvinceCityEvent(deviceEventResult: DeviceEventResult) {
        // The "new" and "old" extras become null when they are missing or not a String, so the
        // published event may carry null values.
        val extraData = deviceEventResult.extraData
        val provinceCityEvent = ProvinceCityEvent(
            deviceEventResult.eventType,
            extraData["new"] as? String,
            extraData["old"] as? String,
        )
        OplusLog.d("ProvinceCityCapability", "processProvinceCityEvent, event = $provinceCityEvent")
        dispatchCapabilityEvent(CapabilityEvent(ProvinceCityEvent::class.java, provinceCityEvent, 10070001))
    }

    /**
     * The checks run in order and the first failure decides the code: no context gives 32, a
     * non-CN build gives 5001, and missing location permission gives 256. Only when all three pass
     * is 1 returned.
     */
    override fun checkEnable(category: CapabilityEventCategory): Int {
        val deviceContext = ContextHolder.getInstance().context
        if (deviceContext == null) {
            OplusLog.i("ProvinceCityCapability", "disable, context is null")
            return 32
        }
        if (!OSUtils.isCNVersion(deviceContext)) {
            OplusLog.i("ProvinceCityCapability", "disable, not cn version")
            return 5001
        }
        if (!PermissionUtils.checkLocationPermissionGrant(deviceContext)) {
            OplusLog.i("ProvinceCityCapability", "disable, no location permission")
            return 256
        }
        return 1
    }

    override fun onSubscribe(category: CapabilityEventCategory): Int {
        // A repeat subscribe returns 1 without registering the callback a second time.
        if (subscribed) {
            OplusLog.d("ProvinceCityCapability", "onSubscribe: province city capability has been subscribed")
            return 1
        }
        val deviceContext = ContextHolder.getInstance().context
        if (deviceContext == null) {
            return 32
        }
        val registerEventCallback = IOplusElviViaManager.getInstance(deviceContext).registerEventCallback(
            eventCallback,
            EventConfig(
                hashSetOf<Event>(
                    Event(10010, null),
                    Event(10011, null),
                ),
            ),
        )
        // Only a result of exactly 1 sets the flag. Any other code is returned unchanged and the
        // flag stays false, so a later call retries the registration.
        if (registerEventCallback == 1) {
            OplusLog.d("ProvinceCityCapability", "onSubscribe: province city capability subscribe success")
            subscribed = true
            return 1
        }
        OplusLog.w(
            "ProvinceCityCapability",
            "onSubscribe: province city capability subscribe fail, resultCode: $registerEventCallback",
        )
        return registerEventCallback
    }

    override fun onUnsubscribe(category: CapabilityEventCategory): Int {
        // Unsubscribing while not subscribed returns 5003 and changes nothing.
        if (!subscribed) {
            OplusLog.d("ProvinceCityCapability", "onUnsubscribe: province city capability has been unsubscribed")
            return 5003
        }
        val deviceContext = ContextHolder.getInstance().context
        if (deviceContext == null) {
            return 32
        }
        IOplusElviViaManager.getInstance(deviceContext).unregisterEventCallback(eventCallback)
        // Clearing the flag lets a later onSubscribe register the callback again.
        subscribed = false
        OplusLog.d("ProvinceCityCapability", "onUnsubscribe: province city capability unsubscribe success")
        return 1
    }

    companion object {
    }
}
