/*
 * Creates non-daemon, normal-priority threads in the constructing thread's group, named
 * prefix-t-1, prefix-t-2 and so on.
 */
package com.oplus.elvivia.internal.api.work

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class CustomThreadFactory(prefix: String) : ThreadFactory {
    private val group: ThreadGroup? = Thread.currentThread().threadGroup
    /**
     * Atomic so concurrent newThread calls never share a number.
     */
    private val threadNumber = AtomicInteger(1)
    private val namePrefix: String = "$prefix-t-"
    override fun newThread(r: Runnable?): Thread {
        // Stack size 0 leaves the VM default.
        val t = Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0)
        if (t.isDaemon) t.isDaemon = false
        if (t.priority != Thread.NORM_PRIORITY)
            t.priority = Thread.NORM_PRIORITY
        return t
    }
}
