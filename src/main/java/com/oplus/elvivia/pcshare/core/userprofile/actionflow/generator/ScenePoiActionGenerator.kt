/*
 * Turns NearPoiEvent records into ScenePoiAction intervals keyed by poiKey: a state-1 event opens
 * a poi, any other state closes it, and pois still open at the end are closed at lastTimeStamp.
 * The map of open pois is local, so nothing carries over between calls.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import app.event.BaseEvent2
import app.event.NearPoiEvent
import app.log.Log2 as LogUtils
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.ScenePoiAction

class ScenePoiActionGenerator: ActionGenerator() {
    override val tagPrefix: String = "UserProfileTagPrefix_ScenePoiActionGenerator"
    private val eventTypes: MutableList<Int> = mutableListOf(
        64
    )

    companion object {}

    override val relatedEventKeys: List<Int> get() {
        return eventTypes
    }



    override fun generateActions(sortedEventList: List<BaseEvent2>, lastTimeStamp: Long): List<BaseAction>? {
        val nearPoiEventList: MutableList<NearPoiEvent> = java.util.ArrayList<NearPoiEvent>()
        for (event in sortedEventList) {
            if (event is NearPoiEvent) {
                nearPoiEventList.add(event)
            }
        }
        // Null is returned only when the batch holds no NearPoiEvent at all.
        if (nearPoiEventList.isEmpty()) {
            LogUtils.warn(tagPrefix, "onGenerate: no nearPoi event!")
            return null
        }
        val pendingNearPoiEvents: MutableMap<String, NearPoiEvent> = LinkedHashMap()
        val scenePoiActionList: MutableList<BaseAction> = java.util.ArrayList()
        for (event in nearPoiEventList) {
            val state = event.state
            if (state == 1) {
                // the first event of state 1 opens the poi
                if (pendingNearPoiEvents.containsKey(event.poiKey)) {
                    // A repeated state-1 event for an open key is ignored, so the interval keeps
                    // its earliest opening event.
                    continue
                }
                pendingNearPoiEvents[event.poiKey] = event
            } else {
                // A closing event for a key that is not open is dropped. Example: open at 100,
                // open at 150, close at 300 gives one action from the 100 event to 300.
                if (pendingNearPoiEvents.containsKey(event.poiKey)) {
                    val inPoiTS = pendingNearPoiEvents[event.poiKey]
                    if (inPoiTS != null) {
                        scenePoiActionList.add(
                            ScenePoiAction(
                                inPoiTS,
                                event.timestamp
                            )
                        )
                    }
                    pendingNearPoiEvents.remove(event.poiKey)
                }
            }
        }
        // LinkedHashMap keeps first-open order, so these trailing actions follow the order the
        // pois were opened.
        for (value in pendingNearPoiEvents.values) {
            scenePoiActionList.add(
                ScenePoiAction(
                    value,
                    lastTimeStamp
                )
            )
        }
        LogUtils.info(tagPrefix, "onGenerate: result size is " + scenePoiActionList.size)
        return scenePoiActionList
    }
}
