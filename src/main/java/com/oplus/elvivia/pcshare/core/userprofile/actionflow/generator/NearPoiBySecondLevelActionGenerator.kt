/*
 * Turns a time-sorted event list into near-POI stay actions by pairing each entry event with the
 * next exit event that has the same poiKey. Only NearPoiEvent items count. When there are none, it
 * logs a warning and returns null rather than an empty list. Pairs that close become
 * NearPoiTypedAction, and stays still open at the end become NearPoiAction ending at the supplied
 * end timestamp.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import app.event.BaseEvent2
import app.event.NearPoiEvent
import app.log.Log2
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.NearPoiAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.NearPoiTypedAction

class NearPoiBySecondLevelActionGenerator : ActionGenerator() {

    companion object {}

    override val tagPrefix: String = "UserProfileTagPrefix_NearPoiBySecondLevelActionGenerator"

    /**
     * Only event key 64 is reported as related.
     */
    private val supportedTypes = listOf(64)
    override val relatedEventKeys: List<Int>
        get() = supportedTypes


    override fun generateActions(sortedEventList: List<BaseEvent2>, mEndTimeStamp: Long): List<BaseAction>? {
        val nearPoiEvents = ArrayList<NearPoiEvent>()
        for (event in sortedEventList) {
            if (event is NearPoiEvent) {
                nearPoiEvents.add(event)
            }
        }
        if (nearPoiEvents.isEmpty()) {
            Log2.warn(tagPrefix, "onGenerate: no nearPoi event!")
            return null
        }

        val tempResult = LinkedHashMap<String, NearPoiEvent>()
        val resultList = ArrayList<BaseAction>()
        for (event in nearPoiEvents) {
            // State 1 opens a stay. A repeated 1 for a key that is already open is ignored, so the
            // earliest entry timestamp is kept.
            if (event.state == 1) {  //有效位置则入栈
                if (!tempResult.containsKey(event.poiKey)) {
                    tempResult[event.poiKey] = event
                }
            } else {    //无效位置则出栈
                if (tempResult.containsKey(event.poiKey)) {
                    val startEvent = tempResult[event.poiKey]
                    if (startEvent != null) {
                        // Example: an entry at 100 and an exit at 250 give a typed action spanning
                        // 100 to 250, built from the entry event.
                        resultList.add(NearPoiTypedAction(startEvent, event.timestamp))
                    }
                    tempResult.remove(event.poiKey)
                }
            }
        }

        // LinkedHashMap keeps open stays in first-entry order, so these trailing actions follow
        // that order after all closed ones.
        for (entry in tempResult.entries) {
            resultList.add(NearPoiAction(entry.value, mEndTimeStamp))
        }

        Log2.info(tagPrefix, "onGenerate: result size is " + resultList.size)
        return resultList
    }
}
