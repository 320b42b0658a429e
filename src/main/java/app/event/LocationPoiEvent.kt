/*
 * Models a location event naming one point of interest, with its type, the user id and the
 * coordinates kept as strings. It is built either directly or from an EventPacket, reports type
 * code 65 through eventType, and offers copy(), field-by-field equality and a matching hash so
 * equal events hash alike.
 */
package app.event

import com.oplus.elvivia.datum.EventPacket

//地点类事件
class LocationPoiEvent(
    val poiName: String,
    val poiType: Int,
    override var timestamp: Long,
    val userId: Int,
    val longitude: String,
    val latitude: String

) : BaseEvent2() {

    /**
     * Takes only the first entry of the packet's point-of-interest list and ignores the rest, so
     * the list must hold at least one entry or the index fails.
     */
    constructor(proto: EventPacket) : this(
        timestamp = proto.timestamp,
        poiName =  proto.locationPoiField.poiList.poiProtoList[0].name,
        poiType =  proto.locationPoiField.poiList.poiProtoList[0].type,
        userId =   proto.userInfo.userId,
        longitude = proto.locationPoiField.location.longitudeString,
        latitude = proto.locationPoiField.location.latitudeString
    )

    override val eventType: Int
        get() = mEventType

    override fun copy(): LocationPoiEvent {
        return LocationPoiEvent(poiName, poiType, timestamp, userId, longitude, latitude)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as LocationPoiEvent
        if (timestamp != other.timestamp) return false
        if (poiName != other.poiName) return false
        if (poiType != other.poiType) return false
        if (userId != other.userId) return false
        if (longitude != other.longitude) return false
        if (latitude != other.latitude) return false
        return true
    }

    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + poiName.hashCode()
        result = 31 * result + poiType
        result = 31 * result + userId
        result = 31 * result + longitude.hashCode()
        result = 31 * result + latitude.hashCode()
        return result
    }

    override fun toString(): String {
        // Longitude and latitude are left out of the text even though they count for equality.
        return "LocationPoiEvent(date=$timestamp, poiName='$poiName', poiType=$poiType, userId=$userId)"
    }

    companion object {
        const val mEventType = 65
    }

}
