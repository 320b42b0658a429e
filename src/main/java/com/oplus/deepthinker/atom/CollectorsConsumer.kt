/*
 * Tunnel consumer, subscribed to every collector id, that stores incoming event packets in
 * ProtoDatabaseStore on an IO coroutine and leaves out app-exit and activity-exit packets. On
 * light-low devices nothing is stored until the startup delay has passed. consumePackets always
 * hands back the same list it received.
 */
package com.oplus.deepthinker.atom

import android.content.Context
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.internal.api.data.TunnelConsumer
import com.oplus.elvivia.internal.api.data.proto.ProtoDatabaseStore
import com.oplus.deepthinker.internal.api.oplus.OSUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.StartUpDelayTimeUtils
import com.oplus.elvivia.internal.api.work.getIOCoroutineScope
import kotlinx.coroutines.launch

class CollectorsConsumer(private val context: Context) :
    TunnelConsumer("AtomCollectors", CollectorsEntry.getCollectorIds(), emptySet()) {

    /**
     * Set once the delay has elapsed and never cleared, so later batches skip the delay check.
     */
    @Volatile
    private var bootDelayDone = false

    override fun consumePackets(packet: List<EventPacket>): List<EventPacket> {
        if (OSUtils.isLightLow(context) && !bootDelayDone) {
            // While the remaining delay (based on a 60 000 ms default) is positive, the batch is
            // returned without being written, so those packets are not stored.
            val delayTime = StartUpDelayTimeUtils.getCustomDelayTime(60 * 1000L)
            if (delayTime > 0) {
                OplusLog.d("CollectorsConsumer", "consumePackets: delay to write database for boot")
                return packet
            }
            bootDelayDone = true
        }

        getIOCoroutineScope("CollectorsConsumer").launch {
            val filterPacket = arrayListOf<EventPacket>()
            packet.forEach {
                if (it.hasAppSwitch() && it.appSwitch.hasPkgExit() ||
                    it.hasAppSwitchActivity() && it.appSwitchActivity.hasActivityExit()
                ) {
                    // no-op, we don't what to save app/activity exit info
                } else {
                    filterPacket.add(it)
                }
            }
            if (OplusLog.isDebugging()) {
                OplusLog.i("CollectorsConsumer", "after filter:(${filterPacket.map { it.serializedSize }}) $filterPacket")
            }
            ProtoDatabaseStore.write(context, filterPacket)
        }
        return packet
    }
}
