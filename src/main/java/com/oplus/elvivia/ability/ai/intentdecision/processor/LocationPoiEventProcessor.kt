/*
 * Tracks which POI types have been reported for the current coordinates and appends every POI
 * event to a time- and size-bounded queue in the shared state. Coordinates are compared as strings
 * against the previous event's values held in this instance. The POI set grows while those values
 * stay equal and restarts when they change. Before each append, head entries 30 minutes or more
 * older than the new event are dropped, then one more is dropped if 100 remain.
 */
package com.oplus.elvivia.ability.ai.intentdecision.processor

import com.oplus.deepthinker.ability.ai.intentdecision.data.event.LocationPoiFieldEvent
import com.oplus.deepthinker.ability.ai.intentdecision.data.state.RawEventState
import com.oplus.elvivia.datum.EventPacket

class LocationPoiEventProcessor : BaseEventProcessor() {

    /**
     * Location POI event code is defined as the 65.
     */
    private val eventCode = 65

    /**
     * Record last longitude and latitude.
     */
    private var lastLongitude : String? = null
    private var lastLatitude : String? = null

    /**
     * Exact string match on both values. Both last values start as null, so the first event
     * handled always counts as a new location.
     */
    private fun isSameLocation(longitude : String, latitude : String) : Boolean {
        return longitude == lastLongitude && latitude == lastLatitude
    }

    override fun process(eventPacket: EventPacket, eventState: RawEventState): Boolean {
        if (eventPacket.instanceCase.number != getEventCode()) {
            return false
        }

        val locationPoiEvent = eventPacket.locationPoiField ?: return false
        val timestamp = eventPacket.timestamp
        val poiField = locationPoiEvent.poiList
        val location = locationPoiEvent.location
        val poiTypeValue = poiField.type
        val longitude = location.longitudeString
        val latitude = location.latitudeString

        // Step1: update current POI list which stands for all POI types of the current location.
        if (isSameLocation(longitude, latitude)) {
            eventState.locationPoiState.currentLocationPoiSet.add(poiTypeValue)
        } else {
            // Moving to new coordinates discards the types gathered at the old ones before this
            // event's type is added.
            eventState.locationPoiState.currentLocationPoiSet.clear()
            eventState.locationPoiState.currentLocationPoiSet.add(poiTypeValue)
        }
        // Stored after the comparison, so the next event is compared against this one.
        lastLongitude = location.longitudeString
        lastLatitude = location.latitudeString

        // Step2: To avoid caching too many data, the maximum duration of caching is 30 minutes.
        // This is a cache whose capacity is 100.
        val locationPoiEventCache  = eventState.locationPoiState.recentLocationPoiCache
        // Only the head is examined, and the loop stops at the first entry younger than 30
        // minutes. For example, at timestamp 2,000,000 an entry stamped 100,000 (1,900,000 ms old)
        // is removed, and one stamped 300,000 (1,700,000 ms old) ends the loop.
        while (locationPoiEventCache.isNotEmpty()) {
            val headOfQueue = locationPoiEventCache.peekFirst()
            val cachingDuration = timestamp - (headOfQueue?.timeStamp ?: 0)
            if (cachingDuration >= THRESHOLD_CACHING_DURATION_TIME) {
                locationPoiEventCache.pollFirst()
            } else {
                break
            }
        }
        // At most one entry is removed here, so a queue holding 100 entries stays at 100 after the
        // append below.
        if (locationPoiEventCache.size >= THRESHOLD_LOCATION_POI_EVENT_CACHE_CAPACITY) {
            locationPoiEventCache.pollFirst()
        }
        val eventCode = getEventCode()
        val rawLocationPoiEvent = LocationPoiFieldEvent(
            eventCode,
            timestamp,
            poiTypeValue
        )
        locationPoiEventCache.offerLast(rawLocationPoiEvent)
        return true
    }

    fun getEventCode() : Int {
        return eventCode
    }

    companion object {
        private const val THRESHOLD_CACHING_DURATION_TIME = 1800000L
        private const val THRESHOLD_LOCATION_POI_EVENT_CACHE_CAPACITY = 100
    }
}
