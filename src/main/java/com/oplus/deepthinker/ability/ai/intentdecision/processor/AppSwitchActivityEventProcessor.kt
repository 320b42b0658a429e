/*
 * Turns app activity-switch packets into entries in the recent user-intent event cache. Each
 * activity event is held back until the next one arrives. It is recorded only if it lasted at
 * least 3 seconds and the hash of its package and activity is in a set fetched once from
 * IntentResourceHelper. Recording first drops old entries and caps the cache size, then appends
 * the event. process returns true only when something was recorded.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.processor

import com.oplus.elvivia.ability.ai.intentdecision.processor.BaseEventProcessor
import com.oplus.deepthinker.ability.ai.intentdecision.data.event.AppSwitchActivityEvent
import com.oplus.deepthinker.ability.ai.intentdecision.data.state.RawEventState
import com.oplus.elvivia.ability.ai.intentdecision.manager.IntentResourceHelper
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.internal.api.utils.OplusLog

/**
 * processor for app activity event
 */
class AppSwitchActivityEventProcessor : BaseEventProcessor() {
    /**
     * Only packets whose instance-case number equals this code are handled; all others return
     * false.
     */
    val activityEventCode = 66

    // all related activity code set, lazy query & cache
    private val relatedActivityCodeSet: Set<Int?> by lazy {
        // The body runs once, on first access; later calls reuse the cached set.
        OplusLog.i(TAG, "query all related activity code by lazy")
        IntentResourceHelper.getActivityKeyHashes()
    }
    /**
     * The event from the previous call, kept so its dwell time can be measured when the next one
     * arrives; this makes each instance stateful.
     */
    private var lastActivityEvent: AppSwitchActivityEvent? = null

    /**
     * The current event is never cached in the same call; only the previous one can be, once it
     * has proven to last long enough.
     */
    override fun process(curEvent: EventPacket, rawEventState: RawEventState): Boolean {
        if (curEvent.instanceCase.number != activityEventCode) {
            return false
        }
        val activityEvent = curEvent.appSwitchActivity ?: return false
        if (!activityEvent.hasActivity()) {
            return false
        }
        val lastEvent = lastActivityEvent
        val curActivityEvent = AppSwitchActivityEvent(
            /* instanceCase= */activityEventCode,
            /* timestamp= */
            curEvent.timestamp,
            /* packageName= */
            activityEvent.activity.pkg,
            /* activityName= */
            activityEvent.activity.activity
        )
        // This is replaced before the checks below, so a skipped previous event is dropped for
        // good.
        lastActivityEvent = curActivityEvent
        if (lastEvent == null) {
            return false
        }
        // skip the previous event if the next one came within 3 seconds
        if (curEvent.timestamp - lastEvent.timeStamp < 3000L) {
            return false
        }

        // Hashes package name followed by activity name; for example, package "a.b" and activity
        // "Main" hash the string "a.bMain".
        val activityCode = (lastEvent.packageName + lastEvent.activityName).hashCode()
        val timestamp = lastEvent.timeStamp
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "processEvent: activity event = $lastEvent")
        }
        if (relatedActivityCodeSet.contains(activityCode)) {
            return updateActivityEventCache(lastEvent, rawEventState, timestamp)
        }
        return false
    }

    /**
     * update active event to cache
     */
    private fun updateActivityEventCache(
        activityEvent: AppSwitchActivityEvent, rawEventState: RawEventState,
        timestamp: Long
    ): Boolean {
        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "updateActivityEventCache: activity event = $activityEvent")
        }
        // Trimming works from the front, where the oldest entries are expected to sit.
        val eventCache = rawEventState.recentIntentState.userIntentEventCache
        // drop events older than 30 minutes
        while (!eventCache.isEmpty()) {
            val firstEvent = eventCache.peekFirst()
            // Age is measured against the recorded event's timestamp, not the clock; for example,
            // an entry at 100000 is dropped for an event at 1900000, since the gap of 1800000 is
            // not below the limit.
            if (timestamp - (firstEvent?.timeStamp ?: 0L) < 1800000L) {
                break
            }
            eventCache.pollFirst()
        }
        // keep at most 300 events
        if (eventCache.size >= 300) {
            // Removing one entry when the size reaches 300 keeps the size at 300 after the append.
            eventCache.pollFirst()
        }
        // The new event goes to the tail, behind any newer ones kept above.
        eventCache.offerLast(activityEvent)
        return true
    }

    companion object {
        private const val TAG = "AppSwitchActivityEventProcessor"
    }
}
