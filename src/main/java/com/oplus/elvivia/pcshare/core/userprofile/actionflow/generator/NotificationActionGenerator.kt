/*
 * Builds NotificationAction intervals from notification and boot events. A timed notification
 * carries its own duration and becomes an interval ending at its timestamp. Untimed ones wait in a
 * list until a boot event with boot 0 closes them as "power_off", or the list ends and
 * endTimeStamp closes them as "unknown_action". All actions are then sorted by start time.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import app.log.Log2
import app.event.BaseEvent2
import app.event.BootEvent
import app.event.NotificationEvent
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.NotificationAction

class NotificationActionGenerator : ActionGenerator() {

    override val tagPrefix: String = "UserProfileTagPrefix_NotificationActionGenerator"
    
    private val actionIds: List<Int> = listOf(42, 38)

    override val relatedEventKeys: List<Int> get() = actionIds

    private fun isUntimed(x: NotificationEvent): Boolean {
        // True for a duration below zero or action 0; it is checked only after isTimed fails, so
        // an event that passes isTimed with action 0 is still treated as timed.
        return x.duration < 0.0f || x.action == 0
    }

    private fun isTimed(x: NotificationEvent): Boolean {
        // Events that pass neither test, such as a duration of exactly 0 with a nonzero action,
        // produce no action.
        return x.duration > 0.0f && x.packageName != null
    }

    override fun generateActions(sortedEventList: List<BaseEvent2>, endTimeStamp: Long): List<BaseAction>? {
        if (sortedEventList.isEmpty()) {
            Log2.warn(tagPrefix, "onGenerate: event is empty.")
            // Empty input gives null; a list without notifications gives an empty list.
            return null
        }
        
        Log2.debug(tagPrefix, "onGenerate: eventList size is : ${sortedEventList.size}")
        
        val actions = mutableListOf<BaseAction>()
        
        // Use a list for untimed notifications
        val untimedNotifications = mutableListOf<NotificationEvent>()
        
        for (baseEvent in sortedEventList) {
            if (baseEvent is NotificationEvent) {
                if (isTimed(baseEvent)) {
                    // Timed notification
                    val startTime = baseEvent.timestamp - (baseEvent.duration * 1000).toLong()
                    val endTime = baseEvent.timestamp
                    val action = NotificationAction(
                        startTime,
                        endTime,
                        baseEvent.packageName,
                        baseEvent.channelsId,
                        baseEvent.action.toString()
                    )
                    // Timed notifications are added at once; sortedBy at the end is stable, so
                    // actions with equal start times keep the order they were added.
                    actions.add(action)
                } else if (isUntimed(baseEvent)) {
                    // Untimed, add to pending list
                    untimedNotifications.add(baseEvent)
                }
            } else if (baseEvent is BootEvent) {
                // Handle Boot Off (boot == 0)
                if (baseEvent.boot == 0) {
                    // Every pending untimed notification ends at this boot time, and the list is
                    // then cleared so none is closed twice.
                    if (untimedNotifications.isNotEmpty()) {
                        // Close pending notifications
                        for (pending in untimedNotifications) {
                            val action = NotificationAction(
                                pending.timestamp,
                                baseEvent.timestamp,
                                pending.packageName,
                                pending.channelsId,
                                "power_off"
                            )
                            actions.add(action)
                        }
                        untimedNotifications.clear()
                    }
                }
            }
        }
        
        // Handle pending untimed notifications at the end of list
        if (untimedNotifications.isNotEmpty()) {
            for (pending in untimedNotifications) {
                val action = NotificationAction(
                    pending.timestamp,
                    endTimeStamp,
                    pending.packageName,
                    pending.channelsId,
                    "unknown_action"
                )
                actions.add(action)
            }
        }
        
        // Sort actions by start timestamp
        return actions.sortedBy { it.mStartTimeStamp }
    }

    /**
     * Padding is always off for this generator.
     */
    override val isPaddingEnabled: Boolean get() = false

    companion object {}
}
