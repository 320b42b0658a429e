/*
 * Records a mini-program session from an EventPacket's miniProgram part: the mini-program,
 * activity and package names, user id, timestamp, and enter and exit times. It reports type code
 * 69 through eventType. copy() keeps all seven fields, while equality and hashing look only at
 * timestamp, the three names and user id.
 */
package app.event

import com.oplus.elvivia.datum.EventPacket

class MiniProgramEvent2(
    val miniProgramName: String,
    val activityName: String,
    val pkgName: String,
    override var timestamp: Long,
    val userId: Int,
    val enterTime: Long,
    val exitTime: Long
) : BaseEvent2() {
    constructor(proto: EventPacket) : this(
        timestamp = proto.timestamp,
        miniProgramName = proto.miniProgram.miniProgramName,
        activityName = proto.miniProgram.activityName,
        pkgName = proto.miniProgram.pkgName,
        userId = proto.userInfo.userId,
        enterTime = proto.miniProgram.enterTime,
        exitTime = proto.miniProgram.exitTime
    )

    override val eventType: Int
        get() = mEventType

    override fun copy(): MiniProgramEvent2 {
        return MiniProgramEvent2(miniProgramName, activityName, pkgName, timestamp, userId, enterTime, exitTime)
    }

    // enterTime and exitTime are not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as MiniProgramEvent2
        if (timestamp != other.timestamp) return false
        if (miniProgramName != other.miniProgramName) return false
        if (activityName != other.activityName) return false
        if (pkgName != other.pkgName) return false
        return userId == other.userId
    }

    /**
     * Hashes the same five fields that equals compares, so two events that differ only in enter or
     * exit time are equal and share a hash.
     */
    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + miniProgramName.hashCode()
        result = 31 * result + activityName.hashCode()
        result = 31 * result + pkgName.hashCode()
        result = 31 * result + userId
        return result
    }

    /**
     * The text shows only the padding flag, timestamp and two names; package, user and times are
     * left out.
     */
    override fun toString(): String {
        return "MiniProgramEvent{" +
                "isPadding" + isPadding + "}" + ", date:" + timestamp +
                ", miniProgramName" + miniProgramName + ", activityName" +
                activityName
    }

    companion object {
        const val mEventType = 69
    }

}
