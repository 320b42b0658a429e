/*
 * Routes a ContentValues record to a parser by its event_id. Null or empty input is logged and
 * yields null, "nfc_switch" goes to NFCDataHelper, and any other id, including a missing one,
 * yields null.
 */
package datahelper

import android.content.ContentValues

import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.internal.api.utils.OplusLog

object ExternalDataHelper {
    fun transformToEventPacket(values: ContentValues?): EventPacket? {
        return if (values == null || values.isEmpty) {
            OplusLog.w("ExternalDataHelper", "transData2EventPacket,get empty input")
            null
        } else {
            val eventId = values.getAsString("event_id")
            OplusLog.i("ExternalDataHelper", "transData2EventPacket eventID:$eventId")
            when (eventId) {
                "nfc_switch" -> NFCDataHelper.transformToNfcEventPacket(values)
                else -> null
            }
        }
    }
}
