/*
 * Checks near field fence requests and turns them into configured VeldaNoFenceImpl handlers.
 * createFence first checks the fence type string. It then reads type, state, brand id, tag id and
 * a query flag from the bundle. The type must appear in the list from VeldaNoConfigManager and the
 * state must be ENTER or EXIT; otherwise null is returned. Values that pass are copied onto the
 * new handler, with the brand id going to setShopId.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.fence.veldano

import android.os.Bundle

import androidx.annotation.Keep

import com.oplus.elvivia.ability.ai.awareness.integrate.capability.veldano.VeldaNoConfigManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence
import com.oplus.deepthinker.sdk.app.awareness.fence.impl.NearFieldFence

import fence.FenceFactory
import fence.FenceHandler

import app.veldano.fence.VeldaNoFenceImpl

/**
 * Creates near field fences from awareness fence requests.
 */
@Keep
internal class VeldaNoFenceFactory : FenceFactory {

    companion object {
        /**
         * Fence type handled by this factory.
         */
        const val FENCE_TYPE = "near_field_fence"

        private const val TAG = "VeldaNoFenceFactory"

        /**
         * UNKNOWN is not listed, so a request has to name an entry or exit state.
         */
        private val AVAILABLE_STATE = listOf(
            NearFieldFence.State.ENTER.value,
            NearFieldFence.State.EXIT.value
        )
    }

    init {
        OplusLog.d(TAG, "init near field fence factory")
    }

    private fun getVeldaNoState(bundle: Bundle?): Int {
        // A null bundle yields UNKNOWN, which createFence rejects. A bundle without "state" yields
        // 0 from getInt, which passes only if 0 equals ENTER or EXIT.
        return bundle?.getInt("state") ?: NearFieldFence.State.UNKNOWN.value
    }

    private fun getVeldaNoFenceType(bundle: Bundle?): Int {
        return bundle?.getInt("type") ?: 0
    }

    private fun getVeldaNoBrandId(bundle: Bundle?): Int {
        // A missing brand id becomes 0, and createFence accepts it without a check.
        return bundle?.getInt("brand_id") ?: 0
    }

    private fun getVeldaNoTagId(bundle: Bundle?): Int {
        // A missing tag id becomes 0 and is not checked either.
        return bundle?.getInt("tag_id") ?: 0
    }

    private fun getVeldaNoIsQuery(bundle: Bundle?): Boolean {
        // A missing flag or a null bundle gives false.
        return bundle?.getBoolean("is_with_query") ?: false
    }

    override fun createFence(awarenessFence: AwarenessFence): FenceHandler? {
        if (awarenessFence.fenceType != FENCE_TYPE) {
            OplusLog.w(TAG, "create fence failed, fence type mismatch: $awarenessFence")
            return null
        }
        OplusLog.d(TAG, "createFence: awareness fence = $awarenessFence")
        val bundle = awarenessFence.getBundle()
        val fenceType = getVeldaNoFenceType(bundle)
        // The accepted types come from VeldaNoConfigManager on every call, so a config change
        // applies to the next request. A null bundle or missing "type" gives 0, which passes only
        // if 0 is listed.
        if (fenceType !in VeldaNoConfigManager.getInstance().getAvailableTypeList().toList()) {
            OplusLog.w(TAG, "createFence: unsupported type = $fenceType")
            return null
        }
        // The state is read only after the type check passes.
        val state = getVeldaNoState(bundle)
        if (state !in AVAILABLE_STATE) {
            OplusLog.w(TAG, "createFence: unsupported state = $state")
            return null
        }
        val brandId = getVeldaNoBrandId(bundle)
        val tagId = getVeldaNoTagId(bundle)
        val isQuery = getVeldaNoIsQuery(bundle)
        // All setters run inside apply, so the handler is fully configured before it is returned.
        val impl = VeldaNoFenceImpl(awarenessFence).apply {
            setFenceType(fenceType)
            setState(state)
            setShopId(brandId)
            setFenceTagId(tagId)
            setQueried(isQuery)
        }
        return impl
    }
}
