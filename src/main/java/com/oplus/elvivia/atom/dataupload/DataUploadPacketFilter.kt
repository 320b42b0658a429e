/*
 * Filters event packets before upload: exit events from app switches and activity switches are
 * dropped by returning null, location packets are rebuilt with string coordinates, and every other
 * case passes through unchanged. Callers must treat a null result as "skip this packet".
 */
package com.oplus.elvivia.atom.dataupload

import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.StringUtils
import kotlin.jvm.JvmStatic

object DataUploadPacketFilter {
    /**
     * Drops app exit events and replaces raw location coordinates with
     * strings rounded to four decimals before upload.
     */
    @JvmStatic
    fun filterEventPacket(packet: EventPacket): EventPacket? {
        // A var lets the location branch swap in the rebuilt packet while every other branch
        // returns the input object as it is.
        var eventPacket = packet
        when (eventPacket.getInstanceCase()) {
            // Both the non-null check and hasPkgExit must hold; an app switch without an exit
            // falls through to the final return and is kept.
            EventPacket.InstanceCase.APP_SWITCH -> if (eventPacket.appSwitch != null && eventPacket.getAppSwitch().hasPkgExit()) {
                return null
            }

            EventPacket.InstanceCase.APP_SWITCH_ACTIVITY -> if (eventPacket.appSwitchActivity != null &&
                    eventPacket.appSwitchActivity.hasActivityExit()
                ) {
                return null
            }

            EventPacket.InstanceCase.LOCATION -> {
                val oldLocationPacket = eventPacket
                // newBuilder copies the packet, so the original stays unchanged and can be logged
                // next to the new one.
                val newLocationPacketBuilder = EventPacket.newBuilder(eventPacket)
                val proktoLocationBuilder = newLocationPacketBuilder.getLocationBuilder()
                val mLongitudeString = proktoLocationBuilder.getLongitude()
                val mLatitudeString = proktoLocationBuilder.getLatitude()
                // The float values are read before they are cleared, so only the four-decimal
                // string forms reach the built packet. A null conversion result is stored as an
                // empty string.
                proktoLocationBuilder
                    .setLongitudeString(StringUtils.convertFloatToString(mLongitudeString, 4) ?: "")
                    .setLatitudeString(StringUtils.convertFloatToString(mLatitudeString, 4) ?: "")
                    .clearLongitude()
                    .clearLatitude()
                val newLocationPacket = newLocationPacketBuilder.build()
                // Both packets, with their coordinates, are written to the log only on debug
                // builds.
                if (OplusLog.IS_DEBUG_BUILD) {
                    OplusLog.v(
                        "DataUploadTransformer", "newLocationPacket: " + newLocationPacket +
                                ", oldLocationPacket: " + oldLocationPacket
                    )
                }
                eventPacket = newLocationPacketBuilder.build()
            }

            else -> {}
        }
        return eventPacket
    }
}
