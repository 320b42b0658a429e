/*
 * Logs, at error level under the awake detection collector's tag, any exception raised while
 * removing the awake fence, and does nothing else.
 */
package com.oplus.deepthinker.atom.collectors

import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.common.tasks.OnExceptionListener

internal class UnregisterErrorListener : OnExceptionListener {
    override fun onException(exception: Exception) {
        OplusLog.e(
            "AwakeDetectionCollector",
            "unregisterAwakeDetectionFenceAsync: unregister exception = " + exception
        )
    }
}
