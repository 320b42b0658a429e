/*
 * Maps raw EventPacket messages to typed BaseEvent2 subclasses. convert picks the subclass from
 * the number of the packet's set instance case and passes the whole packet to that subclass's
 * constructor. convertAll applies convert over a list and appends the results to a list the caller
 * owns. A packet whose case number has no branch produces no event, so callers must not expect one
 * output per input.
 */
package com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.dao

import com.oplus.elvivia.datum.EventPacket
import app.event.ActivityEvent
import app.event.AppInstallEvent
import app.event.AppMappingEvent
import app.event.AppSceneEvent2
import app.event.AppSwitchEvent
import app.event.AudioEvent
import app.event.AwakeSleepEvent
import app.event.BaseEvent2
import app.event.BatteryEvent
import app.event.BluetoothEvent
import app.event.BootEvent
import app.event.BrightnessEvent
import app.event.CallEvent
import app.event.CarBluetoothEvent
import app.event.CellularSignalEvent
import app.event.ActivityRecognitionEvent
import app.event.HeadsetEvent
import app.event.LocationEvent
import app.event.LocationPoiEvent
import app.event.MetisIntentEvent2
import app.event.MiniProgramEvent2
import app.event.NearPoiEvent
import app.event.NfcEvent
import app.event.NotificationEvent
import app.event.ProcessEvent
import app.event.ScreenEvent
import app.event.ToggleEvent
import app.event.WifiEvent

public object EventPacketMapper {

    /**
     * Each branch keys on the protobuf oneof case number. A number absent from this table, for
     * example 6 or 70, falls to else and yields null.
     */
    @JvmStatic
    public fun convert(packet: EventPacket): BaseEvent2? {
        return when (packet.getInstanceCase().getNumber()) {
            5 -> ProcessEvent(packet)
            19 -> LocationEvent(packet)
            34 -> ActivityRecognitionEvent(packet)
            35 -> AppSwitchEvent(packet)
            36 -> BatteryEvent(packet)
            37 -> BluetoothEvent(packet)
            38 -> BootEvent(packet)
            39 -> BrightnessEvent(packet)
            40 -> CallEvent(packet)
            41 -> CellularSignalEvent(packet)
            42 -> NotificationEvent(packet)
            43 -> AppSceneEvent2(packet)
            44 -> ScreenEvent(packet)
            45 -> ToggleEvent(packet)
            46 -> WifiEvent(packet)
            47 -> AppInstallEvent(packet)
            48 -> AudioEvent(packet)
            49 -> HeadsetEvent(packet)
            64 -> NearPoiEvent(packet)
            65 -> LocationPoiEvent(packet)
            66 -> ActivityEvent(packet)
            67 -> AwakeSleepEvent(packet)
            68 -> MetisIntentEvent2(packet)
            69 -> MiniProgramEvent2(packet)
            71 -> NfcEvent(packet)
            74 -> AppMappingEvent(packet)
            77 -> CarBluetoothEvent(packet)
            else -> null
        }
    }

    /**
     * Appends to eventList in input order without clearing it, so earlier entries stay, and null
     * results from convert are dropped.
     */
    @JvmStatic
    public fun convertAll(eventPacketList: List<EventPacket>, eventList: MutableList<BaseEvent2>) {
        for (e in eventPacketList) {
            val event = convert(e)
            if (event != null) {
                eventList.add(event)
            }
        }
    }
}
