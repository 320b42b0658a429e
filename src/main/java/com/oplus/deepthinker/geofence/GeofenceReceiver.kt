/*
 * Receives geofence subscriptions for event 10002, checks each config, wraps each request with the
 * caller's pid and package, and passes it to a GeofenceOperations proxy. It is also the
 * EventNotifier given to that proxy, so geofence events come back through notifySubscriber and go
 * to the event fountain as a DeviceEventResult. Removal requests go to the proxy unchanged.
 */
package com.oplus.deepthinker.geofence

import android.content.Context
import android.os.Binder
import android.os.Bundle
import androidx.annotation.Keep
import com.oplus.deepthinker.geofence.wrapper.GeofenceRequestWrapper
import com.oplus.elvivia.internal.api.app.ProcessManager
import com.oplus.deepthinker.internal.api.eventfountain.IEventFountainContext
import com.oplus.deepthinker.internal.api.eventfountain.IEventRecognizer
import com.oplus.deepthinker.internal.api.oplus.DesensitiveLogUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.PermissionUtils
import com.oplus.deepthinker.internal.inner.privatedata.manager.PrivateDataSwitchManager
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig
import com.oplus.deepthinker.sdk.app.geofence.Geofence
import com.oplus.deepthinker.sdk.app.geofence.GeofenceRequest
import geofenceapi.EventNotifier
import geofenceapi.GeofenceOperations

@Keep
public class GeofenceReceiver(
    private val context: Context,
    private val eventFountainContext: IEventFountainContext
) : IEventRecognizer, EventNotifier {
    /**
     * Only event 10002 is offered, and notifySubscriber uses the same id.
     */
    private val availableEventSet: Set<Event> = setOf(Event(10002, null))

    override fun getAvailableEvent(): Set<Event> = availableEventSet

    /**
     * When this is null, adding and removing geofences silently do nothing, yet addSubscriber
     * still returns 1.
     */
    private val geofenceManagerProxy: GeofenceOperations?

    public companion object {
        private const val TAG: String = "GeofenceReceiver"

        private const val MAX_GEOFENCE_COUNT: Int = 100
        private const val GEOFENCE_MIN_RADIUS: Int = 150
        private const val MIN_LONGITUDE: Double = -180.0
        private const val MAX_LONGITUDE: Double = 180.0
        private const val MIN_LATITUDE: Double = -90.0
        private const val MAX_LATITUDE: Double = 90.0
    }

    init {
        // Passes this object as the notifier so the proxy's events come back through
        // notifySubscriber.
        geofenceManagerProxy = GeofenceManagerProxy.getOrCreate(context, this)
    }

    fun init() {
        OplusLog.printI(TAG, "GeofenceReceiver init")
    }

    /**
     * The checks run in a fixed order, and the first failure sets the code: bad parameters give
     * 16, a missing location permission gives 256, a closed private-data switch gives 2, and
     * success gives 1. Every event is validated before any geofence is added, so one bad event
     * rejects the whole config.
     */
    override fun addSubscriber(fingerprint: String, config: EventConfig?): Int {
        OplusLog.i(TAG, "addSubscriber")

        if (!checkParamsValidity(config)) {
            OplusLog.w(TAG, "checkParamsValidity false")
            return 16
        }

        if (!PermissionUtils.checkLocationPermissionGrant(context)) {
            OplusLog.w(TAG, "PERMISSION_NOT_GRANT")
            return 256
        }

        if (!PrivateDataSwitchManager.getInstance(context).readSwitchStatus()) {
            OplusLog.i(TAG, "addSubscriber: PrivateDataSwitch closed")
            return 2
        }

        config?.eventSet?.forEach {
            addGeofence(fingerprint, it.extra)
        }

        return 1
    }

    /**
     * Emptiness is checked on allEvents, but validation walks eventSet. An interval of 0 passes,
     * while any other interval must be at least 60000; for example, 30000 fails and 60000 passes.
     * More than 100 geofences in one request fails, as does any invalid geofence.
     */
    private fun checkParamsValidity(config: EventConfig?): Boolean {
        if (config == null || config.allEvents.isEmpty()) {
            return false
        }

        for (event in config.eventSet) {
            val extra = event.extra ?: return false
            val request = extra.getParcelable<GeofenceRequest>("geofence_request")
            if (request == null) {
                return false
            }

            if (request.interval != 0L && request.interval < 60 * 1000) {
                return false
            }

            if (request.geofences.size > MAX_GEOFENCE_COUNT) {
                return false
            }

            for (geofence in request.geofences) {
                if (!checkGeofenceValidity(geofence)) {
                    return false
                }
            }
        }

        return true
    }

    /**
     * A radius below 150 fails, for example 149. Expiration and loiteringDelay may be zero but not
     * negative.
     */
    private fun checkGeofenceValidity(geofence: Geofence): Boolean {
        if (!checkLatLonValidity(geofence)) {
            return false
        }

        val radius = geofence.radius
        val expiration = geofence.expiration
        val loiteringDelay = geofence.loiteringDelay

        if (radius < GEOFENCE_MIN_RADIUS) {
            return false
        }

        if (expiration < 0) {
            return false
        }

        if (loiteringDelay < 0) {
            return false
        }

        return true
    }

    /**
     * The bounds are inclusive: longitude 180.0 passes and 180.1 fails. Latitude is limited to the
     * range -90 to 90 in the same way.
     */
    private fun checkLatLonValidity(geofence: Geofence): Boolean {
        val longitude = geofence.longitude
        val latitude = geofence.latitude

        if (longitude > MAX_LONGITUDE || longitude < MIN_LONGITUDE) {
            OplusLog.w(TAG, "checkLatLonValidity, longitude is invalid.")
            return false
        }
        if (latitude > MAX_LATITUDE || latitude < MIN_LATITUDE) {
            OplusLog.w(TAG, "checkLatLonValidity, latitude is invalid.")
            return false
        }
        return true
    }

    private fun addGeofence(fingerprint: String, bundle: Bundle) {
        // An event with no request is skipped without error.
        val geofenceRequest = bundle.getParcelable<GeofenceRequest>("geofence_request") ?: return
        val geofenceRequestWrapper = wrapGeofenceRequest(geofenceRequest)

        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "geofenceRequestWrapper=${DesensitiveLogUtils.obscureSensitiveInfo(geofenceRequestWrapper.toString())}")
        }

        geofenceManagerProxy?.addGeofence(fingerprint, geofenceRequestWrapper)
    }

    private fun wrapGeofenceRequest(geofenceRequest: GeofenceRequest): GeofenceRequestWrapper {
        // During a binder call this is the caller's pid; the package lookup may return null, and
        // the wrapper takes it as is.
        val pid = Binder.getCallingPid()
        val pkgName = getPkgName(pid)
        return GeofenceRequestWrapper(geofenceRequest, pid, pkgName)
    }

    private fun getPkgName(pid: Int): String? {
        return ProcessManager.getInstance(context).getPkgByPid(pid)
    }

    override fun notifySubscriber(fingerprint: String, extra: Bundle?) {
        OplusLog.i(TAG, "notifySubscriber")
        val result = DeviceEventResult(10002, 0, 0, null, extra)
        eventFountainContext.notifySubscriber(fingerprint, result)
    }

    override fun removeSubscriber(fingerprint: String?) {
        fingerprint ?: return
        geofenceManagerProxy?.removeGeofence(fingerprint)
    }

    /**
     * Removal is passed to the proxy, but the method returns false on every path.
     */
    override fun removeSubscriber(fingerprint: String?, config: EventConfig?): Boolean {
        fingerprint ?: return false
        config ?: return false
        geofenceManagerProxy?.removeGeofenceForEvents(fingerprint, config)

        return false
    }

    /**
     * Only logs; it does not remove any geofences or timers.
     */
    override fun release() {
        OplusLog.i(TAG, "GeofenceReceiver release")
    }
}
