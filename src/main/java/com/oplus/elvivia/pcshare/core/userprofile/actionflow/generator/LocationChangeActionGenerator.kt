/*
 * Groups accurate location events into stays and emits one LocationChangeAction per stay, with its
 * time span and time-weighted mean position. Events are filtered as in the other location
 * generators and then walked in order. A run grows while each point stays within 100 of the run's
 * first point, measured by LocationUtils.getDistance. When a point falls farther away,
 * generateLocationAction closes the run and that point starts a new one. The last run is closed
 * with the time argument as its end.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import app.event.BaseEvent2
import app.event.LocationEvent
import app.log.Log2
import com.oplus.elvivia.internal.api.location.LocationUtils
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.LocationChangeAction
import util.DurationUtil

/**
 * 事件序列生成器：
 */
class LocationChangeActionGenerator: ActionGenerator() {
    override val isPaddingEnabled = enabled

    override val tagPrefix: String
        get() = "UserProfileTagPrefix_LocationChangeActionGenerator"

    override val relatedEventKeys: List<Int>
        get() = eventTypes

    private val eventTypes: List<Int> = listOf(
        19
    )

    override fun generateActions(sortedEventList: List<BaseEvent2>, time: Long): MutableList<BaseAction>? {
        if (sortedEventList.size < 2) {
            Log2.warn(tagPrefix, "onGenerate:eventList is less than 2!")
            return null
        }
        //过滤定位事件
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
        val continueLocationList = mutableListOf<LocationEvent>()
        for (action in locationActions) {
            if(lastAction == null) {
                lastAction = action
                continueLocationList.add(action)
            } else {
                // lastAction changes only when a new run starts, so distance is measured from the
                // run's first point, not the previous one. Slow drift therefore builds up until it
                // passes 100.
                val distance = LocationUtils.getDistance(lastAction!!.longitude, lastAction!!.latitude, action.longitude, action.latitude)
                //大于100米则生成事件
                if(distance > 100) {
                    // The closed run's end comes from limitEndTime, given the new point's
                    // timestamp and the run's last timestamp plus 5 minutes (300000 ms).
                    val locationAction = generateLocationAction(continueLocationList,
                        DurationUtil.limitEndTime(action.timestamp, continueLocationList.last().timestamp + 5 * 60 * 1000))

                    if(locationAction != null) {
                        actionList.add(locationAction)
                    }
                    continueLocationList.clear()
                    lastAction = action
                }
                // This runs in both cases, so after a split the new point is the first member of
                // the next run.
                continueLocationList.add(action)
            }

        }
        val locationAction = generateLocationAction(continueLocationList, time)
        if(locationAction != null) {
            actionList.add(locationAction)
        }

        return actionList
    }

    private fun generateLocationAction(continueLocationList: MutableList<LocationEvent>, time: Long): BaseAction? {
        if (continueLocationList.isEmpty()) {
            Log2.warn(tagPrefix, "generateLocationAction: Unexpected Situation: Location Event Error")
            return null
        }
        var longitudeMean = 0.0
        var latitudeMean = 0.0
        var sumWeight: Long = 0
        // Each point is weighted by the time until the next point, and the last point by the time
        // until the end. Example: longitudes 10 at t=0 and 20 at t=60 with end 100 give weights 60
        // and 40, so the mean is (600+800)/100 = 14.
        for(i in continueLocationList.indices) {
            val endTime = if(i + 1 < continueLocationList.size) continueLocationList[i + 1].timestamp else time
            val weight = endTime - continueLocationList[i].timestamp
            sumWeight += weight
            longitudeMean += continueLocationList[i].longitude * weight
            latitudeMean += continueLocationList[i].latitude * weight
        }
        // A single point whose timestamp equals the end, for instance, gives a zero total;
        // returning here avoids dividing by zero.
        if(sumWeight == 0L) {
            Log2.warn(tagPrefix, "generateLocationAction: continue location num:${continueLocationList.size},sumWeight is 0, no action generated!")
            return null
        }
        longitudeMean /= sumWeight
        latitudeMean /= sumWeight

        return LocationChangeAction(continueLocationList.first().timestamp, time, longitudeMean, latitudeMean)
    }

    companion object {
        private var enabled = false
    }

}
