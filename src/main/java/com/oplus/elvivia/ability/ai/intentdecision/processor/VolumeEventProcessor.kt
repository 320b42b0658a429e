/*
 * Updates eventState.volumeState from a matching volume packet. The mute flag becomes 1 or 0, and
 * streamMusic is copied unless it equals -1, in which case the previous value is kept.
 */
package com.oplus.elvivia.ability.ai.intentdecision.processor

import com.oplus.deepthinker.ability.ai.intentdecision.data.state.RawEventState
import com.oplus.elvivia.datum.EventPacket

class VolumeEventProcessor : BaseEventProcessor() {
    val caseNumber: Int = 45

    override fun process(eventPacket: EventPacket, eventState: RawEventState): Boolean {
        if (eventPacket.instanceCase.number != caseNumber) {
            return false
        }

        val volume = eventPacket.volume
        if (volume == null) {
            return false
        }

        // muteStatus is rewritten on every accepted packet, unlike streamMusic.
        if (volume.mute) {
            eventState.volumeState.muteStatus = 1
        } else {
            eventState.volumeState.muteStatus = 0
        }

        if (volume.streamMusic != -1) {
            eventState.volumeState.streamMusic = volume.streamMusic
        }

        return true
    }
}
