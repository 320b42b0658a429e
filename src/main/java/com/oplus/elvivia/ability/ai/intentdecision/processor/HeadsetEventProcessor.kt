/*
 * Stores the headset state from a headset packet (case number 49) in the shared headset state.
 * Other packets return false.
 */
package com.oplus.elvivia.ability.ai.intentdecision.processor

import com.oplus.deepthinker.ability.ai.intentdecision.data.state.RawEventState
import com.oplus.elvivia.datum.EventPacket

class HeadsetEventProcessor : BaseEventProcessor() {

    /**
     * Headset event code is defined as the 49.
     */
    private val eventCode = 49

    override fun process(eventPacket: EventPacket, eventState: RawEventState): Boolean {
        if (eventPacket.instanceCase.number != this.getEventCode()) {
            return false
        }
        // A missing headset payload also returns false, so headsetStatus changes only when a
        // headset event actually carries one.
        val headsetEvent = eventPacket.headsetEvent ?: return false

        // step1: Update headset state.
        eventState.headsetState.headsetStatus = headsetEvent.state
        return true
    }

    fun getEventCode() : Int {
        return eventCode
    }
}
