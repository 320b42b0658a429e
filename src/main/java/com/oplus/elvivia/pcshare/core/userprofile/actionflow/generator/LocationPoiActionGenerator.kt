/*
 * Copies each LocationPoiEvent in the list into a LocationPoiAction carrying its poiName, poiType,
 * coordinates and timestamp, skipping other event kinds.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import app.event.BaseEvent2
import app.event.LocationPoiEvent
import app.log.Log2
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.LocationPoiAction

/**
 * 事件序列生成器：
 */
class LocationPoiActionGenerator: ActionGenerator() {
    override val tagPrefix: String
        get() = "UserProfileTagPrefix_LocationPoiActionGenerator"

    override val relatedEventKeys: List<Int>
        get() = eventTypes

    /**
     * Only events under this key are requested, but the loop below still type-checks each one.
     */
    private val eventTypes: List<Int> = listOf(
        65
    )

    override fun generateActions(sortedEventList: List<BaseEvent2>, time: Long): MutableList<BaseAction>? {
        val locationEventList = mutableListOf<LocationPoiEvent>()
        for(event in sortedEventList) {
            if(event is LocationPoiEvent) {
                locationEventList.add(event)
            }
        }
        // Returns null when no LocationPoiEvent is present, even if the list holds other events.
        if(locationEventList.isEmpty()) {
            Log2.warn(tagPrefix, "onGenerate: no locationPoi event!")
            return null
        }

        val list = mutableListOf<BaseAction>()
        for(event: LocationPoiEvent in locationEventList) {
            // The event's timestamp fills both of the last two arguments, so the action carries no
            // separate end time.
            list.add(LocationPoiAction(event.poiName, event.poiType, event.longitude, event.latitude, event.timestamp, event.timestamp))
        }
        return list
    }

}
