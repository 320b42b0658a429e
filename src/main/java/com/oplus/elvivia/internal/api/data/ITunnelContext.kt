/*
 * Receives produced packet lists, either for all types or tagged with one type.
 */
package com.oplus.elvivia.internal.api.data

import com.oplus.elvivia.datum.EventPacket

interface ITunnelContext {
    fun producePackets(type: Int, packets: List<EventPacket>)
    fun producePackets(packets: List<EventPacket>)
}
