/*
 * Writes each batch of event packets to ProtoDatabaseStore on an IO coroutine and returns the same
 * list unchanged. When OSUtils.isLightLow is true, batches are returned without being written
 * until the boot delay has run out. After that the delay is never checked again.
 */
package com.oplus.elvivia.atom.proto.impl

import android.content.Context
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.internal.api.data.TunnelConsumer
import com.oplus.elvivia.internal.api.data.proto.ProtoDatabaseStore
import com.oplus.deepthinker.internal.api.oplus.OSUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.StartUpDelayTimeUtils
import com.oplus.elvivia.internal.api.work.getIOCoroutineScope
import kotlinx.coroutines.launch

class ProtoRawFlushConsumer internal constructor(
    private val context: Context,
    consumable: Set<Int>,
    requires: Set<Int>
) : TunnelConsumer(TAG, consumable, requires) {

    /**
     * Once this is set true it never goes back to false, so every later batch is written. It is
     * volatile because consumePackets may be called from different threads.
     */
    @Volatile
    private var bootDelayDone = false

    override fun consumePackets(packet: List<EventPacket>): List<EventPacket> {
        if (OSUtils.isLightLow(context) && !bootDelayDone) {
            // While getCustomDelayTime still reports a positive delay, the batch is skipped and
            // not stored.
            if (StartUpDelayTimeUtils.getCustomDelayTime(BOOT_DELAY) > 0) {
                OplusLog.d(TAG, "consumePackets: delay to write database for boot")
                return packet
            } else {
                bootDelayDone = true
            }
        }

        // The write is only launched here, so this method returns before the packets have been
        // stored.
        getIOCoroutineScope(TAG).launch {
            ProtoDatabaseStore.write(context, packet)
        }

        return packet
    }

    private companion object {
        private const val TAG = "ProtoRawFlush"
        private const val BOOT_DELAY = 60000L
    }
}
