package app.event

import com.oplus.elvivia.datum.EventPacket

//应用场景事件
class AppSceneEvent2(
    val appType: Int,
    val packageName: String,
    val appName: String,
    override var timestamp: Long,
    val exTimestamp: Long
) : BaseEvent2() {

    /**
     * The scene runs from the enter time to the exit time of the packet's app_scene message.
     */
    constructor(proto: EventPacket) : this(
        appType = proto.appScene.sceneType,
        packageName = proto.appScene.`package`.pkg,
        appName = proto.appScene.`package`.appName,
        timestamp = proto.appScene.enterTime,
        exTimestamp = proto.appScene.exitTime
    )

    override val eventType: Int
        get() = mEventType

    override fun copy(): AppSceneEvent2 = AppSceneEvent2(appType, packageName, appName, timestamp, exTimestamp)

    override fun toString(): String {
        return "AppSceneEvent2(date=$timestamp, exDate=$exTimestamp, appType=$appType, pkg='$packageName')"
    }

    companion object {
        const val mEventType = 43
    }
}
