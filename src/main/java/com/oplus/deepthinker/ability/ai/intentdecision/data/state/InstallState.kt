/*
 * A serializable holder for a deque of recent install raw events.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.data.state

import com.oplus.deepthinker.ability.ai.intentdecision.data.event.base.RawEvent
import java.io.Serializable
import java.util.Deque
import java.util.concurrent.ConcurrentLinkedDeque

/**
 * The default ConcurrentLinkedDeque lets several threads add and read at once, and copy() is
 * shallow, so a copy shares this deque.
 */
data class InstallState(
    val recentInstallEventCache: Deque<RawEvent> = ConcurrentLinkedDeque()
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
