package capability

import app.query2.CapabilityEvent2

/**
 * Receives the capability events of the categories it subscribed to.
 */
interface CapabilityEventReceiver {
    fun onCapabilityEventReceive(event: CapabilityEvent2<*>)
}
