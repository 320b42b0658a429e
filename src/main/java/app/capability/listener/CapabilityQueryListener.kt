/*
 * Adapts Awareness SDK capability query callbacks to the IEventQueryListener given at
 * construction, passing each outcome through EventNotifier so failures and successes reach one
 * listener.
 */
package app.capability.listener

import android.os.Bundle
import app.util.EventNotifier
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventQueryListener
import com.oplus.deepthinker.sdk.app.awareness.capability.AwarenessEventQueryListener
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEvent

/**
 * AwarenessEventQueryListener implementation.
 * Bridges capability event query results from the Awareness SDK
 * to ElviVia's IEventQueryListener.
 */
class CapabilityQueryListener(private val listener: IEventQueryListener) : AwarenessEventQueryListener() {

    override fun onQueryEventFailure(errorCode: Int) {
        EventNotifier.notifyFailure(listener, errorCode)
    }

    override fun onQueryEventSuccess(capabilityEvent: CapabilityEvent<*>) {
        val extra = Bundle().apply {
            putParcelable("capability_event", capabilityEvent)
        }
        // The event travels only in extra under "capability_event"; with 0, 0 and null fixed, this
        // result differs from FenceListener's only by 10008 and that key.
        val result = DeviceEventResult(10008, 0, 0, null, extra)
        EventNotifier.notifyResult(listener, result)
    }
}
