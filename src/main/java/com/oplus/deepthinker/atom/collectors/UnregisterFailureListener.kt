/*
 * Logs the error code and message at warning level when removing the awake fence fails; the
 * failure is neither retried nor passed on.
 */
package com.oplus.deepthinker.atom.collectors

import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.common.tasks.OnFailureListener

internal class UnregisterFailureListener : OnFailureListener {
    override fun onFailure(errorCode: Int, errorMsg: String?) {
        OplusLog.w(
            "AwakeDetectionCollector",
            "unregisterAwakeDetectionFenceAsync: unregister failed, errorCode = " + errorCode + ", errorMessage = " + errorMsg
        )
    }
}
