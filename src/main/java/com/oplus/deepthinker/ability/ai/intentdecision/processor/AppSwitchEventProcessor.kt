package com.oplus.deepthinker.ability.ai.intentdecision.processor

import com.oplus.elvivia.ability.ai.intentdecision.processor.BaseEventProcessor
import android.content.Context
import com.oplus.deepthinker.ability.ai.intentdecision.data.event.AppSwitchEvent
import com.oplus.deepthinker.ability.ai.intentdecision.data.state.RawEventState
import com.oplus.deepthinker.ability.ai.intentdecision.manager.ContextHolder
import com.oplus.elvivia.ability.ai.intentdecision.manager.IntentResourceHelper
import com.oplus.elvivia.datum.EventPacket
import com.oplus.deepthinker.internal.api.utils.AppUtils
import com.oplus.elvivia.internal.api.utils.OplusLog

/**
 * processor for app switch event
 */
class AppSwitchEventProcessor : BaseEventProcessor() {
    val appEventCode = 35

    // context from the context holder
    private val context: Context?
        get() = ContextHolder.getInstance().context

    // all related package code set, lazy query & cache
    private val relatedPackageCodeSet: Set<Int?> by lazy {
        OplusLog.i(TAG, "query all related package code by lazy")
        IntentResourceHelper.getServiceIdHashes()
    }

    // all app type related to intent, lazy query & cache
    private val relatedAppTypeSet: Set<Int?> by lazy {
        OplusLog.i(TAG, "query all app type related to intent by lazy")
        IntentResourceHelper.getAllAppTypes()
    }
    private var lastAppEvent: AppSwitchEvent? = null

    override fun process(curEvent: EventPacket, rawEventState: RawEventState): Boolean {
        if (curEvent.instanceCase.number != appEventCode) {
            return false
        }
        val appSwitchActivity = curEvent.appSwitch ?: return false
        if (!appSwitchActivity.hasPkg()) {
            return false
        }
        val lastEvent = lastAppEvent
        val curAppEvent = AppSwitchEvent(
            /* instanceCase= */appEventCode,
            /* timestamp= */curEvent.timestamp,
            /* packageName= */
            appSwitchActivity.pkg.pkg
        )
        // Stored before the checks below, so each event is judged one call later, once the gap to
        // the next event is known.
        lastAppEvent = curAppEvent
        // The first event only primes the state and is never recorded.
        if (lastEvent == null) {
            return false
        }
        // skip the previous event if the next one came within 5 seconds
        if (curEvent.timestamp - lastEvent.timeStamp < 5000L) {
            return false
        }
        // Key is the hash of the package name alone, the same key the related package set is
        // checked with.
        val activityCode = lastEvent.packageName.hashCode()
        val timestamp = lastEvent.timeStamp
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "processEvent: handled app event = $lastEvent")
        }
        // The first access runs the lazy query, and later calls reuse the cached set.
        if (relatedPackageCodeSet.contains(activityCode)) {
            // package is related to an intent, record the event
            return updateAppEventCache(lastEvent, rawEventState, timestamp)
        }
        // Fallback when the package hash is not related. A missing context gives -1, which matches
        // only if the app type set contains -1.
        val appType = context?.let { AppUtils.getAppType(it, lastEvent.packageName) } ?: -1
        if (relatedAppTypeSet.contains(appType)) {
            // app type is related to an intent, record the event
            return updateAppEventCache(lastEvent, rawEventState, timestamp)
        }
        return false
    }

    /**
     * update app event to cache
     */
    private fun updateAppEventCache(
        appSwitchEvent: AppSwitchEvent,
        rawEventState: RawEventState,
        timestamp: Long
    ): Boolean {
        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "updateAppEventCache: app event = $appSwitchEvent")
        }
        val eventCache = rawEventState.recentIntentState.userIntentEventCache
        // drop events older than 30 minutes
        while (!eventCache.isEmpty()) {
            val firstEvent = eventCache.peekFirst()
            // A null head counts as time 0, so it is treated as expired and removed.
            if (timestamp - (firstEvent?.timeStamp ?: 0L) < 1800000L) {
                break
            }
            eventCache.pollFirst()
        }
        // keep at most 300 events
        if (eventCache.size >= 300) {
            eventCache.pollFirst()
        }
        // The cache holds at most 300 events, as long as it was not already larger before this
        // call. Package and app type matches share this one cache.
        eventCache.offerLast(appSwitchEvent)
        return true
    }

    companion object {
        private const val TAG = "AppSwitchEventProcessor"
    }
}
