/*
 * Carries one intent record from an EventPacket's metisIntent part: its stage, intent text, intent
 * id and policy name, plus user id and timestamp. Type code 68 is reported through eventType, and
 * copy(), equals and hashCode all use the same six fields, so a copy equals its source.
 */
package app.event

import com.oplus.elvivia.datum.EventPacket

class MetisIntentEvent2(
    val stage: Int,
    val intent: String,
    val intentId: Long,
    var policyName: String,
    override var timestamp: Long,
    val userId: Int
) : BaseEvent2() {
    constructor(proto: EventPacket) : this(
        timestamp = proto.timestamp, stage = proto.metisIntent.stage,
        intent = proto.metisIntent.intent, intentId = proto.metisIntent.intentId,
        policyName = proto.metisIntent.policyName, userId = proto.userInfo.userId,
    )

    override val eventType: Int
        get() = mEventType

    override fun copy(): MetisIntentEvent2 {
        return MetisIntentEvent2(stage, intent, intentId, policyName, timestamp, userId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as MetisIntentEvent2
        if (timestamp != other.timestamp) return false
        if (stage != other.stage) return false
        if (intent != other.intent) return false
        if (intentId != other.intentId) return false
        // policyName can be reassigned, and since it feeds both equals and hashCode, changing it
        // alters both.
        if (policyName != other.policyName) return false
        return userId == other.userId
    }

    /**
     * Folds each field in with the multiplier 31, wrapping on Int overflow; for example, timestamp
     * 5 and stage 2 give 5, then 31*5+2 = 157, before the intent string is mixed in.
     */
    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + stage
        result = 31 * result + intent.hashCode()
        result = 31 * result + intentId.hashCode()
        result = 31 * result + policyName.hashCode()
        result = 31 * result + userId
        return result
    }

    override fun toString(): String {
        return "MetisIntentEvent{" + "isPadding" + isPadding + "," + "date:" + timestamp + "," +"stage:" + stage + "," + "intent:" + intent + "," + "intendId:" + intentId + "," + "policy:" + policyName + "}"
    }

    companion object {
        const val mEventType = 68
    }

}
