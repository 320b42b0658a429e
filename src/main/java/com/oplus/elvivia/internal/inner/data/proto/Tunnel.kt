/*
 * Routes event packets from producers to registered consumers, with all registration, removal and
 * dispatch done by a handler on one looper. The public methods only post messages, so the entity
 * sets and per-event maps are touched only on that looper thread. A produced batch first goes to
 * consumers that list the event in requires. Then, if any consumer lists the event in consumable,
 * the batch is recorded in the packet buffer and handed to each of those consumers. Packets a
 * consumer returns come back as a message that drops them from the buffer. The buffer size,
 * tracked in steps of 200, triggers an async GC request and logging.
 */
package com.oplus.elvivia.internal.inner.data.proto

import android.os.Looper
import android.os.Message
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.internal.api.MockController
import com.oplus.elvivia.internal.api.data.ITunnelContext
import com.oplus.elvivia.internal.api.data.TunnelConsumer
import com.oplus.elvivia.internal.api.data.TunnelProducer
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.NamedHandler
import com.oplus.elvivia.internal.api.work.TaskRunnable
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read

open class Tunnel(val tunnelName: String, private val looper: Looper) : ITunnelContext {

    /**
     * The sets record which entities this tunnel attached; the remove paths only act when the
     * entity is in them.
     */
    private val producers: MutableSet<TunnelProducer> = mutableSetOf()
    private val consumers: MutableSet<TunnelConsumer> = mutableSetOf()
    private val producersByEvent: MutableMap<Int, MutableList<TunnelProducer>> = mutableMapOf()
    /**
     * Filled from each consumer's consumable list; these consumers get ConsumeTask and their
     * returned packets leave the buffer.
     */
    private val consumersByEvent: MutableMap<Int, MutableList<TunnelConsumer>> = mutableMapOf()
    /**
     * Filled from each consumer's requires list; these consumers only get NotifyConsumerTask.
     */
    private val consumersByRequirement: MutableMap<Int, MutableList<TunnelConsumer>> = mutableMapOf()

    /**
     * Holds packets handed to consumers until they are returned through enqueuePackets.
     */
    private val packets = PacketBuffer()

    private fun runGcAsync() {
        // Runs on a worker so the looper thread does not wait for System.gc.
        ExecutorsHelper.getInstance().executeOnSingleWorker(
            TaskRunnable("asyncGc") {
                System.gc()
            }
        )
    }

    /**
     * Messages are handled one at a time on the given looper, which serialises every change to the
     * maps above.
     */
    private val handler = object : NamedHandler(tunnelName, looper) {

        // Last seen buffer size divided by 200, starting at 0.
        private var oversizeLevel = 0

        override fun onHandleMessage(msg: Message) {
            when (msg.what) {
                ADD_PRODUCER -> {
                    val producer = msg.obj as? TunnelProducer ?: return
                    // A non-null context means the producer is already attached somewhere, so it
                    // is rejected.
                    if (producer.tunnelContext != null) {
                        OplusLog.e(tunnelName, "duplicate producer ${producer.tag}, pls check!")
                        return
                    }
                    // Marks the producer as attached; removal later checks this field and clears
                    // it.
                    producer.tunnelContext = this@Tunnel
                    producers += producer
                    producer.producible.forEach {
                        producersByEvent.getOrPut(it) { mutableListOf() }.add(producer)
                    }
                    producer.onAddedToTunnel()
                }

                ADD_CONSUMER -> {
                    val consumer = msg.obj as? TunnelConsumer ?: return
                    if (consumer.tunnelContext != null) {
                        OplusLog.e(tunnelName, "duplicate consumer ${consumer.tag}, pls check!")
                        return
                    }
                    consumer.tunnelContext = this@Tunnel
                    consumers += consumer
                    consumer.consumable.forEach {
                        // putConsumer skips a consumer already listed, so a repeated event in
                        // consumable adds it once.
                        consumersByEvent.putConsumer(consumer, it)
                    }
                    consumer.requires.forEach {
                        consumersByRequirement.putConsumer(consumer, it)
                    }
                    consumer.onAddedToTunnel()
                }

                REMOVE_ENTITY -> {
                    when (val entity = msg.obj) {
                        is TunnelProducer -> {
                            if (entity.tunnelContext == null) {
                                OplusLog.e(tunnelName, "try to remove producer ${entity.tag} but not exist, pls check!")
                            } else {
                                removeProducer(entity)
                                // Clearing the context lets the same entity be added again later.
                                entity.tunnelContext = null
                            }
                        }

                        is TunnelConsumer -> {
                            if (entity.tunnelContext == null) {
                                OplusLog.e(tunnelName, "try to remove consumer ${entity.tag} but not exist, pls check!")
                            } else {
                                removeConsumer(entity)
                                entity.tunnelContext = null
                            }
                        }

                        else -> {
                            OplusLog.w(tunnelName, "try to remove invalid entity type. ${msg.obj}")
                        }
                    }
                }

                PRODUCE_PACKETS -> {
                    val packets = msg.obj as? List<EventPacket> ?: return
                    // An empty batch is dropped before any consumer is notified.
                    if (packets.firstOrNull() == null) return
                    val event = msg.arg1
                    // 先通知依赖该事件的消费者；注册在事件 1 上的消费者接收所有事件。
                    val eventConsumerList = mutableListOf<TunnelConsumer>()
                    // These consumers are notified even when the check below finds no consumable
                    // consumer and returns.
                    eventConsumerList.addAll(consumersByRequirement[event] ?: emptyList())
                    eventConsumerList.addAll(consumersByRequirement[1] ?: emptyList())
                    eventConsumerList.forEach { consumer ->
                        val name = "p_${consumer.tag}"
                        ExecutorsHelper.getInstance().executeOnSingleWorker(NotifyConsumerTask(name, consumer, packets))
                    }

                    val consumerList = mutableListOf<TunnelConsumer>()
                    consumerList.addAll(consumersByEvent[event] ?: emptyList())
                    consumerList.addAll(consumersByEvent[1] ?: emptyList())
                    // No matching consumable consumer means the batch is never buffered, so
                    // nothing has to be returned for it.
                    if (consumerList.isEmpty()) {
                        OplusLog.w(this@Tunnel.tunnelName, "No consumers for event $event, pls check!")
                        return
                    }

                    // Buffered before the consume tasks are queued, so the removal message posted
                    // for returned packets finds them present.
                    this@Tunnel.packets.addPackets(packets)

                    if (MockController.isProtoDebug()) {
                        packets.forEach { packet ->
                            ProtoStatisticsHelper.getInstance()?.countPacket(packet)
                        }
                    }

                    consumerList.forEach { consumer ->
                        val name = "c_${consumer.tag}"
                        // Every consumer gets the same list instance and may run at the same time
                        // as the others.
                        ExecutorsHelper.getInstance().executeOnMultiWorker(ConsumeTask(name, consumer, packets, this@Tunnel))
                    }
                }

                RESERVE_PACKETS -> {
                    val packetList = msg.obj as? List<EventPacket> ?: return
                    if (packetList.firstOrNull() == null) return
                    removePackets(packetList)
                    // Integer division gives levels: 0 to 199 packets is 0, and 450 is 2. Any
                    // change of level, up or down, requests one GC and logs once.
                    val size = this@Tunnel.packets.size / 200
                    if (size != oversizeLevel) {
                        runGcAsync()
                        oversizeLevel = size
                        val tag = this@Tunnel.tunnelName
                        OplusLog.i(tag, "packet is oversize - ${this@Tunnel.packets.size}")
                        OplusLog.d(tag) { "${this@Tunnel.packets.toDebugString()}" }
                    }
                }
            }
        }
    }

    /**
     * Adds the consumer under the event, creating the list on first use and skipping duplicates.
     */
    private fun MutableMap<Int, MutableList<TunnelConsumer>>.putConsumer(item: TunnelConsumer, event: Int) {
        this.getOrPut(event) { mutableListOf() }.run {
            if (!contains(item)) add(item)
        }
    }

    private fun removePackets(packets: List<EventPacket>) {
        packets.forEach {
            this.packets.removePacket(it)
        }
    }

    private fun removeConsumer(consumer: TunnelConsumer) {
        // An entity not in this tunnel's set gets no index cleanup and no onRemovedFromTunnel
        // callback.
        if (consumers.remove(consumer)) {
            consumer.consumable.forEach { event ->
                consumersByEvent[event]?.remove(consumer)
            }
            consumer.requires.forEach { req ->
                consumersByRequirement[req]?.remove(consumer)
            }
            consumer.onRemovedFromTunnel()
        }
    }

    private fun removeProducer(producer: TunnelProducer) {
        if (producers.remove(producer)) {
            producer.producible.forEach { event ->
                producersByEvent[event]?.remove(producer)
            }
            producer.onRemovedFromTunnel()
        }
    }

    fun addConsumer(consumer: TunnelConsumer) {
        // Only enabled consumers are posted; registration takes effect later, on the looper
        // thread.
        if (consumer.enable()) {
            handler.obtainMessage(ADD_CONSUMER, consumer).sendToTarget()
        }
    }

    fun addProducer(producer: TunnelProducer) {
        // Same as addConsumer: disabled producers are ignored and registration is deferred to the
        // looper.
        if (producer.enable()) {
            handler.obtainMessage(ADD_PRODUCER, producer).sendToTarget()
        }
    }

    /**
     * 按 [EventPacket.getInstanceCase] 分组后逐组投递。
     */
    override fun producePackets(packet: List<EventPacket>) {
        // groupBy keeps first-seen key order: cases 5, 7, 5 become two messages, event 5 with two
        // packets and then event 7 with one.
        packet.groupBy { it.instanceCase.number }.forEach {
            producePackets(it.key, it.value)
        }
    }

    override fun producePackets(event: Int, packet: List<EventPacket>) {
        // The event travels in arg1; arg2 is unused.
        handler.obtainMessage(PRODUCE_PACKETS, event, 0, packet).sendToTarget()
    }

    fun removeEntity(entity: TunnelEntity) {
        handler.obtainMessage(REMOVE_ENTITY, entity).sendToTarget()
    }

    open fun enqueuePackets(packets: List<EventPacket>) {
        // Despite the name, the RESERVE_PACKETS handler removes these packets from the buffer.
        handler.obtainMessage(RESERVE_PACKETS, packets).sendToTarget()
    }

    /**
     * Message codes; each one selects a branch in onHandleMessage.
     */
    companion object {
        private const val REMOVE_ENTITY = 3

        private const val ADD_CONSUMER = 2

        private const val ADD_PRODUCER = 1

        private const val PRODUCE_PACKETS = 11

        private const val RESERVE_PACKETS = 12
    }

    /**
     * Insertion-ordered set of packets, written under a write lock and read for debugging under a
     * read lock.
     */
    class PacketBuffer {

        private val packets = linkedSetOf<EventPacket>()

        private val lock = ReentrantReadWriteLock()

        @Suppress("NOTHING_TO_INLINE")
        private inline fun <R> unlockReadRunnable(block: () -> R): R {
            val rLock = lock.readLock()
            // When the thread already holds the write lock, the write lock is reentrant and no
            // read holds are released.
            val readCount = if (lock.writeHoldCount == 0) { // ensure write lock is not holding.
                lock.readHoldCount
            } else 0
            // unlock all of read lock
            repeat(readCount) {
                rLock.unlock()
            }
            val wLock = lock.writeLock()
            wLock.lock()
            try {
                return block()
            } finally {
                // re-acquire
                repeat(readCount) {
                    rLock.lock()
                }
                wLock.unlock()
            }
        }

        fun addPackets(packets: List<EventPacket>) {
            unlockReadRunnable {
                this.packets.addAll(packets)
            }
        }

        fun removePacket(packet: EventPacket) {
            unlockReadRunnable {
                this.packets.remove(packet)
            }
        }

        fun toDebugString(): String {
            // Produces entries such as "0 - <case>, <hash>;" in insertion order.
            return buildString {
                lock.read {
                    packets.forEachIndexed { index, packet ->
                        append("$index - ${packet.instanceCase}, ${packet.hashCode()}")
                        append(";")
                    }
                }
            }
        }

        val size: Int
            get() = packets.size
    }
}
