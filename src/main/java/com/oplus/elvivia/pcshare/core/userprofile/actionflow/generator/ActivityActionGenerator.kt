/*
 * Turns a time-sorted event stream into activity launch actions, each covering how long one
 * activity stayed current. generateActions tracks the latest ActivityEvent and closes its interval
 * when the next activity starts, when a screen event of state 0 arrives, or at a boot event with
 * boot 0; buildAction checks and builds each interval. Screen events change the tracked event's
 * timestamp in place, so the ActivityEvent objects in the input list are altered by a run.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import app.log.Log2
import app.event.ActivityEvent
import app.event.BaseEvent2
import app.event.BootEvent
import app.event.ScreenEvent
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.ActivityLaunchAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction

class ActivityActionGenerator : ActionGenerator() {

    override val tagPrefix: String = "UserProfileTagPrefix_ActivityActionGenerator"
    
    private val actionIds: List<Int> = listOf(
        66, 
        44, 
        38
    )

    override val relatedEventKeys: List<Int> get() = actionIds

    /**
     * Returns null for a missing event, a timestamp of 0 or below (the marker set after a state-0
     * screen event), or a package in ignoredPackages; it logs the skip only when the package name
     * does not contain "launcher".
     */
    private fun buildAction(mActivityEvent: ActivityEvent?, currentTime: Long): ActivityLaunchAction? {
        if (mActivityEvent != null) {
            if (mActivityEvent.timestamp > 0 && !ignoredPackages.contains(mActivityEvent.packageName)) {
                return ActivityLaunchAction(
                    mActivityEvent.timestamp, 
                    currentTime, 
                    mActivityEvent.packageName, 
                    mActivityEvent.activityName
                )
            } else if (!mActivityEvent.packageName.contains("launcher")) {
                Log2.debug(tagPrefix, "ignore pkg:${mActivityEvent.packageName}")
            }
        }
        return null
    }

    override fun generateActions(sortedEventList: List<BaseEvent2>, endTimeStamp: Long): List<BaseAction>? {
        if (sortedEventList.isEmpty()) {
            Log2.warn(tagPrefix, "onGenerate: eventList is  empty!")
            return null
        }

        val actions = mutableListOf<BaseAction>()
        var i = 0
        var aEvent: Any?
        var screenEvent: ActivityEvent? = null

        val iterator = sortedEventList.iterator()
        while (iterator.hasNext()) {
            aEvent = iterator.next()
            
            if (aEvent is ActivityEvent) {
                // Closes the previous activity at the new activity's time; for example, A at 100
                // then B at 260 gives an action for A from 100 to 260.
                val action = buildAction(screenEvent, aEvent.timestamp)
                if (action != null) {
                    actions.add(action)
                }
                screenEvent = aEvent
            } else if (aEvent is ScreenEvent) {
                if (aEvent.screenState2 == 0) {
                    // i always equals the current event's index, so these are the two events just
                    // before it in the full list, whatever their type.
                    val prev = if (i > 0) sortedEventList[i - 1] else null
                    val prevPrev = if (i > 1) sortedEventList[i - 2] else null
                    
                    var offOn = false
                    if (prev is ScreenEvent && prev.screenState2 == 1) {
                        offOn = true
                    }
                    
                    var onOff = false
                    if (prevPrev is ScreenEvent && prevPrev.screenState2 == 0) {
                        onOff = true
                    }

                    // No action when the two previous screen events were state 0 then state 1
                    if (!(offOn && onOff)) {
                        val action = buildAction(screenEvent, aEvent.timestamp)
                        if (action != null) {
                            actions.add(action)
                        }
                    }

                    if (screenEvent != null) {
                        // A zero start makes buildAction skip this activity until a screen event
                        // with a nonzero state sets a new start.
                        screenEvent.timestamp = 0
                    }
                } else {
                    if (screenEvent != null) {
                        // Restarts the interval at this screen event: state 0 at 150 ends A at
                        // 150, then state 1 at 200 makes A start again at 200.
                        screenEvent.timestamp = aEvent.timestamp
                    }
                }
            } else if (aEvent is BootEvent) {
                if (aEvent.boot == 0) {
                    val action = buildAction(screenEvent, aEvent.timestamp)
                    if (action != null) {
                        actions.add(action)
                    }
                    // After boot 0, nothing is tracked until the next ActivityEvent.
                    screenEvent = null
                }
            }
            i++
        }

        Log2.debug(tagPrefix, "onGenerate: event size:${sortedEventList.size},generate action num:${actions.size}")
        // Empty input gives null; otherwise a list that may be empty. The activity still current
        // at the end of the list gets no action, and endTimeStamp is not read here.
        return actions
    }

    companion object {
        private val ignoredPackages = setOf(
            "com.android.launcher",
            "null",
            "com.google.android.packageinstaller",
            "com.oplus.safecenter",
            "android",
            "com.google.android.gms",
            "com.oplus.wirelesssettings",
            "com.android.settings",
            "com.oplus.otaui",
            "com.android.server.telecom",
            "com.android.permissioncontroller"
        )
    }
}
