/*
 * Records the switch and connection state from a bluetooth packet into the shared bluetooth state.
 * The device class is kept only while the connection state is 1 or 2.
 */
package com.oplus.elvivia.ability.ai.intentdecision.processor

import com.oplus.deepthinker.ability.ai.intentdecision.data.state.RawEventState
import com.oplus.elvivia.datum.EventPacket

class BluetoothEventProcessor : BaseEventProcessor() {

    /**
     * Bluetooth event code is defined as the 37.
     */
    private val eventCode = 37

    override fun process(eventPacket: EventPacket, eventState: RawEventState): Boolean {
        if (eventPacket.instanceCase.number != getEventCode()) {
            return false
        }

        val bluetoothEvent = eventPacket.bluetooth ?: return false
        val btConnectState = bluetoothEvent.connState

        //Step1: Update bluetooth state.
        eventState.bluetoothState.bluetoothSwitchStatus = bluetoothEvent.btSwitch
        eventState.bluetoothState.bluetoothConnectStatus = btConnectState
        // For any connection state other than 1 or 2, the packet's device class is ignored and -1
        // is stored. For example, state 0 leaves deviceClass at -1 whatever class the packet
        // carries.
        if (btConnectState != 1 && btConnectState != 2) {
            eventState.bluetoothState.deviceClass = -1
        } else {
            eventState.bluetoothState.deviceClass = bluetoothEvent.deviceClass
        }
        return true
    }

    fun getEventCode() : Int {
        return eventCode
    }
}
