/*
 * Turns audio playback state broadcasts into event packets of type 48. The receiver built in init
 * reads the pid, state and stream type from each intent, resolves the uid and package through
 * ProcessManager, and passes one EventPacket to producePackets. The receiver is registered in
 * onAddedToTunnel and unregistered in onRemovedFromTunnel, so broadcasts are handled only between
 * those two calls.
 */
package com.oplus.deepthinker.atom.collectors

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.annotation.Keep
import com.oplus.elvivia.datum.AudioEventProto
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.datum.PackageInfo
import com.oplus.elvivia.datum.ProcessInfo
import com.oplus.elvivia.internal.api.app.ProcessManager
import com.oplus.elvivia.internal.api.data.proto.appendCurTime
import com.oplus.elvivia.internal.api.data.proto.appendDeviceUserId
import com.oplus.elvivia.internal.api.observers.BroadcastConfig
import com.oplus.elvivia.internal.api.observers.IBroadcastReceiver
import com.oplus.elvivia.internal.api.observers.ObserverManager
import com.oplus.elvivia.internal.api.utils.OplusLog

/**
 * 收集音频相关事件, 包括:
 * 音频播放状态变化
 */
class AudioEventCollector @Keep constructor(context: Context, looper: Looper) : BaseCollector("AudioEventCollector", eventTypes, context, looper) {
    private val processManager = ProcessManager.getInstance(context)
    /**
     * Created once in init so that the same instance is passed to both registerReceiver and
     * unregisterReceiver.
     */
    private val receiver: IBroadcastReceiver

    init {
        receiver = IBroadcastReceiver { _, intent: Intent ->
            if ("android.media.ACTION_AUDIO_PLAYBACK_STATE_CHANGED" == intent.action) {
                // Each extra defaults to -1 when the intent does not carry it.
                val pid: Int = intent.getIntExtra(
                    "android.media.EXTRA_PLAYBACK_PID",
                    -1
                )
                val state: Int = intent.getIntExtra(
                    "android.media.EXTRA_PLAYBACK_STATE",
                    -1
                )
                val streamType: Int = intent.getIntExtra(
                    "android.media.EXTRA_PLAYBACK_STREAM_TYPE",
                    -1
                )
                // Only states 0 and 1 are accepted; for example, state 2 or a missing state of -1
                // is logged and dropped without producing a packet.
                if (state != 0 && state != 1) {
                    OplusLog.printW(TAG, "unknown audio state $state")
                    return@IBroadcastReceiver
                }
                // For state 1 the uid comes from getUidByPid; for state 0 it comes from the
                // ProcessInfo returned by getProcessInfoByPid.
                val uid = if (state == 1) {
                    processManager.getUidByPid(pid)
                } else {
                    processManager.getProcessInfoByPid(pid).uid
                }
                val pkg = if (state == 1) {
                    processManager.getPkgByPid(pid)
                } else {
                    processManager.getProcessInfoByPid(pid).pkg
                }
                OplusLog.d(TAG) {"audio out state changed, playPid:$pid streamType:$streamType uid:$uid"}
                val uidInfo: PackageInfo.Builder = PackageInfo.newBuilder().setUid(uid)
                // The package is set only when it is non-null and not blank, so an empty or
                // whitespace name leaves the pkg field unset.
                pkg?.takeIf { it.isNotBlank() }?.let { uidInfo.setPkg(it) }
                // The event type 48 matches the single entry in eventTypes, and the packet is
                // stamped with the current time and device user id before build.
                producePackets(48, listOf<EventPacket>(
                    EventPacket.newBuilder().setAudioEvent(
                        AudioEventProto.newBuilder().setAudioState(state).setSteamType(
                            streamType
                        ).setPkgProc(ProcessInfo.newBuilder().setPid(pid).setPkgInfo(uidInfo))
                    ).appendCurTime().appendDeviceUserId().build()
                ))
            }
        }
    }

    override fun onAddedToTunnel() {
        OplusLog.v(TAG, "startObserving")
        ObserverManager.getInstance().registerReceiver(
            context,
            receiver,
            BroadcastConfig("android.media.ACTION_AUDIO_PLAYBACK_STATE_CHANGED")
        )
    }

    override fun onRemovedFromTunnel() {
        ObserverManager.getInstance().unregisterReceiver(receiver)
    }

    companion object {
        private const val TAG = "AudioEventCollector"

        /**
         * Passed to the BaseCollector constructor; it must contain 48, the type used in
         * producePackets.
         */
        val eventTypes: Set<Int> = setOf(
                48
        )
    }
}
