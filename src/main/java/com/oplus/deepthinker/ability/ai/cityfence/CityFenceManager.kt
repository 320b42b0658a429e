/*
 * Watches geocoded addresses from RTLocationParser and reports changes in locality and admin area
 * to a callback as device event results, using id 10010 for city and 10011 for province. start and
 * stop register and unregister the geocoder listener; the enabled flag makes repeated calls do
 * nothing. Each parsed address is compared, inside a coroutine, with the last stored values. A
 * change is sent to all subscribers with its old and new values before the stored value is
 * replaced. replayCurrentState sends the stored values to a single subscriber with old set to
 * null.
 */
package com.oplus.deepthinker.ability.ai.cityfence

import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.os.Bundle

import com.oplus.elvivia.internal.api.observers.IGeocoderListener
import com.oplus.elvivia.internal.api.observers.RTLocationParser
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.getDefaultCoroutineScope
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig

import kotlinx.coroutines.launch

/**
 * Tracks the current city and province and notifies subscribers when they change.
 */
class CityFenceManager private constructor(private val context: Context) {

    companion object {
        /**
         * Volatile lets the double-checked locking in getInstance publish a fully built instance
         * to other threads.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: CityFenceManager? = null

        private val TAG = "CityFenceManager"

        /**
         * Only the context from the first call is kept; later context arguments are ignored.
         */
        fun getInstance(context: Context): CityFenceManager? {
            if (instance == null) {
                synchronized(CityFenceManager::class.java) {
                    if (instance == null) {
                        instance = CityFenceManager(context)
                    }
                }
            }
            return instance
        }
    }

    /**
     * This is true while the geocoder listener is registered.
     */
    private var enabled = false
    /**
     * The last province and city seen. Both are null until the first address arrives, so the first
     * non-null values are reported as changes from null.
     */
    private var adminArea: String? = null
    private var locality: String? = null
    private val scope = getDefaultCoroutineScope(TAG)
    private var callback: CityFenceCallback? = null
    private val geocoderListener = object : IGeocoderListener {
        override fun onAddressParsed(address: Address) {
            handleLocationAddress(address)
        }
    }

    private fun handleLocationAddress(address: Address) {
        scope.launch {
            // For example, a stored "A" and a new "B" send old = A, new = B, then "B" is stored. A
            // null locality in the address also counts as a change.
            val newLocality = address.locality
            val newAdminArea = address.adminArea
            if (newLocality != this@CityFenceManager.locality) {
                // The event is dispatched before the field is updated so that the old value is
                // still the previous one.
                onCityChanged(this@CityFenceManager.locality, newLocality)
                this@CityFenceManager.locality = newLocality
            }

            if (newAdminArea != this@CityFenceManager.adminArea) {
                onProvinceChanged(this@CityFenceManager.adminArea, newAdminArea)
                this@CityFenceManager.adminArea = newAdminArea
            }
        }
    }


    private fun dispatchEvent(oldValue: String?, newValue: String?, eventId: Int, fingerprint: String?) {
        val eventResult = Bundle().apply {
            putString("old", oldValue)
            putString("new", newValue)
        }
        val result = DeviceEventResult(eventId, 0, -1, null, eventResult)
        // A fingerprint targets one subscriber; null broadcasts. If no callback is set, the event
        // is dropped.
        if (fingerprint != null) {
            callback?.notifySubscriber(fingerprint, result)
        } else {
            callback?.notifySubscriber(result)
        }
    }

    private fun onCityChanged(oldCity: String?, newCity: String?) {
        OplusLog.d(TAG, "onCityChanged, oldCity = $oldCity, newCity = $newCity")
        dispatchEvent(oldCity, newCity, 10010, null)
    }

    fun replayCurrentState(fingerprint: String, eventConfig: EventConfig) {
        // Event ids other than 10010 and 10011 are ignored. Nothing is sent for an id whose stored
        // value is still null.
        eventConfig.getAllEvents().forEach { eventId ->
            when (eventId) {
                10010 -> {
                    locality?.let { area ->
                        dispatchEvent(null, area, 10010, fingerprint)
                    }
                }
                10011 -> {
                    adminArea?.let { area ->
                        dispatchEvent(null, area, 10011, fingerprint)
                    }
                }
            }
        }
    }

    private fun onProvinceChanged(oldProvince: String?, newProvince: String?) {
        OplusLog.d(TAG, "onProvinceChanged, oldProvince = $oldProvince, newProvince = $newProvince")
        dispatchEvent(oldProvince, newProvince, 10011, null)
    }

    fun setCallback(cityFenceCallBack: CityFenceCallback) {
        // This replaces any earlier callback. Changes detected before it is set are lost, but the
        // stored values still update.
        callback = cityFenceCallBack
    }

    fun start() {
        if (enabled) {
            OplusLog.d(TAG, "CityFence already enable")
            return
        }
        enabled = true
        // The enabled guard keeps the listener from being registered twice.
        RTLocationParser.invoke(context).registerGeocoderListener(geocoderListener)
        OplusLog.d(TAG, "start CityFence")
    }

    fun stop() {
        if (!enabled) {
            OplusLog.d(TAG, "CityFence already disEnable")
            return
        }
        enabled = false
        // The stored locality and admin area are kept, so after a later start they are compared
        // against the values from before the stop.
        RTLocationParser.invoke(context).unregisterGeocoderListener(geocoderListener)
        OplusLog.d(TAG, "stop CityFence")
    }
}
