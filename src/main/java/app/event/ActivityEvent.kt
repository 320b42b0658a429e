package app.event

import com.oplus.elvivia.datum.EventPacket

//应用页面切换事件
class ActivityEvent(
    val packageName: String,
    val activityName: String,
    val state: Int,
    override var timestamp: Long
) : BaseEvent2() {

    /**
     * The resumed activity of the packet's app_switch_activity message; state is its window mode.
     */
    constructor(proto: EventPacket) : this(
        packageName = proto.appSwitchActivity.activity.pkg,
        activityName = proto.appSwitchActivity.activity.activity,
        state = proto.appSwitchActivity.windowMode,
        timestamp = proto.timestamp
    )

    /** Same as packageName. */
    val pkgName: String
        get() = packageName

    override val eventType: Int
        get() = mEventType

    override fun copy(): ActivityEvent = ActivityEvent(packageName, activityName, state, timestamp)

    override fun toString(): String {
        return "ActivityEvent(date=$timestamp, pkg='$packageName', activity='$activityName', state=$state)"
    }

    companion object {
        const val mEventType = 66
    }
}
