/*
 * Runs one consumer over a packet batch on a worker and posts the packets it returns back to the
 * tunnel.
 */
package com.oplus.elvivia.internal.inner.data.proto

import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.internal.api.data.TunnelConsumer
import com.oplus.elvivia.internal.api.work.NamedRunnable

class ConsumeTask(
    name: String,
    private val consumer: TunnelConsumer,
    private val packets: List<EventPacket>,
    private val tunnel: Tunnel
) : NamedRunnable(name) {

    override fun execute() {
        val ret = consumer.consumePackets(packets)
        // enqueuePackets posts a message that removes these packets from the tunnel's buffer.
        tunnel.enqueuePackets(ret)
    }
}
