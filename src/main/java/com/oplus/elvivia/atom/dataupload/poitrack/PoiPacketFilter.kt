/*
 * Decides which event packets a POI read keeps. A near-POI packet passes only when its
 * nearPoiField state equals 1 and gets null otherwise, while every other packet is returned
 * unchanged.
 */
package com.oplus.elvivia.atom.dataupload.poitrack

import com.oplus.elvivia.datum.EventPacket

object PoiPacketFilter {
    @JvmStatic
    fun filterPacket(packet: EventPacket): EventPacket? {
        return when (packet.instanceCase) {
            EventPacket.InstanceCase.NEAR_POI_FIELD -> {
                if (packet.nearPoiField.state == 1) {
                    packet
                } else {
                    null
                }
            }
            else -> {
                packet
            }
        }
    }
}
