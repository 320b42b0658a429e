/*
 * Handler base class that catches every Throwable at two levels, logging and reporting it under
 * the handler name so the looper keeps running.
 */
package com.oplus.elvivia.internal.api.work

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.inner.utils.CrashTraceReporter
import org.json.JSONException

abstract class NamedHandler(private val handlerName: String, looper: Looper) : Handler(looper) {
    /**
     * Covers posted Runnable callbacks as well, which bypass handleMessage.
     */
    override fun dispatchMessage(msg: Message) {
        try {
            super.dispatchMessage(msg)
        } catch (throwable: Throwable) {
            OplusLog.e(handlerName, "dispatchMessage", throwable)
            CrashTraceReporter.reportError(handlerName, "dispatchMessage", throwable)
        }
    }

    @Throws(JSONException::class)
    protected abstract fun onHandleMessage(msg: Message)
    /**
     * Final so subclasses put their logic in onHandleMessage; its errors are caught here and never
     * reach the catch in dispatchMessage.
     */
    final override fun handleMessage(msg: Message) {
        try {
            onHandleMessage(msg)
        } catch (throwable: Throwable) {
            OplusLog.e(handlerName, "handleMessage", throwable)
            CrashTraceReporter.reportError(handlerName, "handleMessage", throwable)
        }
    }
}
