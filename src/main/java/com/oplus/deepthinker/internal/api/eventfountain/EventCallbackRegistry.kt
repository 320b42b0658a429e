/*
 * Registers one event callback with the system manager and registers it again each time the event
 * service starts. register() makes the first registration and then listens for a startup
 * broadcast, and each such broadcast repeats the registration on a worker thread. Every
 * registration result goes through updateState, which keeps the last returned code and reports
 * changes to the optional StateCallback. unregister() undoes both steps and expects register() to
 * have run first.
 */
package com.oplus.deepthinker.internal.api.eventfountain

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.oplus.deepthinker.internal.api.compat.ContextCompat
import com.oplus.deepthinker.internal.api.oplus.IOplusElviViaManager
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.NamedRunnable
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventCallback

class EventCallbackRegistry
@JvmOverloads
constructor(
    ctx: Context,
    private val callback: IEventCallback,
    private val config: EventConfig,
    private val stateCallback: StateCallback? = null,
) {
    private val context: Context = ctx.applicationContext

    private val receiver: EventCallbackReceiver = EventCallbackReceiver()

    // Holds the last result code from registerEventCallback. It starts at 0, so a first
    // registration that returns 0 triggers no state callback.
    private var state: Int = 0

    fun register() {
        this.updateState(
            IOplusElviViaManager.getInstance(
                this.context,
            ).registerEventCallback(
                this.callback,
                config,
            ),
        )
        val filter = IntentFilter()
        filter.addAction("oplus.intent.action.ELVIVIA_EVENTFOUNTAIN_STARTUP")
        // The receiver is registered only after the first registration, so a startup broadcast
        // sent before this call is missed.
        ContextCompat.registerReceiverWithFlagExported(
            this.context,
            this.receiver,
            filter,
            "com.oplus.permission.safe.AI_APP",
            null,
        )
    }

    fun unregister() {
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered, so
        // calling this before register() or calling it twice fails before the callback is removed.
        this.context.unregisterReceiver(this.receiver)
        IOplusElviViaManager.getInstance(this.context).unregisterEventCallback(this.callback)
    }

    private fun updateState(
        newState: Int,
    ) {
        val prev = this.state
        this.state = newState
        // Example: with state 0 and a new code of 5, onStateChange(0, 5) is called; a second 5
        // makes no call.
        if (prev != newState && this.stateCallback != null) {
            this.stateCallback.onStateChange(prev, newState)
        }
    }

    interface StateCallback {
        fun onStateChange(
            prevState: Int,
            newState: Int,
        )
    }

    inner class EventCallbackReceiver : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent,
        ) {
            if ("oplus.intent.action.ELVIVIA_EVENTFOUNTAIN_STARTUP" == intent.action) {
                // Registration runs on a worker rather than inside onReceive, and its result
                // updates the shared state field from that worker thread.
                ExecutorsHelper.getInstance().getMultiThreadWorker().execute(
                    object : NamedRunnable("EventCallbackRegistry") {
                        override fun execute() {
                            this@EventCallbackRegistry.updateState(
                                IOplusElviViaManager.getInstance(
                                    context,
                                ).registerEventCallback(
                                    this@EventCallbackRegistry.callback,
                                    this@EventCallbackRegistry.config,
                                ),
                            )
                        }
                    },
                )
            }
        }
    }
}
