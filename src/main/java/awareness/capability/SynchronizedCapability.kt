/*
 * Wraps a BaseCapability so that each of its seven overridden calls, covering init, release,
 * enable checks, queries and subscription changes, runs while holding a single ReentrantLock.
 * Calls made from several threads on one wrapper therefore reach the wrapped instance one at a
 * time.
 */
package awareness.capability

import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEventCategory
import capability.BaseCapability
import capability.CapabilityController
import app.capability.listener.CapabilityQueryListener
import app.query2.CapabilityEvent2
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

// Forwards every call to the wrapped capability while holding a lock.
class SynchronizedCapability(private val capability: BaseCapability) : BaseCapability {
    /**
     * There is one lock per wrapper instance. Any other path to the same capability is not
     * serialized with calls made through this wrapper.
     */
    private val lock = ReentrantLock()

    override fun checkEnable(category: CapabilityEventCategory): Int {
        // withLock unlocks in a finally block, so returning from inside it still releases the
        // lock.
        lock.withLock {
            return capability.checkEnable(category)
        }
    }

    override fun onInit(capabilityController: CapabilityController) {
        lock.withLock {
            capability.onInit(capabilityController)
        }
    }

    override fun onQuery(category: CapabilityEventCategory): List<CapabilityEvent2<*>> {
        // The lock is reentrant, so the same thread re-entering this wrapper does not deadlock.
        lock.withLock {
            return capability.onQuery(category)
        }
    }

    override fun onRelease() {
        // A release waits for any call still running on another thread to finish first.
        lock.withLock {
            capability.onRelease()
        }
    }

    override fun onSubscribe(category: CapabilityEventCategory): Int {
        lock.withLock {
            return capability.onSubscribe(category)
        }
    }

    override fun onUnsubscribe(category: CapabilityEventCategory): Int {
        lock.withLock {
            return capability.onUnsubscribe(category)
        }
    }

    override fun onQuery(category: CapabilityEventCategory, listener: CapabilityQueryListener) {
        // Only the call itself is locked. A listener invoked later or on another thread runs
        // outside the lock.
        lock.withLock {
            capability.onQuery(category, listener)
        }
    }
}
