/*
 * Validates a type-location AwarenessFence and builds a TypeLocationFenceImpl from the values in
 * its bundle. createFence checks the fence type, then the mode and the state, and returns null at
 * the first one that fails. Radii outside their ranges are not rejected: they are reset to 0 and
 * 2000. A single shared factory is reached through instance.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.fence.locationpoidetection.typelocationfence

import android.os.Bundle
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence
import com.oplus.deepthinker.sdk.app.awareness.fence.impl.TypeLocationFence
import fence.FenceFactory
import fence.FenceHandler
import kotlin.LazyThreadSafetyMode

/**
 * The private constructor makes callers go through instance.
 */
class TypeLocationFenceFactory private constructor() : FenceFactory {

    companion object {
        private const val TAG = "TypeLocationFenceFactory"
        private const val TYPE_LOCATION_FENCE = "type_location_fence"

        /**
         * The factory is built on first access, and concurrent first callers get the same object.
         */
        val instance: TypeLocationFenceFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TypeLocationFenceFactory()
        }

        private val supportedModes: List<Int> = listOf(1, 2, 3, 4, 5)
        /**
         * UNKNOWN is not in this list, so a null bundle, which getState maps to UNKNOWN, makes
         * createFence fail.
         */
        private val supportedStates: List<Int> = listOf(
            TypeLocationFence.State.ENTER.value, TypeLocationFence.State.EXIT.value,
            TypeLocationFence.State.CHECK.value
        )
    }

    /**
     * Example: a null bundle gives type 0, which is not in supportedModes, so this returns null
     * before state is read.
     */
    override fun createFence(awarenessFence: AwarenessFence): FenceHandler? {
        if (awarenessFence.fenceType != TYPE_LOCATION_FENCE) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "create fence failed, fence type mismatch: $awarenessFence")
            }
            return null
        }
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "createFence: awareness fence = $awarenessFence")
        }

        val bundle: Bundle? = awarenessFence.bundle
        val type: Int = getTypeValue(bundle)
        if (type !in supportedModes) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "createFence: unsupported location fence mode = $type")
            }
            return null
        }

        val state: Int = getState(bundle)
        if (state !in supportedStates) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "createFence: unsupported location fence state = $state")
            }
            return null
        }

        // Example: 2500 becomes 0. Zero makes the impl use each POI's isInArea flag instead of its
        // distance.
        var poiRadius: Int = getPoiRadius(bundle)
        if (poiRadius < 0 || poiRadius > 2000) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "createFence: illegal location fence poi radius = $poiRadius")
            }
            poiRadius = 0
        }

        // Example: -1 or 6000 becomes 2000.
        var awareRadius: Int = getAwareRadius(bundle)
        if (awareRadius < 0 || awareRadius > 5000) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "createFence: illegal location fence aware radius = $awareRadius")
            }
            awareRadius = 2000
        }

        // Fields are assigned after construction and before the caller runs onCreate, which reads
        // type and awareRadius.
        val typeLocationFence: TypeLocationFenceImpl = TypeLocationFenceImpl(awarenessFence)
        typeLocationFence.type = type
        typeLocationFence.state = state
        typeLocationFence.poiRadius = poiRadius
        typeLocationFence.awareRadius = awareRadius
        return typeLocationFence
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so a missing key and a null bundle both give mode
     * 0.
     */
    private fun getTypeValue(bundle: Bundle?): Int = bundle?.getInt("type_value") ?: 0

    /**
     * Only a null bundle falls back to UNKNOWN; a missing "state" key yields Bundle's default of
     * 0.
     */
    private fun getState(bundle: Bundle?): Int =
        bundle?.getInt("state") ?: TypeLocationFence.State.UNKNOWN.value

    private fun getPoiRadius(bundle: Bundle?): Int = bundle?.getInt("poi_radius") ?: 0

    /**
     * The 2000 fallback applies only to a null bundle; a missing key yields 0, which passes the
     * range check.
     */
    private fun getAwareRadius(bundle: Bundle?): Int =
        bundle?.getInt("aware_radius") ?: 2000
}
