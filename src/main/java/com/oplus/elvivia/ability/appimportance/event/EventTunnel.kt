/*
 * Routes app-importance events from a set of producers to one EventHandle, with every EventHandle
 * call made on the given looper's thread. Producers are added with addProducer, then start()
 * attaches them, subscribes the tunnel to the event bus and queues a first flush one day later.
 * Messages on the handler work as follows: MSG_CALLBACK hands a SourceEvent to handleEvent,
 * MSG_REFRESH refreshes and then queues another flush a day later, and MSG_FLUSH flushes. A
 * JobFinishedEvent from the bus tells each attached producer about the changed model, each in its
 * own coroutine.
 */
package com.oplus.elvivia.ability.appimportance.event

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.annotation.Keep
import com.oplus.deepthinker.ability.appimportance.event.producer.EventProducer
import com.oplus.deepthinker.internal.api.eventbus.EventManager
import com.oplus.elvivia.internal.api.proton.learn.event.JobFinishedEvent
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.NamedHandler
import com.oplus.elvivia.internal.api.work.getDefaultCoroutineScope
import java.util.concurrent.TimeUnit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

class EventTunnel(ctx: Context, looper: Looper, private val eventHandle: EventHandle) {
    /**
     * Because all three EventHandle calls come from this one handler, they run one at a time in
     * message order on the looper thread.
     */
    val handler: Handler = object : NamedHandler("EventTunnel", looper) {
        override fun onHandleMessage(msg: Message) {
            when (msg.what) {
                MSG_CALLBACK -> {
                    // The message object must be a SourceEvent; anything else throws
                    // ClassCastException on the looper thread.
                    val event = msg.obj as SourceEvent
                    eventHandle.handleEvent(event)
                }

                MSG_REFRESH -> {
                    eventHandle.refresh()
                    // Each refresh queues one more flush a day later. Flushes that are already
                    // pending are not removed, so two refreshes leave two flushes queued.
                    sendEmptyMessageDelayed(MSG_FLUSH, TimeUnit.DAYS.toMillis(1L))
                }

                MSG_FLUSH -> eventHandle.flush()
                else -> {}
            }
        }
    }
    private val context = ctx.applicationContext
    private val scope = getDefaultCoroutineScope("EventTunnel")
    /**
     * start() attaches producers in the order they were added. Only producers present when start()
     * runs are attached there.
     */
    private val producers = ArrayList<EventProducer>()

    fun addProducer(producer: EventProducer) {
        producers.add(producer)
    }

    fun start() {
        for (producer in producers) {
            producer.attach(context)
        }
        // From this point the event bus can call handleJobFinished.
        EventManager.registerSubscriber(this)
        handler.sendEmptyMessageDelayed(MSG_FLUSH, TimeUnit.DAYS.toMillis(1L)) // post MSG_FLUSH within 1d
    }

    @Subscribe
    @Keep
    fun handleJobFinished(event: JobFinishedEvent) {
        // An event with a null modelName is ignored.
        event.modelName?.let {
            for (producer in producers) {
                // Each producer gets a separate coroutine. An exception it throws reaches this
                // handler and is logged with the model name.
                scope.launch(object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
                    CoroutineExceptionHandler {
                    override fun handleException(context: CoroutineContext, e: Throwable) {
                        OplusLog.w(TAG, "on handel ${event.modelName} job finish event process", e)
                    }
                }) {
                    // Producers that are not attached are skipped.
                    if (producer.isAttached) {
                        producer.onModelChanged(event.modelName)
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "EventTunnel"
        /**
         * These are the message codes for the handler above. Senders set msg.what to one of them.
         */
        const val MSG_CALLBACK = 101
        const val MSG_REFRESH = 102
        const val MSG_FLUSH = 103
    }
}
