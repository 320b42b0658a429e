/*
 * Runs on a worker and only tells a consumer that a batch was produced; nothing is returned to the
 * tunnel.
 */
package com.oplus.elvivia.internal.inner.data.proto

import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.internal.api.data.TunnelConsumer
import com.oplus.elvivia.internal.api.work.NamedRunnable

class NotifyConsumerTask(
    name: String,
    private val consumer: TunnelConsumer,
    private val packets: List<EventPacket>
) :
    NamedRunnable(name) {
    override fun execute() {
        consumer.onPacketsProduced(packets)
    }
}
