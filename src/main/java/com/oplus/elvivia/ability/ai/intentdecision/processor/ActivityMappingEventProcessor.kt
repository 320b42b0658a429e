/*
 * Records payment activity mapping events in the shared recent-intent deque. A packet is accepted
 * only if its instance case number is 74, it has an activityMapping field, and that field's
 * eventType is one of the two payment types. The deque is then pruned by age and size, and a
 * PaymentEvent is appended. Returns true only when an event was stored.
 */
package com.oplus.elvivia.ability.ai.intentdecision.processor

import com.oplus.deepthinker.ability.ai.intentdecision.data.event.PaymentEvent
import com.oplus.deepthinker.ability.ai.intentdecision.data.state.RawEventState
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.internal.api.utils.OplusLog

/**
 * Processor of activity mapping event
 */
class ActivityMappingEventProcessor : BaseEventProcessor() {
    companion object {
        private const val TAG = "ActivityMappingEventProcessor"

        private const val ACTIVITY_TYPE_WECHAT_PAY = "payByScan"

        private const val ACTIVITY_TYPE_ALIPAY_RECEIVE = "payByCode"
    }

    /**
     * Compared against the packet's instance case number, and also stored as the type of each
     * PaymentEvent.
     */
    val eventType: Int = 74

    override fun process(eventPacket: EventPacket, eventState: RawEventState): Boolean {
        if (eventPacket.instanceCase.number != eventType) {
            return false
        }
        val activityMappingField = eventPacket.activityMapping ?: return false
        val type = activityMappingField.eventType

        if (type != ACTIVITY_TYPE_WECHAT_PAY && type != ACTIVITY_TYPE_ALIPAY_RECEIVE) {
            return false
        }
        if (OplusLog.isDebugging()) OplusLog.printD(TAG, "processEvent: activity mapping event = $eventPacket")
        val eventTime = eventPacket.timestamp
        val userIntentEventCache = eventState.recentIntentState.userIntentEventCache
        // Drops heads at least 1,800,000 ms older than this event; e.g. a head at 100,000 and an
        // event at 1,950,000 differ by 1,850,000, so that head goes. The loop stops at the first
        // newer head, so it relies on entries being appended in time order.
        while (userIntentEventCache.isNotEmpty()) {
            val head = userIntentEventCache.peekFirst()
            if (eventTime - (head?.timeStamp ?: 0L) < 1800000L)
                break

            userIntentEventCache.pollFirst()
        }
        // Removing one entry here keeps the deque at no more than 300 entries after the append
        // below.
        if (userIntentEventCache.size >= 300) {
            userIntentEventCache.pollFirst()
        }
        userIntentEventCache.offerLast(
            PaymentEvent(eventType, eventTime, activityMappingField.pkgName, type)
        )
        return true
    }
}
