/*
 * Pairs the first state-1 NearPoiEvent for each poiKey with the next event of another state for
 * that key, producing a NearPoiCate3Action. Visits still open after the list are ended at
 * endTimeStamp as NearPoiAction.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import app.log.Log2
import app.event.BaseEvent2
import app.event.NearPoiEvent
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.NearPoiAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.NearPoiCate3Action

class NearPoiCate3ActionGenerator : ActionGenerator() {

    override val tagPrefix: String = "UserProfileTagPrefix_NearPoiCate3ActionGenerator"

    private val actionIds: List<Int> = listOf(64)

    override val relatedEventKeys: List<Int> get() {
        return actionIds
    }

    override fun generateActions(sortedEventList: List<BaseEvent2>, endTimeStamp: Long): List<BaseAction>? {
        val nearPoiEvents = sortedEventList.filterIsInstance<NearPoiEvent>()

        if (nearPoiEvents.isEmpty()) {
            Log2.warn(tagPrefix, "onGenerate: no nearPoi event!")
            // Input with no NearPoiEvent gives null, not an empty list.
            return null
        }

        val nearPoiEventMap = mutableMapOf<String, NearPoiEvent>()
        val result = mutableListOf<BaseAction>()

        for (event in nearPoiEvents) {
            if (event.state == 1) {
                // Only the earliest open for a key is kept until that key closes.
                if (!nearPoiEventMap.containsKey(event.poiKey)) {
                    nearPoiEventMap[event.poiKey] = event
                }
                continue
            }

            // Closes with no pending open are ignored; removing the key lets a later state-1 event
            // start a fresh visit.
            if (nearPoiEventMap.containsKey(event.poiKey)) {
                val startEvent = nearPoiEventMap[event.poiKey]
                if (startEvent != null) {
                    result.add(NearPoiCate3Action(startEvent, event.timestamp))
                }
                nearPoiEventMap.remove(event.poiKey)
            }
        }

        // Visits still open at the end of the list are closed at endTimeStamp and built as
        // NearPoiAction, not NearPoiCate3Action.
        for ((_, v) in nearPoiEventMap) {
            // mutableMapOf keeps insertion order, so these follow the paired actions in the order
            // of their opening events.
            result.add(NearPoiAction(v, endTimeStamp))
        }

        Log2.info(tagPrefix, "onGenerate: result size is ${result.size}")
        return result
    }

    companion object {}
}
