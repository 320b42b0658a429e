/*
 * Filters timestamped actions through a chain of nested filters. filter keeps the actions that
 * carry this actionId and combines them, according to mode, with the intervals of the actions the
 * nested eventFilterItem accepts; valueFilter and then timeFilter narrow the result. The nested
 * item runs the same steps on the full input list, not on its parent's result. getActionIdSet and
 * getEventIdSet walk the same chain to report the ids involved.
 */
package com.oplus.elvivia.pcshare.core.userprofile.config.attributeconfig

import actionflow.cache.ActionGeneratorManager
import action.stat.TimePair
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.deepthinker.pcshare.core.userprofile.utils.GeneralTimePeriodUtils
import kotlin.math.max
import kotlin.math.min
import app.log.Log2

@Keep
class EventFilter (

    @SerializedName("action_id")
    var actionId: Int = -1,

    @SerializedName("event_filter_item")
    var eventFilterItem: EventFilter? = null,

    @SerializedName("time_filter")
    var timeFilter: TimeFilter? = null,

    @SerializedName("value_filter")
    var valueFilter: ValueFilter? = null,

    @SerializedName("mode")
    var mode: Int = MODE_CUT
) {

    /**
     * Without a nested item the input is returned whole, not narrowed to actionId. Otherwise the
     * actions with this actionId are merged against the sorted intervals of what the nested item
     * accepts. If no action has this actionId, mergeByMode returns an empty list.
     */
    private fun getIntersectionActionList(
        actionList: List<BaseAction>,
        start: Long,
        end: Long
    ): List<BaseAction> {
        // 没有 eventFilterItem 就直接返回原列表.
        val eventFilterItem = this.eventFilterItem ?: return actionList

        // The nested filter returns null only for null or empty input, and filter has already
        // rejected that case, so the input list here is non-empty.
        val actionListB = this.eventFilterItem?.filter(actionList, start, end) ?: actionList
        val intervalBSet = getSortedTimeIntervalList(actionListB)
        val intervalASet = arrayListOf<BaseAction>()
        /* 筛选出 actionId 与本事件相同的 action */
        for (action in actionList) {
            if (action.mActionID == actionId) {
                intervalASet.add(action)
            }
        }
        return mergeByMode(intervalASet, intervalBSet)
    }

    /**
     * Only the start and end times of the B actions are kept, and sorting them gives the merge
     * loops an earliest-first order.
     */
    private fun getSortedTimeIntervalList(actionList: List<BaseAction>): MutableList<TimePair<Long, Long>> {
        val sortedList = actionList.sortedBy { it.mStartTimeStamp }
        val timeIntervalList = arrayListOf<TimePair<Long, Long>>()
        //按照起始时间戳从小到大排序.
        for (action in sortedList) {
            timeIntervalList.add(
                TimePair(action.mStartTimeStamp, action.mEndTimeStamp)
            )
        }
        return timeIntervalList
    }

    /**
     * 合并 模式: CUT 输出 A 中每个事件与 B 区间重叠的部分.
     */
    private fun mergeByModeCut(actionList: List<BaseAction>, rangeList: MutableList<TimePair<Long, Long>>): List<BaseAction> {
        val sortedActionList = actionList.sortedBy { it.mStartTimeStamp }
        val mergedList = arrayListOf<BaseAction>()
        //更新action开始和结束时间段时需要注意的是:事件开始时间进行更新需要/比当前小/ 事件结束时间段/比当前大/.
        for (i in sortedActionList.indices) {
            // rangeList is sorted by start, so an action gives one piece for each range it
            // overlaps, earliest first.
            for ((rangeStart, rangeEnd) in rangeList) {
                val action = sortedActionList[i]
                //判断是否有交集.
                if (GeneralTimePeriodUtils.isOverlapping(action.mStartTimeStamp, action.mEndTimeStamp, rangeStart, rangeEnd)) {
                    //这里的条件表示: 如果大于和小于, 则可能出现 ---*|------|*|----  , 加*的表示跟rangeStart相比较后的可能情况
                    val startTime = (if ((action.mStartTimeStamp != rangeStart) && (action.mStartTimeStamp <= rangeStart)) rangeStart else action.mStartTimeStamp)
                    val endTime = (if ((action.mEndTimeStamp != rangeEnd) && (action.mEndTimeStamp >= rangeEnd)) rangeEnd else action.mEndTimeStamp)
                    val newAction = action.copy(startTime, endTime)
                    mergedList.add(newAction)
                }
            }
        }
        if (Log2.isDebugging()) {
            Log2.d(TAG,  "mergeByModeCut: filter: $rangeList \n result is $mergedList")
        }
        return mergedList
    }

    /**
     * 合并 模型 : INCLUDE 只输出完全落在某个 B 区间内的 A 事件.
     */
    private fun mergeByInclude(
        actionList: List<BaseAction>,
        rangeList: MutableList<TimePair<Long, Long>>
    ): List<BaseAction> {
        val sortedActionList = actionList.sortedBy { it.mStartTimeStamp }

        val mergedList = arrayListOf<BaseAction>()
        //更新action开始和结束时间段时需要注意的是:事件开始时间进行更新需要/比当前小/ 事件结束时间段/比当前大/.
        for (i in sortedActionList.indices) {
            for ((rangeStart, rangeEnd) in rangeList) {
                val action = sortedActionList[i]
                //判断是否被区间包含.
                if (action.mStartTimeStamp >= rangeStart && action.mEndTimeStamp <= rangeEnd) {
                    // Containment already holds, so max and min leave the action's own times
                    // unchanged.
                    val startTime = max(action.mStartTimeStamp, rangeStart)
                    val endTime = min(action.mEndTimeStamp, rangeEnd)

                    val newAction = action.copy(startTime, endTime)

                    mergedList.add(newAction)
                    // Break emits each action at most once, even when several ranges contain it;
                    // for example, 20..30 inside both 10..40 and 0..50 appears once.
                    break
                }
            }
        }
        if (Log2.isDebugging()) {
            Log2.d(TAG,  "mergeByModeCut: filter: $rangeList \n result is $mergedList")
        }
        return mergedList
    }

    /**
     * 合并 模型 : PARTIAL_OVERLAP 只要与任一 B 区间重叠, 则原样输出该 A 事件.
     */
    private fun mergeByPartialOverLap(
        actionList: List<BaseAction>,
        rangeList: MutableList<TimePair<Long, Long>>
    ): List<BaseAction> {
        val sortedActionList = actionList.sortedBy { it.mStartTimeStamp }
        val mergedList = arrayListOf<BaseAction>()
        for (i in sortedActionList.indices) {
            for ((rangeStart, rangeEnd) in rangeList) {
                val action = sortedActionList[i]
                //判断是否有交集.
                if (GeneralTimePeriodUtils.isOverlapping(action.mStartTimeStamp, action.mEndTimeStamp, rangeStart, rangeEnd)) {
                    // The action is added with its original times, and break keeps it from being
                    // added twice.
                    mergedList.add(action)
                    break
                }
            }
        }
        if (Log2.isDebugging()) {
            Log2.d(TAG,  "mergeByModeCut: filter: $rangeList \n result is $mergedList")
        }
        return mergedList
    }

    /**
     * 根据 mode 选择合并方式.
     */
    private fun mergeByMode(
        actionList: List<BaseAction>?,
        rangeList: MutableList<TimePair<Long, Long>>
    ): List<BaseAction> {
        // Null and empty A lists both return before any logging.
        if (actionList.isNullOrEmpty()) return emptyList()

        if (Log2.isDebugging()) {
            Log2.d(TAG, "mergeByMode: filter: $rangeList\n mode is $mode")
            for (action in actionList) {
                Log2.d(TAG, "mergeByMode: action is $action \n")
            }
        }
        // A mode outside 1..3 drops every action.
        return when (mode) {
            MODE_CUT -> mergeByModeCut(actionList, rangeList)
            MODE_PARTIAL_OVERLAP -> mergeByPartialOverLap(actionList, rangeList)
            MODE_INCLUDE -> mergeByInclude(actionList, rangeList)
            else -> emptyList()
        }
    }


    fun filter(
        actionList: List<BaseAction>?,
        start: Long,
        end: Long
    ): List<BaseAction>? {
        // Null or empty input returns null, not an empty list.
        if (actionList.isNullOrEmpty()) {
            Log2.warn(TAG, "filter: action list is empty. return empty !")
            return null
        }
        var filterList = getIntersectionActionList(actionList, start, end)

        // Value filtering runs on the merged list, and time filtering runs last with the caller's
        // window. A missing sub-filter, or a null result from one, leaves the list unchanged.
        filterList = valueFilter?.filter(filterList) ?: filterList

        filterList = timeFilter?.filter(filterList, start, end) ?: filterList
        return filterList
    }



    /**
     * 获取本事件 actionId 以及所有子事件actionId集合.
     */
    fun getActionIdSet(): MutableSet<Int> {
        // The set drops repeats, so actionId 5 with a nested chain of 7 then 5 gives {5, 7}.
        val actionSet = mutableSetOf<Int>()
        actionSet.add(actionId)

        var temp = eventFilterItem
        // The null-safe let means an absent eventFilterItem passes through the loop once without
        // adding anything.
        do {
            temp?.let { actionSet.add(it.actionId) }
            temp = temp?.eventFilterItem
        }  while (temp != null)
        return actionSet
    }

    /**
     * 获取本事件 actionId 以及所有子事件actionId映射的事件集合.
     */
    fun getEventIdSet(): MutableSet<Int> {
        val actionIdSet = getActionIdSet()
        // The combined id set is resolved through ActionGeneratorManager.collectLabelIds and
        // logged at info level on every call.
        val eventIdSet = ActionGeneratorManager.collectLabelIds(actionIdSet)
        Log2.info(TAG, "getEventIdSet: eventIdSet is $eventIdSet")
        return eventIdSet
    }

    override fun toString(): String {
        return "EventFilter(actionId=$actionId, eventFilterItem=$eventFilterItem, " +
               "timeFilter=$timeFilter, valueFilter=$valueFilter,mode=$mode)"
    }

    companion object {
        private const val TAG = "EventFilter"
        /**
         * This is the constructor's default mode.
         */
        private const val MODE_CUT = 1
        private const val MODE_PARTIAL_OVERLAP = 2
        private const val MODE_INCLUDE = 3
    }
}
