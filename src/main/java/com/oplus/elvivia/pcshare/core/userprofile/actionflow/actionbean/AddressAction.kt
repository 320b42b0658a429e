/*
 * Wraps a located address as a timed action. It can be built from raw coordinates, from a
 * LocationEvent, or by stretching an existing action to a new end time. copy rebuilds it through
 * the five-argument constructor, which applies the fixed init constant.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

import app.event.LocationEvent
import com.oplus.elvivia.internal.api.utils.StringUtils

class AddressAction(private var latitude :Double, private var longitude: Double,  val addressDesc : String) : BaseAction() {

    private var tags: Set<String> = emptySet()

    private fun formatCoordinates(): String  = StringUtils.convertFloatToString(latitude, 2) + "/" + StringUtils.convertFloatToString(longitude, 2)

    override fun copy(startTimeStamp: Long, endTimeStamp: Long): BaseAction = AddressAction(this.latitude, this.longitude, this.addressDesc, startTimeStamp, endTimeStamp)

    /**
     * Equality first requires the same runtime class and BaseAction equality, then compares the
     * description and tags. hashCode folds in the same fields in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as AddressAction

        if (addressDesc != other.addressDesc) return false
        if (tags != other.tags) return false

        return true
    }

    /**
     * Each coordinate passes through StringUtils with a precision argument of 2, and the two are
     * joined by "/"; then "_" and the description follow.
     */
    override fun getEvent(): String = formatCoordinates() + "_" + addressDesc

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + addressDesc.hashCode()
        result = 31 * result + tags.hashCode()
        return result
    }

    constructor(latitude: Double, longitude: Double, addressDesc: String, startTimeStamp: Long, endTimeStamp: Long) : this(latitude, longitude, addressDesc) {
        this.init(39, startTimeStamp, endTimeStamp)
    }

    /**
     * Keeps the source's coordinates, description and start time and takes only the new end, so a
     * stay at one address can be lengthened into a longer span.
     */
    constructor(addressAction: AddressAction, endTimeStamp: Long) : this(addressAction.latitude, addressAction.longitude, addressAction.addressDesc, addressAction.mStartTimeStamp, endTimeStamp)

    /**
     * Start and end both come from the event's exTimestamp, so the action begins as a zero-length
     * span.
     */
    constructor(locationEvent: LocationEvent, addressDesc: String) : this(locationEvent.latitude, locationEvent.longitude, addressDesc, locationEvent.exTimestamp, locationEvent.exTimestamp)
}
