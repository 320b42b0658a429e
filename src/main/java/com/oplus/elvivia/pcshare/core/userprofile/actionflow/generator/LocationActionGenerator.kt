/*
 * Turns accurate location events into LocationChangeAction objects, one per consecutive pair.
 * Events are filtered to LocationEvent, and those with accuracy above 250 are dropped. Each kept
 * event except the last produces an action, built from it when the next kept event is reached.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import app.event.BaseEvent2
import app.event.LocationEvent
import app.log.Log2
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.LocationChangeAction

/**
 * 事件序列生成器：
 */
class LocationActionGenerator: ActionGenerator() {
    /**
     * Read once from the companion's enabled when an instance is created; changing enabled later
     * does not affect existing instances.
     */
    override val isPaddingEnabled = enabled

    override val tagPrefix: String
        get() = "UserProfileTagPrefix_LocationActionGenerator"

    override val relatedEventKeys: List<Int>
        get() = eventTypes

    private val eventTypes: List<Int> = listOf(
        19
    )


    override fun generateActions(sortedEventList: List<BaseEvent2>, time: Long): MutableList<BaseAction>? {
        // The size check counts all incoming events before filtering, so fewer than two location
        // events can still pass and give an empty list.
        if (sortedEventList.size < 2) {
            Log2.warn(tagPrefix, "onGenerate:eventList is less than 2!")
            return null
        }
        val eventList = mutableListOf<LocationEvent>()

        for(event in sortedEventList) {
            if(event is LocationEvent) {
                eventList.add(event)
            }
        }

        val locationActions = mutableListOf<LocationEvent>()
        for(locationEvent in eventList){
            var doubleAccuracy = 0.0f
            try{
                doubleAccuracy = locationEvent.accuracy.toFloat()
            } catch (e: NumberFormatException) {
                Log2.error(tagPrefix, "onGenerate: accuracy:${locationEvent.accuracy} is wrong!")
            }
            if(doubleAccuracy <= 250.0f) {
                locationActions.add(locationEvent)
            }
        }


        val actionList = mutableListOf<BaseAction>()
        var lastAction: LocationEvent? = null
        // n kept events give n-1 actions. For example, events at t=1, 2 and 3 yield actions for
        // the events at 1 and 2.
        for (action in locationActions) {
            if (lastAction != null) {
                actionList.add(LocationChangeAction(lastAction!!))
            }
            lastAction = action
        }

        if(Log2.isDebugging) {
            Log2.debug(
                tagPrefix,
                "onGenerate: eventList.size = ${sortedEventList.size}, valid location num:${locationActions.size}" +
                        ",generate action num:${actionList.size}"
            )
        }

        return actionList
    }

    companion object {
        private var enabled = false
    }

}
