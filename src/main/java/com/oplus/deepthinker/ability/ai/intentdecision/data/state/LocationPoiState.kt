/*
 * Pairs a set of current location POI integers with a deque of recent location POI raw events, and
 * both are concurrent collections.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.data.state

import com.oplus.deepthinker.ability.ai.intentdecision.data.event.base.RawEvent
import java.io.Serializable
import java.util.Deque
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.CopyOnWriteArraySet

/**
 * copy() is shallow, so a copy shares both collections with the original.
 */
data class LocationPoiState(
    val currentLocationPoiSet: MutableSet<Int> = CopyOnWriteArraySet(),
    val recentLocationPoiCache: Deque<RawEvent> = ConcurrentLinkedDeque()
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
