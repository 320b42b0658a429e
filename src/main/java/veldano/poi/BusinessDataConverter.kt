/*
 * Defines converters that test an event packet against query parameters and map the packet to an
 * optional record.
 */
package veldano.poi

import android.os.Bundle
import com.oplus.elvivia.datum.EventPacket
import app.nearfieldbase.BaseVeldaNoData

interface BusinessDataConverter {
    fun matches(queryParam: Bundle, eventPacket: EventPacket): Boolean
    fun toPoiRecord(eventPacket: EventPacket): BaseVeldaNoData?
}
