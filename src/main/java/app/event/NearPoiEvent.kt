/*
 * Models a place event from an EventPacket's nearPoiField: the point of interest's name and type,
 * string coordinates, a state value, a three-level category and the user id. It reports type code
 * 64 through eventType, exposes poiKey as a name-and-type key, and copy() rebuilds it from all ten
 * fields. Equality checks every field, while the hash skips one of them, which still keeps equal
 * events hashing alike.
 */
package app.event

import app.database.TimeFormatter
import com.oplus.elvivia.datum.EventPacket

//场所类事件
class NearPoiEvent(
    val poiName: String,
    val poiType: Int,
    var longitude: String,
    var latitude: String,
    val state: Int,
    override var timestamp: Long,
    val userId: Int,
    val firstLevelType: Int,
    val secondLevelType: Int,
    val thirdLevelType: Int

) : BaseEvent2() {

    constructor(proto: EventPacket) : this(
        timestamp = proto.timestamp,
        poiName = proto.nearPoiField.name,
        poiType = proto.nearPoiField.type,
        longitude = proto.nearPoiField.longitude,
        latitude = proto.nearPoiField.latitude,
        state = proto.nearPoiField.state,
        userId = proto.userInfo.userId,
        firstLevelType = proto.nearPoiField.firstLevelType,
        secondLevelType = proto.nearPoiField.secondLevelType,
        thirdLevelType = proto.nearPoiField.thirdLevelType
    )

    //取poiname和poitype拼装成key
    val poiKey: String get() {
        // For name Park and type 3 the key is Park,3; coordinates, state and categories play no
        // part, so events differing only in those fields share a key.
        return "$poiName,$poiType"
    }

    override val eventType: Int
        get() = mEventType

    override fun copy(): NearPoiEvent {
        return NearPoiEvent(
            poiName, poiType, longitude, latitude, state, timestamp, userId,
            firstLevelType, secondLevelType, thirdLevelType
        )
    }

    /**
     * longitude, latitude and timestamp are mutable and compared here, so changing one after the
     * event is stored in a hash-based set or map changes its hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as NearPoiEvent
        if (timestamp != other.timestamp) return false
        if (poiName != other.poiName) return false
        if (poiType != other.poiType) return false
        if (longitude != other.longitude) return false
        if (latitude != other.latitude) return false
        if (userId != other.userId) return false
        if (state != other.state) return false
        if (firstLevelType != other.firstLevelType) return false
        if (secondLevelType != other.secondLevelType) return false
        return thirdLevelType == other.thirdLevelType
    }

    // state is not part of the hash
    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + poiName.hashCode()
        result = 31 * result + poiType
        result = 31 * result + longitude.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + userId
        result = 31 * result + firstLevelType
        result = 31 * result + secondLevelType
        result = 31 * result + thirdLevelType
        return result
    }

    /**
     * Formats the timestamp through TimeFormatter rather than printing the raw number, and ends
     * with a newline so consecutive events print on separate lines.
     */
    override fun toString(): String {
        return "NearPoiEvent(date=${TimeFormatter.formatTimestamp(timestamp)}, poiName='$poiName', poiType=$poiType," +
                "longitude='$longitude', latitude='$latitude', userId=$userId, state=$state,"+
                    " firstLevelType=$firstLevelType, secondLevelType=$secondLevelType, thirdLevelType=$thirdLevelType)"+"\n"
    }

    companion object {
        const val mEventType = 64
    }
}
