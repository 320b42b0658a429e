/*
 * Pairs consecutive CallEvent states into PhoneCallAction intervals, each tagged with code 0, 1 or
 * 2. buildCallInfos keeps the two most recent call events, prePreCallEvent and preCallEvent, and
 * decides on each new call event from the states they hold; a BootEvent closes whatever the pair
 * shows as open and clears both. When the batch begins with a state-2 call, prePreCallEvent is
 * seeded from the file store so an earlier call event can take part in the first decision.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import app.event.BaseEvent2
import app.event.BootEvent
import app.event.CallEvent
import app.log.Log2 as LogUtils
import app.log.ServiceRegistry
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.PhoneCallAction

class PhoneCallActionGenerator: ActionGenerator() {
    override val tagPrefix: String = "UserProfileTagPrefix_PhoneCallActionGenerator"
    private val eventTypes: MutableList<Int> = mutableListOf(
        40, 38
    )

    companion object {}

    override val relatedEventKeys: List<Int> get() {
        return eventTypes
    }


    override fun generateActions(sortedEventList: List<BaseEvent2>, lastTimeStamp: Long): List<BaseAction>? {
        if (sortedEventList.isEmpty()) {
            LogUtils.warn(tagPrefix, "onGenerate: eventList is  empty!")
            return null
        }
        return buildCallInfos(sortedEventList)
    }

    private fun buildCallInfos(eventList: List<BaseEvent2>): List<BaseAction> {
        val actionInfos = ArrayList<BaseAction>()
        var prePreCallEvent: CallEvent? = null
        var preCallEvent: CallEvent? = null
        // Indexing element 0 relies on generateActions rejecting an empty list; an empty list here
        // would throw.
        val firstCallEvent = eventList[0]
        if (firstCallEvent is CallEvent) {
            if (firstCallEvent.callState == 2) {
                val ts = firstCallEvent.timestamp
                val starts = ts - 24 * 3600 * 1000L//24小时内前一个事件
                // Looks back 24 hours before the first event for events of key 40; the !! throws
                // if getFileStore returns null. The second-to-last CallEvent found becomes
                // prePreCallEvent, while preCallEvent stays null so the first batch event fills
                // it.
                val events = ServiceRegistry.getFileStore()!!.getEventsBetweenTimes(setOf(40), starts, ts)
                val list: MutableList<CallEvent> = ArrayList<CallEvent>()
                for (event in events) {
                    if (event is CallEvent) {
                        list.add(event)
                    }
                }
                if (list.size >= 2) {
                    prePreCallEvent = list[list.size - 2]//前前一个
                }
            }
        }
        for (index in eventList.indices) {
            val event = eventList[index]
            if (event is CallEvent) {
                if (preCallEvent == null) {
                    preCallEvent = event
                } else {
                    val currentCallEvent = event
                    // Example: states 1@t1, 2@t2, 0@t3 yield one action (t1, t3, 1), because
                    // prePre is the state-1 event; 2@t2 then 0@t3 without it yields (t2, t3, 0).
                    if (preCallEvent.callState == 2 && currentCallEvent.callState == 0) {
                        val breakCallFlag = (prePreCallEvent != null && prePreCallEvent.callState == 1)
                        if (breakCallFlag) {
                            actionInfos.add(
                                PhoneCallAction(
                                    prePreCallEvent!!.timestamp,
                                    currentCallEvent.timestamp,
                                    1
                                )
                            )
                        } else {
                            actionInfos.add(
                                PhoneCallAction(
                                    preCallEvent.timestamp,
                                    currentCallEvent.timestamp,
                                    0
                                )
                            )

                        }
                    } else if (preCallEvent.callState == 1) {
                        // State 1 followed directly by state 0 gives (pre, current, 2); state 1
                        // followed by state 2 adds nothing yet and becomes prePre for the next
                        // step.
                        if (event.callState == 0) {
                            actionInfos.add(
                                PhoneCallAction(
                                    preCallEvent.timestamp,
                                    event.timestamp,
                                    2
                                )
                            )
                        }
                    }
                    // The pair shifts only from the second call event on; the first one only fills
                    // preCallEvent.
                    prePreCallEvent = preCallEvent
                    preCallEvent = currentCallEvent
                }
            }else if(event is BootEvent) {
                // a reboot closes the open call
                if (prePreCallEvent != null && prePreCallEvent.callState == 1 && preCallEvent!=null && preCallEvent.callState == 2) {
                    // Same codes as the pair rules, with the boot time as the end: 1 then 2 gives
                    // code 1, an open 2 gives code 0, an open 1 gives code 2.
                    actionInfos.add(
                        PhoneCallAction(
                            prePreCallEvent.timestamp,
                            event.timestamp,
                            1
                        )
                    )
                }else if(preCallEvent!=null && preCallEvent.callState == 2) {
                    actionInfos.add(
                        PhoneCallAction(
                            preCallEvent.timestamp,
                            event.timestamp,
                            0
                        )
                    )
                }else{
                    if (preCallEvent!=null && preCallEvent.callState == 1) {
                        actionInfos.add(
                            PhoneCallAction(
                                preCallEvent.timestamp,
                                event.timestamp,
                                2
                            )
                        )
                    }
                }
                // Clearing both makes the next call event after a boot start a fresh pair that
                // cannot join events from before it.
                preCallEvent = null
                prePreCallEvent = null
            }
        }
        LogUtils.debug(tagPrefix, "addCallInfo: result size is " + actionInfos.size + ".")
        return actionInfos
    }
}
