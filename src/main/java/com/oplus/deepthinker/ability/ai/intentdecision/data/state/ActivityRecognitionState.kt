/*
 * Tracks the current activity status codes and a deque of recent raw activity events, using
 * concurrent collections so several threads can read and write them.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.data.state

import com.oplus.deepthinker.ability.ai.intentdecision.data.event.base.RawEvent
import java.io.Serializable
import java.util.Deque
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.CopyOnWriteArraySet

data class ActivityRecognitionState(
    val currentActivityStatus: MutableSet<Int> = CopyOnWriteArraySet(),
    val recentActivityEventCache: Deque<RawEvent> = ConcurrentLinkedDeque()
) : Serializable {
    companion object {
        /**
         * Fixed serial version used when this state is serialized.
         */
        private const val serialVersionUID = 1L
    }
}
