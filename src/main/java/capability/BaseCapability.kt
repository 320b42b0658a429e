package capability

import app.capability.listener.CapabilityQueryListener
import app.query2.CapabilityEvent2
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEventCategory

/**
 * A capability built by class name from its config. Status codes: 1 success, others are errors.
 */
interface BaseCapability {
    fun checkEnable(category: CapabilityEventCategory): Int

    fun onInit(capabilityController: CapabilityController)

    fun onQuery(category: CapabilityEventCategory): List<CapabilityEvent2<*>>

    fun onQuery(category: CapabilityEventCategory, listener: CapabilityQueryListener)

    fun onSubscribe(category: CapabilityEventCategory): Int

    fun onUnsubscribe(category: CapabilityEventCategory): Int

    fun onRelease()
}
