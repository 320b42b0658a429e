/*
 * Queues statistics events and uploads them to DcsStatistics in batches. onCommon copies each
 * event into a Data object and adds it to a DcsDataBuffer. That buffer is built with capacity 20,
 * an interval of 3600000 ms and the looper of a dedicated HandlerThread. It also requests a flush
 * on screen-off and shutdown broadcasts. On upload, events are grouped by event ID and each group
 * goes through uploadBatch, which splits a list in halves whenever the platform rejects it as
 * oversized.
 */
package com.oplus.elvivia.internal.api.oplus

import android.content.Context
import android.content.Intent
import android.os.HandlerThread
import android.os.Looper
import com.oplus.elvivia.internal.api.PlatformUtils
import com.oplus.elvivia.internal.api.observers.BroadcastConfig
import com.oplus.elvivia.internal.api.observers.ObserverManager
import com.oplus.elvivia.internal.api.utils.DataBuffer
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.statistics.DataOverSizeException
import track.DcsStatistics
import java.util.HashMap
import java.util.function.Function
import java.util.stream.Collectors
import kotlin.jvm.JvmStatic

class OplusStatistic private constructor(context: Context) {
    /**
     * Copies logMap into its own HashMap, so later changes to the caller's map do not alter an
     * event already queued.
     */
    internal class Data(logTag: String, eventID: String, logMap: Map<String, String>) {
        val eventID: String
        val logTag: String
        val logMap: MutableMap<String, String>

        init {
            this.logMap = HashMap<String, String>(logMap)
            this.logTag = logTag
            this.eventID = eventID
        }
    }

    private val buffer: DataBuffer<Data>
    private val thread: HandlerThread = HandlerThread(TAG)

    init {
        // The thread must be started before thread.looper is read, because HandlerThread.getLooper
        // returns null for a thread that has not been started.
        DcsStatistics.init(context)
        thread.start()
        buffer = DcsDataBuffer(context.applicationContext, 20, 3600000L, thread.looper)
    }

    fun flush() {
        buffer.requestFlush()
    }

    fun onCommon(logTag: String, eventID: String, logMap: Map<String, String>) {
        // In debug builds events are dropped here and never reach the buffer.
        if (PlatformUtils.IS_DEBUG_BUILD) return
        buffer.add(Data(logTag, eventID, logMap))
    }

    internal class DcsDataBuffer(mContext: Context, capacity: Int, intervalMillis: Long, looper: Looper?) :
        DataBuffer<Data>(capacity, intervalMillis, looper) {
        private val context: Context

        init {
            this.context = mContext

            // Flush buffered events when the screen turns off or the device shuts down
            ObserverManager.getInstance().registerReceiver(mContext, { context: Context, intent: Intent ->
                sendFlush()
            }, BroadcastConfig(Intent.ACTION_SCREEN_OFF), BroadcastConfig(Intent.ACTION_SHUTDOWN))
        }

        /**
         * Preserves arrival order within each event ID, but the order in which groups are uploaded
         * follows HashMap iteration and is unspecified. For example, [A(e1,t1), B(e2,t1),
         * C(e1,t2)] becomes e1 -> [A, C] and e2 -> [B]. Each group is sent under its first item's
         * logTag, so C goes out under t1.
         */
        override fun uploadGroupedData(buffer: List<Data>) {
            if (buffer.isEmpty()) {
                return
            }
            val groupedData: MutableMap<String, MutableList<Data>> = HashMap<String, MutableList<Data>>()
            for (item in buffer) {
                // Reuses the existing list for this ID or starts a new one. Because the list is
                // stored back with put, every group holds at least one item, which keeps the [0]
                // lookups below from going out of range.
                val items = groupedData.getOrDefault(item.eventID, ArrayList<Data>())
                items.add(item)
                groupedData.put(item.eventID, items)
            }
            for (key in groupedData.keys) {
                val logTag = groupedData[key]!![0].logTag
                val eventID = groupedData[key]!![0].eventID
                val mapper: Function<Data, MutableMap<String, String>> = Function { b ->
                    b.logMap
                }
                val upload = groupedData[key]!!
                    .stream()
                    .map(mapper)
                    .collect(Collectors.toList())

                if (PlatformUtils.IS_DEBUG_BUILD) {
                    for (map in upload) {
                        OplusLog.i(TAG, "flush, upload " + map)
                    }
                }

                uploadBatch(context, logTag, eventID, upload)
            }
        }
    }

    companion object {
        private const val TAG = "OpStatisticUtils"

        /**
         * Volatile makes the double-checked locking in getInstance publish the fully constructed
         * instance to other threads.
         */
        @Volatile
        var instance: OplusStatistic? = null
            private set

        /**
         * Only the first call's context is used; later calls return the existing instance and
         * ignore their argument.
         */
        @JvmStatic
        fun getInstance(context: Context): OplusStatistic {
            if (instance == null) {
                synchronized(OplusStatistic::class.java) {
                    if (instance == null) {
                        instance = OplusStatistic(context)
                    }
                }
            }
            return instance!!
        }

        /**
         * Uploads immediately on the caller's thread. It skips the buffer, the grouping step and
         * the debug-build check.
         */
        @JvmStatic
        fun onCommonNow(
            context: Context,
            logTag: String?,
            eventID: String,
            logMapList: List<Map<String, String>>
        ) {
            uploadBatch(context, logTag, eventID, logMapList)
        }

        /**
         * Uploads the batch; when it is too large, splits it in halves and uploads each half.
         */
        private fun uploadBatch(
            context: Context,
            logTag: String?,
            eventID: String,
            list: List<Map<String, String>>
        ) {
            // An empty list ends the recursion and sends nothing.
            if (list.size == 0) {
                return
            }
            try {
                DcsStatistics.onCommonBatch(context, logTag, eventID, list, 1)
                OplusLog.i(
                    TAG,
                    "onCommonBatch size=" + list.size
                )
            } catch (e: DataOverSizeException) {
                OplusLog.w(
                    TAG,
                    "onCommonBatch : Size: " + list.size + " msg: " + e
                )
                // For example, 10 oversized maps are retried as subList(0, 5) and subList(5, 10),
                // and each half can split again. A single map that is still too large is logged
                // and dropped.
                if (list.size > 1) {
                    val index = list.size / 2
                    uploadBatch(context, logTag, eventID, list.subList(0, index))
                    uploadBatch(context, logTag, eventID, list.subList(index, list.size))
                }
            } catch (e: Exception) {
                OplusLog.e(
                    TAG,
                    "tryOnCommonBatch Error: " + e
                )
            }
        }
    }
}
