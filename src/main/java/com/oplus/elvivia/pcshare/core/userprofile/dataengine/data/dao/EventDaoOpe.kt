/*
 * Reads stored event packets for a time window and a set of event types, then turns them into
 * BaseEvent2 objects. queryEventWithTimePeriod is the entry point: it calls readEventPackets,
 * which reads from ProtoDatabaseStore, and passes the packets to EventPacketMapper.convertAll.
 * Both steps log their elapsed time. An empty type set or a null read ends in an empty list rather
 * than an error.
 */
package com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.dao

import android.content.Context
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.internal.api.data.proto.ProtoDatabaseStore
import com.oplus.elvivia.internal.api.utils.OplusLog
import app.event.BaseEvent2

public class EventDaoOpe(
    mContext: Context
) {
    public companion object {
        private const val TAG = "UserProfileTagPrefix_EventDaoOpe"
    }

    private val context: Context = mContext

    private fun readEventPackets(startTime: Long, endTime: Long, eventTypes: Set<Int>): List<EventPacket> {
        // An empty type set returns before the store is touched, so no read cost is logged for it.
        if (eventTypes.isEmpty()) {
            OplusLog.w(
                TAG,
                "getEventPacketList ,eventTypes is empty. return emptyList."
            )
            return emptyList()
        }
        val startTimestamp = System.currentTimeMillis()
        val readEvent: List<EventPacket>? = ProtoDatabaseStore.read(context, startTime, endTime, eventTypes)
        val readCost = System.currentTimeMillis() - startTimestamp
        OplusLog.i(
            TAG,
            "getEventPacketList ,read cost $readCost ms"
        )
        return readEvent ?: emptyList()
    }

    public fun queryEventWithTimePeriod(eventTypes: Set<Int>, startTime: Long,
                                        endTime: Long): List<BaseEvent2> {
        val startTimestamp = System.currentTimeMillis()
        val allEvents = readEventPackets(startTime, endTime, eventTypes)
        if (allEvents.isEmpty()) {
            OplusLog.w(TAG,
                "queryEventWithTimePeriod get empty list")
            return emptyList()
        }
        // Presized to the packet count, but the list can end up shorter because the mapper skips
        // packets it has no case for.
        val eventList: MutableList<BaseEvent2> = ArrayList(allEvents.size)
        EventPacketMapper.convertAll(allEvents, eventList)
        val costTime = System.currentTimeMillis() - startTimestamp
        OplusLog.d(TAG, "query database, event packet:"
                + eventTypes + " get " + eventList.size + " records, "
                + startTime + " to " + endTime + ", cost " + costTime + " ms.")
        return eventList
    }
}
