/*
 * Base for tunnel entities that emit packets: each produce call filters by packet type and hands
 * any survivors to tunnelContext, and type 1 in producible turns filtering off.
 */
package com.oplus.elvivia.internal.api.data

import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.internal.inner.data.proto.TunnelEntity

open class TunnelProducer(
    tag: String,
    val producible: Set<Int>
) : TunnelEntity(tag) {

    // type 1 lets every packet through without filtering
    private val unfiltered = producible.contains(1)

    /**
     * Keeps packets whose instanceCase number is in allowed; when unfiltered, allowed is ignored.
     */
    private fun filterPackets(
        packets: List<EventPacket>,
        allowed: Set<Int>
    ): List<EventPacket> {
        return if (unfiltered) packets else packets.filter { allowed.contains(it.instanceCase.number) }
    }

    final override fun producePackets(packet: List<EventPacket>) {
        val filtered = filterPackets(
                packet, producible
        )
        // Empty results are not passed on, and a null tunnelContext drops them silently.
        if (!filtered.isNullOrEmpty()) {
            tunnelContext?.producePackets(filtered)
        }
    }

    final override fun producePackets(type: Int, packet: List<EventPacket>) {
        // Even here type 1 in producible skips the type check, so every packet goes out tagged
        // with type.
        val filtered = filterPackets(
            packet, setOf(type)
        )
        if (!filtered.isNullOrEmpty()) {
            tunnelContext?.producePackets(type, filtered)
        }
    }
}
