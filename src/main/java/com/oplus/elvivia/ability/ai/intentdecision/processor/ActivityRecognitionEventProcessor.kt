/*
 * Tracks activity recognition events (instance case 34) in two ways: a time- and size-bounded
 * deque of enter events, and a current activity status collection that enter adds to and exit
 * removes from. Type 304 returns false before either is touched. Any other state is logged as
 * unknown but still returns true, so true means the packet was of this kind, not that state
 * changed.
 */
package com.oplus.elvivia.ability.ai.intentdecision.processor

import com.oplus.deepthinker.ability.ai.intentdecision.data.event.ActivityRecognitionEvent
import com.oplus.deepthinker.ability.ai.intentdecision.data.state.RawEventState
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.internal.api.utils.OplusLog

/**
 * Processor of activity recognition field event
 */
class ActivityRecognitionEventProcessor : BaseEventProcessor() {
    companion object {
        private const val TAG = "ActivityRecognitionEventProcessor"
    }

    val eventType: Int = 34

    override fun process(eventPacket: EventPacket, eventState: RawEventState): Boolean {
        if (eventPacket.instanceCase.number != eventType) {
            return false
        }
        val activityRecognitionField = eventPacket.activityRecognition ?: return false
        val eventTime = eventPacket.timestamp
        val type = activityRecognitionField.eventType
        // activity type 304 is not tracked
        if (type == 304) {
            return false
        }
        val state = activityRecognitionField.eventState
        // Only enter events are cached; exit events affect only the status collection below.
        when (state) {
            0 /*STATE_ENTER*/ -> {
                val recentActivityEventCache = eventState.activityRecognitionState.recentActivityEventCache
                // Drops heads at least 30 minutes older than this event, stopping at the first
                // newer one; the size check then keeps the deque at no more than 100 entries after
                // the append.
                while (recentActivityEventCache.isNotEmpty()) {
                    val head = recentActivityEventCache.peekFirst()
                    if (eventTime - (head?.timeStamp ?: 0L) < 1800000L)
                        break
                    recentActivityEventCache.pollFirst()
                }
                if (recentActivityEventCache.size >= 100) {
                    recentActivityEventCache.pollFirst()
                }
                recentActivityEventCache.offerLast(
                    ActivityRecognitionEvent(eventType, eventTime, type, state)
                )
            }
        }

        // This second when on the same state is separate from the caching above, so an enter event
        // is both cached and added to the status collection.
        when (state) {
            0 /*STATE_ENTER*/ -> {
                eventState.activityRecognitionState.currentActivityStatus.add(type)
            }

            1 /*STATE_EXIT*/ -> {
                eventState.activityRecognitionState.currentActivityStatus.remove(type)
            }

            else -> {
                OplusLog.w(TAG, "unknown activity status: $state")
            }
        }
        return true
    }
}
