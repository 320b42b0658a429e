/*
 * Pooled carrier for balance timestamps: obtain takes a queued instance or creates a new one, and
 * recycle clears it and puts it back on a shared lock-free queue for reuse.
 */
package com.oplus.nearx.track.internal.balance

import com.oplus.nearx.track.internal.common.UploadType
import java.util.concurrent.ConcurrentLinkedQueue

internal class BalanceEvent {
    var timeList: List<Long>? = listOf<Long>()
    var realtimeList: List<Long>? = listOf<Long>()
    var uploadType = UploadType.TIMING.value()

    private var inUse = false

    companion object {
        private val pool: Lazy<ConcurrentLinkedQueue<BalanceEvent>> = lazy { ConcurrentLinkedQueue<BalanceEvent>() }

        private val poolQueue get() = pool.value

        private fun pollEvent() = poolQueue.poll()

        fun obtain() = pollEvent() ?: BalanceEvent()

        private fun offer(event: BalanceEvent): Boolean {
            return poolQueue.offer(event)
        }
    }

    @Synchronized
    fun recycle() {
        inUse = false
        // The lists are set to null rather than emptied, so a reused instance has null lists until
        // the caller fills them again, and uploadType keeps its last value.
        timeList = null
        realtimeList = null
        offer(this)
    }
}
