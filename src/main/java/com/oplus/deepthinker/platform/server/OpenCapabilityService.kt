/*
 * Receives authorization results over a raw binder transaction and stores them in the shared
 * OpenAuthManager, which OpenBridgeServerWrapper then consults. Only transaction code 1 is handled
 * here; all other codes fall through to Binder's default handling.
 */
package com.oplus.deepthinker.platform.server

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.platform.server.AuthCallback

/**
 * Service whose binder receives authorization results and stores them in [OpenAuthManager].
 */
class OpenCapabilityService : Service() {
    private val binderLazy: Lazy<AuthBinder> = lazy { AuthBinder() }
    private val binder: AuthBinder get() = binderLazy.value

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    class AuthBinder : Binder() {
        private val authManager: AuthCallback = OpenAuthManager.instance

        override fun onTransact(
            code: Int,
            data: Parcel,
            reply: Parcel?,
            flags: Int
        ): Boolean {
            try {
                when (code) {
                    1 -> {
                        data.enforceInterface("com.oplus.deepthinker.platform.server")
                        // The int is stored as its binary string, so 5 becomes "101", and that
                        // string is what AuthorizedApiSet parses.
                        val listStr = Integer.toBinaryString(data.readInt())
                        OplusLog.i(TAG, "auth rusult:$listStr")
                        // Fields must be read in the sender's order: auth int, pid, uid, then
                        // package name. The package name is read only for the log.
                        val pid = data.readInt()
                        val callingUid = data.readInt()
                        OplusLog.d(
                            TAG,
                            "auth info:pid:" + pid + "uid:" + callingUid + "pkg:" + data.readString()
                        )
                        // Keyed by the UID read from the parcel, not by Binder.getCallingUid, and
                        // replaces any earlier entry for that UID.
                        authManager.onMessage(callingUid, listStr)
                        reply?.writeNoException()
                        reply?.writeInt(1)
                        return true
                    }

                    else -> return super.onTransact(code, data, reply, flags)
                }
            } catch (tr: Throwable) {
                // Any failure, including an interface mismatch from enforceInterface, is logged
                // and reported as false.
                OplusLog.wtf(TAG, "onTransact：", tr)
                return false
            }
        }
    }

    companion object {
        private const val TAG = "OpenCapabilityService"
    }
}
