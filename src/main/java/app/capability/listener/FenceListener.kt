/*
 * Adapts Awareness SDK fence state query callbacks to the IEventQueryListener given at
 * construction, sending failures and successes through EventNotifier in the same shape as
 * CapabilityQueryListener.
 */
package app.capability.listener

import android.os.Bundle
import app.util.EventNotifier
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventQueryListener
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceQueryListener
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceState

/**
 * AwarenessFenceQueryListener implementation.
 * Bridges fence state query results from the Awareness SDK
 * to ElviVia's IEventQueryListener.
 */
class FenceListener(private val listener: IEventQueryListener) : AwarenessFenceQueryListener() {

    override fun onQueryFenceFailure(errorCode: Int) {
        EventNotifier.notifyFailure(listener, errorCode)
    }

    override fun onQueryFenceSuccess(fenceState: AwarenessFenceState) {
        val extra = Bundle().apply {
            putParcelable("awareness_fence_state", fenceState)
        }
        // Receivers must read the fence state from extra under "awareness_fence_state"; only this
        // key and 10009 set it apart from CapabilityQueryListener's result, since the 0, 0 and
        // null arguments are the same.
        val result = DeviceEventResult(10009, 0, 0, null, extra)
        EventNotifier.notifyResult(listener, result)
    }
}
