/*
 * Lock whose lock() waits in 50 ms tryLock slices, running a cancellation check between slices and
 * routing interruption to a handler.
 */
package storage

import kotlin.jvm.functions.Function1
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class CancellableLock(
    lock: Lock,
    private val checkCancelled: Runnable,
    private val interruptedExceptionHandler: Function1<InterruptedException, Unit>
) : LockDelegate(lock) {

    /**
     * Convenience form that wraps a new ReentrantLock.
     */
    constructor(
        checkCancelled: Runnable,
        interruptedExceptionHandler: Function1<InterruptedException, Unit>
    ) : this(ReentrantLock(), checkCancelled, interruptedExceptionHandler)

    /**
     * checkCancelled runs after each failed 50 ms attempt and can end the wait by throwing. On
     * InterruptedException the handler is called and lock() returns without the lock held.
     */
    override fun lock() {
        try {
            // Poll with a timeout so cancellation can be checked while waiting
            while (!lock.tryLock(50L, TimeUnit.MILLISECONDS)) {
                checkCancelled.run()
            }
        } catch (e: InterruptedException) {
            interruptedExceptionHandler.invoke(e)
        }
    }
}
