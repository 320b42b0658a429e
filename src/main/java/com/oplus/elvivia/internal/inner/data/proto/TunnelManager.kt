/*
 * Holds one process-wide Tunnel named RAW, whose handler runs on a dedicated HandlerThread called
 * DataTunnel; the first getLazyInstance call creates both.
 */
package com.oplus.elvivia.internal.inner.data.proto

import android.os.HandlerThread
import android.os.Looper

class TunnelManager private constructor() {

    val tunnel: Tunnel

    private val looper: Looper

    init {
        val tunnelThread = HandlerThread("DataTunnel")
        // HandlerThread.getLooper returns null unless the thread has been started, so start must
        // come first.
        tunnelThread.start()
        looper = tunnelThread.looper
        tunnel = Tunnel("RAW", looper)
    }

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so the thread and tunnel are created only
         * once, even with concurrent first calls.
         */
        private val instanceHolder: TunnelManager by lazy { TunnelManager() }

        @JvmStatic
        fun getLazyInstance(): TunnelManager = instanceHolder
    }

}
