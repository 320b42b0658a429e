package com.oplus.elvivia.ability.ai.intentdecision.processor

import com.oplus.deepthinker.ability.ai.intentdecision.data.state.RawEventState
import com.oplus.deepthinker.ability.ai.intentdecision.manager.ContextHolder
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.internal.api.location.LocationUtils
import com.oplus.deepthinker.internal.api.oplus.IOplusElviViaManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import kotlin.math.max
import kotlin.math.min

class LocationEventProcessor : BaseEventProcessor() {

    /**
     * A labelled place: centre coordinates and a match radius, clamped to 150..200 when loaded.
     */
    private data class ResidenceData(
        val longitude: Double,
        val latitude: Double,
        val radius: Double
    )

    /**
     * Location event code is defined as the 19.
     */
    private val eventCode = 19

    /**
     * Home locations list loaded from the home labels.
     */
    private val homeLocations = loadHomeLocations()

    /**
     * Initializers and init blocks run in declaration order, so this logs homes after loading and
     * before companies are loaded. Both lists are read once per instance and never reloaded.
     */
    init {
        OplusLog.d(TAG, "homes = $homeLocations")
    }

    /**
     * Company locations list loaded from the company labels.
     */
    private val companyLocations = loadCompanyLocations()

    init {
        OplusLog.d(TAG, "companies = $companyLocations")
    }

    /**
     * Timestamp of the last handled location event, used to skip events that come too close to it.
     */
    private var lastCheckTime : Long = 0L

    /**
     * Returns an empty list when there is no context, the manager call throws, or the label or its
     * cluster list is null. Each radius is chaos clamped to [150, 200], e.g. 90 -> 150, 180 ->
     * 180, 350 -> 200.
     */
    private fun loadCompanyLocations() : List<ResidenceData> {
        val companyLocations = ArrayList<ResidenceData>()
        ContextHolder.getInstance().context?.let { context ->
            runCatching {
                IOplusElviViaManager.getInstance(context).companyLabel
            }.onFailure { ex->
                OplusLog.e(TAG, "getCLabels exception: $ex")
            }.getOrNull()?.let { labels ->
                labels.locationClusterInfo?.forEach { it ->
                    OplusLog.d(TAG, "getCLabels: $it")
                    companyLocations.add(
                        ResidenceData(it.longitude, it.latitude, min(max(it.chaos, 150.0), 200.0))
                    )
                }
            }
        }
        OplusLog.i(TAG, "getCLabels: size = ${companyLocations.size}")
        return companyLocations
    }

    /**
     * Same as loadCompanyLocations but for home labels. An empty result makes both home statuses
     * -1.
     */
    private fun loadHomeLocations() : List<ResidenceData> {
        val homeLocations = ArrayList<ResidenceData>()
        ContextHolder.getInstance().context?.let { context ->
            runCatching {
                IOplusElviViaManager.getInstance(context).homeLabel
            }.onFailure { ex->
                OplusLog.e(TAG, "getHLabels exception: $ex")
            }.getOrNull()?.let { labels ->
                labels.locationClusterInfo?.forEach { it ->
                    OplusLog.d(TAG, "getHLabels: $it")
                    homeLocations.add(
                        ResidenceData(it.longitude, it.latitude, min(max(it.chaos, 150.0), 200.0))
                    )
                }
            }
        }
        OplusLog.i(TAG, "getHLabels: size = ${homeLocations.size}")
        return homeLocations
    }

    private fun isWithinRadius(pointLongitude : Double, pointLatitude : Double,
        locationLongitude : Double, locationLatitude : Double, radius : Double) : Boolean {
        val distance = LocationUtils.getDistance(pointLongitude,
            pointLatitude, locationLongitude, locationLatitude)
        // Both bounds are inclusive, and a negative distance never counts as a match.
        return 0.0 <= distance && distance <= radius
    }

    /**
     * Update the inCompanyStatus and leaveCompanyStatus according to the latitude and longitude.
     * Following rules:
     * 1. companyLocations list saved all candidate areas of company.
     * 2. locationState.inCompanyStatus need to be set according to the update result.
     * 3. locationState.leaveCompanyStatus need to be set according to the update result.
     * 4. Both statuses are set to -1 if ResidenceData list is empty.
     * 5. If the point lies within the radius of any element of ResidenceData list, the point is company.
     * @param longitude the longitude of the current location.
     * @param latitude the latitude of the current location.
     * @param eventState the RawEventState which is updated by current event, including location state.
     */
    private fun updateCompanyStatus(longitude: Double, latitude: Double, eventState: RawEventState) {
        // No company labels means the status is unknown, so both flags are -1 rather than 0.
        if (companyLocations.isEmpty()) {
            eventState.locationState.inCompanyStatus = -1
            eventState.locationState.leaveCompanyStatus = -1
            return
        }
        // A match with any one cluster is enough. With labels present the two flags are always
        // opposite, 1/0 or 0/1.
        var isInCompany = companyLocations.any { company ->
            isWithinRadius(longitude, latitude, company.longitude, company.latitude, company.radius)
        }
        if (isInCompany) {
            eventState.locationState.inCompanyStatus = 1
            eventState.locationState.leaveCompanyStatus = 0
        } else {
            eventState.locationState.inCompanyStatus =0
            eventState.locationState.leaveCompanyStatus = 1
        }
    }

    /**
     * Update the atHomeStatus and leaveHomeStatus according to the latitude and longitude.
     * Follow the same rules as company location state.
     * Both statuses are set to -1 if Home ResidenceData list is empty.
     */
    private fun updateHomeStatus(longitude: Double, latitude: Double, eventState: RawEventState) {
        if (homeLocations.isEmpty()) {
            eventState.locationState.atHomeStatus = -1
            eventState.locationState.leaveHomeStatus = -1
            return
        }
        // A match with any one home cluster is enough.
        val isAtHome = homeLocations.any { home ->
            isWithinRadius(longitude, latitude, home.longitude, home.latitude, home.radius)
        }

        if (isAtHome) {
            eventState.locationState.atHomeStatus = 1
            eventState.locationState.leaveHomeStatus = 0
        } else {
            eventState.locationState.atHomeStatus = 0
            eventState.locationState.leaveHomeStatus = 1
        }
    }

    override fun process(eventPacket: EventPacket, eventState: RawEventState): Boolean {
        if (eventPacket.instanceCase.number != getEventCode()) {
            return false
        }
        val locationEvent = eventPacket.location ?: return false
        // Throttle: an event within 5000 of the last accepted timestamp, inclusive, is dropped.
        // For example, last 10000 and now 15000 is dropped, while 15001 is handled. lastCheckTime
        // starts at 0, so the first event passes only if its timestamp exceeds 5000.
        val currentTime = eventPacket.timestamp

        // Step1: Only handle the current event if two events are more than 5 seconds apart.
        if (currentTime - lastCheckTime <= THRESHOLD_LOCATION_CHECKED_DELTA) {
            return false
        }
        // The check time advances before the accuracy checks, so an event later rejected for
        // accuracy still throttles the following 5 seconds.
        lastCheckTime = currentTime
        var locationAccuracy = 0.0
        try {
            // If accuracy cannot be parsed as a number, the event is dropped and no status
            // changes.
            locationAccuracy = locationEvent.accuracy.toDouble()
        } catch (e : NumberFormatException) {
            OplusLog.e(
                TAG,
                "process event failed, number format exception: $e"
            )
            return false
        }
        // Step2: If the accuracy is greater than 200.0, we don't care such events.
        if (locationAccuracy > 200.0) {
            return false
        }
        // Only accuracy up to 200.0 reaches here; exactly 200.0 is accepted.
        val longitude = locationEvent.longitude
        val latitude = locationEvent.latitude
        // Step3: Update location status.
        updateHomeStatus(longitude, latitude, eventState)
        // Home and company are evaluated independently, so a point can be at home and in company
        // at once when their areas overlap.
        updateCompanyStatus(longitude, latitude, eventState)
        return true
    }

    fun getEventCode() : Int {
        return eventCode
    }

    companion object {
        private const val TAG = "LocationEventProcessor"
        /**
         * 5000, the 5-second gap of Step1, compared against raw timestamp differences.
         */
        private const val THRESHOLD_LOCATION_CHECKED_DELTA = 5000L
    }
}
