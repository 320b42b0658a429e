/*
 * Runs a block with the binder caller's identity cleared, so calls it makes carry this process's
 * identity, and restores the saved identity in finally whatever happens. IllegalStateException and
 * SQLException are logged and swallowed, and the returning variant then gives null. Other
 * exceptions propagate.
 */
package com.oplus.deepthinker.internal.api.ipc

import android.database.SQLException
import android.os.Binder
import com.oplus.elvivia.internal.api.utils.OplusLog
import kotlin.jvm.JvmStatic

object IPCUtils {
    private const val TAG = "IPCUtils"

    @JvmStatic
    fun <T> withCleanCallingIdentity(block: () -> T): T? {
        // The token from clearCallingIdentity must be passed back unchanged to
        // restoreCallingIdentity.
        val ident = Binder.clearCallingIdentity()
        return try {
            OplusLog.d(TAG, "withCleanCallingIdentity with return ")
            block()
        } catch (e: java.lang.IllegalStateException) {
            OplusLog.e(TAG, "withCleanCallingIdentity ", e)
            null
        } catch (e: SQLException) {
            OplusLog.e(TAG, "withCleanCallingIdentity ", e)
            null
        } finally {
            Binder.restoreCallingIdentity(ident)
        }

    }

    /**
     * Return nothing.
     * */
    @JvmStatic
    fun withCleanCallingIdentityNoResult(block: () -> Unit) {
        val ident = Binder.clearCallingIdentity()
        try {
            block()
            // Logged only when block finishes without throwing.
            OplusLog.d(TAG, "withCleanCallingIdentity without return")
        } catch (e: java.lang.IllegalStateException) {
            OplusLog.e(TAG, "withCleanCallingIdentity ", e)
        } catch (e: SQLException) {
            OplusLog.e(TAG, "withCleanCallingIdentity ", e)
        } finally {
            Binder.restoreCallingIdentity(ident)
        }
    }

}
