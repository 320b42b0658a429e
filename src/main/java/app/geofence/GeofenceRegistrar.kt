/*
 * Registers a geofence by putting the GeofenceRequest in a Bundle under "geofence_request",
 * wrapping it as the only Event in an EventConfig, and passing that config with the callback to
 * DeepThinkerApi. Unregistering takes only the callback.
 */
package app.geofence

import android.content.Context
import android.os.Bundle
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventCallback
import com.oplus.deepthinker.sdk.app.geofence.GeofenceRequest
import client.DeepThinkerApi

class GeofenceRegistrar(
    private val context: Context,
    private val manager: DeepThinkerApi
) {
    /**
     * Returns the status code from registerEventCallback. unregisterGeofence finds this
     * registration by the same callback object.
     */
    fun registerGeofence(geofenceRequest: GeofenceRequest, callback: IEventCallback): Int {
        val extras = Bundle().apply {
            putParcelable("geofence_request", geofenceRequest)
        }
        val eventSet = HashSet<Event>()
        eventSet.add(
            Event(
                // event type of a geofence request
                10002,
                extras
            )
        )
        val config = EventConfig(eventSet)
        return manager.registerEventCallback(callback, config)
    }

    fun unregisterGeofence(callback: IEventCallback): Int {
        return manager.unregisterEventCallback(callback)
    }
}
