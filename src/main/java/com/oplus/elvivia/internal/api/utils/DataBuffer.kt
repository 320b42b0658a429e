/*
 * Collects items and passes them to a subclass in batches, either when the buffer fills or when a
 * repeating timer fires. Adds, flushes and timer ticks are all posted as messages to one handler
 * on the given looper, so the list is only read or replaced inside message handling. Each flush
 * restarts the timer.
 */
package com.oplus.elvivia.internal.api.utils

import android.os.Looper
import android.os.Message
import com.oplus.elvivia.internal.api.work.NamedHandler

abstract class DataBuffer<T>(
    private val capacity: Int,
    private val intervalMillis: Long,
    looper: Looper?
) {

    private val handler = object : NamedHandler("DataBuffer", looper!!) {
        override fun onHandleMessage(msg: Message) {
            when (msg.what) {
                MSG_FLUSH_ALL -> handleFlushAll()
                // A timer tick does not flush directly; it posts a raw flush, so flushing follows
                // one code path.
                MSG_TIMER_FLUSH -> sendEmptyMessage(MSG_RAW_FLUSH)
                MSG_RAW_FLUSH -> handleRawFlush()
                MSG_ADD_ITEM -> handleAddItem(msg)
            }
        }
    }

    private var buffer = mutableListOf<T>()

    init {
        scheduleDelayedFlush()
    }

    private fun scheduleDelayedFlush() {
        handler.removeMessages(MSG_TIMER_FLUSH)
        handler.sendEmptyMessageDelayed(MSG_TIMER_FLUSH, intervalMillis)
    }

    fun add(item: T) {
        handler.obtainMessage(MSG_ADD_ITEM, item).sendToTarget()
    }

    protected abstract fun uploadGroupedData(data: List<T>)

    protected fun sendFlush() {
        handler.removeMessages(MSG_RAW_FLUSH)
        handler.sendEmptyMessage(MSG_RAW_FLUSH)
    }

    fun requestFlush() {
        sendFlush()
    }

    private fun handleAddItem(msg: Message) {
        try {
            @Suppress("UNCHECKED_CAST")
            buffer.add(msg.obj as T)
        } catch (e: Exception) {
            OplusLog.e(TAG, "onAddItem", e)
        }
        // With capacity 3, the third add brings the size to 3. That puts a flush-all at the front
        // of the queue, which in turn puts a raw flush at the front, so the batch goes out ahead
        // of any queued adds.
        if (buffer.size >= capacity) {
            handler.sendMessageAtFrontOfQueue(
                handler.obtainMessage(MSG_FLUSH_ALL)
            )
        }
    }

    private fun handleFlushAll() {
        handler.removeMessages(MSG_FLUSH_ALL)
        handler.sendMessageAtFrontOfQueue(
            handler.obtainMessage(MSG_RAW_FLUSH)
        )
    }

    private fun handleRawFlush() {
        if (buffer.isNotEmpty()) {
            try {
                val snapshot = buffer
                // The snapshot is swapped out before the upload, so items added later land in the
                // new list. If the upload throws, the snapshot's items are not put back.
                buffer = mutableListOf()
                uploadGroupedData(snapshot)
            } catch (e: Exception) {
                OplusLog.e(TAG, "on flush", e)
            }
        }
        // Drops any raw flush still queued and restarts the timer, so the next timed flush comes a
        // full interval after this one.
        handler.removeMessages(MSG_RAW_FLUSH)
        scheduleDelayedFlush()
    }

    companion object {
        private const val TAG = "DataBuffer"
        private const val MSG_ADD_ITEM = 11
        private const val MSG_FLUSH_ALL = 12
        private const val MSG_TIMER_FLUSH = 13
        private const val MSG_RAW_FLUSH = 14
    }
}
