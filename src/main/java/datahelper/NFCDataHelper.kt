/*
 * Builds an EventPacket carrying an NFCCardProto from the columns of one ContentValues record.
 * Every missing column is replaced by a fixed fallback, so each builder field receives a value
 * before the device user id is appended and the packet is built.
 */
package datahelper

import android.content.ContentValues

import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.datum.NFCCardProto
import com.oplus.elvivia.internal.api.data.proto.appendDeviceUserId
import com.oplus.elvivia.internal.api.utils.MathUtils
import com.oplus.elvivia.internal.api.utils.OplusLog

object NFCDataHelper {
    fun transformToNfcEventPacket(values: ContentValues): EventPacket? {
        val builder = EventPacket.newBuilder()
        // A missing timestamp falls back to the current wall-clock time at the moment of
        // conversion.
        builder.timestamp = values.getAsLong("timestamp") ?: System.currentTimeMillis()
        val nfcProtoBuilder = NFCCardProto.newBuilder()
        // Present coordinates go through MathUtils.format with 4 as its second argument; absent
        // ones become -1.0.
        nfcProtoBuilder.longitude =
                values.getAsDouble("longitude")?.let { MathUtils.format(it, 4) } ?: -1.0
        nfcProtoBuilder.latitude =
                values.getAsDouble("latitude")?.let { MathUtils.format(it, 4) } ?: -1.0
        // Accuracy is not passed through MathUtils.format, and its fallback is also -1.0.
        nfcProtoBuilder.accuracy = values.getAsDouble("accuracy") ?: -1.0
        // Absent string columns become empty strings rather than null.
        nfcProtoBuilder.apList = values.getAsString("ap_list") ?: ""
        nfcProtoBuilder.cardAid = values.getAsString("card_aid") ?: ""
        nfcProtoBuilder.cardUid = values.getAsString("card_uid") ?: ""
        nfcProtoBuilder.cardType = values.getAsString("card_type") ?: ""
        // A missing card_result becomes -1.
        nfcProtoBuilder.cardResult = values.getAsInteger("card_result") ?: -1
        builder.setNfcCardProto(nfcProtoBuilder)
        // appendDeviceUserId is applied to the outer builder before build; the null check below
        // only guards the log line.
        val event = builder.appendDeviceUserId().build()
        if (event != null) {
            OplusLog.i("NFCDataHelper", "transNFCData:result is ${event.nfcCardProto?.cardResult}")
        }
        return event
    }
}
