/*
 * Keeps the list of apps whose level in the user-domain app level map is at least 2. When that
 * list changes, it sends event 4103 with the added and removed apps. A query runs on attach and
 * whenever the "UserLabel" model changes. The query is posted to the handler and then run in an IO
 * coroutine. previousApps carries the last list from one query to the next.
 */
package com.oplus.deepthinker.ability.appimportance.event.producer

import android.content.Context
import android.os.Bundle
import android.os.Handler
import com.oplus.elvivia.ability.appimportance.event.SourceEvent
import com.oplus.deepthinker.internal.api.oplus.IOplusElviViaManager
import com.oplus.elvivia.internal.api.work.getIOCoroutineScope
import client.DeepThinkerApi as ElviViaApi
import kotlinx.coroutines.launch

class NotificationEventProducer(
    handler: Handler,
) : EventProducer(handler) {

    private var previousApps: List<String>? = null
    private var manager: ElviViaApi? = null

    /**
     * Example: previous [a,b] and new [b,c] give removed [a] and added [c]. Apps in both lists are
     * dropped from both sides.
     */
    private fun dispatchDiff(apps: List<String>?) {
        val added = arrayListOf<String>()
        val removed = arrayListOf<String>()
        // A null previous list counts as empty, so the first query reports every app as added.
        removed.addAll(previousApps ?: emptyList())
        // A null or empty new list skips the loop, so every previous app is reported as removed.
        if (apps.isNullOrEmpty().not()) {
            added.addAll(apps!!)
            for (item in apps) {
                if (removed.remove(item)) {
                    added.remove(item)
                }
            }
        }
        if (added.isNotEmpty() || removed.isNotEmpty()) {
            // send report event
            val extra = Bundle().also {
                // The extra carries the full current list, or null when the query returned null.
                it.putStringArrayList("extra_default_app_info", apps?.let(::ArrayList))
            }
            sendEvent(
                SourceEvent(
                    4103,
                    null,
                    extra,
                    added,
                    removed,
                )
            )
        }
        // The list is stored even when no event was sent, so the next diff starts from the latest
        // query.
        previousApps = apps
    }

    private fun scheduleQuery() {
        getHandler().post {
            launchQuery()
        }
    }

    private fun launchQuery() {
        val scope = getIOCoroutineScope("NotificationEventProducer")
        scope.launch {
            // The query is skipped while manager is still null, which is the case until attach has
            // run.
            val api = manager ?: return@launch
            // apps whose level is at least 2
            val list = api.userDomainManager
                .getAppLevelMap()
                ?.filter { it.value!! >= 2 }
                ?.keys
                ?.toList()
            dispatchDiff(list)
        }
    }

    override fun onModelChanged(model: String) {
        if (model == "UserLabel") {
            scheduleQuery()
        }
    }

    override fun attach(context: Context) {
        super.attach(context)
        manager = IOplusElviViaManager.getInstance(context)
        scheduleQuery()
    }

}
