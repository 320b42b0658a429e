/*
 * Keeps one tunnel producer per collector event id in step with the data link. Creating an
 * instance starts a HandlerThread and registers on the event bus. When a DataLinkFinishedEvent
 * arrives, subscriberInit is called. From then on the listener adds a collector for each added id
 * and removes it when the id goes away. All collectors share the handler thread's looper, and
 * addConsumer attaches the storing consumer.
 */
package com.oplus.deepthinker.atom

import android.annotation.SuppressLint
import android.content.Context
import android.os.HandlerThread
import android.os.Looper
import androidx.annotation.Keep
import com.oplus.deepthinker.atom.collectors.BaseCollector
import com.oplus.elvivia.internal.api.data.TunnelProducer
import com.oplus.elvivia.internal.api.data.TunnelUtils
import com.oplus.elvivia.internal.api.datalink.skeleton.subscriber.AbstractSubscriber
import com.oplus.elvivia.internal.api.datalink.skeleton.subscriber.IListener
import com.oplus.elvivia.internal.api.datalink.utils.DataLinkEvent
import com.oplus.elvivia.internal.api.datalink.utils.DataLinkFinishedEvent
import com.oplus.deepthinker.internal.api.eventbus.EventManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import org.greenrobot.eventbus.Subscribe

@SuppressLint("StaticFieldLeak")
class CollectorsEntry(val context: Context) : AbstractSubscriber() {

    companion object {
        /**
         * Computed once per process and shared with CollectorsConsumer, which subscribes to
         * exactly these ids.
         */
        private val collectorIds = EventCollectorFactory.getAllEventIds()

        fun getCollectorIds(): Set<Int> {
            return collectorIds
        }
    }

    val handlerThread: HandlerThread = HandlerThread("AtomCollectors")

    init {
        // The thread is started before registration so that its looper is available when
        // collectors are created.
        handlerThread.start()
        EventManager.registerSubscriber(this)
    }

    val producers: MutableMap<Int, TunnelProducer> = LinkedHashMap()

    @Subscribe
    @Keep
    fun handleDataLinkFinishedEvent(event: DataLinkFinishedEvent) {
        subscriberInit()
    }

    private val listener: IListener = object : IListener {
        override fun onchange(id: Int, added: Boolean) {
            if (added) {
                // A repeated add for an id that already has a producer is logged and ignored; a
                // null from the factory leaves the map unchanged.
                if (producers[id] == null) {
                    newCollector(id, context.applicationContext, handlerThread.looper)?.also {
                        OplusLog.i("CollectorsEntry", "create collector, id $id")
                        producers[id] = it
                        TunnelUtils.addProducer(it)
                    } ?: run {
                        OplusLog.w("CollectorsEntry", "create collector null, id $id")
                    }
                } else {
                    OplusLog.i("CollectorsEntry", "collector already init!")
                }
            } else {
                // Removing an id that has no producer does nothing.
                producers.remove(id)?.also {
                    TunnelUtils.remove(it)
                }
            }
        }
    }

    override fun getListener(): IListener = listener

    override fun getSubscribeEvents(): List<Int> = DataLinkEvent.COLLECTOR_EVENTS

    private fun newCollector(id: Int, context: Context, looper: Looper): BaseCollector? {
        return EventCollectorFactory.createCollector(id, context, looper)
    }

    override fun getIdentifier(): String = "CollectorsEntry"

    fun addConsumer() {
        // Each call registers a new consumer.
        TunnelUtils.addConsumer(CollectorsConsumer(context))
    }
}
