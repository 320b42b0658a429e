/*
 * Turns app-switch callbacks into source events: entering an app sends 257 and leaving one sends
 * 259, each carrying the target name. The observer is registered only when attach is called.
 */
package com.oplus.deepthinker.ability.appimportance.event.producer

import android.content.Context
import android.os.Handler
import com.oplus.elvivia.ability.appimportance.event.SourceEvent
import com.oplus.elvivia.internal.api.observers.ObserverManager
import com.oplus.elvivia.internal.api.oplus.OnAppSwitchObserverAdapter
import com.oplus.elvivia.internal.api.oplus.OplusAppInfo

class AppSwitchProducer(
    handler: Handler,
) : EventProducer(handler) {

    private val appSwitchObserver: OnAppSwitchObserverAdapter = object : OnAppSwitchObserverAdapter() {
        override fun onAppEnter(info: OplusAppInfo?) {
            // Null callback info is dropped, so no event is sent for it.
            info ?: return
            sendEvent(SourceEvent(257, info.targetName))
        }

        override fun onAppExit(info: OplusAppInfo?) {
            info ?: return
            sendEvent(SourceEvent(259, info.targetName))
        }
    }

    override fun attach(context: Context) {
        super.attach(context)
        ObserverManager.getInstance().registerAppSwitchObserver(context, appSwitchObserver)
    }
}
