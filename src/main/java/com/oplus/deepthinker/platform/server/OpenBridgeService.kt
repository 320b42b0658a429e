/*
 * Returns the same lazily created OpenBridgeServerWrapper, built from the application context, to
 * every bind; server is only a getter over that lazy value.
 */
package com.oplus.deepthinker.platform.server

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Service exporting [OpenBridgeServerWrapper].
 */
class OpenBridgeService : Service() {
    private val serverImpl: OpenBridgeServerWrapper by lazy { OpenBridgeServerWrapper(applicationContext) }
    private val server: OpenBridgeServerWrapper get() = serverImpl

    override fun onBind(intentData: Intent?): IBinder {
        return server
    }
}
