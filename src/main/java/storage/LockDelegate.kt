/*
 * Forwards SimpleLock's lock and unlock to a wrapped Lock, by default a new ReentrantLock.
 */
package storage

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.reflect.jvm.internal.impl.storage.SimpleLock

open class LockDelegate(
    protected val lock: Lock = ReentrantLock()
): SimpleLock {
     override fun lock() = lock.lock()

     override fun unlock() = lock.unlock()
}
