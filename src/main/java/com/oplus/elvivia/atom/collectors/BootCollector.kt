/*
 * Turns boot-completed and shutdown broadcasts into packets of event type 38. onAddedToTunnel
 * registers one receiver for both actions through ObserverManager, and onRemovedFromTunnel
 * unregisters it, so callbacks only arrive between those two calls. Each broadcast goes through
 * onBootEvent, which builds one EventPacket and hands it to producePackets. A shutdown packet is
 * also written at once to ProtoDatabaseStore.
 */
package com.oplus.elvivia.atom.collectors

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import com.oplus.elvivia.internal.api.data.proto.ProtoDatabaseStore
import com.oplus.elvivia.internal.api.data.proto.appendCurTime
import com.oplus.elvivia.internal.api.observers.BroadcastConfig
import com.oplus.elvivia.internal.api.observers.IBroadcastReceiver
import com.oplus.elvivia.internal.api.observers.ObserverManager

class BootCollector(context: Context, looper: Looper) : BaseCollector("BootCollector", eventTypes, context, looper) {

    private val receiver = IBroadcastReceiver { context, intent ->
        onBootEvent(context, intent)
    }

    private fun onBootEvent(context: Context, intent: Intent) {
        // Sub type: 1 = boot completed, 0 = shutdown
        val eventSubType: Int?
        val delta: Long
        val action = intent.action
        if (ACTION_BOOT_COMPLETED == action) {
            eventSubType = 1
            // For boot, delta is the wall-clock time at which elapsed realtime was zero. For
            // example, with currentTimeMillis 1,000,000 and elapsedRealtime 30,000, delta is
            // 970,000.
            delta = System.currentTimeMillis() - SystemClock.elapsedRealtime()
        } else if (Intent.ACTION_SHUTDOWN == action) {
            eventSubType = 0
            delta = 0L
        } else {
            // Any other action leaves eventSubType null, so nothing is built or produced.
            eventSubType = null
            delta = 0L
        }
        if (eventSubType != null) {
            val event = com.oplus.elvivia.datum.EventPacket.newBuilder()
                .setBoot(com.oplus.elvivia.datum.BootProto.newBuilder()
                    .setType(eventSubType))
                .setExTimestamp(delta)
                .setSubType(eventSubType)
            val eventPacket = event.appendCurTime().build()
            producePackets(38, listOf(eventPacket))
            // Persist the shutdown event right away
            if (eventSubType == 0) {
                val datum = com.oplus.elvivia.datum.Datum.newBuilder()
                    .addItem(eventPacket)
                    .build()
                ProtoDatabaseStore.write(context, datum)
            }
        }
    }

    override fun onAddedToTunnel() {
        val manager = ObserverManager.getInstance()
        manager.registerReceiver(context, receiver,
            BroadcastConfig(ACTION_BOOT_COMPLETED),
            BroadcastConfig(Intent.ACTION_SHUTDOWN))
    }

    override fun onRemovedFromTunnel() {
        ObserverManager.getInstance().unregisterReceiver(receiver)
    }

    companion object {
        private const val ACTION_BOOT_COMPLETED = "oplus.intent.action.BOOT_COMPLETED"
        /**
         * Lists 38, the only type that producePackets is called with in this class.
         */
        val eventTypes: Set<Int> = setOf(38)
    }
}
