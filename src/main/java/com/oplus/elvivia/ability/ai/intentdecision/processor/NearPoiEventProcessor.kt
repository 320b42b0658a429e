/*
 * Keeps two views of near-POI events (instance case 64): a set of scenes currently entered and a
 * deque of recent events. Each call first drops set entries four hours old. It then adds the event
 * on status 1, or removes every entry of the same scene type on status 2. Every accepted packet,
 * whatever its status, is appended to the recent deque, so the same event object may sit in both.
 */
package com.oplus.elvivia.ability.ai.intentdecision.processor

import com.oplus.deepthinker.ability.ai.intentdecision.data.event.NearPoiFieldEvent
import com.oplus.deepthinker.ability.ai.intentdecision.data.state.RawEventState
import com.oplus.elvivia.datum.EventPacket

/**
 * Processor of near poi field event
 */
class NearPoiEventProcessor : BaseEventProcessor() {
    companion object

    val eventType: Int = 64

    override fun process(eventPacket: EventPacket, eventState: RawEventState): Boolean {
        if (eventPacket.instanceCase.number != eventType) {
            return false
        }
        val nearPoiFieldEvent = eventPacket.nearPoiField ?: return false
        val eventTime = eventPacket.timestamp
        val currentStatus = nearPoiFieldEvent.state
        val sceneType = nearPoiFieldEvent.type
        val newEvent = NearPoiFieldEvent(eventType, eventTime, sceneType, currentStatus)

        val currentNearPoiSet = eventState.nearPoiState.currentNearPoiSet
        // drop current entries older than four hours
        currentNearPoiSet.removeIf { eventTime - it.timeStamp >= 14400000L }

        when (currentStatus) {
            1 /* IN_SCENE */ -> {
                eventState.nearPoiState.currentNearPoiSet.add(newEvent)
            }

            2 /* EXIT_SCENE */ -> {
                val sameSceneNearPoiSet = eventState.nearPoiState.currentNearPoiSet
                // Removes every entry of this scene type, not only one, so several enters of a
                // type are all cleared by a single exit.
                sameSceneNearPoiSet.removeIf { record ->
                    (record is NearPoiFieldEvent) && record.sceneType == sceneType
                }
            }
        }
        val recentNearPoiCache = eventState.nearPoiState.recentNearPoiCache
        while (recentNearPoiCache.isNotEmpty()) {
            val head = recentNearPoiCache.peekFirst()
            if (eventTime - (head?.timeStamp ?: 0L) < 1800000L)
                break
            recentNearPoiCache.pollFirst()
        }
        // The recent deque uses the same 30-minute age pruning and is capped at 100 entries.
        if (recentNearPoiCache.size >= 100) {
            recentNearPoiCache.pollFirst()
        }
        recentNearPoiCache.offerLast(newEvent)
        return true
    }
}
