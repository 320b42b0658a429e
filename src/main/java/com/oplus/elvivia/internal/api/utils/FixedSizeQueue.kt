package com.oplus.elvivia.internal.api.utils

import java.util.ArrayDeque

/**
 * A fixed-size queue that removes the oldest element when full
 * @param capacity max fixed capacity
 */
@Suppress("unused")
class FixedSizeQueue<T>(
    private val capacity: Int
) {

    /**
     * The internal queue as an ArrayDeque for efficient FIFO operations.
     */
    private val elements = ArrayDeque<T>(capacity)


    /**
     * Adds an element to the queue.
     * If the queue is full, the oldest element is removed first.
     */
    fun enqueue(element: T) {
        // Capacity must be at least 1. With 0, removeFirst on the empty deque throws
        // NoSuchElementException.
        if (elements.size == capacity) elements.removeFirst()
        elements.addLast(element)
    }

    /**
     * Only the last capacity items survive. For example, with capacity 3, enqueuing 1..5 leaves
     * [3, 4, 5].
     */
    fun enqueueAll(elements: List<T>) {
        for (element in elements) {
            enqueue(element)
        }
    }


    fun toList() = elements.toList()

    override fun toString(): String {
        return "Queue(size=${elements.size}, capacity=$capacity elements=$elements)"
    }
}
