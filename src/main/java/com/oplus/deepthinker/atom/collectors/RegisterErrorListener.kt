/*
 * Logs, at error level under the awake detection collector's tag, any exception raised while
 * adding the awake fence, and does nothing else.
 */
package com.oplus.deepthinker.atom.collectors

import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.common.tasks.OnExceptionListener

internal class RegisterErrorListener : OnExceptionListener {
    override fun onException(exception: Exception) {
        OplusLog.e(
            "AwakeDetectionCollector",
            "registerAwakeDetectionFenceAsync: register exception = " + exception
        )
    }
}
