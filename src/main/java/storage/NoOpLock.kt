/*
 * SimpleLock whose lock and unlock do nothing, so callers get no exclusion.
 */
package storage

import kotlin.reflect.jvm.internal.impl.storage.SimpleLock

object NoOpLock : SimpleLock {
    override fun lock() {}

    override fun unlock() {}
}
