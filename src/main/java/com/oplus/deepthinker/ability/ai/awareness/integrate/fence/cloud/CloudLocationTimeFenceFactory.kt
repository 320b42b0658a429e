/*
 * Mirrors the cloud location fence factory for fences of type FENCE_TYPE. It checks the bundle's
 * "type" against AVAILABLE_TYPE and its "state" against the ENTER and EXIT values of
 * CloudLocationTimeFence.State. Any failed check logs a warning and returns null. Otherwise a
 * CloudLocationTimeFenceImpl is built, and its fenceType and fenceState properties are assigned
 * before it is returned.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.fence.cloud

import android.os.Bundle
import androidx.annotation.Keep
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence
import com.oplus.deepthinker.sdk.app.awareness.fence.impl.CloudLocationTimeFence
import fence.FenceFactory
import fence.FenceHandler

@Keep
class CloudLocationTimeFenceFactory : FenceFactory {

    init {
        OplusLog.d(TAG, "init cloud location time fence factory")
    }

    private fun getCloudLocationTimeFenceType(bundle: Bundle?): String = bundle?.getString("type") ?: "unknown"

    /**
     * A null bundle yields State.UNKNOWN, while a bundle without "state" yields 0 from
     * Bundle.getInt, so whether either passes depends on the enum values.
     */
    private fun getCloudLocationTimeState(bundle: Bundle?): Int = bundle?.getInt("state") ?: CloudLocationTimeFence.State.UNKNOWN.value


    override fun createFence(awarenessFence: AwarenessFence): FenceHandler? {
        if (!awarenessFence.fenceType.equals(FENCE_TYPE)) {
            OplusLog.w(TAG, "create fence failed, fence type mismatch: $awarenessFence")
            return null
        }
        OplusLog.d(TAG, "createFence: awareness fence = $awarenessFence")

        val bundle = awarenessFence.bundle
        val cloudLocationTimeFenceType = getCloudLocationTimeFenceType(bundle)
        if (!AVAILABLE_TYPE.contains(cloudLocationTimeFenceType)) {
            OplusLog.w(TAG, "createFence: unsupported tag = $cloudLocationTimeFenceType")
            return null
        }

        // Example: type "concert" with state EXIT passes, while a missing "type" becomes "unknown"
        // and has already been rejected above.
        val cloudLocationTimeState = getCloudLocationTimeState(bundle)
        if (!AVAILABLE_STATE.contains(cloudLocationTimeState)) {
            OplusLog.w(TAG, "createFence: unsupported state = $cloudLocationTimeState")
            return null
        }

        return CloudLocationTimeFenceImpl(awarenessFence).also {
            it.fenceType = cloudLocationTimeFenceType
            it.fenceState = cloudLocationTimeState
        }
    }

    companion object {
        private const val TAG = "CloudLocationTimeFenceFactory"

        /**
         * cloud location time fence type
         */
        const val FENCE_TYPE = "cloud_location_time_fence"

        private val AVAILABLE_TYPE: List<String> = listOf(
            "concert"
        )

        private val AVAILABLE_STATE: List<Int> = listOf(
            CloudLocationTimeFence.State.ENTER.value,
            CloudLocationTimeFence.State.EXIT.value
        )

        /**
         * Returns the same list that createFence checks types against.
         */
        fun getAvailableTypes(): List<String> = AVAILABLE_TYPE
    }
}
