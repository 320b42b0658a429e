/*
 * Derives ScreenAction intervals from BootEvent and ScreenEvent records in one pass over a range's
 * sorted events. buildActions tracks the current interval start (startEvent) and the previous
 * event (lastEvent). It emits an action when the screen state changes between zero and non-zero,
 * when a boot 0 event closes an open interval, and around boot events; one branch also asks the
 * file store whether any key 35 event lies in a span. The range end time is unused, so an interval
 * still open at the last event yields no action.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.ScreenAction
import app.event.BaseEvent2
import app.event.BootEvent
import app.event.ScreenEvent
import app.log.ServiceRegistry

class ScreenActionGenerator : ActionGenerator() {
    companion object {}
    override val relatedEventKeys: List<Int> = listOf(44, 38)
    override val tagPrefix: String = "UserProfileTagPrefix_ScreenActionGenerator"

    /**
     * 使用开始事件和结束时间构建ScreenAction对象
     */
    private fun createAction(startEvent: ScreenEvent, eventEndTime: Long): ScreenAction {
        // The type follows startEvent's state: 0 gives 0, and any other value gives 1; this is
        // only called when a boot 0 event closes an interval.
        return if (startEvent.screenState2 == 0) {
            ScreenAction(startEvent.timestamp, eventEndTime, 0)
        } else {
            ScreenAction(startEvent.timestamp, eventEndTime, 1)
        }
    }

    // 检查时间段内是否不存在35号事件
    private fun hasNoRelatedEvents(startTime: Long, endTime: Long): Boolean {
        // Also returns true when the file store is missing or the query returns null, so the extra
        // action in buildActions is added in those cases too.
        return ServiceRegistry.getFileStore()?.getEventsBetweenTimes(
            setOf(35),
            startTime,
            endTime
        )?.isEmpty() ?: true
    }

    // 根据相邻事件的状态组合生成屏幕动作
    private fun buildActions(sortedEventList: List<BaseEvent2>): List<BaseAction> {
        // Example: screen states 1 at t10, 0 at t20 and 2 at t30 give (10,20,1) and (20,30,0), and
        // the interval opened at t30 stays unclosed.
        val actions = mutableListOf<BaseAction>()
        var startEvent: ScreenEvent? = null
        var lastEvent: BaseEvent2? = null
        for (event in sortedEventList) {
            when (event) {
                is BootEvent -> {
                    // Boot 0 closes the open interval at this event's time and clears startEvent,
                    // so the next screen event starts a fresh interval.
                    if (event.boot == 0) {
                        startEvent?.let {
                            actions.add(createAction(it, event.timestamp))
                        }
                        startEvent = null
                    } else if (event.boot == 1) {
                        // Two consecutive boot events, 0 then 1, produce a type 0 action spanning
                        // them.
                        if (lastEvent is BootEvent && (lastEvent as BootEvent).boot == 0) {
                            actions.add(
                                ScreenAction(
                                    (lastEvent as BootEvent).timestamp,
                                    event.timestamp,
                                    0
                                )
                            )
                        }
                    }
                }
                is ScreenEvent -> {
                    // A non-zero screen event right after a boot 0 event yields a type 0 action
                    // from the boot event to it.
                    if (lastEvent is BootEvent) {
                        if ((lastEvent as BootEvent).boot == 0 && event.screenState2 != 0) {
                            actions.add(
                                ScreenAction(
                                    (lastEvent as BootEvent).timestamp,
                                    event.timestamp,
                                    0
                                )
                            )
                        }
                    }
                    if (startEvent == null) {
                        // Because of the continue, the next screen event runs its lastEvent checks
                        // against the event that preceded this one.
                        startEvent = event
                        // 首个屏幕事件只记录为起点，lastEvent保持不变
                        continue
                    } else {
                        // Only a change between zero and non-zero emits here; two non-zero states
                        // such as 1 then 2, or two zeros, emit nothing but still move startEvent
                        // forward below.
                        if (startEvent.screenState2 != 0 &&
                            event.screenState2 == 0
                        ) {
                            actions.add(
                                ScreenAction(
                                    startEvent.timestamp,
                                    event.timestamp,
                                    1
                                )
                            )
                        } else if (startEvent.screenState2 ==
                            0 && event.screenState2 != 0
                        ) {
                            actions.add(
                                ScreenAction(
                                    startEvent.timestamp,
                                    event.timestamp,
                                    0
                                )
                            )
                        }
                        if (lastEvent is BootEvent && (lastEvent as BootEvent).boot == 1
                        ) {
                            // After boot 1, a state 1 screen event adds a type 0 action from a
                            // non-zero startEvent when no key 35 event lies between the boot and
                            // this event.
                            if (event.screenState2 == 1 && startEvent.screenState2 != 0 &&
                                hasNoRelatedEvents(
                                    (lastEvent as BootEvent).timestamp,
                                    event.timestamp
                                )
                            ) {
                                actions.add(
                                    ScreenAction(
                                        startEvent.timestamp,
                                        event.timestamp,
                                        0
                                    )
                                )
                            }
                        }
                        // Every later screen event becomes the new interval start, whether or not
                        // an action was emitted.
                        startEvent = event
                    }
                }
            }
            // Reached for boot events and for every screen event except one that opens a new
            // interval.
            lastEvent = event
        }
        return actions
    }

    override fun generateActions(
        sortedEventList: List<BaseEvent2>,
        eventEndTime: Long
    ): List<BaseAction> {
        // eventEndTime is not passed on, and the result is never null, though it may be empty.
        return buildActions(sortedEventList)
    }
}
