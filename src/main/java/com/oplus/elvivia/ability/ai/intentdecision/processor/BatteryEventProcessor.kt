/*
 * Copies the level, charger, temperature and plugged values from a battery packet into the shared
 * battery state when the packet's case number is 36.
 */
package com.oplus.elvivia.ability.ai.intentdecision.processor

import com.oplus.deepthinker.ability.ai.intentdecision.data.state.RawEventState
import com.oplus.elvivia.datum.EventPacket

class BatteryEventProcessor : BaseEventProcessor() {

    /**
     * Battery event code is defined as the 36.
     */
    private val eventCode = 36

    override fun process(eventPacket: EventPacket, eventState: RawEventState): Boolean {
        // Any other case number, or a missing battery payload, returns false before any field is
        // written, so the four battery fields are always written together.
        if (eventPacket.instanceCase.number != getEventCode()) {
            return false
        }
        val batteryEvent = eventPacket.battery ?: return false

        //Step1: Update battery state.
        eventState.batteryState.batteryLevel = batteryEvent.level
        eventState.batteryState.chargeStatus = batteryEvent.charger
        eventState.batteryState.deviceTemperature = batteryEvent.temperature
        eventState.batteryState.pluggedStatus = batteryEvent.plugged
        return true
    }

    fun getEventCode() : Int {
        return eventCode
    }
}
