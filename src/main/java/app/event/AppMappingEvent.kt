package app.event

import com.oplus.elvivia.datum.EventPacket

//应用事件映射
class AppMappingEvent(
    val pkgName: String,
    val mappingType: String,
    override var timestamp: Long
) : BaseEvent2() {

    /**
     * The package and the mapped event type of the packet's activity_mapping message.
     */
    constructor(proto: EventPacket) : this(
        pkgName = proto.activityMapping.pkgName,
        mappingType = proto.activityMapping.eventType,
        timestamp = proto.timestamp
    )

    override val eventType: Int
        get() = mEventType

    override fun copy(): AppMappingEvent = AppMappingEvent(pkgName, mappingType, timestamp)

    override fun toString(): String {
        return "AppMappingEvent(date=$timestamp, pkg='$pkgName', type='$mappingType')"
    }

    companion object {
        const val mEventType = 74
    }
}
