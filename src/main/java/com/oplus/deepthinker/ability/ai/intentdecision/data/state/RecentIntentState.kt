/*
 * Holds two caches of recent intent events, user input and predicted, as ConcurrentLinkedDeques so
 * threads can add or remove at either end without locks. Data-class equality compares these deques
 * by identity, not by contents.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.data.state

import com.oplus.deepthinker.ability.ai.intentdecision.data.event.base.RawEvent
import java.io.Serializable
import java.util.Deque
import java.util.concurrent.ConcurrentLinkedDeque

data class RecentIntentState (
    /**
     * 缓存用户输入意图
     */
    val userIntentEventCache: Deque<RawEvent> = ConcurrentLinkedDeque(),
    /**
     * 缓存预测意图
     */
    val metisIntentEventCache: Deque<RawEvent> = ConcurrentLinkedDeque()
): Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
