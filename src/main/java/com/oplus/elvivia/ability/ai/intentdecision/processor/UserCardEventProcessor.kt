/*
 * Records adopted user cards (instance case 62) in the shared recent-intent deque. A card is
 * stored when its intent id, alone or joined with the policy name, is in the ubiquitous intent id
 * set. A per-instance timestamp throttles input. Any packet of this kind that passes the throttle
 * resets it, even if the id or operation checks then reject it. Returns true only when a
 * UserCardEvent was appended.
 */
package com.oplus.elvivia.ability.ai.intentdecision.processor

import com.oplus.deepthinker.ability.ai.intentdecision.data.event.UserCardEvent
import com.oplus.deepthinker.ability.ai.intentdecision.data.state.RawEventState
import com.oplus.elvivia.ability.ai.intentdecision.manager.IntentResourceHelper
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.internal.api.utils.OplusLog

/**
 * Description: Processor of user card event
 */
class UserCardEventProcessor : BaseEventProcessor() {
    companion object {
        private const val TAG = "UserCardEventProcessor"

        private const val USER_OPERATION_ADOPT = 1
    }

    val eventType: Int = 62

    private val relatedUbiquitousIntentSet: Set<String> by lazy {
        IntentResourceHelper.getUbiquitousIntentIds()
    }

    /**
     * Timestamp of the last packet that passed the throttle; starting at 0 lets the first event
     * through when its timestamp is above 3,000.
     */
    private var lastProcessedTime: Long = 0L

    override fun process(eventPacket: EventPacket, eventState: RawEventState): Boolean {
        if (eventPacket.instanceCase.number != eventType) {
            return false
        }
        val userCardEvent = eventPacket.userCardInfo ?: return false
        val eventTime = eventPacket.timestamp
        // skip events arriving within three seconds of the last one
        if (eventTime - lastProcessedTime <= 3000L) {
            return false
        }
        lastProcessedTime = eventTime
        val operation = userCardEvent.eventCode
        val intentId = userCardEvent.intentId.toString()
        // Builds the composite key; e.g. intent id 12 and policy name p give 12_p. A match on
        // either form is enough.
        val wholeIntentId = intentId + "_" + userCardEvent.policyName

        if (relatedUbiquitousIntentSet.contains(intentId)
            || relatedUbiquitousIntentSet.contains(wholeIntentId)) {

            // Only the adopt operation is stored; other operations return false, with the throttle
            // time already updated.
            when (operation) {
                USER_OPERATION_ADOPT -> {
                    if (OplusLog.isLogOn()) OplusLog.printI(TAG, "processEvent: user card event = $eventPacket")
                    val userIntentEventCache = eventState.recentIntentState.userIntentEventCache
                    while (userIntentEventCache.isNotEmpty()) {
                        val head = userIntentEventCache.peekFirst()
                        if (eventTime - (head?.timeStamp ?: 0L) < 1800000L)
                            break

                        userIntentEventCache.pollFirst()
                    }
                    // Uses the same 30-minute pruning and 300-entry cap as the other writers of
                    // this deque.
                    if (userIntentEventCache.size >= 300) {
                        userIntentEventCache.pollFirst()
                    }
                    userIntentEventCache.offerLast(
                        UserCardEvent(eventType, eventTime, userCardEvent.serviceId,
                            userCardEvent.intentId, operation,
                            policyName = userCardEvent.policyName)
                    )
                    return true
                }
            }
        }
        return false
    }
}
