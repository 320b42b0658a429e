package com.oplus.deepthinker.internal.api.utils

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * A thread-safe FIFO queue that keeps at most [limit] elements: adding to a full queue drops the
 * oldest elements.
 */
class ConcurrentLimitedQueue<E>(private val limit: Int) : ConcurrentLinkedQueue<E>() {
    override fun add(element: E): Boolean {
        val added = super.add(element)
        while (size > limit) {
            poll()
        }
        return added
    }
}
