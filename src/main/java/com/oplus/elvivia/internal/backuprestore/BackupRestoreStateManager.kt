/*
 * Tracks whether an app restore is running and tells registered listeners when it ends. init
 * stores the context and registers a receiver for the restore start and end broadcasts. A start
 * sets restoreAppDoing and arms a delayed timeout on RestoreCheckHandler. An end clears the flag,
 * cancels the timeout and notifies listeners. If no end broadcast arrives, the timeout does the
 * same reset and notification.
 */
package com.oplus.elvivia.internal.backuprestore

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.oplus.elvivia.internal.api.observers.BroadcastConfig
import com.oplus.elvivia.internal.api.observers.IBroadcastReceiver
import com.oplus.elvivia.internal.api.observers.ObserverManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import java.util.concurrent.CopyOnWriteArrayList

class BackupRestoreStateManager {
    companion object {
        internal const val TAG = "BackupRestoreStateManager"
        internal const val MSG_CHECK_BR_APP_END_STATE_TIMEOUT = 1
        // a restore still running after 8 hours is treated as ended
        internal const val MAX_CHECK_DURATION = 28800000L

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second check inside the lock keeps two threads from each creating one.
         */
        fun getInstance(): BackupRestoreStateManager =
            instance
                ?: synchronized(this) {
                    instance ?: BackupRestoreStateManager().also { instance = it }
                }

        @Volatile
        private var instance: BackupRestoreStateManager? = null
    }

    private lateinit var mContext: Context

    /**
     * Must run before any broadcast or any call to doRestoreAppEnd, since both read the lateinit
     * mContext and would throw if it is unset.
     */
    fun init(context: Context) {
        this.mContext = context
        registerRestoreReceiver()
    }

    @Volatile var restoreAppDoing: Boolean = false
        set(value) {
            field = value
        }

    private val restoreAppEndListeners = CopyOnWriteArrayList<RestoreAppEndListener>()

    fun addRestoreAppEndListener(l: RestoreAppEndListener) {
        restoreAppEndListeners.add(l)
    }

    fun removeRestoreAppEndListener(l: RestoreAppEndListener) {
        restoreAppEndListeners.remove(l)
    }

    /**
     * Called from the receiver or from the handler's looper. The copy-on-write list lets callbacks
     * add or remove listeners during the loop, and a listener added twice is called twice.
     */
    internal fun doRestoreAppEnd() {
        OplusLog.printI(TAG, "doRestoreAppEnd restoreAppEndListeners size:${restoreAppEndListeners.size}")
        restoreAppEndListeners.run {
            forEach {
                it.onRestoreAppEnd(mContext)
            }
        }
    }

    private fun registerRestoreReceiver(){
        ObserverManager.getInstance().registerReceiver(
            mContext,
            RestoreStateReceiver(),
            BroadcastConfig("com.oplus.backuprestore.restore_app_start"),
            BroadcastConfig("com.oplus.backuprestore.restore_app_end"))
    }

    /**
     * Created on the first broadcast and bound to the shared handler-thread looper, where the
     * timeout messages are handled.
     */
    private val checkHandler by lazy {
        RestoreCheckHandler(
            this,
            ExecutorsHelper.getInstance().getHandlerThreadLooper()
        )
    }

    inner class RestoreStateReceiver: IBroadcastReceiver{
        override fun onReceive(context: Context, intent: Intent) {
            OplusLog.printI(TAG, "receive intent = ${intent.action}")
            if (TextUtils.equals(intent.action, "com.oplus.backuprestore.restore_app_start")) {
                restoreAppDoing = true
                if (checkHandler.hasMessages(MSG_CHECK_BR_APP_END_STATE_TIMEOUT)) {
                    checkHandler.removeMessages(MSG_CHECK_BR_APP_END_STATE_TIMEOUT)
                }
                // Cancelling first makes repeated starts restart the countdown from the latest
                // start rather than stack timeouts.
                checkHandler.sendEmptyMessageDelayed(MSG_CHECK_BR_APP_END_STATE_TIMEOUT, MAX_CHECK_DURATION)
            } else if (TextUtils.equals(intent.action, "com.oplus.backuprestore.restore_app_end")) {
                restoreAppDoing = false
                if (checkHandler.hasMessages(MSG_CHECK_BR_APP_END_STATE_TIMEOUT)) {
                    OplusLog.printI(TAG, "remove MSG_CHECK_BR_APP_END_STATE_TIMEOUT")
                    checkHandler.removeMessages(MSG_CHECK_BR_APP_END_STATE_TIMEOUT)
                }
                // Notifies even if no start was seen, since this branch does not check
                // restoreAppDoing.
                doRestoreAppEnd()
            }
        }
    }
}
