/*
 * A base handler that holds its target only through a weak reference. Each message is passed to
 * processMessage together with the live target, and messages are dropped once the target has been
 * garbage-collected.
 */
package com.oplus.elvivia.internal.api.utils

import android.os.Looper
import android.os.Message
import com.oplus.elvivia.internal.api.work.NamedHandler
import java.lang.ref.WeakReference
import org.json.JSONException

abstract class StaticHandler<T> : NamedHandler {
    private val ref: WeakReference<T>

    constructor(t: T, looper: Looper) : super("StaticHandler", looper) {
        this.ref = WeakReference(t)
    }

    constructor(t: T, tag: String, looper: Looper) : super(tag, looper) {
        this.ref = WeakReference(t)
    }

    @Throws(JSONException::class)
    final override fun onHandleMessage(msg: Message) {
        // If the target is gone, the message is ignored without any logging.
        val t = this.ref.get() ?: return
        processMessage(msg, t)
    }

    @Throws(JSONException::class)
    protected abstract fun processMessage(msg: Message, t: T)
}
