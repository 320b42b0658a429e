/*
 * Tracks whether the device is inside or outside one circular geofence and runs an optional
 * delayed DWELL notification. Each updateState call classifies a location as ENTER or EXIT by its
 * distance to the centre and reports only changes. Any non-ENTER state cancels a pending dwell
 * task. startDwellTiming is a separate step that schedules the DWELL event on a shared executor,
 * and isDwellComplete tests elapsed time against the dwell duration.
 */
package geofence

import android.location.Location
import android.os.SystemClock
import com.oplus.elvivia.internal.api.location.LocationUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.NamedRunnable
import com.oplus.deepthinker.sdk.app.geofence.Geofence
import com.oplus.deepthinker.sdk.app.geofence.GeofenceEvent
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Description: save the geofence info and state.
 *
 */
class GeofenceState(
    /**
     * get Geofence.
     *
     * @return the Geofence
     */
    val geofence: Geofence
) {
    /**
     * Starts as UNKNOWN, so the first updateState always counts as a change and returns this
     * object.
     */
    var state: Geofence.TransitionType = Geofence.TransitionType.UNKNOWN
        private set


    private var lastLocation: Location? = null

    private var dwellFuture: ScheduledFuture<*>? = null


    /**
     * Update geofence state and save the location.
     *
     * @param location location
     * @return geofenceState if updateState success; else return null.
     */
    fun updateState(location: Location): GeofenceState? {
        val newState = resolveTransition(location)
        OplusLog.i(TAG, "updateGeofenceState, oldState=$state, newState=$newState")
        // A null return means no transition; callers get this object only when the state changed.
        if (state == newState) {
            OplusLog.i(TAG, "state no change: $newState")
            return null
        }
        state = newState
        // Only ENTER keeps a scheduled dwell task alive.
        if (newState != Geofence.TransitionType.ENTER) {
            cancelDwellTiming()
        }
        return this
    }

    /**
     * resolve transition type
     */
    private fun resolveTransition(location: Location): Geofence.TransitionType {
        lastLocation = location
        val distance = LocationUtils.getDistance(
            location.longitude,
            location.latitude,
            geofence.longitude,
            geofence.latitude
        )
        val radius = geofence.radius
        // A distance equal to the radius counts as inside: radius 100 and distance 100 give ENTER.
        return if (distance > radius) Geofence.TransitionType.EXIT else Geofence.TransitionType.ENTER
    }

    /**
     * cancel Dwell Timing
     */
    private fun cancelDwellTiming() {
        val currentFuture = dwellFuture
        if (currentFuture != null) {
            // cancel(false) does not interrupt a task that is already running, so a DWELL callback
            // already under way can still finish.
            val result = currentFuture.cancel(false)
            dwellFuture = null
            OplusLog.i(TAG, "cancelDwellTiming $result")
        }
    }

    /**
     * check if isDwellComplete
     *
     * @param geofenceEnterTime geofence enter time
     * @return dwell can triger or not
     */
    fun isDwellComplete(geofenceEnterTime: Long): Boolean {
        // A zero dwellDuration turns this check off. geofenceEnterTime must be on the
        // elapsedRealtime clock in milliseconds: entered at 10_000 and checked at 70_000 with a
        // 60_000 duration gives true.
        if (geofence.dwellDuration == 0L) return false
        return SystemClock.elapsedRealtime() - geofenceEnterTime >= geofence.dwellDuration
    }

    /**
     * start Dwell Timing
     *
     * @param notify listener callback
     * @param location location
     */
    fun startDwellTiming(
        notify: (GeofenceEvent) -> Unit,
        location: Location
    ) {
        // Dwell needs the DWELL bit in transitionTypes and a non-zero loiteringDelay.
        if (!isDwellEnabled()) {
            OplusLog.i(TAG, "isSetDwellTransition is false, return")
            return
        }
        OplusLog.i(TAG, "triggerDwellTiming")
        val dwellRunnable: Runnable = object : NamedRunnable("DWELL Runnable") {
            override fun execute() {
                OplusLog.i(TAG, "trigger Dwell notification")
                // The event carries the location passed to startDwellTiming, not one from a later
                // update.
                val dwellEvent = GeofenceEvent(
                    listOf(geofence), location, Geofence.TransitionType.DWELL
                )
                notify.invoke(dwellEvent)
            }
        }
        // Fires once after loiteringDelay milliseconds, and the future is kept so that a later
        // non-ENTER update can cancel it.
        dwellFuture = ExecutorsHelper.getInstance()
            .schedule(dwellRunnable, geofence.loiteringDelay, TimeUnit.MILLISECONDS)
    }

    /**
     * is DwellEnabled
     *
     * @return is enabled
     */
    private fun isDwellEnabled(): Boolean =
        (geofence.transitionTypes and Geofence.TransitionType.DWELL.value) != 0 && geofence.loiteringDelay != 0L

    companion object {
        private const val TAG = "GeofenceWrapper"
    }
}
