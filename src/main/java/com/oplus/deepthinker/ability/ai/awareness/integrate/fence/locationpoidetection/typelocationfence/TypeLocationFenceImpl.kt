/*
 * Runs one type-location fence. onCreate subscribes through fenceController to a capability event
 * built from type and awareRadius, and onDestroy unsubscribes the same description. Each received
 * TypeLocationEvent may have its isInArea flags recomputed. It is then filtered and dispatched by
 * state: ENTER reports POIs not seen at the previous event, EXIT reports POIs that have gone, and
 * CHECK reports every POI within awareRadius. lastPoiSet carries state from one event to the next
 * for ENTER and EXIT.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.fence.locationpoidetection.typelocationfence

import android.os.Bundle
import app.query2.CapabilityEvent2
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEventCategory
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.PlacePoi
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.TypeLocationEvent
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence
import com.oplus.deepthinker.sdk.app.awareness.fence.impl.TypeLocationFence
import fence.BaseFenceHandler
import fence.FenceController
import capability.CapabilityEventReceiver

class TypeLocationFenceImpl(
    private val awarenessFence: AwarenessFence
) : BaseFenceHandler(), CapabilityEventReceiver {
    companion object {
        private const val TAG = "TypeLocationFenceImpl"
    }

    /**
     * The factory sets these four fields after construction; the defaults match its fallbacks.
     */
    var type: Int = 0
    var state: Int = TypeLocationFence.State.UNKNOWN.value
    var poiRadius: Int = 0
    var awareRadius: Int = 2000

    /**
     * Holds the POIs that were in the area at the previous event. It starts empty, so the first
     * ENTER event reports every POI in the area.
     */
    private var lastPoiSet: Set<PlacePoi> = mutableSetOf()

    init {
        OplusLog.d(TAG, "init TypeLocationFence = ${this.hashCode()}")
    }

    private fun describe() = "TypeFence{${this.hashCode()}, ($type, $state, $poiRadius, $awareRadius)}"

    /**
     * onCreate and onDestroy both rebuild the event from the current fields, so type and
     * awareRadius must not change between them or the unsubscribe will describe a different event.
     */
    private fun buildCapabilityEvents(): MutableList<CapabilityEventCategory> {
        OplusLog.i(TAG, "current fence is ${describe()}")
        val events = mutableListOf<CapabilityEventCategory>()
        val capabilityEvent = CapabilityEventCategory(1006002, 0, 2)
        val bundle = Bundle()
        bundle.putInt("type_value", this.type)
        // The POI radius is not sent; poiRadius is applied locally in filterPoisInArea.
        bundle.putInt("poi_radius", 0)
        bundle.putInt("aware_radius", this.awareRadius)
        capabilityEvent.setBundle(bundle)
        events.add(capabilityEvent)
        return events
    }

    /**
     * A positive poiRadius filters by distance. Example: with poiRadius 500, POIs at 300 and 800
     * keep only the one at 300. Zero uses isInArea. A negative value yields an empty set.
     */
    private fun filterPoisInArea(poiList: ArrayList<PlacePoi>): Set<PlacePoi> {
        val result = mutableSetOf<PlacePoi>()
        if (poiRadius > 0) {
            for (poi in poiList) {
                if (poi.distance <= poiRadius) {
                    result.add(poi)
                }
            }
        }
        if (poiRadius == 0) {
            for (poi in poiList) {
                if (poi.isInArea) {
                    result.add(poi)
                }
            }
        }
        return result
    }

    /**
     * A POI exactly at awareRadius is kept.
     */
    private fun filterPoisInAwareRadius(poiList: ArrayList<PlacePoi>): Set<PlacePoi> {
        val result = mutableSetOf<PlacePoi>()
        for (poi in poiList) {
            if (poi.distance <= awareRadius) {
                result.add(poi)
            }
        }
        return result
    }

    private fun describePoiSet(poiSet: Set<PlacePoi>): String {
        val sb = StringBuilder().append("{size=${poiSet.size}: ")
        for (poi in poiSet) {
            sb.append("(poi=${poi.poiUid},dis=${poi.distance},isIn=${poi.isInArea})")
        }
        return sb.append("}").toString()
    }

    /**
     * Unlike enter and exit, this notifies on every event, even with an empty set, and leaves
     * lastPoiSet untouched.
     */
    private fun triggerCheck(limitedDistancePoiSet: Set<PlacePoi>) {
        OplusLog.i(
            TAG,
            "${describe()} try check: limitedDistancePoiSet is ${describePoiSet(limitedDistancePoiSet)}"
        )
        val typeLocationEvent = TypeLocationEvent(this.type, ArrayList(limitedDistancePoiSet))
        val feature = Bundle()
        feature.putParcelable("type_location_event", typeLocationEvent)
        OplusLog.i(TAG, "${describe()}: trigger check")
        fenceController?.notifyEntered(feature)
    }

    /**
     * Example: last {A,B} and cur {B,C} gives enter {C}. lastPoiSet is replaced even when nothing
     * entered. Set difference relies on PlacePoi equality.
     */
    private fun notifyEnter(currentPoiSet: Set<PlacePoi>) {
        val enterPoiSet: Set<PlacePoi> = currentPoiSet - lastPoiSet
        OplusLog.i(TAG, "${describe()} try enter: last=${describePoiSet(lastPoiSet)} " +
                "cur=${describePoiSet(currentPoiSet)} enter=${describePoiSet(enterPoiSet)}")
        if (enterPoiSet.isNotEmpty()) {
            val typeLocationEvent = TypeLocationEvent(this.type, ArrayList(enterPoiSet))
            val feature = Bundle()
            feature.putParcelable("type_location_event", typeLocationEvent)
            OplusLog.i(TAG, "${describe()}: enter")
            fenceController?.notifyEntered(feature)
        }
        lastPoiSet = currentPoiSet
    }

    /**
     * Example: last {A,B} and cur {B,C} gives exit {A}. Exits are reported through notifyExited,
     * not notifyEntered.
     */
    private fun notifyExit(currentPoiSet: Set<PlacePoi>) {
        val exitPoiSet: Set<PlacePoi> = lastPoiSet - currentPoiSet
        OplusLog.i(TAG, "${describe()} try exit: last=${describePoiSet(lastPoiSet)} " +
                "cur=${describePoiSet(currentPoiSet)} exit=${describePoiSet(exitPoiSet)}")
        if (exitPoiSet.isNotEmpty()) {
            val typeLocationEvent = TypeLocationEvent(this.type, ArrayList(exitPoiSet))
            val feature = Bundle()
            feature.putParcelable("type_location_event", typeLocationEvent)
            OplusLog.i(TAG, "${describe()}: trigger exit")
            fenceController?.notifyExited(feature)
        }
        lastPoiSet = currentPoiSet
    }

    /**
     * Events that are not a TypeLocationEvent are ignored.
     */
    override fun onCapabilityEventReceive(capabilityEvent: CapabilityEvent2<*>) {
        val event = capabilityEvent.get()
        val eventId = capabilityEvent.size()
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "${describe()}: event=${event}, eventId=${eventId}")
        }

        if (event is TypeLocationEvent) {
            // A null list returns early and leaves lastPoiSet unchanged. The copy lets the list be
            // replaced below.
            var poiList: ArrayList<PlacePoi> = event.poiList?.let { ArrayList(it) } ?: run {
                OplusLog.w(TAG, "${describe()}: poiList is null, not delay any event.")
                return
            }
            // Only modes 4 and 5 get rebuilt POIs. Example: distance 300 with poiRadius 500 sets
            // isInArea to true, so the flags sent in the event agree with the radius.
            if ((this.type == 4
                        || this.type == 5)
                && poiRadius > 0) {
                // 若解析出的isInArea与用户设置的距离不一致，则本端修正isInArea值
                val newPoiList = ArrayList<PlacePoi>()
                for (poi in poiList) {
                    val isInArea = poi.distance <= poiRadius
                    val newPoi = PlacePoi(poi.poiUid, poi.name, poi.type, isInArea, poi.distance)
                    newPoiList.add(newPoi)
                }
                poiList = newPoiList
                OplusLog.i(TAG, "The isInArea parameter of poiList has been adjusted.")
            }
            OplusLog.i(TAG, "${describe()}: receive type poiList.size=${poiList.size}")

            // 触发事件的筛选原则：1. 根据用户对poi距离的要求，筛选poi列表；2. 根据用户状态要求筛选并触发
            val state = this.state
            // An unmatched state only logs; nothing is notified.
            if (state == TypeLocationFence.State.ENTER.value) {
                val currentPoiSet: Set<PlacePoi> = filterPoisInArea(poiList)
                notifyEnter(currentPoiSet)
            } else if (state == TypeLocationFence.State.EXIT.value) {
                val currentPoiSet: Set<PlacePoi> = filterPoisInArea(poiList)
                notifyExit(currentPoiSet)
            } else if (state == TypeLocationFence.State.CHECK.value) {
                val currentPoiSet: Set<PlacePoi> = filterPoisInAwareRadius(poiList)
                triggerCheck(currentPoiSet)
            } else if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "processCapabilityEvent: unsupported activity status: $state")
            }
        }
    }

    /**
     * Returns 32 when fenceController is null.
     */
    override fun onCreate(): Int {
        return fenceController?.subscribeEvents(buildCapabilityEvents(), this)
                ?: 32
    }

    /**
     * Uses the same rebuilt event list as onCreate.
     */
    override fun onDestroy(): Int {
        return fenceController?.unsubscribeEvents(buildCapabilityEvents(), this)
                ?: 32
    }
}
