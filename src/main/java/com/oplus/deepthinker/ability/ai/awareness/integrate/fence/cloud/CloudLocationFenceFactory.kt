/*
 * Validates an AwarenessFence before building a CloudLocationFenceImpl. The fence type must equal
 * FENCE_TYPE, the bundle's "type" string must be in AVAILABLE_TYPE, and its "state" int must be in
 * AVAILABLE_STATE; the first failed check logs a warning and returns null. A fence that passes has
 * its type and state copied onto the new handler, which also reads AVAILABLE_TYPE through
 * getAvailableTypes to pick its subscription.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.fence.cloud

import android.os.Bundle
import androidx.annotation.Keep
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence
import com.oplus.deepthinker.sdk.app.awareness.fence.impl.CloudLocationFence
import fence.FenceFactory
import fence.FenceHandler

@Keep
class CloudLocationFenceFactory : FenceFactory {

    init {
        OplusLog.d(TAG, "init cloud location fence factory")
    }

    private fun getCloudLocationFenceType(bundle: Bundle?): String = bundle?.getString("type") ?: "unknown"

    /**
     * A null bundle gives State.UNKNOWN, but a bundle lacking "state" gives 0, the default of
     * Bundle.getInt.
     */
    private fun getCloudLocationState(bundle: Bundle?): Int = bundle?.getInt("state") ?: CloudLocationFence.State.UNKNOWN.value

    override fun createFence(awarenessFence: AwarenessFence): FenceHandler? {
        if (!awarenessFence.fenceType.equals(FENCE_TYPE)) {
            OplusLog.w(TAG, "create fence failed, fence type mismatch: $awarenessFence")
            return null
        }
        OplusLog.d(TAG, "createFence: awareness fence = $awarenessFence")

        val bundle = awarenessFence.bundle
        // Example: a bundle with type "concert" and state ENTER passes both checks, while a null
        // bundle becomes type "unknown" and stops here.
        val cloudLocationFenceType = getCloudLocationFenceType(bundle)
        if (!AVAILABLE_TYPE.contains(cloudLocationFenceType)) {
            OplusLog.w(TAG, "createFence: unsupported tag = $cloudLocationFenceType")
            return null
        }

        val cloudLocationState = getCloudLocationState(bundle)
        if (!AVAILABLE_STATE.contains(cloudLocationState)) {
            OplusLog.w(TAG, "createFence: unsupported state = $cloudLocationState")
            return null
        }

        return CloudLocationFenceImpl(awarenessFence).also {
            it.setFenceType(cloudLocationFenceType)
            it.setFenceState(cloudLocationState)
        }
    }

    companion object {
        private const val TAG = "CloudLocationFenceFactory"

        /**
         * cloud location fence type
         */
        const val FENCE_TYPE = "cloud_location_fence"

        private val AVAILABLE_TYPE: List<String> = listOf(
            "concert"
        )

        private val AVAILABLE_STATE: List<Int> = listOf(
            CloudLocationFence.State.ENTER.value,
            CloudLocationFence.State.EXIT.value
        )

        fun getAvailableTypes(): List<String> = AVAILABLE_TYPE
    }
}
