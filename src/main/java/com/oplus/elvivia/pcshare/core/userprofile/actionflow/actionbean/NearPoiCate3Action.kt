package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

import app.event.NearPoiEvent

/**
 * state is passed on to copies but plays no part in equals or hashCode.
 */
class NearPoiCate3Action(
    private val poiName: String,
    private val poiType: Int,
    private val longitude: String,
    private val latitude: String,
    private val state: Int
) : BaseAction() {
    override fun copy(mStartTimeStamp: Long, mEndTimeStamp: Long): BaseAction {
        return NearPoiCate3Action(poiName, poiType, longitude, latitude, state).apply {
            init(32, mStartTimeStamp, mEndTimeStamp)
        }
    }

    /**
     * Equal only when the class matches, BaseAction's own equality holds, and name, type and both
     * coordinate strings match. Two entries that differ only in state compare equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        if (!super.equals(o)) return false
        val that = o as NearPoiCate3Action
        if (poiName != that.poiName) return false
        if (poiType != that.poiType) return false
        if (longitude != that.longitude) return false
        return if (latitude != that.latitude) false else true
    }

    /**
     * The event key is the POI type number alone, so POIs of the same type share a key whatever
     * their name or position.
     */
    override fun getEvent(): String {
        return poiType.toString()
    }

    /**
     * Starts from BaseAction's hash and mixes in the same fields equals checks, so equal objects
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + poiName.hashCode()
        result = 31 * result + poiType
        result = 31 * result + longitude.hashCode()
        result = 31 * result + latitude.hashCode()
        return result
    }

    override fun toString(): String {
        return "NearPoiAction(time = '$mStartTimeStamp" +
                "',poiName='" + poiName + '\''.toString() +
                ", poiType=" + poiType +
                ", longitude='" + longitude + '\''.toString() +
                ", latitude='" + latitude + '\''.toString() +
                ")\n"
    }

    companion object {}

    constructor(poiEvent: NearPoiEvent, endTimeStamp: Long) : this(
        poiEvent.poiName, poiEvent.thirdLevelType,
        poiEvent.longitude, poiEvent.latitude, poiEvent.state
    ) {
        // 32 is the same id that ActionGeneratorFactory maps to NearPoiActionGenerator. The range
        // runs from the event's timestamp to endTimeStamp.
        init(32, poiEvent.timestamp, endTimeStamp)
    }
}
