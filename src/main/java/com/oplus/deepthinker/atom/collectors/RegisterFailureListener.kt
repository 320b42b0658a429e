/*
 * Logs the error code and message at warning level when adding the awake fence fails; the failure
 * is neither retried nor passed on.
 */
package com.oplus.deepthinker.atom.collectors

import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.common.tasks.OnFailureListener

internal class RegisterFailureListener : OnFailureListener {
    override fun onFailure(errorCode: Int, errorMsg: String?) {
        OplusLog.w(
            "AwakeDetectionCollector",
            "registerAwakeDetectionFenceAsync: register failed, errorCode = " + errorCode + ", errorMessage = " + errorMsg
        )
    }
}
