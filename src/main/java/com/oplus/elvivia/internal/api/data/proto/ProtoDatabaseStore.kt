/*
 * Persists EventPacket protobuf messages in a content provider's proto_store table and reads them
 * back. A write maps each packet to a row of timestamps, the oneof case number as type, sub_type
 * and the serialised bytes, then bulk inserts them. A read filters by time range and type in
 * readRaw, fetches only the proto column in ascending time order and decodes each blob, skipping
 * rows that fail to parse.
 */
package com.oplus.elvivia.internal.api.data.proto

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

import com.oplus.elvivia.datum.Datum
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.internal.api.data.DataConstants
import com.oplus.deepthinker.internal.api.ipc.IPCUtils
import com.oplus.elvivia.internal.api.utils.OplusLog

object ProtoDatabaseStore {
    /**
     * Only the blob column is queried, so getPacket can read it at index 0.
     */
    private val protoColumns: Array<String> = arrayOf("proto")
    private val protoStoreUri: Uri =
        DataConstants.InnerProtoStore.AUTHORITY_PROTO_URI.buildUpon()
            .appendEncodedPath("proto_store")
            .build()

    @JvmStatic
    fun getPacket(cursor: Cursor): EventPacket? {
        val data: ByteArray = cursor.getBlob(0)
        return try {
            EventPacket.parseFrom(data)
        } catch (e: Exception) {
            OplusLog.printW("ProtoDatabaseStore", "getPacket: ${OplusLog.toString(e)}")
            null
        }
    }

    @JvmStatic
    fun decodePacket(cursor: Cursor, columnIndex: Int): EventPacket? =
        try {
            cursor.getBlob(columnIndex).let { decodePacket(it) }
        } catch (e: Exception) {
            null
        }

    @JvmStatic
    fun decodePacket(byteArray: ByteArray?): EventPacket? {
        if (byteArray == null || byteArray.isEmpty()) return null
        return try {
            EventPacket.parseFrom(byteArray)
        } catch (e: Exception) {
            OplusLog.w("ProtoDatabaseStore", "decodePacket:", e)
            null
        }
    }

    @JvmStatic
    @SuppressLint("Recycle")
    fun readRaw(
        context: Context,
        startTime: Long,
        endTime: Long,
        typeSet: Set<Int>,
    ): Cursor? {
        // For startTime 100, endTime 200 and types {3, 5}, this yields "timestamp >= 100 AND
        // timestamp <= 200 AND type IN (3,5) ".
        val selection =
            buildString {
                append("timestamp").append(" >= ").append(startTime)
                append(" AND ")
                append("timestamp").append(" <= ").append(endTime)
                append(" AND ")
                append("type").append(" IN (")
                for (type in typeSet) {
                    append(type).append(",")
                }
                // Drops the comma left after the last type.
                deleteCharAt(length - 1)
                append(") ")
            }

        return try {
            // The query runs inside IPCUtils.withCleanCallingIdentity; any exception is logged and
            // turned into null.
            IPCUtils.withCleanCallingIdentity {
                context.contentResolver.query(
                    protoStoreUri,
                    protoColumns,
                    selection,
                    null,
                    "timestamp ASC ",
                )
            }
        } catch (e: Exception) {
            OplusLog.w("ProtoDatabaseStore", "read: fail to query $typeSet", e)
            null
        }
    }

    @JvmStatic
    fun read(
        context: Context,
        startTime: Long,
        endTime: Long,
        typeSet: Set<Int>,
    ): List<EventPacket>? {
        // Null is returned for a missing or empty cursor, but an empty list when rows exist and
        // none decode; use closes the cursor even on the early return.
        return readRaw(context, startTime, endTime, typeSet).use { cursor ->
            if (cursor == null || !cursor.moveToFirst()) return null
            val list = ArrayList<EventPacket>()
            do {
                val packet: EventPacket? = getPacket(cursor)
                if (packet != null) {
                    list.add(packet)
                }
            } while (cursor.moveToNext())
            list
        }
    }

    @JvmStatic
    fun readWithTransformer(
        context: Context,
        startTime: Long,
        endTime: Long,
        typeSet: Set<Int>,
        transformer: (EventPacket) -> EventPacket?,
    ): List<EventPacket>? {
        return readRaw(context, startTime, endTime, typeSet).use { cursor ->
            if (cursor == null || !cursor.moveToFirst()) return null
            val list = ArrayList<EventPacket>()
            do {
                val packet = getPacket(cursor)
                if (packet != null) {
                    // The transformer can drop a packet by returning null, or replace it with
                    // another one.
                    val transformed = transformer(packet)
                    if (transformed != null) {
                        list.add(transformed)
                    }
                }
            } while (cursor.moveToNext())
            list
        }
    }

    private fun writeToStorage(context: Context, itemList: List<EventPacket>?): Int {
        // -1 signals both no input and a failed insert; otherwise the row count from bulkInsert is
        // returned.
        if (itemList == null || itemList.isEmpty()) return -1

        val contentValuesList = ArrayList<ContentValues>()
        for (item in itemList) {
            // A zero timestamp means unset, so the row gets the write time; for example, 0 becomes
            // the current millis.
            val timestamp = if (item.timestamp == 0L) System.currentTimeMillis() else item.timestamp
            val values = ContentValues()
            values.put("timestamp", timestamp)
            values.put("ex_timestamp", item.exTimestamp)
            values.put("type", item.instanceCase.number)
            values.put("sub_type", item.subType)
            values.put("proto", item.toByteArray())
            contentValuesList.add(values)
        }

        return try {
            val result =
                context.contentResolver.bulkInsert(
                    protoStoreUri,
                    contentValuesList.toTypedArray(),
                )
            result
        } catch (e: Exception) {
            OplusLog.w("ProtoDatabaseStore", "writeToStorage: failed when insert.", e)
            -1
        }
    }

    @JvmStatic
    fun write(context: Context, packets: List<EventPacket>?): Int =
        writeToStorage(context, packets)

    @JvmStatic
    fun write(context: Context, datum: Datum): Int {
        val packets: List<EventPacket> = datum.itemList
        return writeToStorage(context, packets)
    }
}
