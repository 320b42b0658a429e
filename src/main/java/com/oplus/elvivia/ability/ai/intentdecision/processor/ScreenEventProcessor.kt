/*
 * Copies the screen state of a matching packet into eventState.screenState.screenStatus; a
 * differing case number or missing screen payload returns false and leaves the state untouched.
 */
package com.oplus.elvivia.ability.ai.intentdecision.processor

import com.oplus.deepthinker.ability.ai.intentdecision.data.state.RawEventState
import com.oplus.elvivia.datum.EventPacket

class ScreenEventProcessor : BaseEventProcessor() {
    val caseNumber: Int = 44

    override fun process(eventPacket: EventPacket, eventState: RawEventState): Boolean {
        if (eventPacket.instanceCase.number != caseNumber) {
            return false
        }

        val screen = eventPacket.screenState
        if (screen == null) {
            return false
        }

        val screenStateType = screen.screenState
        eventState.screenState.screenStatus = screenStateType
        return true
    }
}
