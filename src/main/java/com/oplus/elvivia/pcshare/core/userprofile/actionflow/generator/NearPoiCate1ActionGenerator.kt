/*
 * Builds visit intervals per poiKey from NearPoiEvent entries. A state-1 event opens a visit for
 * its key unless one is already open. Any other state closes the matching open visit into a
 * NearPoiCate1Action. Visits left open are turned into NearPoiAction objects that end at the
 * timestamp argument. Closed visits come first in the result, followed by open visits in the order
 * they were opened.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import app.event.BaseEvent2
import app.event.NearPoiEvent
import app.log.Log2
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.NearPoiAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.NearPoiCate1Action

class NearPoiCate1ActionGenerator() : ActionGenerator() {
    override val relatedEventKeys: List<Int> = listOf(64)

    override val tagPrefix = "UserProfileTagPrefix_NearPoiCate1ActionGenerator"

    override fun generateActions(sortedEventList: List<BaseEvent2>, timestamp: Long): List<BaseAction>? {
        val nearPoiEventList = mutableListOf<NearPoiEvent>()

        for (event in sortedEventList) {
            if (event is NearPoiEvent) {
                nearPoiEventList.add(event)
            }
        }

        // Returns null when the input has no NearPoiEvent, even if the input list is not empty.
        if (nearPoiEventList.isEmpty()) {
            Log2.warn(tagPrefix, "onGenerate: no nearPoi event!")
            return null
        }

        val startEventMap = LinkedHashMap<String, NearPoiEvent>()
        val endEventList = mutableListOf<BaseAction>()

        nearPoiEventList.forEach {
            if (it.state == 1) {
                // A repeated enter for an open key is ignored, so the earliest start is kept.
                if (startEventMap.containsKey(it.poiKey)) return@forEach
                startEventMap[it.poiKey] = it
            } else {
                // A leave with no open visit for that key is ignored.
                if (startEventMap.containsKey(it.poiKey)) {
                    startEventMap[it.poiKey]?.let { startEvent ->
                        endEventList.add(NearPoiCate1Action(startEvent, it.timestamp))
                    }
                    startEventMap.remove(it.poiKey)
                }
            }
        }

        // Unfinished visits end at the given timestamp
        val result = endEventList + startEventMap.map {
            // For example, a key opened at 100 and never closed, with timestamp 500, yields
            // NearPoiAction(startEvent, 500).
            NearPoiAction(it.value, timestamp)
        }

        Log2.info(tagPrefix, "onGenerate: result size is ${result.size}")
        return result
    }

    companion object {}
}
