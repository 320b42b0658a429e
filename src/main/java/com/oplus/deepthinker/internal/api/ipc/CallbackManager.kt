/*
 * Keeps one SealedCallback per tag in a concurrent map. delegateCallback creates or reuses the
 * entry and adds an event id, and onDispatchResult routes results to it by tag. The entry is
 * dropped once undelegateCallback removes its last event id, or when its binder dies through the
 * shared death recipient.
 */
package com.oplus.deepthinker.internal.api.ipc

import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import app.callback.SealedCallback
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventCallback
import java.util.concurrent.ConcurrentHashMap

object CallbackManager {
    private const val TAG = "CallbackManager"

    private val callbacks = ConcurrentHashMap<String, SealedCallback>()

    private val callbackHandle = object : SealedCallback.DeathRecipient {
        override fun binderDied(tag: String) {
            OplusLog.i(TAG, "remove callback from binderDied $tag")
            callbacks.remove(tag)
        }
    }

    fun onDispatchResult(context: Context, tag: String, result: Bundle): Boolean {
        // An unknown tag gives false and creates no entry.
        val rtn = callbacks[tag]?.dispatchResult(context, result) ?: false
        OplusLog.i(TAG, "onDispatchResult $tag $rtn ${callbacks[tag]}")
        return rtn
    }

    fun delegateCallback(eventId: Int, tag: String, request: Bundle) {
        var sealedCb = callbacks[tag]
        if (sealedCb == null) {
            sealedCb = SealedCallback(tag, callbackHandle)
            callbacks[tag] = sealedCb
        }
        // Each call overwrites the binder and pending intent, so the latest request's ones serve
        // every event id under this tag.
        sealedCb.setEventCallback(IEventCallback.Stub.asInterface(request.getBinder("cb")))
        sealedCb.setPendingIntent(request.getParcelable<PendingIntent>("pdintent"))
        sealedCb.eventIds.add(eventId)
        OplusLog.i(
            TAG,
            "delegateCallback $eventId $tag ${
                if (OplusLog.isDebugging()) request else ""
            }"
        )
    }

    fun undelegateCallback(eventId: Int, tag: String) {
        val sealedCb = callbacks[tag]
        if (sealedCb != null) {
            sealedCb.eventIds.remove(eventId)
            // While other event ids remain under the tag, they keep the entry alive.
            if (sealedCb.eventIds.isEmpty()) {
                callbacks.remove(tag)
            }
        }
        OplusLog.i(TAG, "delegateCallback $eventId $tag")
    }
}
