package com.oplus.deepthinker.atom.collectors

import android.content.Context
import android.os.Looper
import androidx.annotation.Keep
import com.oplus.elvivia.datum.ActivityRecognitionProto
import com.oplus.elvivia.datum.EventPacket
import com.oplus.deepthinker.internal.api.eventfountain.EventCallbackRegistry
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventCallback

class ActivityRecognitionCollector @Keep constructor(
        context: Context,
        looper: Looper) : BaseCollector(TAG, EVENT_TYPES, context, looper) {

    private val callbackRegistry: EventCallbackRegistry

    init {
        val callback = object: IEventCallback.Stub() {
            override fun onEventStateChanged(deviceEventResult: DeviceEventResult?) {
                // A null result produces no packet.
                deviceEventResult ?: return
                // If extraData is missing or has no "time" entry, the packet is stamped 0, not the
                // current time.
                val timestamp = deviceEventResult.extraData?.getLong("time") ?: 0L
                val packet: EventPacket = EventPacket.newBuilder()
                        .setTimestamp(timestamp)
                        .setActivityRecognition(ActivityRecognitionProto.newBuilder()
                                .setEventType(deviceEventResult.eventType)
                                .setEventState(deviceEventResult.eventStateType))
                        .build()
                OplusLog.v(TAG, "${deviceEventResult.eventType} : ${deviceEventResult.eventStateType} : $timestamp")
                // 34 must stay in EVENT_TYPES, or the base collector is not declared to produce
                // these packets.
                producePackets(34, listOf(packet))
            }
        }

        val eventConfig = EventConfig(HashSet<Event>().apply {
            add(Event(304, null))
            add(Event(312, null))
            add(Event(303, null))
            add(Event(306, null))
            add(Event(301, null))
            add(Event(307, null))
            add(Event(313, null))
        })

        // Built once here, so register and unregister always act on the same callback and event
        // set.
        callbackRegistry = EventCallbackRegistry(this.context, callback, eventConfig)
    }

    override fun onAddedToTunnel() {
        OplusLog.v(TAG, "onStartCollecting")
        // Nothing is received until the collector is added to a tunnel, and nothing after it is
        // removed.
        callbackRegistry.register()
    }

    override fun onRemovedFromTunnel() {
        OplusLog.v(TAG, "onStopCollecting")
        callbackRegistry.unregister()
    }

    companion object {
        private const val TAG = "ActivityRecognitionCollector"
        // 34: activity recognition packets
        private val EVENT_TYPES = setOf(34)
        val eventTypes: Set<Int>
            get() = EVENT_TYPES
    }
}
