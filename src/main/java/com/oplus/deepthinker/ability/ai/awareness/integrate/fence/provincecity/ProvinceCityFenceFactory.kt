/*
 * Builds handlers for province and city fence requests. createFence first checks the request's
 * fence type string, then reads an integer "type" from its bundle, and returns a
 * ProvinceCityFenceImpl only when that value is one of the two supported event types. The accepted
 * type is stored on the handler. One lazily built instance of the factory is shared.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.fence.provincecity

import android.os.Bundle

import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence

import fence.FenceFactory
import fence.FenceHandler

/**
 * Creates province and city change fences.
 */
internal class ProvinceCityFenceFactory private constructor() : FenceFactory {
    companion object {
        // province change and city change event types
        private val AVAILABLE_TYPES = listOf(
            10011,
            10010
        )
        /**
         * instance
         */
        val instance: ProvinceCityFenceFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // The instance is built under a lock on first access and reused after that.
            ProvinceCityFenceFactory()
        }
    }

    init {
        OplusLog.d("ProvinceCityFenceFactory", "init province city fence factory")
    }

    /**
     * getFenceType
     *
     * @param bundle bundle
     * @return fenceType
     */
    private fun getFenceType(bundle: Bundle?): Int {
        // Bundle.getInt gives 0 for a missing key, and a null bundle also gives 0. That value is
        // not in AVAILABLE_TYPES, so such requests are rejected.
        return bundle?.getInt("type") ?: 0
    }

    /**
     * createFence
     *
     * @param awarenessFence: the requested fence
     * @return handler
     */
    override fun createFence(awarenessFence: AwarenessFence): FenceHandler? {
        if (awarenessFence.fenceType != "province_city_fence") {
            OplusLog.w("ProvinceCityFenceFactory", "create fence failed, fence type mismatch: $awarenessFence")
            return null
        }
        OplusLog.d("ProvinceCityFenceFactory", "createFence: awareness fence = $awarenessFence")
        val fenceType: Int = getFenceType(awarenessFence.getBundle())
        if (fenceType !in AVAILABLE_TYPES) {
            OplusLog.d("ProvinceCityFenceFactory", "createFence: unsupported type = $fenceType")
            return null
        }
        return ProvinceCityFenceImpl(awarenessFence).apply {
            // The handler picks its subscription and filters events by this value, so it must be
            // set here. If it were left at 0, onCreate would subscribe to nothing.
            this.fenceType = fenceType
        }
    }
}
