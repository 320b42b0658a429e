/*
 * Tracks the current app scene codes in a set, so each code appears once, plus a deque of recent
 * raw app scene events, both concurrent collections.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.data.state

import com.oplus.deepthinker.ability.ai.intentdecision.data.event.base.RawEvent
import java.io.Serializable
import java.util.Deque
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.CopyOnWriteArraySet

data class AppSceneState(
    val currentAppScenes: MutableSet<Int> = CopyOnWriteArraySet(),
    val recentAppSceneEventCache: Deque<RawEvent> = ConcurrentLinkedDeque()
) : Serializable {
    companion object {
        /**
         * Fixed serial version used when this state is serialized.
         */
        private const val serialVersionUID = 1L
    }
}
