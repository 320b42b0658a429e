/*
 * Watches one named location for a fence. It subscribes to capability category 1006003 with its
 * name, type and radii, then turns each incoming SpecifiedLocationEvent into enter, exit or check
 * notifications on fenceController. The public fields must be set before onCreate, because the
 * subscription bundle is built from them. For ENTER and EXIT fences the private inside flag
 * remembers the last position, so a notification goes out only when that position flips. CHECK
 * fences notify on every event, and onDestroy rebuilds the same categories to unsubscribe.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.fence.locationpoidetection.specifiedlocationfence

import android.os.Bundle
import capability.CapabilityEventReceiver
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEventCategory
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.PlacePoi
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.SpecifiedLocationEvent
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence
import com.oplus.deepthinker.sdk.app.awareness.fence.impl.SpecifiedLocationFence
import com.oplus.deepthinker.sdk.app.awareness.fence.impl.TypeLocationFence
import app.query2.CapabilityEvent2
import fence.BaseFenceHandler

class SpecifiedLocationFenceImpl(private val awarenessFence: AwarenessFence) : BaseFenceHandler(), CapabilityEventReceiver {
    var fuzzyName: String = ""
    var type: Int = 0
    var state: Int = SpecifiedLocationFence.State.UNKNOWN.value
    var poiRadius: Int = 0
    var awareRadius: Int = 0
    /**
     * This is the last known in-area result. It starts false, so an ENTER fence fires on the first
     * event found inside, and an EXIT fence cannot fire on its first event.
     */
    private var inside = false

    init {
        OplusLog.d(TAG, "init SpecifiedLocationFence = ${this.hashCode()}")
    }

    private fun toDebugString(): String {
        return "SpFence{${this.hashCode()}, ($fuzzyName, $type, $state, $poiRadius, $awareRadius)}"
    }

    /**
     * Each call builds a fresh list and bundle, so subscribe and unsubscribe receive equal but
     * separate objects holding the current field values.
     */
    private fun buildCapabilityCategories(): List<CapabilityEventCategory> {
        OplusLog.i(TAG, "current fence is ${toDebugString()}")
        val categories = ArrayList<CapabilityEventCategory>()
        val category = CapabilityEventCategory(1006003)
        val bundle = Bundle()
        bundle.putString("fuzzy_name", fuzzyName)
        bundle.putInt("type", type)
        bundle.putInt("poi_radius", poiRadius)
        bundle.putInt("aware_radius", awareRadius)
        category.setBundle(bundle)
        categories.add(category)
        return categories
    }

    /**
     * Forwards the received event as an enter without reading or updating inside.
     */
    private fun onCheckTriggered(event: SpecifiedLocationEvent) {
        val bundle = Bundle()
        bundle.putParcelable("specified_location_event", event)
        OplusLog.i(TAG, "${toDebugString()}: trigger check ${event.poi?.name}")
        fenceController?.notifyEntered(bundle)
    }

    // With a positive poi radius the distance decides; with 0 the poi's own range flag does.
    private fun checkEnter(poi: PlacePoi) {
        val lastFlag = inside
        // Example: with poiRadius 200 and inside false, a distance of 150 fires enter and sets
        // inside to true; a following distance of 180 keeps it true without firing again.
        val curFlag = if (poiRadius > 0) {
            if (poi.distance < poiRadius && !lastFlag) {
                triggerEnter(poi)
            }
            poi.distance < poiRadius
        } else if (poiRadius == 0) {
            if (poi.isInArea && !lastFlag) {
                triggerEnter(poi)
            }
            poi.isInArea
        } else {
            // A negative radius logs and returns before inside is written, so the flag keeps its
            // previous value.
            OplusLog.i(TAG, "${toDebugString()}: illegal poiRadius=$poiRadius")
            return
        }
        OplusLog.i(TAG, "${toDebugString()}: lastFlag=$lastFlag curFlag=$curFlag")
        inside = curFlag
    }

    private fun checkExit(poi: PlacePoi) {
        val lastFlag = inside
        val curFlag = if (poiRadius > 0) {
            // Example: with poiRadius 200 and inside true, a distance of 250 fires exit, and
            // inside then becomes false.
            if (poi.distance > poiRadius && lastFlag) {
                triggerExit(poi)
            }
            poi.distance < poiRadius
        } else if (poiRadius == 0) {
            if (!poi.isInArea && lastFlag) {
                triggerExit(poi)
            }
            poi.isInArea
        } else {
            OplusLog.i(TAG, "${toDebugString()}: illegal poiRadius=$poiRadius")
            return
        }
        OplusLog.i(TAG, "${toDebugString()}: lastFlag=$lastFlag curFlag=$curFlag")
        inside = curFlag
    }

    /**
     * Builds a new event from this fence's type and the poi. With no fenceController nothing is
     * sent, yet the caller still updates inside.
     */
    private fun triggerEnter(poi: PlacePoi) {
        val event = SpecifiedLocationEvent(type, poi)
        val bundle = Bundle()
        bundle.putParcelable("specified_location_event", event)
        OplusLog.i(TAG, "${toDebugString()}:trigger enter ${poi.name}")
        fenceController?.notifyEntered(bundle)
    }

    private fun triggerExit(poi: PlacePoi) {
        val event = SpecifiedLocationEvent(type, poi)
        val bundle = Bundle()
        bundle.putParcelable("specified_location_event", event)
        OplusLog.i(TAG, "${toDebugString()}:trigger exit ${poi.name}")
        fenceController?.notifyExited(bundle)
    }

    override fun onCapabilityEventReceive(event: CapabilityEvent2<*>) {
        val result = event.get()
        val eventId = event.size()
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "${toDebugString()} onCapabilityEventReceive: event=$result, eventId=$eventId")
        }
        // Events of any other type, and events whose poi is null, are ignored and leave inside
        // unchanged.
        if (result is SpecifiedLocationEvent) {
            val specifiedPoi = result.poi
            if (specifiedPoi == null) {
                OplusLog.i(TAG, "${toDebugString()}: onCapabilityEventReceive: specifiedPoi=null, just return")
                return
            }
            val poiName = specifiedPoi.name
            val poiUid = specifiedPoi.poiUid
            val curDist = specifiedPoi.distance
            OplusLog.i(TAG, "${toDebugString()}: onCapabilityEventReceive: name=$poiName uid=$poiUid curDistance=$curDist")
            // state is fixed when the factory creates the fence, so each instance only ever takes
            // one of these branches.
            when (state) {
                TypeLocationFence.State.ENTER.value -> checkEnter(specifiedPoi)
                TypeLocationFence.State.EXIT.value -> checkExit(specifiedPoi)
                TypeLocationFence.State.CHECK.value -> onCheckTriggered(result)
                else -> if (OplusLog.isLogOn()) {
                    OplusLog.printW(TAG, "processCapabilityEvent: unsupported activity status: $state")
                }
            }
        }
    }

    override fun onCreate(): Int {
        // Returns the controller's subscribe result, or 32 when there is no controller.
        return fenceController?.subscribeEvents(buildCapabilityCategories(), this) ?: 32
    }

    override fun onDestroy(): Int {
        // Unsubscribes with a rebuilt category list that matches the one from onCreate as long as
        // the fields have not changed in between.
        return fenceController?.unsubscribeEvents(buildCapabilityCategories(), this) ?: 32
    }

    companion object {
        private const val TAG = "SpecifiedLocationFenceImpl"
    }
}
