/*
 * Adds mini program visits (instance case 69) to the recent-intent deque, which the payment and
 * user card processors also append to. Only visits of at least three seconds whose program name is
 * in the service id set from IntentResourceHelper are added. That set is loaded lazily once per
 * processor instance and then kept, so later changes to the resource are not seen. Returns true
 * only when a MiniProgramEvent was appended.
 */
package com.oplus.elvivia.ability.ai.intentdecision.processor

import com.oplus.deepthinker.ability.ai.intentdecision.data.event.MiniProgramEvent
import com.oplus.deepthinker.ability.ai.intentdecision.data.state.RawEventState
import com.oplus.elvivia.ability.ai.intentdecision.manager.IntentResourceHelper
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.internal.api.utils.OplusLog

/**
 * Description: Processor of mini program event
 */
class MiniProgramEventProcessor : BaseEventProcessor() {
    companion object {
        private const val TAG = "MiniProgramEventProcessor"
    }

    val eventType: Int = 69

    /**
     * The set is loaded on the first packet that passes the duration check, not when the processor
     * is constructed.
     */
    private val relatedMiniProgramSet: Set<String> by lazy { IntentResourceHelper.getAllServiceIds() }

    override fun process(eventPacket: EventPacket, eventState: RawEventState): Boolean {
        if (eventPacket.instanceCase.number != eventType) {
            return false
        }
        val miniProgramField = eventPacket.miniProgram
        if (miniProgramField == null) {
            return false
        }
        val eventTime = eventPacket.timestamp
        // ignore visits shorter than three seconds
        if (miniProgramField.exitTime - miniProgramField.enterTime < 3000L) {
            return false
        }
        val mainProgramName = miniProgramField.miniProgramName

        if (relatedMiniProgramSet.contains(mainProgramName)) {
            if (OplusLog.isLogOn()) OplusLog.printI(TAG, "processEvent: mini program event = $eventPacket")
            val userIntentEventCache = eventState.recentIntentState.userIntentEventCache
            // drop cached events older than 30 minutes
            while (userIntentEventCache.isNotEmpty()) {
                val head = userIntentEventCache.peekFirst()
                if (eventTime - (head?.timeStamp ?: 0L) < 1800000L)
                    break

                userIntentEventCache.pollFirst()
            }
            // This 300-entry cap is shared with the other writers of this deque, so when it is
            // full the oldest entry goes, whatever kind it is.
            if (userIntentEventCache.size >= 300) {
                userIntentEventCache.pollFirst()
            }
            userIntentEventCache.offerLast(
                MiniProgramEvent(eventType, eventTime, 
                    miniProgramField.enterTime, miniProgramField.exitTime,
                    miniProgramField.pkgName, miniProgramField.activityName,
                    mainProgramName,)
            )
            return true
        }
        return false
    }
}
