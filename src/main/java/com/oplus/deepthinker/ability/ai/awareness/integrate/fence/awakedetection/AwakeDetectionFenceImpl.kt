/*
 * Handles an awake detection fence by subscribing to one capability event category on creation and
 * dropping that subscription on destruction. Each AwakeDetectionEvent received is wrapped in a
 * Bundle and reported to the controller as entering the fence. A task on the shared executor then
 * reports exiting with that same bundle 30 minutes later. Other event types are ignored.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.fence.awakedetection

import android.os.Bundle
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEventCategory
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.AwakeDetectionEvent
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence
import app.query2.CapabilityEvent2
import capability.CapabilityEventReceiver
import fence.BaseFenceHandler
import java.util.concurrent.TimeUnit

class AwakeDetectionFenceImpl(
    private val fence: AwarenessFence
) : BaseFenceHandler(),
    CapabilityEventReceiver {

    init {
        OplusLog.i(TAG, "init awake detection fence")
    }

    private fun getEventCategories(): List<CapabilityEventCategory> {
        val subscriptions = ArrayList<CapabilityEventCategory>()
        subscriptions.add(CapabilityEventCategory(10040001))
        return subscriptions
    }

    override fun onCapabilityEventReceive(event: CapabilityEvent2<*>) {
        val capabilityEvent = event.get()
        OplusLog.i(TAG, "processCapabilityEvent: eventId = " + event.size())

        if (capabilityEvent is AwakeDetectionEvent) {
            OplusLog.i(TAG, "event type: AwakeDetectionEvent")
            val bundle = Bundle()
            bundle.putParcelable("awake_detection_event", capabilityEvent)

            OplusLog.i(TAG, "trigger awake detection fence")
            fenceController?.notifyEntered(bundle)

            // Each matching event schedules its own exit, so events arriving at minute 0 and
            // minute 10 produce exits at minutes 30 and 40.
            val scheduler = ExecutorsHelper.getInstance()
            // leave the fence again 30 minutes after it was triggered
            scheduler.schedule({
                // fenceController is read when the task runs, not when it is scheduled. If it is
                // null by then, no exit is sent and nothing is logged.
                fenceController?.let {
                    it.notifyExited(bundle)
                    OplusLog.i(TAG, "exit awake detection fence")
                }
            }, 30, TimeUnit.MINUTES)
        }
    }

    /**
     * onCreate and onDestroy use the same category list from getEventCategories, and both return
     * 32 when no controller is attached.
     */
    override fun onCreate(): Int {
        return fenceController?.subscribeEvents(getEventCategories(), this)
            ?: 32
    }

    override fun onDestroy(): Int {
        return fenceController?.unsubscribeEvents(getEventCategories(), this)
            ?: 32
    }

    companion object {
        private const val TAG = "AwakeDetectionFenceImpl"
    }
}
