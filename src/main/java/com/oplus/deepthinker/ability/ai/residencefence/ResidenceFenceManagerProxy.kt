/*
 * Moves residence fence requests and Wi-Fi events onto one background thread. Each
 * ResidenceFenceManagerApi call on the proxy is packed into a Message, and ResidenceFenceHandler
 * unpacks it on that thread and forwards it to a ResidenceFenceManager built on the same looper.
 * Callers on any thread never invoke the manager directly, and its work runs in the order the
 * messages were queued. The single instance comes from getOrCreate; its constructor starts the
 * thread and creates the manager, the handler and the Wi-Fi receiver.
 */
package com.oplus.deepthinker.ability.ai.residencefence

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.oplus.deepthinker.ability.ai.residencefence.core.ResidenceFenceRequestWrapper
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.StaticHandler
import fence.FenceNotifier
import fence.ResidenceFenceManagerApi
import residence.fence.ResidenceFenceWifiReceiver

class ResidenceFenceManagerProxy private constructor(
    context: Context, notifier: FenceNotifier,
) : ResidenceFenceManagerApi {
    /**
     * Started once in init; its looper drives both the handler and the wrapped manager.
     */
    private val handlerThread: HandlerThread = HandlerThread("ResidenceFenceManagerProxy")
    private val stateMonitor: ResidenceFenceWifiReceiver
    private val fenceManager: ResidenceFenceManagerApi
    private val handler: Handler

    /**
     * The thread must be started before its looper is read. handler is set before stateMonitor is
     * made, so the proxy handed to ResidenceFenceWifiReceiver already has a handler to post to.
     */
    init {
        handlerThread.start()
        fenceManager = ResidenceFenceManager(notifier, context, handlerThread.looper)
        handler = ResidenceFenceHandler(this, handlerThread.looper)
        stateMonitor = ResidenceFenceWifiReceiver(context, this)
    }

    /**
     * Sends with no delay unless delayed is given; the Bundle carries the arguments under the keys
     * that processMessage reads back.
     */
    private fun sendDelayedMessage(what: Int, data: Bundle, delayed: Long = 0) {
        val toGoMsg =
            handler.obtainMessage()
        toGoMsg.what = what
        toGoMsg.data = data
        handler.sendMessageDelayed(toGoMsg, delayed)
    }

    /**
     * The Wi-Fi state rides in arg1; the handler forwards it only for the disabling and enabled
     * states.
     */
    override fun onWifiStateChanged(state: Int) {
        val toGoMsg = Message()
        toGoMsg.what =
            MSG_WIFI_STATE_CHANGED
        toGoMsg.arg1 = state
        handler.sendMessage(toGoMsg)
    }

    override fun removeResidenceFence(fingerprint: String) {
        OplusLog.i(TAG, "removeFence")
        val data = Bundle()
        data.putString("fingerprint", fingerprint)
        sendDelayedMessage(MSG_REMOVE_RESIDENCE_FENCE, data)
    }

    override fun onWifiScanSuccess() {
        val toGoMsg = Message()
        toGoMsg.what =
            MSG_WIFI_SCAN_SUCCESS
        handler.sendMessage(toGoMsg)
    }

    override fun onConnectivityChange() {
        handler.sendEmptyMessage(MSG_CONNECTIVITY_CHANGE)
    }

    /**
     * The fingerprint and the parcelable request both go into the Bundle; if either is missing
     * when read back, the handler drops the message.
     */
    override fun addResidenceFence(fingerprint: String, residenceFenceRequestWrapper: ResidenceFenceRequestWrapper) {
        OplusLog.i(TAG, "addFence")
        val data = Bundle()
        data.putString("fingerprint", fingerprint)
        data.putParcelable("residence_fence_request", residenceFenceRequestWrapper)
        sendDelayedMessage(
            MSG_ADD_RESIDENCE_FENCE,
            data
        )
    }

    /**
     * Runs on handlerThread and maps each message code to one call on fenceManager; unknown codes
     * are only logged.
     */
    class ResidenceFenceHandler(residenceFenceManagerProxy: ResidenceFenceManagerProxy, looper: Looper) :
        StaticHandler<ResidenceFenceManagerProxy>(residenceFenceManagerProxy, looper) {
        override fun processMessage(msg: Message, residenceFenceManagerProxy: ResidenceFenceManagerProxy) {
            when (msg.what) {
                MSG_ADD_RESIDENCE_FENCE -> {
                    OplusLog.d(TAG, "MSG_ADD_RESIDENCE_FENCE")
                    // A missing value returns from processMessage, so the request never reaches
                    // the manager.
                    val fingerprint = msg.data.getString("fingerprint") ?: return
                    val request = msg
                        .data.getParcelable<ResidenceFenceRequestWrapper>("residence_fence_request")
                        ?: return
                    residenceFenceManagerProxy.fenceManager.addResidenceFence(fingerprint, request)
                }

                MSG_REMOVE_RESIDENCE_FENCE -> {
                    OplusLog.d(TAG, "MSG_REMOVE_RESIDENCE_FENCE")
                    val args = msg.data.getString("fingerprint") ?: return
                    residenceFenceManagerProxy.fenceManager.removeResidenceFence(args)
                }

                MSG_WIFI_STATE_CHANGED -> {
                    OplusLog.d(TAG, "MSG_WIFI_STATE_CHANGED")
                    val state = msg.arg1
                    // Other states, such as disabled, enabling or unknown, stop here.
                    if (state == WifiManager.WIFI_STATE_DISABLING || state == WifiManager.WIFI_STATE_ENABLED) {
                        residenceFenceManagerProxy.fenceManager.onWifiStateChanged(state)
                    }
                }

                MSG_WIFI_SCAN_SUCCESS -> {
                    OplusLog.d(TAG, "MSG_WIFI_SCAN_SUCCESS")
                    residenceFenceManagerProxy.fenceManager.onWifiScanSuccess()
                }

                MSG_CONNECTIVITY_CHANGE -> {
                    OplusLog.d(TAG, "MSG_CONNECTIVITY_CHANGE")
                    residenceFenceManagerProxy.fenceManager.onConnectivityChange()
                }

                else -> OplusLog.e(TAG, "ResidenceFenceHandler error msg: " + msg.what)
            }
        }
    }

    /**
     * Message codes must stay distinct, since processMessage picks its branch by what alone.
     */
    companion object {
        private const val TAG = "ResidenceFenceManagerProxy"
        private const val MSG_ADD_RESIDENCE_FENCE = 0
        private const val MSG_REMOVE_RESIDENCE_FENCE = 1
        private const val MSG_WIFI_STATE_CHANGED = 2
        private const val MSG_CONNECTIVITY_CHANGE = 3
        private const val MSG_WIFI_SCAN_SUCCESS = 4

        @Volatile
        private var instance: ResidenceFenceManagerProxy? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists, and
         * the second read inside the lock stops two threads from each building a proxy. Only the
         * first caller's context and notifier are used, and the application context is kept rather
         * than the caller's.
         */
        fun getOrCreate(
            context: Context, notifier: FenceNotifier,
        ): ResidenceFenceManagerProxy? {
            var temp = instance
            if (temp == null) {
                synchronized(
                    ResidenceFenceManagerProxy::class
                ) {
                    temp = instance
                    if (temp == null) {
                        temp = ResidenceFenceManagerProxy(context.applicationContext, notifier)
                        instance = temp
                    }
                }
            }
            return temp
        }
    }
}
