/*
 * Watches the prediction-result content URI and refreshes one second after each matching change,
 * on the producer's handler. Each refresh reads the predict result from the manager and sets flag
 * 1 on the holder's manager when a result exists, or clears it when there is none. The result's
 * map is then compared with the map kept in lastResult, and the added and removed keys go out as
 * event 4104. Nothing happens until attach runs: attach schedules the first refresh and registers
 * the observer.
 */
package com.oplus.deepthinker.ability.appimportance.event.producer

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import com.oplus.elvivia.ability.appimportance.event.SourceEvent
import com.oplus.elvivia.ability.appimportance.sdk.ManagerHolder
import com.oplus.elvivia.internal.api.observers.ContentObserverAdapter
import com.oplus.elvivia.internal.api.observers.IContentObserver
import com.oplus.elvivia.internal.api.observers.ObserverManager
import com.oplus.deepthinker.internal.api.oplus.IOplusElviViaManager
import com.oplus.elvivia.internal.api.proton.database.ProviderUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.aidl.proton.appactionpredict.PredictResult

class AppIdleProducer(
    handler: Handler,
    context: Context,
) : EventProducer(handler) {

    companion object {
        private const val TAG = "AppImpt|AppIdleProducer"

        /**
         * The observer matches incoming URIs against this one by plain equality, so a notification
         * for any other URI is only logged, and only when debugging.
         */
        private val resultUri = ProviderUtils.AUTHORITY.buildUpon().apply {
            appendEncodedPath("appactionpredict_result")
        }.build()
    }

    private val refreshTask = Runnable {
        handleResultChange()
    }
    private val manager = IOplusElviViaManager.getInstance(context)
    private val resultObserver: IContentObserver = object : ContentObserverAdapter() {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            if (resultUri == uri) {
                scheduleRefresh()
            } else if (OplusLog.isDebugging()) {
                OplusLog.d(TAG, "uri not equal $uri")
            }
        }
    }
    /**
     * This is the only state shared between refreshes. It changes only when a non-empty new result
     * arrives.
     */
    private var lastResult: Map<String, String>? = null

    /**
     * Works on key lists. removed starts with every old key and added with every new one. A key
     * present in both is taken out of removed, and is also taken out of added when its value is
     * equal. Example: old {a=1,b=2} and new {b=3,c=4} give added [b,c] and removed [a].
     */
    private fun dispatchResultDiff(
        lastResult: Map<String, String>?,
        result: Map<String, String>?,
        predictResult: PredictResult?,
    ) {
        // A null or empty new result returns before lastResult is updated and before any event is
        // sent. Apps disappearing completely are therefore never reported.
        if (result.isNullOrEmpty()) {
            OplusLog.d(TAG, "handleDiff empty new result")
            return
        }
        val added = arrayListOf<String>()
        val removed = arrayListOf<String>()
        // With no previous map, every new key counts as added and nothing counts as removed.
        if (lastResult.isNullOrEmpty()) {
            added.addAll(result.keys.toList())
        } else {
            val oldKeys = lastResult.keys.toList()
            val newKeys = result.keys.toList()
            removed.addAll(oldKeys)
            added.addAll(newKeys)
            for (key in newKeys) {
                if (removed.remove(key)) {
                    // a key whose value is unchanged is not reported as added
                    if (lastResult[key] == result[key]) {
                        added.remove(key)
                    }
                }
            }
        }

        this.lastResult = result

        val extra = Bundle().also {
            // The whole PredictResult object travels with the event, not only the diffed map.
            it.putParcelable("extra_default_app_info", predictResult)
        }
        sendEvent(
            SourceEvent(
                4104,
                null,
                extra,
                added,
                removed,
            )
        )
    }

    private fun scheduleRefresh() {
        // Removing the pending task before posting means a burst of changes within one second
        // collapses into a single refresh.
        getHandler().removeCallbacks(refreshTask)
        getHandler().postDelayed(refreshTask, 1000)
    }

    private fun handleResultChange() {
        OplusLog.d(TAG, "on result change")
        val result = manager.getAppPredictResult("com.oplus.athena")
        // A null result clears flag 1 and leaves lastResult untouched, so the next non-null result
        // is diffed against the last map that was seen.
        if (result == null) {
            ManagerHolder.instance.manager?.clearFlags(1)
            return
        }
        ManagerHolder.instance.manager?.addFlagIfDisabled(1)
        val predictResult = result.predictResultMap
        dispatchResultDiff(lastResult, predictResult, result)
    }

    override fun attach(context: Context) {
        super.attach(context)
        scheduleRefresh()
        ObserverManager.getInstance().registerObserver(context, resultObserver, resultUri)
    }

}
