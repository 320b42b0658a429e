/*
 * Counts EventPacket instances per InstanceCase and periodically logs the totals on its own
 * HandlerThread. countPacket adds each packet to protoCountsMap under lock and, when no message 1
 * is pending, schedules one after the debug count interval, so the first packet of a period starts
 * its timer. ProtoCountHandler copies the map and empties it under the same lock, so each counted
 * packet lands in exactly one dump, then formats the log outside the lock. In proto debug mode the
 * handler reschedules itself; otherwise the next counted packet opens a new period.
 */
package com.oplus.elvivia.internal.inner.data.proto

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.internal.api.MockController
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.NamedHandler

class ProtoStatisticsHelper private constructor() {
    private val TAG = "ProtoStatisticsHelper"
    private val lock = Any()
    private val thread = HandlerThread("ProtoStatisticsHelper")
    private val handler: Handler

    // 根据 EventPacket.InstanceCase 对 Proto 数据包进行分类统计
    private val protoCountsMap = HashMap<EventPacket.InstanceCase, TypeStats>()

    /**
     * Running totals for one packet type: each update adds one to count and the packet's byte size
     * to serializedSize, so packets of 10 and 30 bytes give count 2 and size 40.
     */
    class TypeStats(val itemType: EventPacket.InstanceCase, var count: Int, var serializedSize: Long) {
        fun update(packetSize: Int) {
            count++
            serializedSize += packetSize
        }
    }

    companion object {
        @Volatile
        private var instance: ProtoStatisticsHelper? = null

        /**
         * Double-checked locking on the volatile instance creates at most one helper, and so at
         * most one counting thread, per process.
         */
        fun getInstance(): ProtoStatisticsHelper? {
            if (instance == null) {
                synchronized(ProtoStatisticsHelper::class.java) {
                    if (instance == null) {
                        instance = ProtoStatisticsHelper()
                    }
                }
            }
            return instance
        }
    }

    init {
        thread.start()
        OplusLog.d(TAG, "ProtoStatisticsHelper start thread success.")
        // HandlerThread.getLooper waits until the started thread has prepared its looper, so start
        // must run before this.
        val looper = thread.looper
        handler = ProtoCountHandler(looper)
    }

    inner class ProtoCountHandler(looper: Looper) : NamedHandler("ProtoStatisticsHelper", looper) {
        override fun onHandleMessage(msg: Message) {
            OplusLog.d(TAG, "receive msg:" + msg.what)
            val protoMsgDump = StringBuilder()
            if (msg.what == 1) {
                val dumpCountsMap = HashMap<EventPacket.InstanceCase, TypeStats>()
                synchronized(lock) {
                    dumpCountsMap.putAll(protoCountsMap)
                    protoCountsMap.clear()
                    if (MockController.isProtoDebug()) {
                        // 判断是否需要清空之前的消息，并重新发消息进行计时
                        removeMessages(1)
                        sendMessageDelayed(obtainMessage(1), MockController.getProtoDebugCountInterval())
                    }
                }
                // The interval is in milliseconds and is divided in whole numbers, so 300000
                // prints 5 and 90000 prints 1.
                protoMsgDump.append(MockController.getProtoDebugCountInterval() / 60 / 1000).append(" mins proto data counts as follow:").append('\n')
                for (typeStats in dumpCountsMap.values) {
                    protoMsgDump.append("item type:").append(typeStats.itemType).append(", ").append("total counts:").append(typeStats.count).append(", ").append("total serialized bytes:").append(typeStats.serializedSize).append('\n')
                }
                protoMsgDump.append("end dump")
                OplusLog.d(TAG, protoMsgDump.toString())
                if (MockController.isProtoDebug()) {
                    OplusLog.d(TAG, "continue to count proto in a new period")
                }
            }
        }
    }

    fun countPacket(packet: EventPacket) {
        synchronized(lock) {
            // Only one timer runs per period: if a message 1 is already pending, including one the
            // handler rescheduled in debug mode, the packet is only added to the current totals.
            if (!handler.hasMessages(1)) {
                val msg = handler.obtainMessage(1)
                handler.sendMessageDelayed(msg, MockController.getProtoDebugCountInterval())
                OplusLog.d(TAG, "begin to count proto data")
            }
            updateProtoCountMap(packet)
        }
    }

    private fun updateProtoCountMap(packet: EventPacket) {
        // 判断数据类型，有可能会出现无法解析的包吗?
        val type: EventPacket.InstanceCase? = packet.instanceCase
        if (type == null) {
            OplusLog.d(TAG, "proto data type is null when updateProtoCountMap")
        } else {
            val tmpTypeStats = protoCountsMap[type]
            if (tmpTypeStats == null) {
                // The first packet of a type opens its entry with count 1 and that packet's size.
                protoCountsMap[type] = ProtoStatisticsHelper.TypeStats(type, 1, packet.serializedSize.toLong())
            } else {
                tmpTypeStats.update(packet.serializedSize)
            }
        }
    }
}
