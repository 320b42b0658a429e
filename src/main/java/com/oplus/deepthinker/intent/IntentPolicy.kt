/*
 * Receiver contract that IntentManager calls with each batch of intent packets.
 */
package com.oplus.deepthinker.intent

import com.oplus.elvivia.datum.EventPacket

interface IntentPolicy {
    fun dispatchIntents(intents: List<EventPacket>)
}
