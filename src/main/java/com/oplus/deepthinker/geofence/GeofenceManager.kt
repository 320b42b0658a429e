/*
 * Keeps one geofence request per subscriber fingerprint, checks each request against incoming
 * locations and passes the resulting events to the EventNotifier as a Bundle. A request with an
 * expiration also gets a repeating task, keyed by its fingerprint, that sends an
 * UNKNOWN-transition event. Every location update restarts these timers. addGeofence replaces any
 * earlier timer, stores the request and checks it at once against the best known location. Events
 * from generateGeofenceEvents reach the subscriber in two ways: through the callback passed in, on
 * the calling thread, or, for the returned list, on worker threads. geofenceRequests and
 * lastLocation are shared state, and this class does no locking of its own.
 */
package com.oplus.deepthinker.geofence

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import com.oplus.deepthinker.geofence.wrapper.GeofenceRequestWrapper
import com.oplus.deepthinker.internal.api.oplus.DesensitiveLogUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.NamedRunnable
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig
import com.oplus.deepthinker.sdk.app.geofence.Geofence
import com.oplus.deepthinker.sdk.app.geofence.GeofenceEvent
import geofenceapi.EventNotifier
import geofenceapi.GeofenceOperations
import kotlin.math.abs

public class GeofenceManager(
    private val eventNotifier: EventNotifier,
    context: Context
) : GeofenceOperations {
    private val executorsHelper: ExecutorsHelper = ExecutorsHelper.getInstance()

    /**
     * The fingerprint is both the map key and the period task key, so adding the same fingerprint
     * again replaces its request and its timer.
     */
    private val geofenceRequests = mutableMapOf<String, GeofenceRequestWrapper>()
    /**
     * This is null if the service is missing or is not a LocationManager; generateOriginalState
     * then finds no fallback location.
     */
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    /**
     * Set only by onLocationChanged when a location passes isNewLocation; it is used for
     * de-duplication and as the starting location for new geofences.
     */
    private var lastLocation: Location? = null

    /**
     * Delivers a single event from an executor thread; it serves both the periodic UNKNOWN timeout
     * and async delivery of computed events.
     */
    inner class CallbackRunnable(
        name: String,
        private val fingerprint: String,
        private val geofenceEvent: GeofenceEvent
    ) : NamedRunnable(name) {
        override fun execute() {
            if (OplusLog.isLogOn()) {
                OplusLog.printI(TAG, "CallbackRunnable run, geofenceEvent=${DesensitiveLogUtils.obscureSensitiveInfo(geofenceEvent.toString())}")
            }

            notifySubscriberSync(fingerprint, geofenceEvent)
        }
    }

    /**
     * Must run before the map is updated, because containsKey here decides whether an old task for
     * this fingerprint has to be cancelled.
     */
    private fun schedulePeriodTask(fingerprint: String, wrapper: GeofenceRequestWrapper) {
        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "addPeriodTask fingerprint=$fingerprint geofenceRequestWrapper=${DesensitiveLogUtils.obscureSensitiveInfo(wrapper.toString())}")
        }

        if (geofenceRequests.containsKey(fingerprint)) {
            OplusLog.i(TAG, "removePeriodTask fingerprint=$fingerprint")
            executorsHelper.removePeriodTask(fingerprint)
        }

        if (wrapper.hasExpiration()) {
            val delay = wrapper.expiration
            val callbackRunnable = CallbackRunnable(TAG, fingerprint, GeofenceEvent(null, null, Geofence.TransitionType.UNKNOWN))
            OplusLog.i(TAG, "addPeriodTask fingerprint=$fingerprint")
            // The same value is used as the initial delay and the period, so an expiration of
            // 60000 fires at 60000, 120000, and so on, until it is removed or reset.
            executorsHelper.addPeriodTask(fingerprint, callbackRunnable, delay, delay)
        } else {
            // With no expiration, no task is left; any earlier task for this fingerprint was
            // already removed above.
            OplusLog.i(TAG, "addPeriodTask, CALLBACK_TIME_NOT_SET")
        }
    }

    @SuppressLint("MissingPermission")
    private fun generateOriginalState(
        fingerprint: String,
        wrapper: GeofenceRequestWrapper
    ) {
        // Uses the last accepted update first, then the passive provider's cached fix; with
        // neither, no initial events are produced.
        val location = lastLocation ?: locationManager?.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER) ?: return

        OplusLog.i(TAG, "generateOriginalState fingerprint=$fingerprint")
        val geofenceEvents = wrapper.generateGeofenceEvents(location) { geofenceEvent ->
            notifySubscriberSync(fingerprint, geofenceEvent)
        }

        geofenceEvents.forEach { callbackEvent ->
            notifySubscriberAsync(fingerprint, callbackEvent)
        }
    }

    /**
     * Two locations count as the same only when both latitude and longitude differ by less than
     * 1e-6 degrees; for example, 30.0000001 and 30.0000005 differ by 4e-7, so no notification is
     * sent. The first location is always new.
     */
    private fun isNewLocation(location: Location): Boolean {
        val lastKnownLocation = lastLocation
        if (lastKnownLocation != null && abs(lastKnownLocation.latitude - location.latitude) < 1e-6 && abs(lastKnownLocation.longitude - location.longitude) < 1e-6) {
            OplusLog.i(TAG, "same location, not notify.")
            return false
        }
        return true
    }

    private fun notifySubscriberSync(fingerprint: String, geofenceEvent: GeofenceEvent) {
        OplusLog.i(TAG, "notifySubscriber fingerprint=$fingerprint")

        val bundle = Bundle().apply {
            putParcelable("geofence_event", geofenceEvent)
        }

        eventNotifier.notifySubscriber(fingerprint, bundle)
    }

    private fun notifySubscriberAsync(fingerprint: String, geofenceEvent: GeofenceEvent) {
        OplusLog.i(TAG, "notifySubscriberAsync fingerprint=$fingerprint")
        val callbackRunnable = CallbackRunnable(TAG, fingerprint, geofenceEvent)
        executorsHelper.executeOnMultiWorker(callbackRunnable)
    }

    /**
     * Restarts every expiring timer from now, so the UNKNOWN event comes only after a full
     * expiration period with no location updates.
     */
    private fun resetPeriodTasks() {
        OplusLog.i(TAG, "resetPeriodTasks")

        for ((fingerprint, wrapper) in geofenceRequests) {
            if (wrapper.hasExpiration()) {
                executorsHelper.removePeriodTask(fingerprint)
                val delay = wrapper.expiration
                val callbackRunnable = CallbackRunnable(
                    TAG,
                    fingerprint,
                    GeofenceEvent(null, null, Geofence.TransitionType.UNKNOWN)
                )
                executorsHelper.addPeriodTask(fingerprint, callbackRunnable, delay, delay)
            }
        }
    }

    override fun addGeofence(
        fingerprint: String,
        geofenceRequestWrapper: GeofenceRequestWrapper
    ) {
        OplusLog.i(TAG, "addGeofence fingerprint=$fingerprint")
        schedulePeriodTask(fingerprint, geofenceRequestWrapper)
        // Stored after schedulePeriodTask has looked for the old entry, and before the initial
        // evaluation.
        geofenceRequests[fingerprint] = geofenceRequestWrapper
        OplusLog.i(TAG, "geofenceSubscriberMap.size=${geofenceRequests.size}")
        generateOriginalState(fingerprint, geofenceRequestWrapper)
    }

    override fun onLocationChanged(location: Location) {
        OplusLog.i(TAG, "onLocationChanged and currentTime=${System.currentTimeMillis()}")

        // With no subscribers, lastLocation is not updated, so a later addGeofence may fall back
        // to the provider's cached location.
        if (geofenceRequests.isEmpty()) {
            OplusLog.i(TAG, "geofenceSubscriberMap is empty.")
            return
        }

        // Runs even when the location turns out to be a duplicate, so repeated identical fixes
        // still postpone the timeouts.
        resetPeriodTasks()

        if (isNewLocation(location)) {
            OplusLog.i(TAG, "valid location input")
            lastLocation = location
            for ((fingerprint, wrapper) in geofenceRequests) {
                val geofenceEvents = wrapper.generateGeofenceEvents(location) { geofenceEvent ->
                    notifySubscriberSync(
                        fingerprint,
                        geofenceEvent
                    )
                }

                geofenceEvents.forEach { callbackEvent ->
                    notifySubscriberAsync(fingerprint, callbackEvent)
                }
            }
        }
    }

    override fun removeGeofence(fingerprint: String) {
        OplusLog.i(TAG, "removeGeofence fingerprint=$fingerprint")
        val wrapper = geofenceRequests.remove(fingerprint)
        if (wrapper != null) {
            OplusLog.i(TAG, "removeSubscriber #fingerprint $fingerprint, $wrapper")
            executorsHelper.removePeriodTask(fingerprint)
        } else {
            OplusLog.i(TAG, "removeSubscriber #fingerprint $fingerprint, not register yet.")
        }
    }

    override fun removeGeofenceForEvents(fingerprint: String, config: EventConfig) {
        OplusLog.i(TAG, "removeGeofence fingerprint=$fingerprint config=$config")
        // An unknown fingerprint is ignored. Events with no "geofence_ids" list are skipped. A
        // true result from removeGeofencesByIds drops the whole fingerprint, timer included, and
        // stops the loop.
        val geofenceWrapper = geofenceRequests[fingerprint] ?: return

        for (event in config.eventSet) {
            val geofenceIds = event.extra.getStringArrayList("geofence_ids") ?: continue

            if (geofenceWrapper.removeGeofencesByIds(geofenceIds)) {
                removeGeofence(fingerprint)
                break
            }
        }
    }

    companion object {
        private const val TAG: String = "GeofenceManager"
    }
}
