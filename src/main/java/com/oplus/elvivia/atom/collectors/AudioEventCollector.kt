/*
 * Turns audio playback state broadcasts into event packets. While the collector is attached to a
 * tunnel, one broadcast receiver is registered. Each matching intent is read for pid, state and
 * stream type. The pid is resolved to a uid and package through ProcessManager, and the result is
 * emitted as one packet of type 48. The receiver is registered in onAddedToTunnel, and the same
 * instance is unregistered in onRemovedFromTunnel.
 */
package com.oplus.elvivia.atom.collectors

import android.content.Context
import android.content.Intent
import android.os.Looper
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
 * This class handles the broadcast "android.media.ACTION_AUDIO_PLAYBACK_STATE_CHANGED".
 * If there is a audio playback coming, will find out uid according to pid, and send compatible
 * [EventPacket] to rule tunnel.
 */
class AudioEventCollector(context: Context, looper: Looper) : BaseCollector("AudioEventCollector", supportedTypes, context, looper) {
    private val processManager = ProcessManager.getInstance(context)
    /**
     * Held in a field so that the exact object given to registerReceiver can later be handed to
     * unregisterReceiver.
     */
    private val receiver = IBroadcastReceiver { context, intent -> handleAudioState(context, intent) }

    private fun handleAudioState(context: Context, intent: Intent) {
        val action = intent.action
        if ("android.media.ACTION_AUDIO_PLAYBACK_STATE_CHANGED" == action) {
            // Missing extras fall back to -1, so a pid of -1 is passed on to the lookups and into
            // the packet unchanged.
            val pid = intent.getIntExtra("android.media.EXTRA_PLAYBACK_PID", -1)
            val state = intent.getIntExtra("android.media.EXTRA_PLAYBACK_STATE", -1)
            val streamType = intent.getIntExtra("android.media.EXTRA_PLAYBACK_STREAM_TYPE", -1)

            // Only states 0 and 1 are known
            if (state != 0 && state != 1) {
                OplusLog.printW("AudioEventCollector", "unknown audio state $state")
                return
            }

            // For state 1, uid and package come from two separate pid lookups; for state 0, both
            // are read from getProcessInfoByPid, which is called once for each value.
            val uid = if (state == 1) {
                processManager.getUidByPid(pid)
            } else {
                processManager.getProcessInfoByPid(pid).uid
            }

            val pkgName = if (state == 1) {
                processManager.getPkgByPid(pid)
            } else {
                processManager.getProcessInfoByPid(pid).pkg
            }

            if (OplusLog.isDebugging()) {
                OplusLog.printD("AudioEventCollector", "audio out state changed, playPid:$pid streamType:$streamType uid:$uid")
            }
            val pkgBuilder = PackageInfo.newBuilder().setUid(uid)

            // A null or blank package name leaves the pkg field unset rather than writing an empty
            // string.
            pkgName?.takeIf { it.isNotBlank() }?.let {
                pkgBuilder.setPkg(it)
            }

            val builder = appendDeviceUserId(
                appendCurTime(
                    EventPacket.newBuilder().setAudioEvent(
                        AudioEventProto.newBuilder()
                            .setAudioState(state)
                            .setSteamType(streamType)
                            .setPkgProc(
                                ProcessInfo.newBuilder()
                                    .setPid(pid)
                                    .setPkgInfo(pkgBuilder)
                            )
                    )
                )
            )

            // The type 48 here matches supportedTypes, and each accepted broadcast yields a list
            // of exactly one packet.
            producePackets(48, listOf(builder.build()))
        }
    }

    override fun onAddedToTunnel() {
        OplusLog.v("AudioEventCollector", "startObserving")
        ObserverManager.getInstance().registerReceiver(context, receiver, BroadcastConfig("android.media.ACTION_AUDIO_PLAYBACK_STATE_CHANGED"))
    }

    override fun onRemovedFromTunnel() {
        ObserverManager.getInstance().unregisterReceiver(receiver)
    }

    companion object {
        val supportedTypes = setOf(48)
    }
}
