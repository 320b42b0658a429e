/*
 * Holds one geofence request together with the caller's pid and package, plus a mutable
 * GeofenceState for each geofence in the request. For each location fix, generateGeofenceEvents
 * first drops geofences whose dwell is complete relative to the request's start time. It then
 * updates every remaining state and starts dwell timing on those that entered. Finally it builds
 * at most one ENTER and one EXIT event, each filtered by the geofence's transition mask. Parceling
 * carries only the request, pid and package.
 */
package com.oplus.deepthinker.geofence.wrapper

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.geofence.Geofence
import com.oplus.deepthinker.sdk.app.geofence.GeofenceEvent
import com.oplus.deepthinker.sdk.app.geofence.GeofenceRequest
import geofence.GeofenceState

/**
 * GeofenceRequest wrapper.
 */
class GeofenceRequestWrapper : Parcelable {
    private val geofenceRequest: GeofenceRequest
    private val callerPid: Int
    private val callerPkg: String?
    val expiration: Long
    /**
     * Elapsed-realtime clock, not wall time, so it does not move when the user changes the clock;
     * it is passed to isDwellComplete.
     */
    private val startTime: Long
    /**
     * Mutated in place by removeExpiredGeofences and removeGeofencesByIds; its order follows the
     * request's geofence list.
     */
    private val geofenceWrappers: MutableList<GeofenceState>

    constructor(request: GeofenceRequest, pid: Int, pkg: String?) {
        geofenceRequest = request
        callerPid = pid
        callerPkg = pkg
        expiration = geofenceRequest.expiration
        startTime = SystemClock.elapsedRealtime()

        OplusLog.i(TAG, "init callerPkg=" + callerPkg)
        geofenceWrappers = ArrayList()
        for (geofence in geofenceRequest.geofences) {
            geofenceWrappers.add(GeofenceState(geofence))
        }
    }

    /**
     * Reads fields in the order writeToParcel writes them. It then delegates to the primary
     * constructor, so startTime and the states are created anew on read. A null request makes the
     * !! throw.
     */
    constructor(`in`: Parcel) : this(
        `in`.readParcelable<GeofenceRequest>(GeofenceRequest::class.java.classLoader)!!,
        `in`.readInt(),
        `in`.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here must stay in step with the reading constructor. startTime and the states are
     * not written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(geofenceRequest, flags)
        dest.writeInt(callerPid)
        dest.writeString(callerPkg)
    }

    override fun toString(): String {
        return "GeofenceRequestWrapper: $geofenceRequest, callerPid=$callerPid"
    }

    /**
     * Expired geofences are dropped before the states are updated, so a removed geofence produces
     * no event for this fix. The returned list has zero, one or two entries, ENTER before EXIT.
     * Dwell notifications go out through notify instead of the list.
     */
    fun generateGeofenceEvents(
        location: Location, notify: (GeofenceEvent) -> Unit
    ): List<GeofenceEvent> {
        OplusLog.i(TAG, "generateGeofenceEvent")

        removeExpiredGeofences()
        val triggeringGeofenceWrappers: List<GeofenceState> = updateGeofenceStates(location)

        val geofenceEvents: MutableList<GeofenceEvent> = ArrayList()

        // Dwell timing starts for every state now in ENTER, even when its transition mask would
        // leave it out of the ENTER event.
        notifyDwellEvents(location, triggeringGeofenceWrappers, notify)

        /**
         * generate event when enter/exit
         */
        val enterEvent: GeofenceEvent? =
            generateEnterEvent(location, triggeringGeofenceWrappers)
        if (enterEvent != null) {
            geofenceEvents.add(enterEvent)
        }

        val exitEvent: GeofenceEvent? = generateExitEvent(location, triggeringGeofenceWrappers)
        if (exitEvent != null) {
            geofenceEvents.add(exitEvent)
        }
        return geofenceEvents
    }

    /**
     * Start dwell timing for the triggering geofences whose state is ENTER.
     */
    private fun notifyDwellEvents(
        location: Location, triggeringGeofenceWrappers: List<GeofenceState>,
        consumer: (GeofenceEvent) -> Unit
    ) {
        OplusLog.i(TAG, "generateDwellEvent")
        val entryWrappers: MutableList<GeofenceState> = ArrayList()
        for (state in triggeringGeofenceWrappers) {
            // Collecting first and then starting timing keeps the start calls apart from the
            // filtering pass.
            if (state.state == Geofence.TransitionType.ENTER) {
                entryWrappers.add(state)
            }
        }
        for (entryWrapper in entryWrappers) {
            entryWrapper.startDwellTiming(consumer, location)
        }
    }

    /**
     * Check which geofences are triggering Enter event and return the GeofenceEvent builded by
     * these geofences.
     */
    private fun generateEnterEvent(
        location: Location,
        stateList: List<GeofenceState>
    ): GeofenceEvent? {
        return generateEvent(location, stateList, Geofence.TransitionType.ENTER)
    }

    /**
     * Check which geofences are triggering Exit event and return the GeofenceEvent builded by
     * these geofences.
     */
    private fun generateExitEvent(location: Location, stateList: List<GeofenceState>): GeofenceEvent? {
        return generateEvent(location, stateList, Geofence.TransitionType.EXIT)
    }

    /**
     * Check which geofences are triggering transitionType event and return the GeofenceEvent
     * builded by these geofences. The transitionType must be ENTER or EXIT.
     */
    private fun generateEvent(
        location: Location, stateList: List<GeofenceState>,
        transitionType: Geofence.TransitionType
    ): GeofenceEvent? {
        OplusLog.i(TAG, "generateEvent")

        val triggeringGeofenceWrappers: MutableList<GeofenceState> = ArrayList()
        for (geofenceWrapper in stateList) {
            // A geofence qualifies only if its new state equals the requested type and its
            // transitionTypes bitmask has that type's bit set. Example: a geofence whose mask
            // holds only the ENTER bit, now in EXIT, is left out of the EXIT event.
            if (geofenceWrapper.state == transitionType) {
                if ((geofenceWrapper.geofence.transitionTypes and transitionType.value) != 0) {
                    triggeringGeofenceWrappers.add(geofenceWrapper)
                }
            }
        }

        // Returning null instead of an empty event lets generateGeofenceEvents skip the event
        // entirely.
        if (triggeringGeofenceWrappers.isEmpty()) {
            OplusLog.i(TAG, "triggeringGeofenceWrappers is empty, return")
            return null
        }
        val geofences: MutableList<Geofence> = ArrayList()
        for (geofenceWrapper in triggeringGeofenceWrappers) {
            geofences.add(geofenceWrapper.geofence)
        }

        // One event groups every qualifying geofence. With two geofences entering, the single
        // ENTER event lists both.
        return GeofenceEvent(geofences, location, transitionType)
    }

    /**
     * Remove geofences whose dwell is complete, measured from the request start time.
     */
    private fun removeExpiredGeofences() {
        OplusLog.i(TAG, "removeExpiredGeofence")
        val iterator = geofenceWrappers.iterator()
        while (iterator.hasNext()) {
            val geofenceWrapper = iterator.next()
            // Iterator removal avoids a ConcurrentModificationException while the list is being
            // pruned.
            if (geofenceWrapper.isDwellComplete(startTime)) {
                OplusLog.i(TAG, "removeExpiredGeofence, " + geofenceWrapper.geofence)
                iterator.remove()
            }
        }
    }

    /**
     * Update the GeofenceState for the location. The geofenceStates are return for generating
     * events.
     */
    private fun updateGeofenceStates(location: Location): List<GeofenceState> {
        OplusLog.i(TAG, "updateGeofenceState")
        val geofenceStates: MutableList<GeofenceState> = ArrayList()
        for (geofenceWrapper in geofenceWrappers) {
            // Only states for which updateState returns non-null are collected; the rest make no
            // event for this fix.
            val geofenceState: GeofenceState? = geofenceWrapper.updateState(location)
            geofenceState?.let { geofenceStates.add(it) }
        }
        return geofenceStates
    }

    /**
     * Check if the GeofenceRequest has expiration.
     */
    fun hasExpiration(): Boolean {
        return geofenceRequest.expiration != 0L
    }

    /**
     * Remove geofence by ids.
     */
    fun removeGeofencesByIds(ids: ArrayList<String>): Boolean {
        val iter = geofenceWrappers.iterator()
        while (iter.hasNext()) {
            val wrapper: GeofenceState = iter.next()
            // Matches by requestId; ids not present in this request are ignored, and duplicate ids
            // have no further effect.
            if (ids.contains(wrapper.geofence.requestId)) {
                OplusLog.i(TAG, "removeGeofences, " + wrapper.geofence)
                iter.remove()
            }
        }
        OplusLog.i(
            TAG,
            "removeGeofences of ids, " + ids + ", after remove size:" + geofenceWrappers.size
        )
        // True when no geofences remain, whether they were removed here or earlier by expiry.
        return geofenceWrappers.isEmpty()
    }

    class ParcelCreator : Parcelable.Creator<GeofenceRequestWrapper> {
        override fun createFromParcel(`in`: Parcel): GeofenceRequestWrapper {
            return GeofenceRequestWrapper(`in`)
        }

        override fun newArray(size: Int): Array<GeofenceRequestWrapper?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        private const val TAG = "GeofenceRequestWrapper"

        @JvmField
        val CREATOR: ParcelCreator = ParcelCreator()
    }
}
