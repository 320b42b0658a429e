/*
 * Watches battery-changed broadcasts and turns meaningful changes into battery event packets under
 * id 36. The receiver is registered when the collector joins its tunnel and unregistered when it
 * leaves. Each broadcast with non-empty extras is passed as a message to a handler on the
 * collector's looper, which then calls handleBundle. handleBundle builds a snapshot and compares
 * it with the one stored in batteryStatus. A packet is emitted only when the level or status
 * differ. The stored snapshot is read and written only on that handler path.
 */
package com.oplus.deepthinker.atom.collectors

import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.os.Bundle
import android.os.Looper
import android.os.Message
import com.oplus.elvivia.datum.BatteryStatusProto
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.internal.api.PlatformUtils
import com.oplus.elvivia.internal.api.observers.BroadcastConfig
import com.oplus.elvivia.internal.api.observers.IBroadcastReceiver
import com.oplus.elvivia.internal.api.observers.ObserverManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.StaticHandler
import kotlin.math.abs

/**
 * 电池相关事件采集 Collector（充电状态/电量等变化）。
 */
class BattEventCollector(context: Context, looper: Looper) : BaseCollector(
    TAG, eventIds, context, looper
) {
    /**
     * Bound to the looper given to the collector, so all bundle processing runs on that looper's
     * thread.
     */
    private val handler: BatteryEventHandler = BatteryEventHandler(this, looper)
    private val receiver: IBroadcastReceiver = IBroadcastReceiver { _: Context, intent: Intent ->
        this.onBatteryChanged(
            intent
        )
    }
    /**
     * Last emitted snapshot; starts with level 0, status 0 and charger 0 and is overwritten in
     * place by update.
     */
    private val batteryStatus: BatteryStatus = BatteryStatus()

    private fun handleBundle(bundle: Bundle) {
        val timestamp = System.currentTimeMillis()
        // Each of these reads defaults to -1 when its extra is absent from the bundle.
        val battTemperature =
            bundle.getInt(BatteryManager.EXTRA_TEMPERATURE, -1)
        val battPlugged =
            bundle.getInt(BatteryManager.EXTRA_PLUGGED, -1)
        val battStatus =
            bundle.getInt(BatteryManager.EXTRA_STATUS, -1)
        val battLevel =
            bundle.getInt(BatteryManager.EXTRA_LEVEL, -1)
        val newBatteryStatus =
            BatteryStatus(battLevel, battStatus, battTemperature, battPlugged, timestamp)
        // update both compares and copies, so after a true result the stored snapshot already
        // equals the new one.
        val changed = batteryStatus.update(newBatteryStatus)
        if (changed) {
            if (PlatformUtils.IS_DEBUG_BUILD) {
                OplusLog.printV(TAG, newBatteryStatus.toString())
            }
            produceBatteryPackets(newBatteryStatus)
        }
    }

    private fun produceBatteryPackets(battery: BatteryStatus) {
        // The packet carries the snapshot's own timestamp, taken when the bundle was handled
        // rather than when the broadcast arrived.
        val packet = EventPacket.newBuilder().setTimestamp(battery.timestamp)
            .setBattery(
                BatteryStatusProto.newBuilder().setStatus(battery.status)
                    .setLevel(battery.level).setCharger(battery.charger)
                    .setPlugged(battery.plugged).setTemperature(battery.temperature)
            ).build()
        producePackets(36, listOf(packet))
    }

    private fun onBatteryChanged(intent: Intent) {
        if (Intent.ACTION_BATTERY_CHANGED == intent.action) {
            val bundle = intent.extras
            // Broadcasts with missing or empty extras are dropped here and never reach the
            // comparison.
            if (bundle != null && !bundle.isEmpty) {
                val message = Message.obtain()
                message.data = bundle
                message.what = 0
                // Removing any pending message first means a burst of broadcasts leaves only the
                // newest bundle to be handled; a delay of 0 still routes the work through the
                // handler's looper.
                handler.removeMessages(0)
                handler.sendMessageDelayed(message, 0)
            }
        }
    }

    /**
     * The receiver instance registered here is the same one unregistered in onRemovedFromTunnel.
     */
    override fun onAddedToTunnel() {
        ObserverManager.getInstance().registerReceiver(
            context, receiver, BroadcastConfig(Intent.ACTION_BATTERY_CHANGED)
        )
    }

    override fun onRemovedFromTunnel() {
        ObserverManager.getInstance().unregisterReceiver(receiver)
    }

    /**
     * Forwards messages with what 0 to the collector's handleBundle and ignores every other
     * message code.
     */
    private class BatteryEventHandler(
        batteryEventCollector: BattEventCollector,
        looper: Looper
    ) : StaticHandler<BattEventCollector>(batteryEventCollector, looper) {
        /**
         * handleMessage事件处理
         *
         * @param msg       Message
         * @param component T
         */
        override fun processMessage(msg: Message, component: BattEventCollector) {
            if (msg.what == 0) {
                val bundle = msg.data
                if (bundle != null && component != null) {
                    component.handleBundle(bundle)
                }
            }
        }
    }

    private class BatteryStatus {
        var level: Int = 0
            private set
        var status: Int = 0
            private set
        var charger: Int = BATTERY_STATUS_UNCHARGE
            private set
        var temperature: Int = 0
            private set
        var plugged: Int = 0
            private set
        var timestamp: Long = 0L
            private set

        /**
         * Used only for the initial stored snapshot, where charger keeps BATTERY_STATUS_UNCHARGE.
         */
        constructor()

        constructor(
            level: Int,
            status: Int,
            temperature: Int,
            plugged: Int,
            timestamp: Long
        ) {
            this.level = level
            this.status = status
            this.temperature = temperature
            this.plugged = plugged
            this.charger = toChargerFlag(
                this.plugged
            )
            this.timestamp = timestamp
        }

        /**
         * Returns true and copies when the level differs by any amount or the status differs; a
         * change only in temperature or plugged returns false and keeps the old values. Example:
         * with a stored level of 50 and status 2, a new level of 50 and status 2 with another
         * temperature gives false, while a new level of 49 gives true.
         */
        fun update(newBatteryStatus: BatteryStatus): Boolean {
            if (abs(this.level - newBatteryStatus.level) >= 1) {
                copyFrom(newBatteryStatus)
                return true
            } else if (this.status != newBatteryStatus.status) {
                copyFrom(newBatteryStatus)
                return true
            }
            return false
        }

        /**
         * charger is recomputed from plugged rather than copied, so it always follows the plugged
         * value.
         */
        fun copyFrom(newBatteryStatus: BatteryStatus) {
            this.level = newBatteryStatus.level
            this.status = newBatteryStatus.status
            this.temperature = newBatteryStatus.temperature
            this.plugged = newBatteryStatus.plugged
            this.charger = toChargerFlag(
                this.plugged
            )
            this.timestamp = newBatteryStatus.timestamp
        }

        override fun toString(): String {
            var debugString = ""
            debugString += "BatteryStatus-level:" + this.level + " status:" + this.status +
                    " charger:" + this.charger + " temperature:" + this.temperature + " plugged:" + this.plugged + " date:" + this.timestamp
            return debugString
        }
    }

    companion object {
        private const val BATTERY_STATUS_UNCHARGE = 0
        private const val TAG = "BattEventCollector"
        private val eventIds: Set<Int> = setOf(36)

        fun getEventIds(): Set<Int> {
            return eventIds
        }

        /**
         * Reduces plugged to two values: 0 stays 0, and any other value, for example 2, becomes 1.
         */
        private fun toChargerFlag(rawPlugged: Int): Int {
            return if (rawPlugged == BATTERY_STATUS_UNCHARGE) BATTERY_STATUS_UNCHARGE else 1
        }
    }
}
