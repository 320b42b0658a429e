/*
 * Copies the audio status and stream type from an audio event packet into the shared audio state.
 * Packets of any other kind are ignored.
 */
package com.oplus.elvivia.ability.ai.intentdecision.processor

import com.oplus.deepthinker.ability.ai.intentdecision.data.state.RawEventState
import com.oplus.elvivia.datum.EventPacket

class AudioEventProcessor : BaseEventProcessor() {

    /**
     * Audio event code is defined as the 48.
     */
    private val eventCode = 48

    override fun process(eventPacket: EventPacket, eventState: RawEventState): Boolean {
        // The packet's case number must equal 48. For example, a battery packet with number 36
        // returns false and leaves the state untouched.
        if (eventPacket.instanceCase.number != this.getEventCode()) {
            return false
        }
        val audioEvent = eventPacket.audioEvent ?: return false

        //Step1: Update audio state.
        eventState.audioState.audioStatus = audioEvent.audioState
        eventState.audioState.audioStreamType = audioEvent.steamType
        return true
    }

    fun getEventCode() : Int {
        return eventCode
    }
}
