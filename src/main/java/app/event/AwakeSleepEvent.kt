package app.event

import com.oplus.elvivia.datum.EventPacket

//起床事件
class AwakeSleepEvent(
    val sleepCluster: Double,
    val awakeCluster: Double,
    override var timestamp: Long
) : BaseEvent2() {

    /**
     * The time of the awakening detected by the packet's awake_detection message.
     */
    constructor(proto: EventPacket) : this(
        sleepCluster = proto.awakeDetection.sleepCluster,
        awakeCluster = proto.awakeDetection.awakeCluster,
        timestamp = proto.awakeDetection.awakeTimestamp
    )

    override val eventType: Int
        get() = mEventType

    override fun copy(): AwakeSleepEvent = AwakeSleepEvent(sleepCluster, awakeCluster, timestamp)

    override fun toString(): String {
        return "AwakeSleepEvent(date=$timestamp, sleepCluster=$sleepCluster, awakeCluster=$awakeCluster)"
    }

    companion object {
        const val mEventType = 67
    }
}
