/*
 * Turns notification post and remove events into EventPackets of type 42. The events arrive
 * through an EventCallbackRegistry whose EventConfig subscribes to event 106. The registry is
 * registered in onAddedToTunnel and unregistered in onRemovedFromTunnel, so callbacks come in
 * between those two calls. The callback reads the event's extra Bundle and, for a post event,
 * fills post-only fields on a NotificationProto builder. Both post and remove events then go
 * through produceNotificationPacket, which adds the shared fields and emits one packet.
 */
package com.oplus.deepthinker.atom.collectors

import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.annotation.Keep
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.datum.NotificationProto
import com.oplus.elvivia.datum.PackageInfo
import com.oplus.elvivia.internal.api.data.proto.appendCurTime
import com.oplus.elvivia.internal.api.data.proto.appendDeviceUserId
import com.oplus.deepthinker.internal.api.eventfountain.EventCallbackRegistry
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventCallback

class NotificationEventCollector
@Keep
constructor(context: Context, looper: Looper)
   : BaseCollector(TAG, eventTypes, context, looper) {

    companion object {
        private const val TAG = "NotificationEventCollector"
        private const val EVENT_NOTIFICATION = 106
        private const val EVENT_TYPE = "event_type"
        private const val EVENT_POST_NOTIFICATION = 1
        private const val EVENT_REMOVE_NOTIFICATION = 0

        val eventTypes = setOf(42)
    }

    private val eventRegistry: EventCallbackRegistry = EventCallbackRegistry(
        this.context,
        object : IEventCallback.Stub() {
            // A null Bundle, or an event_type other than 1 or 0, produces nothing. Bundle.getInt
            // returns 0 for a missing key, so a Bundle without event_type is handled as a remove
            // event.
            override fun onEventStateChanged(deviceEventResult: DeviceEventResult) {
                val data = deviceEventResult.getExtraData()
                val notificationInfo = NotificationProto.newBuilder()
                // post event
                if (null != data && data.getInt(EVENT_TYPE) == EVENT_POST_NOTIFICATION) {
                    // An absent key falls back to the Bundle default: 0 for ints and false for
                    // booleans. Remove events never set these fields, so they keep the builder's
                    // defaults.
                    notificationInfo.importance = data.getInt("importance")
                    notificationInfo.sound = data.getInt("sound")
                    notificationInfo.lockScreenVisibility = data.getInt("lockScreenVisibility")
                    notificationInfo.vibration = data.getInt("vibration")
                    notificationInfo.canPassDisturb = data.getBoolean("canPassDisturb")
                    notificationInfo.showBadge = data.getBoolean("showBadge")
                    produceNotificationPacket(notificationInfo, data)
                    OplusLog.d(TAG) { "collect notification  post data." }
                } else if (null != data && data.getInt(EVENT_TYPE) == EVENT_REMOVE_NOTIFICATION) {
                    // A remove event carries only the fields that produceNotificationPacket sets.
                    produceNotificationPacket(notificationInfo, data)
                    OplusLog.d(TAG) { "collect notification  remove data." }
                }
            }
        },
        EventConfig(hashSetOf(Event(EVENT_NOTIFICATION, null)))
    )


    override fun onAddedToTunnel() {
        eventRegistry.register()
    }

    override fun onRemovedFromTunnel() {
        eventRegistry.unregister()
    }

    // Adds the fields shared by post and remove events and emits the builder as a single packet of
    // type 42, the only entry in eventTypes. For missing keys, pkgName and channelsId become "",
    // action becomes -1, and duration, notificationId and postTime become 0.
    private fun produceNotificationPacket(builder: NotificationProto.Builder, data: Bundle) {
        builder.setPackage(PackageInfo.newBuilder()
                .setPkg(data.getString("pkgName", "")))
        builder.action = data.getInt("action", -1)
        builder.channelId = data.getString("channelsId", "")
        builder.duration = data.getFloat("duration")
        builder.notificationId = data.getLong("notificationId")
        builder.postTime = data.getLong("postTime")

        // The packet's time is set by appendCurTime when the packet is emitted, separately from
        // the postTime field read from the Bundle.
        producePackets(42, listOf(
            EventPacket.newBuilder()
                .appendCurTime()
                .setAppNotification(builder)
                .appendDeviceUserId()
                .build()
        ))
    }

}
