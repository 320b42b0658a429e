/*
 * Converts wired headset plug broadcasts and Bluetooth A2DP connection broadcasts into event 49
 * packets that carry a connected or disconnected state. One receiver handles both actions while
 * the collector is in the tunnel, and onHeadsetIntent branches on the action. The wired path
 * trusts AudioManager over the broadcast extra when they disagree. The Bluetooth path adds the
 * device name when permitted and drops any state other than connected or disconnected.
 */
package com.oplus.elvivia.atom.collectors

import com.oplus.deepthinker.atom.collectors.BaseCollector
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.datum.HeadsetEventProto
import com.oplus.elvivia.internal.api.PlatformUtils
import com.oplus.elvivia.internal.api.data.proto.appendCurTime
import com.oplus.elvivia.internal.api.data.proto.appendDeviceUserId
import com.oplus.elvivia.internal.api.observers.BroadcastConfig
import com.oplus.elvivia.internal.api.observers.IBroadcastReceiver
import com.oplus.elvivia.internal.api.observers.ObserverManager
import com.oplus.elvivia.internal.api.permission.PermissionController
import com.oplus.elvivia.internal.api.utils.OplusLog

/**
 * Reads headset plug events.
 * Emits:
 * - event 49: HeadsetEventProto (state: 0=disconnected, 1=connected, is_wired, device_name)
 *
 * Listens for ACTION_HEADSET_PLUG (wired) and Bluetooth A2DP connection
 * state changes (wireless).
 */
class HeadsetEventCollector(context: Context, looper: Looper) :
    BaseCollector("HeadSetEventCollector", eventIds, context, looper) {

    companion object {
        private val eventIds = setOf(49)

        /** Returns the event IDs. */
        fun getEventIds(): Set<Int> = eventIds
    }

    /**
     * The lambda ignores the context it is given and passes the collector's own context.
     */
    private val headsetReceiver = IBroadcastReceiver { _, intent ->
        onHeadsetIntent(context, intent)
    }

    /**
     * Both actions go to the same receiver, which onRemovedFromTunnel unregisters.
     */
    override fun onAddedToTunnel() {
        ObserverManager.getInstance().registerReceiver(
            context,
            headsetReceiver,
            BroadcastConfig(Intent.ACTION_HEADSET_PLUG),
            BroadcastConfig(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
        )
    }

    override fun onRemovedFromTunnel() {
        ObserverManager.getInstance().unregisterReceiver(headsetReceiver)
    }

    private fun onHeadsetIntent(context: Context, intent: Intent) {
        val action = intent.action
        val isWired = Intent.ACTION_HEADSET_PLUG == action
        if (isWired) {
            // A missing extra reads as 0 (disconnected), and without an AudioManager the event is
            // dropped.
            var headsetState = intent.getIntExtra("headset_status", 0)
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
                ?: return
            val isWiredHeadsetOn = audioManager.isWiredHeadsetOn
            var audioHeadsetState = headsetState
            val isConnected = headsetState == 1
            // When the extra and AudioManager disagree, AudioManager wins: extra 1 with
            // isWiredHeadsetOn false gives state 0, and extra 0 with isWiredHeadsetOn true gives
            // state 1.
            if (isConnected != isWiredHeadsetOn) {
                OplusLog.w(
                    "HeadSetEventCollector",
                    "onReceive, HeadSet state not sync with audio, after sync mHeadsetState = ${if (isWiredHeadsetOn) 1 else 0}"
                )
                audioHeadsetState = if (isWiredHeadsetOn) 1 else 0
            }
            if (PlatformUtils.IS_DEBUG_BUILD) {
                OplusLog.printV(
                    "HeadSetEventCollector",
                    "onReceive headsetState = $audioHeadsetState, isWiredHeadsetOn:$isWiredHeadsetOn"
                )
            }
            // Wired packets carry no device name, and isWired is always true here.
            val packageBuilder = EventPacket.newBuilder()
                .setHeadsetEvent(
                    HeadsetEventProto.newBuilder()
                        .setState(audioHeadsetState)
                        .setIsWired(true)
                )
            producePackets(
                49,
                listOf(packageBuilder.appendCurTime().appendDeviceUserId().build())
            )
        } else if (BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED == action) {
            // The state defaults to -1 when the extra is absent, and a broadcast without a device
            // is dropped before any packet is built.
            val state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1)
            @Suppress("DEPRECATION")
            val device = intent.getParcelableExtra<BluetoothDevice>(
                BluetoothDevice.EXTRA_DEVICE
            ) ?: return

            // Without BLUETOOTH permission, or when the device reports no name, the name is sent
            // as an empty string.
            var deviceName = ""
            if (PermissionController.ensureSelf(
                    context, android.Manifest.permission.BLUETOOTH
                )
            ) {
                deviceName = device.name ?: ""
            }

            if (OplusLog.isDebugging()) {
                OplusLog.printD("HeadSetEventCollector", "onReceive state:$state")
            }

            // Only connected and disconnected map to 1 and 0; any other state, including the -1
            // default, returns without a packet.
            val headsetState = when (state) {
                BluetoothProfile.STATE_CONNECTED -> 1
                BluetoothProfile.STATE_DISCONNECTED -> 0
                else -> null
            }
            if (headsetState == null) {
                return
            }
            OplusLog.v("HeadSetEventCollector", "onReceive headsetState = $headsetState")
            // isWired false tells these apart from wired plug packets, which share event 49.
            val packageBuilder = EventPacket.newBuilder()
                .setHeadsetEvent(
                    HeadsetEventProto.newBuilder()
                        .setState(headsetState)
                        .setDeviceName(deviceName)
                        .setIsWired(false)
                )
            producePackets(
                49,
                listOf(packageBuilder.appendCurTime().appendDeviceUserId().build())
            )
        }
    }
}
