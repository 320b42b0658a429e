/*
 * Appends stage-0 intent events from packets with case number 68 to the shared intent queue,
 * keeping each event's intent id and policy name. The queue is pruned the same way on every
 * accepted event. Head entries 30 minutes or more older than the new timestamp are removed, then
 * one more if 100 remain, and only then is the new event added at the tail.
 */
package com.oplus.elvivia.ability.ai.intentdecision.processor

import com.oplus.deepthinker.ability.ai.intentdecision.data.event.MetisIntentEvent
import com.oplus.deepthinker.ability.ai.intentdecision.data.state.RawEventState
import com.oplus.elvivia.datum.EventPacket

class MetisIntentEventProcessor: BaseEventProcessor() {

    /**
     * Metis intent event code is defined as the 68.
     */
    private val eventCode = 68

    override fun process(eventPacket: EventPacket, eventState: RawEventState): Boolean {
        if (eventPacket.instanceCase.number != getEventCode()) {
            return false
        }
        val metisIntentEvent = eventPacket.metisIntent ?: return false
        val timestamp = eventPacket.timestamp
        // Packets at any stage other than 0 are rejected before the queue is touched, so they
        // neither prune nor add entries.
        if (metisIntentEvent.stage != 0){
            return false
        }

        // Step1: To avoid caching too many data, the maximum duration of caching is 30 minutes.
        // This is a cache whose capacity is 100.
        val metisIntentEventCache = eventState.recentIntentState.metisIntentEventCache
        while (metisIntentEventCache.isNotEmpty()) {
            val headOfQueue = metisIntentEventCache.peekFirst()
            // A null head counts as timestamp 0, so it is removed once the new timestamp reaches
            // 1,800,000.
            val cachingDuration = timestamp - (headOfQueue?.timeStamp ?: 0)
            if (cachingDuration >= THRESHOLD_CACHING_DURATION_TIME) {
                metisIntentEventCache.pollFirst()
            } else {
                break
            }
        }
        if (metisIntentEventCache.size >= THRESHOLD_METISINTENT_EVENT_CACHE_CAPACITY) {
            metisIntentEventCache.pollFirst()
        }
        val rawMetisIntentEvent = MetisIntentEvent(
            getEventCode(),
            timestamp,
            metisIntentEvent.intentId,
            metisIntentEvent.policyName
        )
        // Step2: Update intent event.
        metisIntentEventCache.offerLast(rawMetisIntentEvent)

        return true
    }

    fun getEventCode() : Int {
        return eventCode
    }

    companion object {
        private const val THRESHOLD_CACHING_DURATION_TIME = 1800000L
        private const val THRESHOLD_METISINTENT_EVENT_CACHE_CAPACITY = 100
    }
}
