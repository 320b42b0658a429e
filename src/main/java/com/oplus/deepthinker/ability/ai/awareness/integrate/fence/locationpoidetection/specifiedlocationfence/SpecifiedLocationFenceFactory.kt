/*
 * Checks a specified_location_fence request and turns it into a configured
 * SpecifiedLocationFenceImpl, or returns null. createFence reads type, fuzzy_name, state,
 * poi_radius and aware_radius from the fence bundle. A wrong fence type, an unsupported type
 * value, an empty name or an unsupported state rejects the request. Out-of-range radii are reset
 * to 0 instead of rejecting it. One lazily created factory instance is shared by all callers.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.fence.locationpoidetection.specifiedlocationfence

import android.os.Bundle
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence
import com.oplus.deepthinker.sdk.app.awareness.fence.impl.SpecifiedLocationFence
import fence.FenceFactory
import fence.FenceHandler

class SpecifiedLocationFenceFactory private constructor() : FenceFactory {
    companion object {
        private const val TAG = "SpecifiedLocationFenceFactory"

        /**
         * These are the accepted values of the bundle's type key; anything else rejects the fence,
         * including the 0 that getInt returns for a missing key.
         */
        private val validLocationFenceTypes: List<Int> = listOf(1, 2)
        private val validFence: List<Int> = listOf(
            SpecifiedLocationFence.State.ENTER.value,
            SpecifiedLocationFence.State.EXIT.value,
            SpecifiedLocationFence.State.CHECK.value
        )
        /**
         * Synchronized lazy initialisation means concurrent first calls to instance still build
         * just one factory.
         */
        private val instanceLazy: Lazy<SpecifiedLocationFenceFactory> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SpecifiedLocationFenceFactory() }

        val instance: SpecifiedLocationFenceFactory
            get() = instanceLazy.value
    }

    private fun getAwareRadius(bundle: Bundle?): Int =
        bundle?.getInt("aware_radius") ?: 0

    /**
     * A null bundle yields UNKNOWN, but a bundle without the key yields getInt's default of 0.
     */
    private fun getState(bundle: Bundle?): Int =
        bundle?.getInt("state") ?: SpecifiedLocationFence.State.UNKNOWN.value

    private fun getType(bundle: Bundle?): Int =
        bundle?.getInt("type") ?: 0

    private fun getFuzzyName(bundle: Bundle?): String =
        bundle?.getString("fuzzy_name") ?: ""

    private fun getPoiRadius(bundle: Bundle?): Int =
        bundle?.getInt("poi_radius") ?: 0

    override fun createFence(awarenessFence: AwarenessFence): FenceHandler? {
        if (awarenessFence.fenceType != "specified_location_fence") {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "create fence failed, fence type mismatch: $awarenessFence")
            }
            return null
        }

        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "createFence: awareness fence = $awarenessFence")
        }

        val bundle = awarenessFence.getBundle()
        val type = getType(bundle)
        // The checks run in the order type, name, state, and the first one that fails returns null
        // before any later value is read.
        if (type !in validLocationFenceTypes) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "createFence: unsupported location fence type value = $type")
            }
            return null
        }

        val fuzzyName = getFuzzyName(bundle)
        if (fuzzyName == "") {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "createFence: unsupported location fence name = $fuzzyName")
            }
            return null
        }

        val state = getState(bundle)
        if (state !in validFence) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "createFence: unsupported location fence state = $state")
            }
            return null
        }

        // An out-of-range poi radius falls back to 0.
        var poiRadius = getPoiRadius(bundle)
        // Both bounds are inclusive: 0 and 10000 are kept, while 10001 or -5 become 0. The Long
        // literal widens poiRadius for the comparison.
        if (poiRadius < 0 || poiRadius > 10000L) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "createFence: illegal location fence poi radius = $poiRadius")
            }
            poiRadius = 0
        }

        var awareRadius = getAwareRadius(bundle)
        // Only negative values are reset; aware radius has no upper limit, so 50000 passes
        // unchanged.
        if (awareRadius < 0) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "createFence: illegal location fence aware radius = $awareRadius")
            }
            awareRadius = 0
        }

        // The fields are assigned right after construction, inside also, so the returned handler
        // already carries the checked values.
        return SpecifiedLocationFenceImpl(awarenessFence).also {
            it.type = type
            it.fuzzyName = fuzzyName
            it.state = state
            it.poiRadius = poiRadius
            it.awareRadius = awareRadius
        }
    }
}
