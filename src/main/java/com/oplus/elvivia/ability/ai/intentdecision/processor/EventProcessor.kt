package com.oplus.elvivia.ability.ai.intentdecision.processor

import com.oplus.deepthinker.ability.ai.intentdecision.data.state.RawEventState
import com.oplus.elvivia.datum.EventPacket

/**
 * Each implementation handles one event code and returns false, leaving the state untouched, for a
 * packet of any other code.
 */
interface EventProcessor {

    /**
     *  Process event packet.
     *
     *  @param eventPacket the event packet to be processed.
     *  @param eventState the environment state to record the event.
     *  @return True if event is updated by current event, otherwise false.
     */
    fun process(eventPacket: EventPacket, eventState: RawEventState): Boolean
}
