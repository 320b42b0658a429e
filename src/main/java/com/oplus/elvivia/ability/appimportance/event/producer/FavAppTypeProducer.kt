/*
 * Tracks the user's top favourite app types and publishes EVENT_FAVORITE_APP_TYPE events listing
 * which types were added and which were removed. attach() obtains the manager and queues a first
 * query. onModelChanged, which EventTunnel calls when a job finishes, queues another query only
 * for the "UserLabel" model. Each query is posted to the handler and then run in an IO coroutine.
 * The query keeps the first two types returned and compares them with the last stored list. Type
 * ids travel as strings: added types go in apps and removed types in previousApps.
 */
package com.oplus.elvivia.ability.appimportance.event.producer

import com.oplus.deepthinker.ability.appimportance.event.producer.EventProducer
import android.content.Context
import android.os.Handler
import com.oplus.elvivia.ability.appimportance.event.SourceEvent
import com.oplus.elvivia.ability.appimportance.event.SourceEvent.Companion.EVENT_FAVORITE_APP_TYPE
import com.oplus.deepthinker.internal.api.oplus.IOplusElviViaManager
import com.oplus.elvivia.internal.api.work.getIOCoroutineScope
import client.DeepThinkerApi as ElviViaApi
import kotlinx.coroutines.launch

/**
 * Monitoring changes in the UserLabel model from the ElviVia result.
 *
 * Each time a favorite app type updates, post a [.EVENT_FAVORITE_APP_TYPE].
 */
class FavAppTypeProducer(handler: Handler) : EventProducer(handler) {

    /**
     * Holds the last non-empty top list. It is replaced after every non-empty query, even when no
     * event is sent.
     */
    private var favoriteTypes: MutableList<Int>? = null
    /**
     * This is null until attach runs, and runQuery does nothing while it is null.
     */
    private var manager: ElviViaApi? = null

    override fun onModelChanged(model: String) {
        if (model == LABEL_MODEL) {
            scheduleQuery()
        }
    }

    override fun attach(context: Context) {
        super.attach(context)
        manager = IOplusElviViaManager.getInstance(context)
        scheduleQuery()
    }

    private fun scheduleQuery() {
        // The handler post only starts the coroutine. The manager query itself runs on the IO
        // scope, not on the handler thread.
        getHandler().post { runQuery() }
    }

    private fun runQuery() {
        getIOCoroutineScope(TAG).launch {

            manager?.run {
                // If the domain or its list is null, the coroutine ends without changing anything.
                val domain = deviceDomainManager.queryFavoriteAppType() ?: return@launch
                val list = domain.favoriteAppTypes ?: return@launch
                val result = mutableListOf<Int>()
                // Keeps at most the first TOP_REQUIRED entries. For example, [5,3,9] becomes
                // [5,3], and [7] stays [7].
                for (i in 0 until TOP_REQUIRED) {
                    if (i < list.size) {
                        result.add(list[i])
                    }
                }
                // An empty result is dropped, so favoriteTypes keeps its previous value.
                if (result.isNotEmpty()) {
                    updateFavorites(result)
                }
            }
        }
    }

    private fun updateFavorites(favorites: MutableList<Int>) {
        val delta = mutableListOf<Int>()
        val removal = mutableListOf<Int>()
        val oldFav = favoriteTypes
        // On the first result, every type counts as added and none as removed.
        if (oldFav == null || oldFav.isEmpty()) {
            delta.addAll(favorites)
        } else {
            delta.addAll(favorites)
            removal.addAll(oldFav)
            // Types present in both the old and new lists are dropped from both. For example, old
            // [5,3] and new [3,8] give delta [8] and removal [5].
            for (fav in favorites) {
                if (removal.remove(fav)) {
                    delta.remove(fav)
                }
            }
        }

        // If the new list matches the old one, both lists end up empty and no event is sent.
        if (delta.isNotEmpty() || removal.isNotEmpty()) {
            sendEvent(
                SourceEvent(EVENT_FAVORITE_APP_TYPE, null, null, toStringList(delta), toStringList(removal))
            )
        }
        favoriteTypes = favorites
    }

    /**
     * Each Int becomes its decimal string, so 5 becomes "5".
     */
    private fun toStringList(list: MutableList<Int>): MutableList<String> {
        val result: MutableList<String> = ArrayList()
        for (v in list) {
            result.add(v.toString())
        }
        return result
    }

    companion object {
        private const val TAG = "FavAppTypeProducer"
        private const val TOP_REQUIRED = 2
        /**
         * onModelChanged compares model names against this exact string.
         */
        private const val LABEL_MODEL = "UserLabel"
    }
}
