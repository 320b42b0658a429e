/*
 * Stores the call status carried by a call-state packet (case number 40) in the shared call state
 * and reports whether it did so.
 */
package com.oplus.elvivia.ability.ai.intentdecision.processor

import com.oplus.deepthinker.ability.ai.intentdecision.data.state.RawEventState
import com.oplus.elvivia.datum.EventPacket

class CallStateEventProcessor : BaseEventProcessor() {

    /**
     * Phone call event code is defined as the 40.
     */
    private val eventCode = 40

    override fun process(eventPacket: EventPacket, eventState: RawEventState): Boolean {
        if (eventPacket.instanceCase.number != getEventCode()) {
            return false
        }
        // Returns false without touching the state if the packet has no call-state payload, or if
        // the case number did not match above.
        val callEvent = eventPacket.callState ?: return false
        val callStatus = callEvent.callState

        // step1: Update call state.
        eventState.callState.callStatus = callStatus
        return true
    }

    fun getEventCode() : Int {
        return eventCode
    }
}
