/*
 * Models an NFC card event from an EventPacket's nfcCardProto part: card type, card result, user
 * id, timestamp and coordinates held as Double values. It reports type code 71 through eventType,
 * and copy(), equals and hashCode cover all six fields, so a copy equals and hashes like its
 * source.
 */
package app.event

import com.oplus.elvivia.datum.EventPacket

class NfcEvent(
    override var timestamp: Long,
    val userId: Int,
    val cardType: String,
    val cardResult: Int,
    val longitude: Double,
    val latitude: Double
) : BaseEvent2() {

    constructor(proto: EventPacket) : this(
        timestamp = proto.timestamp,
        userId = proto.userInfo.userId,
        cardType = proto.nfcCardProto.cardType,
        cardResult = proto.nfcCardProto.cardResult,
        longitude = proto.nfcCardProto.longitude,
        latitude = proto.nfcCardProto.latitude
    )

    override val eventType: Int
        get() = mEventType

    override fun copy(): NfcEvent {
        return NfcEvent(timestamp, userId, cardType, cardResult, longitude, latitude)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as NfcEvent
        if (timestamp != other.timestamp) return false
        if (userId != other.userId) return false
        if (cardType != other.cardType) return false
        if (cardResult != other.cardResult) return false
        // Coordinates are compared as Double values here, so they must match exactly; readings
        // that differ by any fraction count as different events.
        if (longitude != other.longitude) return false
        return latitude == other.latitude
    }

    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + userId
        result = 31 * result + cardType.hashCode()
        result = 31 * result + cardResult
        result = 31 * result + longitude.hashCode()
        result = 31 * result + latitude.hashCode()
        return result
    }

    override fun toString(): String {
        // Unlike the other fields, timestamp is printed as the raw number under the label date.
        return "NfcEvent(date=$timestamp, userId=$userId, cardType='$cardType', cardResult=$cardResult, longitude=$longitude, latitude=$latitude)"
    }

    companion object {
        const val mEventType = 71
    }
}
