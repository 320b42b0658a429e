/*
 * Location fix made of longitude and latitude with the code 7. It also serves as a StayPointInfo,
 * whose duration and single stay period come from BaseAction's duration and its start and end
 * stamps. Equality allows a small tolerance on the coordinates. getEvent and hashCode both reuse
 * the toString text, which also carries the duration and the formatted times.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

import androidx.annotation.Keep
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair
import com.oplus.elvivia.pcshare.core.userprofile.utils.StayPointInfo
import app.event.LocationEvent
import kotlin.math.abs
import app.database.TimeFormatter

@Keep
data class LocationChangeAction(
    val longitude: Double,
    val latitude: Double
) : BaseAction(), StayPointInfo {

    companion object {
        /**
         * Tolerance applied separately to each coordinate in equals.
         */
        private const val EQUAL_CONSTANT_IN_DOUBLE = 0.0001
    }

    constructor(
        actionId: Long,
        timeStamp: Long,
        longitude: Double,
        latitude: Double
    ) : this(longitude, latitude) {
        init(7, actionId, timeStamp)
    }

    constructor(locationEvent: LocationEvent) : this(locationEvent.longitude, locationEvent.latitude) {
        // The event's exTimestamp fills both long values passed to init.
        init(7, locationEvent.exTimestamp, locationEvent.exTimestamp)
    }

    override fun copy(actionId: Long, timeStamp: Long): BaseAction {
        return LocationChangeAction(actionId, timeStamp, longitude, latitude)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        // The base state must match before the coordinates are compared.
        if (!super.equals(other)) {
            return false
        }
        val that = other as LocationChangeAction
        // Both differences must be strictly below 0.0001. For example, longitudes 0.00005 apart
        // pass, while a difference of exactly 0.0001 fails.
        return abs(this.longitude - that.longitude) < EQUAL_CONSTANT_IN_DOUBLE &&
            abs(this.latitude - that.latitude) < EQUAL_CONSTANT_IN_DOUBLE
    }

    override fun getEvent(): String {
        return toString()
    }

    override fun getIDuration(): Long {
        return getMDuration()
    }

    override fun getILatitude(): Double {
        return latitude
    }

    override fun getILongitude(): Double {
        return longitude
    }

    override fun getIStayPeriods(): List<SimplePair<Long, Long>> {
        // A single pair running from the start stamp to the end stamp, so this action reports
        // exactly one stay period.
        val pairs = listOf(
            SimplePair(
                getMStartTimeStamp(),
                getMEndTimeStamp()
            )
        )
        return pairs
    }

    override fun hashCode(): Int {
        // Hashes the toString text, so a change to the coordinates, the duration or either time
        // stamp changes the hash.
        return toString().hashCode()
    }

    override fun toString(): String {
        return "LocationChangeAction{" +
            "lng:" + longitude.toString() +
            ",lat:" + latitude.toString() +
            ",duration:" + getMDuration().toString() +
            ",startTime:" + TimeFormatter.formatTimestamp(getMStartTimeStamp()) +
            ",endTime:" + TimeFormatter.formatTimestamp(getMEndTimeStamp()) + "}"
    }
}
