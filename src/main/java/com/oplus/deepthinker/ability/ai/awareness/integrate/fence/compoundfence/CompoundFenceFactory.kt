/*
 * Singleton factory that builds a CompoundFenceImpl for fences typed "compound_fence" and has
 * CompoundFenceParser fill it before returning it.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.fence.compoundfence

import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence
import fence.FenceFactory
import fence.FenceHandler

class CompoundFenceFactory private constructor() : FenceFactory {

    override fun createFence(fence: AwarenessFence): FenceHandler? {
        // Any other type gives null rather than an exception.
        if (fence.fenceType != "compound_fence") {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "create fence failed, fence type mismatch: $fence")
            }
            return null
        }

        val handler = CompoundFenceImpl(fence)
        try {
            CompoundFenceParser(handler).parse()
        } catch (exception: IllegalArgumentException) {
            OplusLog.e(TAG, "create fence failed: $exception")
            return null
        }

        return handler
    }

    companion object {
        private const val TAG = "CompoundFenceFactory"

        /**
         * Created on first use under a lock, and the private constructor keeps this the only
         * instance.
         */
        val instance: CompoundFenceFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CompoundFenceFactory()
        }
    }
}
