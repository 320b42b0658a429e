/*
 * Reports music, alarm and ring volumes plus a muted flag as type 45 packets, merging bursts of
 * system broadcasts into one. The broadcast receiver updates the cached fields and then posts a
 * snapshot of all four values to VolumeHandler on the collector's looper. There,
 * handleVolumeChanges builds and emits the packet. Registration happens in onAddedToTunnel and is
 * undone in onRemovedFromTunnel with the same receiver.
 */
package com.oplus.elvivia.atom.collectors

import com.oplus.deepthinker.atom.collectors.BaseCollector
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.os.Looper
import android.os.Message
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.datum.VolumeProto
import com.oplus.elvivia.internal.api.observers.BroadcastConfig
import com.oplus.elvivia.internal.api.observers.IBroadcastReceiver
import com.oplus.elvivia.internal.api.observers.ObserverManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.StaticHandler

class VolumeCollector(context: Context, looper: Looper) : BaseCollector("VolumeCollector", supportedTypes, context, looper) {
    private val handler = VolumeHandler(this, looper)
    private val receiver: IBroadcastReceiver
    private var musicVolume = 0
    private var alarmVolume = 0
    private var ringVolume = 0
    /**
     * Starts false and changes only when a ringer mode broadcast arrives; init does not read it.
     */
    private var muted = false

    init {
        receiver = IBroadcastReceiver { context, intent -> onVolumeChanged(context, intent) }
        // If the audio service is unavailable the safe cast yields null, and all three volumes
        // stay 0 until broadcasts arrive.
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        musicVolume = audioManager?.getStreamVolume(3) ?: 0
        alarmVolume = audioManager?.getStreamVolume(4) ?: 0
        ringVolume = audioManager?.getStreamVolume(2) ?: 0
    }

    override fun onAddedToTunnel() {
        OplusLog.v("VolumeCollector", "startObserving")
        ObserverManager.getInstance().registerReceiver(context, receiver,
                BroadcastConfig("android.media.VOLUME_CHANGED_ACTION"),
                BroadcastConfig("android.media.RINGER_MODE_CHANGED"))
    }

    override fun onRemovedFromTunnel() {
        ObserverManager.getInstance().unregisterReceiver(receiver)
    }

    private class VolumeHandler(collector: VolumeCollector, looper: Looper) : StaticHandler<VolumeCollector>(collector, looper) {
        override fun processMessage(msg: Message, arg: VolumeCollector) {
            val what = msg.what
            if (what == 0) {
                val bundle = msg.data
                // Only messages with what 0 are handled; any other what is dropped.
                arg?.handleVolumeChanges(bundle)
            }
        }
    }

    private fun handleVolumeChanges(bundle: Bundle) {
        // Bundles built by onVolumeChanged always hold all four keys, so the -1 and false defaults
        // below apply only to a bundle lacking them.
        if (!bundle.isEmpty) {
            producePackets(45, listOf(EventPacket.newBuilder()
                    .setTimestamp(System.currentTimeMillis())
                    .setVolume(VolumeProto.newBuilder()
                            .setMute(bundle.getBoolean("muted", false))
                            .setStreamAlarm((bundle.getInt("stream_alarm", -1)))
                            .setStreamMusic((bundle.getInt("stream_music", -1)))
                            .setStreamRing(bundle.getInt("stream_ring", -1))
                    ).build()))
        }
    }

    private fun onVolumeChanged(context: Context, intent: Intent) {
        when (intent.action) {
            "android.media.VOLUME_CHANGED_ACTION" -> {
                // A missing value extra yields -1, which is then stored as that stream's volume.
                val stream = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE_ALIAS", -1)
                val value = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", -1)
                // A volume for any other stream, or a missing stream extra of -1, leaves every
                // cached value as it was.
                when (stream) {
                    AudioManager.STREAM_MUSIC -> musicVolume = value
                    AudioManager.STREAM_ALARM -> alarmVolume = value
                    AudioManager.STREAM_RING -> ringVolume = value
                    /* ignore other stream types */
                }
            }
            "android.media.RINGER_MODE_CHANGED" -> {
                val ringMode = intent.getIntExtra("android.media.EXTRA_RINGER_MODE", -1)
                // Any mode other than normal counts as muted, including -1 when the extra is
                // missing.
                muted = (ringMode != AudioManager.RINGER_MODE_NORMAL)
            }
            else -> {
                /* ignore */
            }
        }

        // Debounce: only the latest state is reported after the delay
        val msg = handler.obtainMessage()
        // Unrecognised actions still reach this point, so they re-post the current snapshot and
        // restart the delay.
        msg.what = 0
        val bundle = Bundle()
        bundle.putInt("stream_music", musicVolume)
        bundle.putInt("stream_alarm", alarmVolume)
        bundle.putInt("stream_ring", ringVolume)
        bundle.putBoolean("muted", muted)
        msg.data = bundle
        // Clearing pending messages before posting restarts the 3000 ms window. For example,
        // broadcasts at 0 s, 1 s and 2 s produce one packet at about 5 s, carrying the values from
        // the 2 s broadcast.
        handler.removeMessages(0)
        handler.sendMessageDelayed(msg, 3000L)
    }

    companion object {
        val supportedTypes = setOf(45)
    }
}
