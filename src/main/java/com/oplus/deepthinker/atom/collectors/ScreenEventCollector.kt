/*
 * Turns screen on, screen off and user present broadcasts into event packets of type 44. One
 * receiver is registered for the three actions when the collector joins the tunnel and is
 * unregistered when it leaves. onScreenReceived maps each action to a state and reports the
 * timestamp to DailyStatusDaemon. It then sends a packet carrying the state and the current top
 * activity.
 */
package com.oplus.deepthinker.atom.collectors

import android.content.Context
import android.content.Intent
import android.os.Looper
import com.oplus.deepthinker.atom.thumbnail.data.DailyStatusDaemon
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.datum.ScreenEventProto
import com.oplus.elvivia.internal.api.observers.BroadcastConfig
import com.oplus.elvivia.internal.api.observers.IBroadcastReceiver
import com.oplus.elvivia.internal.api.observers.ObserverManager
import com.oplus.elvivia.internal.api.oplus.OplusActivityManagerInner
import com.oplus.elvivia.internal.api.utils.OplusLog

class ScreenEventCollector(
    context: Context,
    looper: Looper
) : BaseCollector(
    TAG,
    eventTypes,
    context,
    looper
) {
    companion object {
        const val TAG = "ScreenEventCollector"

        val eventTypes = setOf(
                44)

        private fun onScreenReceived(context: Context, collector: ScreenEventCollector, receivedContext: Context, intent: Intent) {
            // Taken once, so the daemon update and the packet carry the same time.
            val timestamp = System.currentTimeMillis()

            // Screen state: 0 = off, 1 = on, 2 = user present
            val screenState = when (intent.action) {
                Intent.ACTION_SCREEN_ON -> {
                    DailyStatusDaemon.getInstance(context).updateScreenState(0, timestamp)
                    1
                }
                Intent.ACTION_SCREEN_OFF -> {
                    DailyStatusDaemon.getInstance(context).updateScreenState(0, timestamp)
                    0
                }
                Intent.ACTION_USER_PRESENT -> {
                    DailyStatusDaemon.getInstance(context).updateScreenState(timestamp, timestamp)
                    2
                }
                else -> {
                    null
                }
            }

            if (screenState != null) {
                collector.producePackets(44, listOf(EventPacket.newBuilder()
                        .setTimestamp(timestamp)
                        .setScreenState(ScreenEventProto.newBuilder()
                                .setScreenState(screenState)
                                .setTopPackage(collector.topActivityName))
                        .setSubType(screenState)
                        .build()))
            }
        }
    }

    override fun onAddedToTunnel() {
        OplusLog.v(TAG, "startObserving")
        ObserverManager.getInstance().registerReceiver(
                context,
                receiver,
                BroadcastConfig(Intent.ACTION_SCREEN_ON),
                BroadcastConfig(Intent.ACTION_SCREEN_OFF),
                BroadcastConfig(Intent.ACTION_USER_PRESENT))
    }

    override fun onRemovedFromTunnel() {
        ObserverManager.getInstance().unregisterReceiver(receiver)
    }

    /**
     * Passes the collector's own context first. The context delivered with the broadcast is
     * forwarded, but onScreenReceived does not use it.
     */
    private val receiver = IBroadcastReceiver { receivedContext, intent -> onScreenReceived(context, this, receivedContext, intent) }

    /**
     * Queried anew on every read through a fresh OplusActivityManagerInner. Returns package and
     * short class joined by a slash, such as com.example/.MainActivity, or null when no top
     * component is reported.
     */
    private val topActivityName: String?
        get() {
            val componentName = OplusActivityManagerInner().topActivityComponentName
            return if (componentName != null) {
                componentName.packageName + "/" + componentName.shortClassName
            } else {
                null
            }
        }
}
