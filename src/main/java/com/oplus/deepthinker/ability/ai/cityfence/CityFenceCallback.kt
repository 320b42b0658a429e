/*
 * Declares two ways to deliver a DeviceEventResult: by its event type, or to one given
 * fingerprint.
 */
package com.oplus.deepthinker.ability.ai.cityfence

import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult

interface CityFenceCallback {
    fun notifySubscriber(result: DeviceEventResult)
    fun notifySubscriber(fingerprint: String, result: DeviceEventResult)
}
