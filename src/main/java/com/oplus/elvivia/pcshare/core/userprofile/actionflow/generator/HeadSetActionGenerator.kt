/*
 * Pairs headset events in a time-sorted event list into HeadSetAction intervals. A HeadsetEvent
 * with state 1 opens an interval, and the next headset event with state 1 or 0, or a BootEvent
 * with boot 0, closes it at that event's timestamp. One interval is open at a time, tracked in a
 * local variable, so a second state 1 closes the open interval and opens a new one. An interval
 * still open when the list ends produces no action.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import app.event.BaseEvent2
import app.event.BootEvent
import app.event.HeadsetEvent
import app.log.Log2
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.HeadSetAction

/**
 * 事件序列生成器：
 */
class HeadSetActionGenerator: ActionGenerator() {
    override val tagPrefix
        get() = "UserProfileTagPrefix_HeadSetActionGenerator"

    /**
     * This is a getter, so eventTypes is read at call time. A stored initializer here would run
     * before eventTypes, declared below, is set, and would capture null.
     */
    override val relatedEventKeys
        get() = eventTypes

    private val eventTypes: List<Int> = listOf(
        49,
        38
    )

    /**
     * Returns null for an empty list and otherwise a list that may be empty. Example: state 1 at
     * t=10, state 1 at t=20 and state 0 at t=35 give two actions, (event at 10, end 20) and (event
     * at 20, end 35).
     */
    override fun generateActions(sortedEventList: List<BaseEvent2>, time: Long): MutableList<BaseAction>? {
        if (sortedEventList.isEmpty()) {
            Log2.warn(tagPrefix, "onGenerate: eventList is null or empty!")
            return null
        }
        val actionList: MutableList<BaseAction> = ArrayList()
        var lastGenerateHeadsetEvent: HeadsetEvent? = null
        for (event in sortedEventList) {
            if (event is HeadsetEvent) {
                // States other than 1 and 0 are ignored and leave any open interval as it is.
                when (event.state) {
                    1 -> {
                        if(lastGenerateHeadsetEvent != null) {
                            actionList.add(
                                HeadSetAction(
                                    lastGenerateHeadsetEvent,
                                    event.timestamp
                                )
                            )
                        }
                        lastGenerateHeadsetEvent = event
                    }
                    0 -> {
                        if(lastGenerateHeadsetEvent != null) {
                            actionList.add(
                                HeadSetAction(
                                    lastGenerateHeadsetEvent,
                                    event.timestamp
                                )
                            )
                        }
                        // 结束当前耳机区间
                        lastGenerateHeadsetEvent = null
                    }
                    else -> {}
                }
            } else if(event is BootEvent) {
                if(event.boot == 0) {
                    if (lastGenerateHeadsetEvent != null) {
                        actionList.add(
                            HeadSetAction(
                                lastGenerateHeadsetEvent,
                                event.timestamp
                            )
                        )
                    }
                    // 结束当前耳机区间
                    lastGenerateHeadsetEvent = null
                }
            }
        }
        return actionList
    }


}
