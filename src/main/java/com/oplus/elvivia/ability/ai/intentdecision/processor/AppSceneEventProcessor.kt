/*
 * Caches app scene events (instance case 43) whose status is 0 in a recent-scene deque, keeping
 * scene type and status. Any other status returns false and stores nothing, so scene exits are not
 * recorded here.
 */
package com.oplus.elvivia.ability.ai.intentdecision.processor

import com.oplus.deepthinker.ability.ai.intentdecision.data.event.AppSceneEvent
import com.oplus.deepthinker.ability.ai.intentdecision.data.state.RawEventState
import com.oplus.elvivia.datum.EventPacket

class AppSceneEventProcessor : BaseEventProcessor() {
    companion object

    val eventType: Int = 43

    override fun process(eventPacket: EventPacket, eventState: RawEventState): Boolean {
        if (eventPacket.instanceCase.number != eventType) {
            return false
        }
        val appSceneField = eventPacket.appScene ?: return false
        val eventTime = eventPacket.timestamp
        val sceneType = appSceneField.sceneType
        val sceneStatus = appSceneField.sceneStatus

        when (sceneStatus) {
            0 /*STATUS_IN*/ -> {
                val recentAppSceneEventCache = eventState.appSceneState.recentAppSceneEventCache
                // Age pruning drops heads stamped at least 1,800,000 ms before this event. The
                // size check then limits the deque to 100 after the append; e.g. 100 entries drop
                // to 99 and return to 100.
                while (recentAppSceneEventCache.isNotEmpty()) {
                    val head = recentAppSceneEventCache.peekFirst()
                    if (eventTime - (head?.timeStamp ?: 0L) < 1800000L)
                        break
                    recentAppSceneEventCache.pollFirst()
                }
                if (recentAppSceneEventCache.size >= 100) {
                    recentAppSceneEventCache.pollFirst()
                }
                recentAppSceneEventCache.offerLast(
                    AppSceneEvent(eventType, eventTime, sceneType, sceneStatus)
                )
                return true
            }
        }
        return false
    }
}
