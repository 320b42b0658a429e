/*
 * Appends NFC card events (case number 71) to the shared user intent queue, carrying the card's
 * aid, uid and type. Like the other queue processors, it first removes head entries at least 30
 * minutes older than the new event. It then removes one more if 300 remain, so this processor caps
 * the queue at 300 rather than 100.
 */
package com.oplus.elvivia.ability.ai.intentdecision.processor

import com.oplus.deepthinker.ability.ai.intentdecision.data.event.NfcCardEvent
import com.oplus.deepthinker.ability.ai.intentdecision.data.state.RawEventState
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.internal.api.utils.OplusLog

class NfcCardEventProcessor : BaseEventProcessor() {

    /**
     * NFC card event code is defined as the 71.
     */
    private val eventCode = 71

    override fun process(eventPacket: EventPacket, eventState: RawEventState): Boolean {
        if (eventPacket.instanceCase.number != getEventCode()) {
            return false
        }
        val nfcCardEvent = eventPacket.nfcCardProto ?: return false
        // The full packet is printed only when debug logging is on. Otherwise the packet string is
        // never built.
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "processEvent: nfc card event = $eventPacket")
        }
        val timestamp = eventPacket.timestamp

        // Step1: To avoid caching too many data, the maximum duration of caching is 30 minutes.
        // This is a cache whose capacity is 300.
        val userIntentEventCache = eventState.recentIntentState.userIntentEventCache
        while (userIntentEventCache.isNotEmpty()) {
            val headOfQueue = userIntentEventCache.peekFirst()
            val cachingDuration = timestamp - (headOfQueue?.timeStamp ?: 0)
            // The age test is inclusive. For example, with a new timestamp of 1,800,000, an entry
            // stamped 0 is exactly 30 minutes old and is removed.
            if (cachingDuration >= THRESHOLD_CACHING_DURATION_TIME) {
                userIntentEventCache.pollFirst()
            } else {
                break
            }
        }
        // A single removal, so a queue holding 300 entries stays at 300 once the new event is
        // appended.
        if (userIntentEventCache.size >= THRESHOLD_NFC_CARD_EVENT_CACHE_CAPACITY) {
            userIntentEventCache.pollFirst()
        }
        val rawNfcCardEvent = NfcCardEvent(
            eventType = getEventCode(),
            timeStamp = timestamp,
            cardAid = nfcCardEvent.cardAid,
            cardUid = nfcCardEvent.cardUid,
            cardType = nfcCardEvent.cardType
        )
        // Step2: Update user intent event.
        userIntentEventCache.offerLast(rawNfcCardEvent)

        return true
    }

    fun getEventCode() : Int = eventCode

    companion object {
        private const val TAG = "NfcCardEventProcessor"
        private const val THRESHOLD_CACHING_DURATION_TIME = 1800000L
        private const val THRESHOLD_NFC_CARD_EVENT_CACHE_CAPACITY = 300
    }
}
