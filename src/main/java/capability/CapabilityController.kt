package capability

import app.query2.CapabilityEvent2
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEventCategory

/**
 * What a capability may ask of the framework: subscribe to other capabilities' events and publish
 * its own.
 */
interface CapabilityController {
    fun subscribe(categories: List<CapabilityEventCategory>, capabilityEventReceiver: CapabilityEventReceiver): Int

    fun unsubscribe(categories: List<CapabilityEventCategory>, capabilityEventReceiver: CapabilityEventReceiver): Int

    fun publishEvent(capabilityCategory: CapabilityEventCategory, capabilityEvent: CapabilityEvent2<*>): Int
}
