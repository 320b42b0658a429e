/*
 * Logs the fence result at info level when adding the awake fence succeeds; it is attached to the
 * same call as the failure and exception listeners.
 */
package com.oplus.deepthinker.atom.collectors

import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.common.tasks.OnSuccessListener
import com.oplus.deepthinker.sdk.app.awareness.fence.FenceResult

internal class RegisterSuccessListener : OnSuccessListener<FenceResult> {
    override fun onSuccess(result: FenceResult) {
        OplusLog.i(
            "AwakeDetectionCollector",
            "registerAwakeDetectionFenceAsync: register success, result = $result"
        )
    }
}
