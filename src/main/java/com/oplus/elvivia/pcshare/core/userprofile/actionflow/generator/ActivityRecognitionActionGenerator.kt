/*
 * Turns a time-ordered batch of ActivityRecognitionEvent and BootEvent records into
 * ActivityRecognitionAction intervals. handleGenerating passes each event to updateActionState,
 * which opens, closes or cuts off intervals in pendingStartTimes, keyed by the action type that
 * toActionType returns. pendingStartTimes is an instance field, so intervals still open at the end
 * of one call carry into the next. After the walk, each open interval with a nonzero type and a
 * start before lastTimeStamp is also emitted, ending at lastTimeStamp, and is left in the map.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import app.event.ActivityRecognitionEvent
import app.event.BaseEvent2
import app.event.BootEvent
import app.log.Log2 as LogUtils
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.ActivityRecognitionAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction

class ActivityRecognitionActionGenerator : ActionGenerator() {
    override val tagPrefix: String = "UserProfileTagPrefix_ActivityRecognitionGenerator"
    private val eventTypes: MutableList<Int> = mutableListOf(
        34, 38
    )

    /**
     * Start time of every action type that is still open.
     */
    private var pendingStartTimes: MutableMap<Int, Long> = HashMap()
    private var enabled = false

    companion object {
        private const val STATE_START = 0
        private const val STATE_STOP = 1
        private const val STATE_BOOT = 2
    }

    override val relatedEventKeys: List<Int> get() {
        return eventTypes
    }

    override val isPaddingEnabled: Boolean get() {
        return enabled
    }



    /**
     * An empty batch yields null rather than an empty list; all work and every state change happen
     * in handleGenerating.
     */
    override fun generateActions(sortedEventList: List<BaseEvent2>, lastTimeStamp: Long): List<BaseAction>? {
        if (sortedEventList.isEmpty()) {
            LogUtils.warn(tagPrefix, "onGenerate: eventList is  empty!")
            return null
        }
        return handleGenerating(sortedEventList,lastTimeStamp)
    }

    private fun handleGenerating(activityEventList: List<BaseEvent2>, lastTimeStamp: Long): List<BaseAction>? {
        if (activityEventList.isEmpty()) {
            return null
        }
        var resultActionList: MutableList<BaseAction> = ArrayList()
        // Other event classes, and recognition events whose state is neither STATE_START nor
        // STATE_STOP, pass through without effect.
        for (event: BaseEvent2 in activityEventList) {
            if (event is BootEvent) {
                //BOOT
                LogUtils.debug(tagPrefix, "handleGenerating: BootEvent=$event")
                updateActionState(resultActionList,event, STATE_BOOT)
            } else if (event is ActivityRecognitionEvent) {
                LogUtils.debug(tagPrefix, "handleGenerating: ActivityRecognitionEvent=$event")
                // activity 事件
                if (event.state == STATE_START) {
                    //start
                    updateActionState(resultActionList,event, STATE_START)
                } else if (event.state == STATE_STOP) {
                    //stop
                    updateActionState(resultActionList,event, STATE_STOP)
                }
            }
        }
        //newPendingStates to resultActionList
        val newIter: MutableIterator<Map.Entry<Int, Long>> =
            pendingStartTimes.entries.iterator()
        while (newIter.hasNext()) {
            val mutableEntry: Map.Entry<Int, Long> = newIter.next()
            val type = mutableEntry.key
            val startTime = mutableEntry.value
            // Entries zeroed by a boot, and type 0, are skipped. Example: type 2 open since 1,000
            // with lastTimeStamp 5,000 adds (2, 1,000, 5,000), and the entry keeps 1,000 for the
            // next call.
            if (type != 0 && startTime > 0 && lastTimeStamp > startTime) {
                resultActionList.add(
                    ActivityRecognitionAction(type, startTime, lastTimeStamp)
                )
            }
        }
        LogUtils.debug(tagPrefix, "handleGenerating: resultActionList:$resultActionList")
        return resultActionList
    }

    /**
     * The state argument selects the branch: a BootEvent is acted on only with STATE_BOOT, and a
     * recognition event only with STATE_START or STATE_STOP.
     */
    private fun updateActionState(actionList: MutableList<BaseAction>,event: BaseEvent2, state: Int) {
        if (event  is BootEvent) {
            if(state == STATE_BOOT){
                // A boot closes each open interval that began before it, ending at the boot time,
                // and sets its entry to 0 instead of removing it; a later start for that type
                // finds 0 and takes its own time.
                for (entry in pendingStartTimes.entries) {
                    val type = entry.key
                    val startTime = entry.value
                    if (type!=0 && startTime > 0) {
                        if(event.timestamp > startTime){
                            actionList.add(
                                ActivityRecognitionAction(type, startTime, (event.timestamp))
                            )
                            pendingStartTimes[type] = 0L
                        }
                    }
                }
            }
        }else if (event is ActivityRecognitionEvent) {
            val eventType = event.type
            val actionType: Int = toActionType(eventType)
            if(actionType == -1){
                // unknown types leave the pending states untouched
                return
            }
            // Example: type 2 open since 100, then a start of type 4 at 200, emits (2, 100, 200),
            // drops type 2 and opens type 4 at 200; another type-4 start at 250 keeps 200.
            if(state == STATE_START){
                //开始了新的状态, 上个状态一定要结束
                val actionKeys: MutableSet<Int> = LinkedHashSet()
                for (entry in pendingStartTimes.entries) {
                    val type = entry.key
                    val startTime = entry.value
                    if(type == actionType){
                        if (startTime > 0 && event.timestamp>startTime) {
                            // keep the earlier start time
                        }else{
                            pendingStartTimes[actionType] = event.timestamp
                        }
                    }else{
                        if (startTime > 0 && event.timestamp>startTime) {
                            //state 结束了
                            actionList.add(
                                ActivityRecognitionAction(type, startTime, (event.timestamp))
                            )
                            actionKeys.add(type)
                        }
                    }
                }
                for (type2 in actionKeys) {
                    pendingStartTimes.remove(type2)
                }
                // A positive start means the type was already open, so that earlier start is kept;
                // a missing or zero entry is opened at this event's time.
                val lasttime = pendingStartTimes[actionType]
                if (lasttime != null && lasttime > 0) {
                    return
                } else {
                    pendingStartTimes[actionType] = event.timestamp
                }
            }else if(state == STATE_STOP){
                //stop 结束
                val startTime = pendingStartTimes[actionType]
                // The entry is removed in every case, so a stop with no matching start, or stamped
                // no later than the start, just discards the state without emitting.
                if (startTime != null && startTime > 0 && (event.timestamp>startTime)) {
                    //state 结束了
                    actionList.add(
                        ActivityRecognitionAction(actionType, startTime, (event.timestamp))
                    )
                }
                pendingStartTimes.remove(actionType)
            }
        }
    }

    // maps a recognized activity type to an action type, -1 when it is not handled
    private fun toActionType(activityType: Int): Int {
        var type  = -1
        when (activityType) {
            // The boot and end-of-batch loops skip type 0, so an interval of this type is emitted
            // only when a stop or another type's start closes it.
            300 -> type = 0
            301 -> type = 5
            303 -> type = 2
            312 -> type = 1
            306 -> type = 3
            307 -> type = 4
            else -> {
            }
        }
        return type
    }
}
