/*
 * Turns stored events into one action list per time range. generateActionFlow validates and sorts
 * the ranges, then fetches all related events for their combined span in one query; when padding
 * is on, that span is widened by a day at each end. groupEventsByDay takes one sorted slice per
 * range and leaves the unclaimed events in a padding cache. applyPadding then copies a
 * neighbouring real event onto the start and end of each non-empty range, from the adjacent range
 * or, for the outer ranges, from the cache. Subclasses supply the event keys, a log tag and
 * generateActions, which runs once per range with that range's sorted events and end time.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import actionflow.cache.ActionFlowCache
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair
import com.oplus.deepthinker.pcshare.core.userprofile.utils.UserLabelUtils
import app.event.BaseEvent2
import app.log.Log2
import app.log.ServiceRegistry
import time.formatTimestamp

abstract class ActionGenerator {
    /**
     * When true, the query window grows by one day on each side and every non-empty range gets
     * head and tail padding events; when false, events outside the ranges are simply dropped.
     */
    open val isPaddingEnabled = true // 是否用相邻时段的事件补齐首尾

    /**
     * One range's bounds and its events; eventList is mutable because applyPadding inserts padding
     * copies into it in place.
     */
    data class ActionGenerateParams(val beginTime: Long, val endTime: Long, val eventList: MutableList<BaseEvent2>)

    abstract val tagPrefix: String

    /**
     * Keys passed to the file store query; order and duplicates do not matter, since
     * getRelatedEvents turns them into a set.
     */
    abstract val relatedEventKeys: List<Int>

    /**
     * 子类实现：根据传入排序好的 Event事件集及EventEndTime结束时间生成action
     */
    abstract fun generateActions(sortedEventList: List<BaseEvent2>, eventEndTime: Long): List<BaseAction>?

    /**
     * 将relatedEvent按天分开形成参数列表用于生成动作流
     */
    private fun groupEventsByDay(
        globalRange: SimplePair<Long, Long>,
        timeRangeList: List<SimplePair<Long, Long>>,
        paddingEventsCache: MutableList<BaseEvent2>
    ): List<ActionGenerateParams> { // 一次性拉取全部相关事件
        // Claims events for each range in ascending start order from one sorted list, removing
        // each claimed slice so no event lands in two ranges. Example: ranges [100,200] and
        // [300,400] with events at 50,150,250,350,450 give [150] and [350], while 50, 250 and 450
        // remain for the padding cache.
        val eventList = getRelatedEvents(globalRange.first, globalRange.second).toMutableList()
        // The start and end searches below rely on timestamps being non-decreasing.
        eventList.sortBy { it.timestamp }

        // Keyed by range start, so two ranges with the same start keep only the later entry,
        // although the earlier one has already removed its events from eventList.
        val groupListMap = LinkedHashMap<Long, ActionGenerateParams?>()
        val sortedTimeRangeList = timeRangeList.sortedBy { it.first }
        for (range in sortedTimeRangeList) {
            val filteredEventList = mutableListOf<BaseEvent2>()
            // 剔除提取过的数据，保证数据的唯一性。
            // 针对eventList的过滤，同时直接修改eventList：由于eventList是有序的，匹配新event时，只需要从第一个匹配过的event之后开始，再找到最后一匹配到的event即可
            var subEventListStartPos = eventList.indexOfFirst { it.timestamp >= range.first }
            var subEventListEndPos = -1
            if (subEventListStartPos >= 0) {
                // Scanning from the end finds the last event at or before range.second; because
                // the list is sorted, every event between the two indices lies inside the range.
                for (i in eventList.indices.reversed()) {
                    if (eventList[i].timestamp <= range.second) {
                        subEventListEndPos = i
                        break
                    }
                }
                // End below start means every event at or after range.first is also past
                // range.second, so the range stays empty.
                if (subEventListEndPos >= subEventListStartPos) {
                    filteredEventList.addAll(eventList.slice(subEventListStartPos..subEventListEndPos))
                }
            }
            // Empty ranges are still recorded, so the result has one entry per distinct range
            // start.
            groupListMap[range.first] = ActionGenerateParams(range.first, range.second, filteredEventList)

            // Remove subEventList from subEventListStartPos till subEventListEndPos
            val originEventListSize = eventList.size
            if (filteredEventList.isNotEmpty()) {
                // Cleared only when something was claimed, which is exactly when both indices are
                // valid.
                eventList.subList(subEventListStartPos, subEventListEndPos + 1).clear()
            }

            if (Log2.isDebugging) {
                Log2.debug(
                    tagPrefix,
                    "for timeRange:${formatTimestamp(range.first)}-${formatTimestamp(range.second)},eventList" +
                        " match index from $subEventListStartPos to $subEventListEndPos,eventList size" +
                        " update from $originEventListSize to ${eventList.size},subEventList size:${filteredEventList.size} "
                )
            }
        }
        if (isPaddingEnabled) {
            // Whatever no range claimed (the extra day on each side and the gaps between ranges)
            // becomes the source for padding the outermost ranges.
            paddingEventsCache.addAll(eventList)
        }
        // Values are never null here, so mapNotNull only unwraps; sorting by beginTime gives the
        // neighbour order applyPadding relies on.
        return groupListMap.mapNotNull { it.value }.sortedBy { it.beginTime }
    }

    /**
     * Returns the following range's events whenever one exists, however far away it lies; past the
     * last range it takes cached events from endTime to one day later, both ends inclusive.
     */
    private fun getNextDayEvents(
        index: Int,
        endTime: Long,
        groupListMap: List<ActionGenerateParams>,
        paddingEventsCache: List<BaseEvent2>
    ): List<BaseEvent2> {
        val nextDayEvents = if (index < groupListMap.size) {
            groupListMap[index].eventList
        } else {
            paddingEventsCache.filter { endTime <= it.timestamp && it.timestamp <= endTime + 86400000L }
                .also { cacheResult ->
                    if (Log2.isDebugging) {
                        val cacheResultStr =
                            if (cacheResult.isEmpty()) "" else "${cacheResult.first()}-${cacheResult.last()}"
                        Log2.debug(
                            tagPrefix,
                            "getNextDayEvent: by cache,time range:$endTime -${endTime + 86400000L},data range:$cacheResultStr"
                        )
                    }
                }
        }
        return nextDayEvents
    }

    /**
     * Returns the previous range's events whenever one exists; before the first range it takes
     * cached events from one day before startTime up to startTime, both ends inclusive.
     */
    private fun getPreDayEvents(
        index: Int,
        startTime: Long,
        groupListMap: List<ActionGenerateParams>,
        paddingEventsCache: List<BaseEvent2>
    ): List<BaseEvent2> {
        val preDayEvents = if (index >= 0) {
            groupListMap[index].eventList
        } else {
            paddingEventsCache.filter { startTime - 86400000L <= it.timestamp && it.timestamp <= startTime }
                .also { cacheResult ->
                    if (Log2.isDebugging) {
                        val cacheResultStr =
                            if (cacheResult.isEmpty()) "" else "${cacheResult.first()}-${cacheResult.last()}"
                        Log2.debug(
                            tagPrefix,
                            "getPreDayEvent: by cache,time range:${startTime - 86400000L}-$startTime,data range:$cacheResultStr"
                        )
                    }
                }
        }
        return preDayEvents
    }

    /**
     * A single store query covers all related keys over the whole window; a missing file store or
     * a null result yields an empty list.
     */
    private fun getRelatedEvents(startTime: Long, endTime: Long): List<BaseEvent2> {
        val eventListTemp = mutableListOf<BaseEvent2>()

        ServiceRegistry.getFileStore()?.getEventsBetweenTimes(
            relatedEventKeys.toSet(),
            startTime,
            endTime
        )?.let {
            eventListTemp.addAll(it.sortedBy { event -> event.timestamp })
        }
        Log2.debug(tagPrefix, "getRelatedEvents: relatedEventKeyList size: ${relatedEventKeys.size}, eventList size: ${eventListTemp.size}")
        return eventListTemp
    }

    /**
     * Walks ranges in ascending order and changes their event lists in place, so when range i is
     * padded, range i-1 may already end with its own tail padding event.
     */
    private fun applyPadding(groupListMap: List<ActionGenerateParams>, paddingEventsCache: List<BaseEvent2>) {
        if (groupListMap.isEmpty()) {
            return
        }
        val len = groupListMap.size
        for (index in 0 until len) {
            val startTime: Long = groupListMap[index].beginTime
            val endTime: Long = groupListMap[index].endTime
            // Empty ranges get no padding, and as neighbours they offer no event, so the ranges
            // beside them are padded only from the other side.
            if (groupListMap[index].eventList.isEmpty()) {
                Log2.warn(tagPrefix, "padding: $startTime,$endTime,get empty event, don't padding!")
                continue
            }
            val preDayEvents = getPreDayEvents(index - 1, startTime, groupListMap, paddingEventsCache)
            val nextDayEvents = getNextDayEvents(index + 1, endTime, groupListMap, paddingEventsCache)
            val eventList = groupListMap[index].eventList

            if (preDayEvents.isNotEmpty()) {
                // Padding events are skipped because the previous range's last element may be its
                // own tail copy. Example: previous range has real events at 900 and 950 plus tail
                // padding at 1000; a range starting at 1000 gets the 950 event restamped to 1000.
                val preDayLastEvent = preDayEvents.filter { !it.isPadding }.lastOrNull()
                val headPaddingEvent =
                    preDayLastEvent?.copy()?.apply {
                        timestamp = startTime
                        isPadding = true
                    }?.also {
                        // Inserted at index 0 with timestamp startTime, which keeps the list in
                        // time order because the range's own events are not earlier than
                        // startTime.
                        eventList.add(0, it)
                        if (Log2.isDebugging) {
                            Log2.debug(tagPrefix, "padding: targetStartTime:$startTime,preDayLastEvent:$preDayLastEvent,headPaddingEvent:$it")
                        }
                    }
            }

            if (nextDayEvents.isNotEmpty()) {
                // Takes the earliest real event after the range and restamps it to endTime,
                // mirroring the head padding.
                val nextDayFirstEvent = nextDayEvents.filter { !it.isPadding }.firstOrNull()
                val tailPaddingEvent =
                    nextDayFirstEvent?.copy()?.apply {
                        timestamp = endTime
                        isPadding = true
                    }?.also {
                        eventList.add(it)
                        if (Log2.isDebugging) {
                            Log2.debug(tagPrefix, "padding: targetEndTime:$endTime,nextDayFirstEvent:$nextDayFirstEvent,tailPaddingEvent:$it")
                        }
                    }
            }
        }
    }

    /**
     * 1、根据时间区段整理所需的data。
     * 2、先一次性查询整个时间范围内的相关事件。
     * 3、对每个时间区段，进行数据提取，并储存进以其开始时间为key的有序Map中。
     * 4、标记最头尾的两端。
     * 5、根据时间区段列表，整理action数据，并封装为ActionFlowCache返回。
     */
    fun generateActionFlow(rangeList: List<SimplePair<Long, Long>>): List<ActionFlowCache> {
        // Start time for the cost log at the end.
        val t: Long = System.currentTimeMillis()

        // Drops ranges with a non-positive start or an end not after the start, such as (0,100) or
        // (500,500), then sorts by start.
        val validRanges = rangeList.filter { it.first > 0 && it.second > it.first }.sortedBy { it.first }
        if (validRanges.isEmpty()) {
            Log2.warn(tagPrefix, "generateActionFlow: validRanges empty")
            return emptyList()
        }
        // 开启padding时，前后各多取一天
        val globalRange =
            if (isPaddingEnabled) {
                // Widening by 86400000 ms, one day, on each side supplies the cached events used
                // to pad the first and last ranges.
                SimplePair(validRanges.first().first - 86400000L, validRanges.last().second + 86400000L)
            } else {
                SimplePair(validRanges.first().first, validRanges.last().second)
            }

        val paddingEventsCache = mutableListOf<BaseEvent2>()
        val groupListMap = groupEventsByDay(globalRange, validRanges, paddingEventsCache)
        Log2.debug(tagPrefix, "generateActionFlow: paddingEventsCache size:" + paddingEventsCache.size)
        if (groupListMap.isEmpty()) {
            Log2.warn(tagPrefix, "generateActionFlow: eventListGroupByDay empty")
            return emptyList()
        }

        // region 打印按天分组的天数及时间范围
        val dayNum = groupListMap.size
        Log2.info(tagPrefix, "generateActionFlow: day num=$dayNum, range=${UserLabelUtils.formatDate(groupListMap.first().beginTime)} - ${UserLabelUtils.formatDate(groupListMap.last().endTime)}")
        // endregion

        if (isPaddingEnabled) {
            // Padding must run before the per-range sort and generation, because it adds events to
            // the lists those steps read; the cache is cleared afterwards because nothing later
            // uses it.
            applyPadding(groupListMap, paddingEventsCache)
            Log2.debug(tagPrefix, "generateActionFlow: padding finished!")
            paddingEventsCache.clear()
        }

        return groupListMap.map { dayGroupParam ->
            // 对当天事件进行排序
            val sortedEventList = dayGroupParam.eventList.sortedBy { it.timestamp }
            val dayActions = generateActions(sortedEventList, dayGroupParam.endTime)
            ActionFlowCache(
                dayGroupParam.beginTime,
                dayGroupParam.endTime,
                dayActions?.ifEmpty { emptyList() } ?: emptyList()
            ).also {
                if (Log2.isDebugging) {
                    Log2.debug(
                        tagPrefix,
                        "generateActionFlow: action:$tagPrefix generate finished, beginTime=${UserLabelUtils.formatDateTime(dayGroupParam.beginTime)}, endTime=${UserLabelUtils.formatDateTime(dayGroupParam.endTime)}, event size=${dayGroupParam.eventList.size}, generate action num= ${dayActions?.size}"
                    )
                }
            }
        }.also {
            val cost = System.currentTimeMillis() - t
            Log2.info(tagPrefix, "generateActionFlow: action:$tagPrefix generated cost $cost ms.")
        }
    }
}
