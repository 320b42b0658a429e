/*
 * Turns an AwarenessFence into an AwakeDetectionFenceImpl when its type string is exactly
 * "awake_detection_fence". Any other type yields null, with a warning printed only while logging
 * is on.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.fence.awakedetection

import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence
import fence.FenceFactory
import fence.FenceHandler

class AwakeDetectionFenceFactory private constructor() : FenceFactory {

    override fun createFence(awarenessFence: AwarenessFence): FenceHandler? {
        if (!awarenessFence.fenceType.equals("awake_detection_fence")) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(
                    TAG,
                    "create fence failed, fence type mismatch: $awarenessFence"
                )
            }
            return null
        }
        return AwakeDetectionFenceImpl(awarenessFence)
    }

    companion object {
        private const val TAG = "AwakeDetectionFenceFactory"

        @JvmStatic
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AwakeDetectionFenceFactory()
        }
        val instance: AwakeDetectionFenceFactory by instanceLazy
    }
}
