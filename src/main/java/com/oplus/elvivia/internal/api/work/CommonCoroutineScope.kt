/*
 * Builds a coroutine scope whose context always carries an exception handler that logs and reports
 * uncaught coroutine failures under the task name.
 */
package com.oplus.elvivia.internal.api.work

import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.inner.utils.CrashTraceReporter
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

class CommonCoroutineScope(taskName: String, context: CoroutineContext) :
        CoroutineScope {
    private val exceptionHandler =
            object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    OplusLog.e(
                            "CommonCoroutineScope", "CoroutineExceptionHandler:$taskName", exception)
                    CrashTraceReporter.reportError(
                            taskName, "CoroutineExceptionHandler", exception)
                }
            }

    /**
     * Adding the handler last means it replaces any CoroutineExceptionHandler already in the
     * caller's context, because plus keeps the right-hand element for a shared key.
     */
    private val context: CoroutineContext = context.plus(exceptionHandler)
    override val coroutineContext: CoroutineContext
        get() = context
}
