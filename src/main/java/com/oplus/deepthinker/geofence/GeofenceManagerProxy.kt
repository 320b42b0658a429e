/*
 * Moves geofence operations and passive location updates onto one background thread before handing
 * them to a GeofenceManager built from the given notifier and context. Every entry point, the
 * location callback included, packs its arguments into a Bundle and posts a message with no delay.
 * GeofenceHandler unpacks each message on the looper thread and calls the matching method on the
 * wrapped manager, so that manager sees calls one at a time, in the order they were posted.
 * getOrCreate builds one instance lazily, and building it starts the thread and subscribes to
 * passive location updates.
 */
package com.oplus.deepthinker.geofence

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.oplus.deepthinker.geofence.wrapper.GeofenceRequestWrapper
import com.oplus.elvivia.internal.api.observers.LocationInfoManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.StaticHandler
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig
import geofenceapi.EventNotifier
import geofenceapi.GeofenceOperations
import com.oplus.elvivia.internal.api.observers.ILocationListener

/**
 * Geofence manager proxy.
 */
class GeofenceManagerProxy private constructor(
    private val context: Context,
    notifier: EventNotifier
) : GeofenceOperations, ILocationListener {
    /**
     * Real implementation; it is reached only from GeofenceHandler, so it is called only on
     * handlerThread.
     */
    private val geofenceManager: GeofenceOperations
    private val handlerThread: HandlerThread
    private val handler: GeofenceHandler

    /**
     * The handler is assigned before the listener registration below, because onLocationChanged
     * posts through the handler and may run as soon as registration finishes.
     */
    init {
        geofenceManager = GeofenceManager(notifier, context)
        handlerThread = HandlerThread("GeofenceManagerProxy")
        handlerThread.start()
        val looper = handlerThread.looper
        handler = GeofenceHandler(this, looper)

        OplusLog.printI(TAG, "GeofenceManagerProxy init")
        // Passive listening is registered under NAME once per instance, when the instance is
        // built.
        LocationInfoManager.getInstance(context).registerPassiveLocationListener(NAME, this)
    }

    /**
     * Every caller passes a delay of 0, so messages run in FIFO order on the looper.
     */
    private fun sendMessageDelayed(what: Int, data: Bundle, delay: Long) {
        val msg = handler.obtainMessage()
        msg.what = what
        msg.data = data
        handler.sendMessageDelayed(msg, delay)
    }

    override fun onLocationChanged(location: Location?) {
        OplusLog.i(TAG, "onLocationChanged, curTime=" + System.currentTimeMillis())
        // Null fixes are dropped here, so the handler never receives a message with no "location"
        // entry from this path.
        if (location == null) {
            return
        }
        val data = Bundle()
        data.putParcelable("location", location)
        sendMessageDelayed(MSG_ON_LOCATION_CHANGE, data, 0)
    }

    /**
     * Returns before the geofence is added; the add happens later on the handler thread, and
     * nothing is reported back to the caller.
     */
    override fun addGeofence(fingerprint: String, geofenceRequestWrapper: GeofenceRequestWrapper) {
        OplusLog.i(TAG, "addGeofence")
        val data = Bundle()
        data.putString("fingerprint", fingerprint)
        data.putParcelable("geofence_request", geofenceRequestWrapper)
        sendMessageDelayed(MSG_ADD_GEOFENCE, data, 0)
    }

    override fun removeGeofence(fingerprint: String) {
        OplusLog.i(TAG, "removeGeofence")
        val data = Bundle()
        data.putString("fingerprint", fingerprint)
        sendMessageDelayed(MSG_REMOVE_GEOFENCE, data, 0)
    }

    override fun removeGeofenceForEvents(fingerprint: String, config: EventConfig) {
        OplusLog.i(TAG, "removeGeofence with config")
        val data = Bundle()
        data.putString("fingerprint", fingerprint)
        data.putParcelable("event_config", config)
        sendMessageDelayed(MSG_REMOVE_GEOFENCE_WITH_CONFIG, data, 0)
    }

    /**
     * Forwards queued requests to the wrapped geofence manager on the handler thread.
     */
    class GeofenceHandler(context: GeofenceManagerProxy, looper: Looper) :
        StaticHandler<GeofenceManagerProxy>(context, looper) {
        /**
         * The Bundle keys read here must match those written by the posting methods above. A
         * missing or null entry makes the case return silently, and nothing is forwarded.
         */
        override fun processMessage(msg: Message, owner: GeofenceManagerProxy) {
            when (msg.what) {
                MSG_ADD_GEOFENCE -> {
                    OplusLog.i(TAG, "MSG_ADD_GEOFENCE")
                    val fingerprint: String = msg.data.getString("fingerprint") ?: return
                    val geofenceRequestWrapper: GeofenceRequestWrapper =
                        msg.data.getParcelable("geofence_request") ?: return
                    owner.geofenceManager.addGeofence(fingerprint, geofenceRequestWrapper)
                }
                MSG_REMOVE_GEOFENCE -> {
                    OplusLog.i(TAG, "MSG_REMOVE_GEOFENCE")
                    val fingerprint: String = msg.data.getString("fingerprint") ?: return
                    owner.geofenceManager.removeGeofence(fingerprint)
                }
                MSG_REMOVE_GEOFENCE_WITH_CONFIG -> {
                    OplusLog.i(TAG, "MSG_REMOVE_GEOFENCE_WITH_CONFIG")
                    val fingerprint: String = msg.data.getString("fingerprint") ?: return
                    val config: EventConfig = msg.data.getParcelable("event_config") ?: return
                    owner.geofenceManager.removeGeofenceForEvents(fingerprint, config)
                }
                MSG_ON_LOCATION_CHANGE -> {
                    OplusLog.i(TAG, "MSG_ON_LOCATION_CHANGE")
                    val location: Location = msg.data.getParcelable("location") ?: return
                    owner.geofenceManager.onLocationChanged(location)
                }
                else -> {
                    // Unknown message codes are logged and ignored.
                    OplusLog.e(TAG, "GeofenceHandler error msg: " + msg.what)
                }
            }
        }
    }

    companion object {
        private const val TAG = "GeofenceManagerProxy"
        private const val NAME = "GeofenceManagerProxy"
        /**
         * Message codes shared by the posting methods and GeofenceHandler; each must stay
         * distinct.
         */
        private const val MSG_ON_LOCATION_CHANGE = 1
        private const val MSG_ADD_GEOFENCE = 2
        private const val MSG_REMOVE_GEOFENCE = 3
        private const val MSG_REMOVE_GEOFENCE_WITH_CONFIG = 4

        @Volatile
        private var instance: GeofenceManagerProxy? = null
        /**
         * Uses double-checked locking: the volatile read skips the lock once an instance exists,
         * and the second check inside the lock stops two racing threads from both building one.
         * The application context is stored so that the long-lived singleton does not hold an
         * Activity.
         */
        fun getOrCreate(context: Context, notifier: EventNotifier): GeofenceManagerProxy? {
            if (instance == null) {
                synchronized(GeofenceManagerProxy::class) {
                    if (instance == null) {
                        instance = GeofenceManagerProxy(context.applicationContext, notifier)
                    }
                }
            }
            return instance
        }
    }
}
