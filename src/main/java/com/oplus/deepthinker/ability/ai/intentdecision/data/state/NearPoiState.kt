/*
 * Pairs a set of current near POI raw events with a deque of recent ones, and both are concurrent
 * collections.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.data.state

import com.oplus.deepthinker.ability.ai.intentdecision.data.event.base.RawEvent
import java.io.Serializable
import java.util.Deque
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Set membership uses RawEvent equality, so equal events are stored only once.
 */
data class NearPoiState(
    val currentNearPoiSet: MutableSet<RawEvent> = CopyOnWriteArraySet(),
    val recentNearPoiCache: Deque<RawEvent> = ConcurrentLinkedDeque()
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
