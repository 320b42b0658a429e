package capability

import app.capability.listener.CapabilityQueryListener
import app.query2.CapabilityEvent2
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEvent
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEventCategory

/**
 * Keeps the controller given at init. By default a query answers with the first event of the
 * synchronous query, or fails with 5001 when there is none.
 */
abstract class AbstractCapability : BaseCapability {
    @Volatile
    var capabilityController: CapabilityController? = null
        private set

    override fun onInit(capabilityController: CapabilityController) {
        this.capabilityController = capabilityController
    }

    override fun onQuery(category: CapabilityEventCategory): List<CapabilityEvent2<*>> {
        return emptyList()
    }

    override fun onQuery(category: CapabilityEventCategory, listener: CapabilityQueryListener) {
        val event = onQuery(category).firstOrNull()
        if (event is CapabilityEvent<*>) {
            listener.onQueryEventSuccess(event)
        } else {
            listener.onQueryEventFailure(5001)
        }
    }

    override fun onRelease() {
        capabilityController = null
    }
}
