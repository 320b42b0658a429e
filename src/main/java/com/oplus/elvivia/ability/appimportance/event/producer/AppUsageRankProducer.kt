/*
 * Watches the AppSortTable content URI and publishes EVENT_APP_USAGE_RANK events carrying the new
 * app order and the previously published one. attach() queues a first query and registers the
 * content observer. Each change the observer sees cancels the pending query and reposts it one
 * second later, so a burst of changes leads to a single query. The posted callback starts an IO
 * coroutine that reads the complex-sorted app queue from the manager and publishes it if it is
 * non-empty.
 */
package com.oplus.elvivia.ability.appimportance.event.producer

import com.oplus.deepthinker.ability.appimportance.event.producer.EventProducer
import android.content.Context
import android.net.Uri
import android.os.Handler
import com.oplus.elvivia.ability.appimportance.event.SourceEvent
import com.oplus.elvivia.ability.appimportance.event.SourceEvent.Companion.EVENT_APP_USAGE_RANK
import com.oplus.elvivia.internal.api.observers.ContentObserverAdapter
import com.oplus.elvivia.internal.api.observers.IContentObserver
import com.oplus.elvivia.internal.api.observers.ObserverManager
import com.oplus.deepthinker.internal.api.oplus.IOplusElviViaManager
import com.oplus.elvivia.internal.api.proton.database.ProviderUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.getIOCoroutineScope
import kotlinx.coroutines.launch

/**
 * Provides result produced from AppImportance system.
 *
 * Each time a new sort order is produced, post a [.EVENT_APP_USAGE_RANK].
 */
class AppUsageRankProducer(handler: Handler, context: Context) : EventProducer(handler) {

    /**
     * Holds the last non-empty order that was published. It starts null, so the first event
     * carries previousApps = null.
     */
    private var lastSortedApps: MutableList<String>? = null

    private val manager = IOplusElviViaManager.getInstance(context)

    /**
     * The same Runnable instance is reused each time so that removeCallbacks in scheduleUpdate can
     * find and cancel the pending post.
     */
    private val callback = Runnable { dispatchCallback() }

    private fun dispatchCallback() {
        // deliver in non-ui thread
        getIOCoroutineScope(TAG).launch {
            queryAppOrder()
        }
    }

    private fun publishOrder(apps: MutableList<String>?) {
        // A null or empty list publishes nothing and leaves lastSortedApps unchanged.
        if (!apps.isNullOrEmpty()) {
            val previousApps = lastSortedApps
            // For example, if [a,b] was published earlier and [b,a] arrives now, the event carries
            // apps=[b,a] and previousApps=[a,b].
            sendEvent(SourceEvent(EVENT_APP_USAGE_RANK, null, null, apps, previousApps))
            lastSortedApps = apps
        }
    }

    private fun scheduleUpdate() {
        // This debounces changes. Changes at 0 ms and 400 ms produce one query at about 1400 ms.
        getHandler().removeCallbacks(callback)
        getHandler().postDelayed(callback, UPDATE_DELAY_MS)
    }

    private fun queryAppOrder() {
        // This runs inside the IO coroutine, not on the producer's handler thread.
        val apps = manager.appQueueSortedByComplex
        if (apps != null) {
            publishOrder(apps)
        }
    }

    override fun attach(context: Context) {
        super.attach(context)
        scheduleUpdate()
        // observer is a property set during construction, so it is ready here even though it is
        // declared below attach.
        ObserverManager.getInstance().registerObserver(context, observer, APP_SORT_URI)
    }

    private val observer: IContentObserver = object : ContentObserverAdapter() {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            OplusLog.d(TAG, "on result change")
            // Only an exact match with APP_SORT_URI triggers an update. Other URIs are only
            // logged, and only when debugging.
            if (APP_SORT_URI == uri) {
                scheduleUpdate()
            } else if (OplusLog.isDebugging()) {
                OplusLog.d(TAG, "uri not equal $uri")
            }
        }
    }

    companion object {
        private const val TAG = "AppImpt|ProviderEventProducer"
        /**
         * The URI is built once from the provider authority with "AppSortTable" appended as the
         * path.
         */
        private val APP_SORT_URI = ProviderUtils.AUTHORITY
            .buildUpon().appendEncodedPath("AppSortTable").build()
        private const val UPDATE_DELAY_MS = 1000L
    }
}
