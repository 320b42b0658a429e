/*
 * Records payment events into a shared, time-ordered cache of recent user intent events on
 * RawEventState. process accepts only packets whose instance case number matches caseNumber and
 * that carry a payment payload. It then evicts entries 30 minutes old or older from the front,
 * drops one more oldest entry if 300 or more remain, and appends a PaymentEvent at the back. The
 * eviction stops at the first entry still inside the window, so it relies on the cache staying in
 * ascending timestamp order.
 */
package com.oplus.elvivia.ability.ai.intentdecision.processor

import com.oplus.deepthinker.ability.ai.intentdecision.data.event.PaymentEvent
import com.oplus.deepthinker.ability.ai.intentdecision.data.state.RawEventState
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.internal.api.utils.OplusLog

class PaymentEventProcessor : BaseEventProcessor() {
    /**
     * Any other case number is rejected, and this same value is stored as the case of each cached
     * PaymentEvent.
     */
    val caseNumber: Int = 73

    override fun process(eventPacket: EventPacket, eventState: RawEventState): Boolean {
        if (eventPacket.instanceCase.number != caseNumber) {
            return false
        }

        val payment = eventPacket.paymentEvent
        if (payment == null) {
            return false
        }
        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "processEvent: payment event = $eventPacket")
        }

        val timestamp = eventPacket.timestamp
        val intentCache = eventState.recentIntentState.userIntentEventCache

        // Remove expired data
        while (!intentCache.isEmpty()) {
            val data = intentCache.peekFirst()
            // A null head is treated as time 0, so it always falls outside the window; for
            // example, a packet at 2,000,000 ms evicts a head at 100,000 ms because the gap of
            // 1,900,000 is at least 1,800,000.
            val dataTime = data?.timeStamp ?: 0L
            if (timestamp - dataTime < USER_INTENT_KEEP_TIME) {
                break
            }
            intentCache.pollFirst()
        }

        // Drop the oldest data when the cache is full
        if (intentCache.size >= USER_INTENT_VALID_CACHE_SIZE) {
            intentCache.pollFirst()
        }

        // Add new data
        intentCache.offerLast(
            PaymentEvent(
                caseNumber,
                timestamp,
                payment.pkgName,
                payment.paymentType
            )
        )

        return true
    }

    companion object {
        private const val TAG = "PaymentEventProcessor"
        // Maximum number of cached user intent events
        private const val USER_INTENT_VALID_CACHE_SIZE = 300
        // Maximum data retention duration: 30 minutes
        private const val USER_INTENT_KEEP_TIME = 30 * 60 * 1000L
    }
}
