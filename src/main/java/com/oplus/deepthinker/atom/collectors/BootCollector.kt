/*
 * Turns boot-completed and shutdown broadcasts into boot event packets. onAddedToTunnel registers
 * the receiver for both actions, and onRemovedFromTunnel unregisters it. In between, each matching
 * broadcast builds one packet and hands it to producePackets. The packet's type and subtype are
 * both 1 for boot or 0 for shutdown. Shutdown packets are also written to ProtoDatabaseStore.
 */
package com.oplus.deepthinker.atom.collectors

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import androidx.annotation.Keep
import com.oplus.elvivia.datum.BootProto
import com.oplus.elvivia.datum.Datum
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.internal.api.data.proto.ProtoDatabaseStore
import com.oplus.elvivia.internal.api.data.proto.appendCurTime
import com.oplus.elvivia.internal.api.observers.BroadcastConfig
import com.oplus.elvivia.internal.api.observers.IBroadcastReceiver
import com.oplus.elvivia.internal.api.observers.ObserverManager

/**
 * Boot event collector class.
 * Collects device up and down events.
 */
class BootCollector @Keep constructor(context: Context, looper: Looper) :
    BaseCollector(
        TAG,
        EVENT_TYPES,
        context,
        looper
    ) {
    private val receiver: IBroadcastReceiver = IBroadcastReceiver { context, intent ->
        var type: Int? = null
        // Stays 0 for shutdown events, so only boot packets carry an ex-timestamp.
        var exTimestamp: Long = 0
        // type 1: boot completed, type 0: shutdown
        when (intent.action) {
            "oplus.intent.action.BOOT_COMPLETED" -> {
                // Wall-clock time at boot. For example, 1,000,000 ms now minus 40,000 ms since
                // boot gives 960,000.
                exTimestamp =
                    System.currentTimeMillis() - SystemClock.elapsedRealtime()
                type = 1
            }

            Intent.ACTION_SHUTDOWN -> type = 0
            else -> {
            }
        }
        // Any other action leaves type null, and nothing is emitted.
        if (type != null) {
            val pkt = EventPacket.newBuilder()
                .setBoot(BootProto.newBuilder().setType(type)).setExTimestamp(exTimestamp)
                .setSubType(type)
            val packet = pkt.appendCurTime().build()
            val pktLst: List<EventPacket> = listOf(packet)
            // Uses the set's first element, 38, as the event type. An empty set would throw here.
            producePackets(EVENT_TYPES.iterator().next(), pktLst)
            if (type == 0) {
                ProtoDatabaseStore.write(context, Datum.newBuilder().addItem(packet).build())
            }
        }
    }

    /**
     * Called when the collector is added to the tunnel
     */
    override fun onAddedToTunnel() {
        ObserverManager.getInstance().registerReceiver(
            context, receiver,
            BroadcastConfig("oplus.intent.action.BOOT_COMPLETED"),
            BroadcastConfig(Intent.ACTION_SHUTDOWN)
        )
    }

    /**
     * Handles removal from the tunnel. Unregisters the broadcast receiver.
     */
    override fun onRemovedFromTunnel() {
        // Must pass the same receiver instance that onAddedToTunnel registered.
        ObserverManager.getInstance().unregisterReceiver(receiver)
    }

    companion object {
        private const val TAG = "BootCollector"
        val EVENT_TYPES: Set<Int> = setOf(38)
    }
}
