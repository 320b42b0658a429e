/*
 * Base class for event producers that share a handler. sendEvent posts each event to that handler
 * as message 101, so events are handled on the handler's thread. Subclasses hook into attach and
 * onModelChanged and call super.attach so that isAttached is set.
 */
package com.oplus.deepthinker.ability.appimportance.event.producer

import android.content.Context
import android.os.Handler
import com.oplus.elvivia.ability.appimportance.event.SourceEvent

abstract class EventProducer(
    private val handler: Handler,
) {
    companion object

    var isAttached: Boolean = false
        private set

    protected fun getHandler() = handler

    protected fun sendEvent(event: SourceEvent?) {
        // Null events are silently ignored.
        if (event != null) handler.obtainMessage(101, event).sendToTarget()
    }

    /**
     * Parameter injection.
     */
    open fun attach(context: Context) {
        this.isAttached = true
    }

    /**
     * Called when a model changes; does nothing by default.
     */
    open fun onModelChanged(model: String) {}

}
