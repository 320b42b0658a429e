/*
 * Base for tunnel entities that take in packets of the consumable types; its produce overrides are
 * final and empty, so consumers emit nothing through them.
 */
package com.oplus.elvivia.internal.api.data

import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.internal.inner.data.proto.TunnelEntity

open class TunnelConsumer(tag: String, val consumable: Set<Int>, rq: Set<Int> = emptySet()) :
    TunnelEntity(tag) {

    /**
     * Consumable types are removed, e.g. rq {1,5} with consumable {5} leaves {1}.
     */
    val requires = rq.toMutableSet().also {
        it.removeAll(consumable)
    }

    // type 1 stands for every packet type
    private val requiresOne = requires.contains(1)

    open fun onPacketsProduced(packets: List<EventPacket>) {}

    open fun consumePackets(packet: List<EventPacket>): List<EventPacket> {
        return emptyList()
    }

    final override fun producePackets(packet: List<EventPacket>) {
    }

    final override fun producePackets(type: Int, packet: List<EventPacket>) {
    }
}
