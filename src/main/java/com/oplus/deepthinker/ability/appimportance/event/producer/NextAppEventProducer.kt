/*
 * Registers for device event 10001 on the producer's handler and turns each callback into a type
 * 4097 SourceEvent. Each event carries the current next_app list and the list from the previous
 * callback, which the producer keeps itself. A separate state callback raises flag 2 on the shared
 * AppImportanceManager when the registry reports bit 1 in its new state.
 */
package com.oplus.deepthinker.ability.appimportance.event.producer

import android.content.Context
import android.os.Handler
import com.oplus.elvivia.ability.appimportance.event.SourceEvent
import com.oplus.elvivia.ability.appimportance.sdk.ManagerHolder
import com.oplus.deepthinker.internal.api.eventfountain.EventCallbackRegistry
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventCallback

/**
 * 监听下一个应用(next app)事件，并作为源事件发送
 */
class NextAppEventProducer(handler: Handler) : EventProducer(handler) {

    private lateinit var eventCallbackRegistry: EventCallbackRegistry
    /**
     * Holds the last next_app list received. It is null before the first event or when the extra
     * lacks that key, and it is sent as the previous list with the following event.
     */
    private var nextApps: MutableList<String>? = null

    companion object {
        private const val TAG: String = "AppImpt|NextAppEventProducer"
    }

    override fun attach(context: Context) {
        super.attach(context)
        // Setup runs on the handler thread. The registry is built only on the first attach, but
        // register is called on every attach.
        getHandler().post {
            if (!::eventCallbackRegistry.isInitialized) {
                val callback = NextAppCallback(this)
                val singleKey = Event(10001, null)
                val eventSet = hashSetOf(singleKey)
                val eventConfig = EventConfig(eventSet)
                val stateCallback = RegistryStateCallback()
                eventCallbackRegistry = EventCallbackRegistry(context, callback, eventConfig, stateCallback)
            }
            eventCallbackRegistry.register()
        }
    }

    class NextAppCallback(private val producer: NextAppEventProducer) : IEventCallback.Stub() {

        override fun onEventStateChanged(event: DeviceEventResult?) {
            event?.let {
                val data = event.extraData
                if (data == null) {
                    OplusLog.w(TAG, "data is null!")
                    return
                }

                OplusLog.d(TAG, "on next app event")
                val nextApps = data.getStringArrayList("next_app")
                // The event is sent before nextApps is replaced, so it carries both the new list
                // and the one it supersedes.
                producer.sendEvent(SourceEvent(4097, null, null, nextApps, producer.nextApps))
                producer.nextApps = nextApps
            }
        }
    }

    class RegistryStateCallback : EventCallbackRegistry.StateCallback {

        override fun onStateChange(previousState: Int, newState: Int) {
            // Only bit 1 of the new state is checked. addFlagIfDisabled does nothing once the
            // manager is enabled, and a null manager skips the call.
            if ((newState and 1) != 0) {
                ManagerHolder.instance.manager?.addFlagIfDisabled(2)
            }
        }
    }
}
