/*
 * Trims a list of BaseAction records by day type and time-of-day windows, then merges,
 * deduplicates and drops short records, using settings that Gson reads from JSON. filter() is the
 * only public entry. It runs the steps in a fixed chain, where each step takes the previous step's
 * output. The workday check runs first and can empty the result outright. After that come window
 * clamping, merging, deduplication and the minimum-duration check. Each optional setting left null
 * makes its step return its input unchanged.
 */
package com.oplus.elvivia.pcshare.core.userprofile.config.attributeconfig

import android.text.format.DateUtils
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.deepthinker.pcshare.core.userprofile.utils.GeneralTimePeriodUtils
import app.log.Log2
import app.log.ServiceRegistry
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

/**
 * Each entry of timeLimit is a pair of minute-of-day values, as in the example [540, 720] for 9:00
 * to 12:00. A null timeLimit, merge, deduplication, workday or durationAtLeast turns its step off.
 */
@Keep
class TimeFilter(
    @SerializedName("time_range")
    var timeRange: Long = TimeUnit.DAYS.toMillis(1),
    @SerializedName("time_limit")
    var timeLimit: List<List<Int>>? = emptyList(),
    @SerializedName("time_unit")
    var timeUnit: Int? = 1440,

    @SerializedName("merge")
    var merge: Long? = null,

    @SerializedName("deduplication")
    var deduplication: Long? = null,

    @SerializedName("workday")
    var workday: Int? = null,

    @SerializedName("duration_at_least")
    var durationAtLeast: Long? = null,

    @SerializedName("is_forward")
    var isForward: Boolean = false
) {

    /**
     * Adds the minutes as milliseconds to the start of time's day, so 540 on any day gives 9:00 of
     * that day. MINUTE_IN_MILLIS is a Long, so the product is computed as a Long and does not
     * overflow Int.
     */
    private fun convertMinuteToTimeStamp(timeInMinute: Int, time:Long) : Long {
        return GeneralTimePeriodUtils.startOfDay(time) + timeInMinute * DateUtils.MINUTE_IN_MILLIS
    }

    /**
     * A null or empty timeLimit hands back the same list instance, unclamped.
     */
    private fun filterByTimeLimit(srcList: List<BaseAction>, startTime: Long, endTime: Long): List<BaseAction> {
        if (timeLimit.isNullOrEmpty()) {
            return srcList
        }

        return filterByTimeStamp(srcList, startTime, endTime)
    }
    /**
     * Each item is tested against the pairs in order for every day in the range, and the first
     * pair that leaves a span produces a clamped copy. The items in srcList themselves are not
     * modified.
     */
    private fun filterByTimeStamp(
        srcList: List<BaseAction>,
        startTime: Long,
        endTime: Long
    ): List<BaseAction> {
        val resultList = mutableListOf<BaseAction>()

        for (item in srcList) {
            val start = item.mStartTimeStamp
            val end = item.mEndTimeStamp
            // One pass per calendar day that [startTime, endTime) touches. An item is added once
            // for each day whose window it reaches, clamped to that window.
            val days = GeneralTimePeriodUtils.startOfDay(startTime) until endTime step DateUtils.DAY_IN_MILLIS
            for (day in days) {
                for (frag in timeLimit!!) {
                    // Pairs that do not hold exactly two values are ignored.
                    if (frag.size != TIME_PAIR_SIZE) continue

                    // limit time stat
                    val limitStartTime = frag.first()
                    val limitEndTime = frag.last()
                    // The overlap test works in minute form, independent of the day. The per-day
                    // clamp below decides whether anything is left on this particular day.
                    val timePair = GeneralTimePeriodUtils.toMinuteRange(start, end)
                    val isOverlapping = GeneralTimePeriodUtils.isOverlapping(
                        timePair.start, timePair.end, limitStartTime, limitEndTime
                    )

                    if (isOverlapping) {
                        // Example: an item from 8:30 to 10:00 with pair [540, 720] on its own day
                        // clamps to 9:00–10:00. On the next day, limitedStart becomes 9:00 of that
                        // day, which is past end, so the check below skips it.
                        val limitedStart = max(start, convertMinuteToTimeStamp(limitStartTime, day))
                        val limitedEnd = min(end, convertMinuteToTimeStamp(limitEndTime, day))
                        // Nothing of a timed item left, or a reversed span: the item is not on
                        // this day.
                        if (limitedStart > limitedEnd || limitedStart == limitedEnd && start < end) continue
                        // The !! throws if copy returns null.
                        val limitedItem = item.copy(
                            limitedStart,
                            limitedEnd
                        )!!
                        resultList.add(limitedItem)
                        // Stops trying further pairs, so an item gets at most one copy per day.
                        break
                    }
                }
            }
        }

        return resultList
    }

    /**
     * When workday is null, every time passes.
     */
    private fun isWorkDay(time: Long): Boolean {
        workday ?: return true
        val c = Calendar.getInstance()
        // Stepping back 1 ms makes an endTime of exactly midnight count as the previous day. For
        // example, 00:00:00.000 of day 2 checks day 1.
        c.timeInMillis = time - 1 // fix 0:0:0.000

        // If no profile monitor is available, the check fails and filter returns an empty list.
        val isWorkday = ServiceRegistry.getProfileMonitor()?.isWorkday(
            c.get(Calendar.YEAR),c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)
        ) ?: return false
        OplusLog.i(TAG, "isWorkday: tag is $isWorkday")
        // A workday value of WORK_DAY keeps only workdays and REST_DAY keeps only rest days. Any
        // other value rejects every day.
        return when (workday) {
            WORK_DAY -> if (isWorkday) true else false
            REST_DAY -> if (isWorkday) false else true
            else -> false
        }
    }

    /**
     * Keeps actions whose mDuration is at least durationAtLeast, so a duration exactly equal to
     * the threshold passes.
     */
    private fun filterByMinDuration(srcList: List<BaseAction>): List<BaseAction> {
        durationAtLeast ?: return srcList
        val resultList = mutableListOf<BaseAction>()
        for (action in srcList) {
            if (action.mDuration >= durationAtLeast!!) {
                resultList.add(action)
            }
        }
        return resultList
    }

    /**
     * Merging happens within each mEvent group. The output lists groups in the order their events
     * first appear, so it is not sorted by time across events.
     */
    private fun mergeAction(srcList: List<BaseAction>): List<BaseAction> {
        merge ?: return srcList

        Log2.info(TAG, "mergeAction: action list size is ${srcList.size} before merged")
        val resultList = mutableListOf<BaseAction>()
        val groupActionList: MutableMap<String, MutableList<BaseAction>> = mutableMapOf()
        for (action in srcList) {
            val key = action.mEvent
            if (!groupActionList.containsKey(key)) {
                groupActionList[key] = mutableListOf()
            }
            groupActionList[key]?.add(action)
        }

        for (group in groupActionList.entries) {
            val mergedList = mergeConsecutiveEvent(group.value, merge!!)
            resultList.addAll(mergedList)
        }

        Log2.info(TAG, "mergeAction: action list size is ${resultList.size} after merged")
        return resultList
    }

    /**
     * An event joins the last kept one when its start minus that one's end is at most interval.
     * Example with interval 60000: A at 0–1000 and B at 50000–60000 have a gap of 49000, so A
     * becomes 0–60000 with both durations summed. The kept object is changed in place, so the
     * caller's action objects are altered.
     */
    private fun mergeConsecutiveEvent(srcList: List<BaseAction>, interval: Long) : List<BaseAction> {
        val sortedList = srcList.sortedBy { it.mStartTimeStamp }
        val resultList = mutableListOf<BaseAction>()
        for (event in sortedList) {
            val eventStartTime = event.mStartTimeStamp
            val eventEndTime = event.mEndTimeStamp
            if (resultList.isEmpty() || eventStartTime - resultList.last().mEndTimeStamp > interval) {
                resultList.add(event)
                continue
            }

            // can be merged
            resultList.last().mEndTimeStamp = eventEndTime
            resultList.last().mDuration += event.mDuration
        }
        return resultList
    }

    /**
     * Groups by mEvent the same way mergeAction does, then thins each group separately.
     */
    private fun deduplication(srcList: List<BaseAction>): List<BaseAction> {
        val interval = deduplication?: return srcList
        Log2.info(TAG, "mergeAction: action list size is ${srcList.size} before merged")
        val resultList = mutableListOf<BaseAction>()
        val groupActionList = mutableMapOf<String, MutableList<BaseAction>>()

        // group event
        for (action in srcList) {
            val key = action.mEvent
            if (!groupActionList.containsKey(key)) {
                groupActionList[key] = mutableListOf()
            }
            groupActionList[key]?.add(action)
        }

        // deduplication each event list
        for (events in groupActionList) {
            resultList += deduplicationEvent(events.value, interval)
        }

        Log2.info(TAG, "mergeAction: action list size is ${resultList.size} after merged")
        return resultList
    }

    /**
     * Keeps the earliest event, then drops any event starting within interval of the last kept
     * start, measuring from the kept one rather than from the one just before. Example with
     * interval 10 and starts 0, 5, 12, 15: the result keeps 0 and 12.
     */
    private fun deduplicationEvent(events: List<BaseAction>, interval: Long): List<BaseAction> {
        val resultList = mutableListOf<BaseAction>()
        var lastEventBeginTime = 0L
        val sortedList = events.sortedBy { it.mStartTimeStamp }

        for (event in sortedList) {
            val startTime = event.mStartTimeStamp
            if (resultList.isEmpty() || startTime - lastEventBeginTime > interval) {
                resultList.add(event)
                lastEventBeginTime = startTime
            }
        }

        return resultList
    }

    /**
     * Null or empty input gives an empty list, and the day type is judged from endTime only.
     * Clamping runs before merging so merged spans use clamped times. The duration check runs last
     * so it sees summed durations.
     */
    fun filter(srcList: List<BaseAction>?, startTime: Long, endTime: Long): List<BaseAction> {
        srcList ?: return emptyList()
        if (srcList.isEmpty()) return emptyList()

        if (!isWorkDay(endTime)) {
            OplusLog.i(TAG, "isWorkday: tag is false, return empty list!")
            return emptyList()
        }
        return srcList.let {
            filterByTimeLimit(it, startTime, endTime)
        }.let {
            mergeAction(it)
        }.let {
            deduplication(it)
        }.let {
            filterByMinDuration(it)
        }
    }

    override fun toString(): String {
        return "TimeFilter(timeRange=$timeRange, timeLimit=$timeLimit, timeUnit=$timeUnit, " +
                "merge=$merge, deduplication=$deduplication, workday=$workday, durationAtLeast=$durationAtLeast, " +
                "isForward=$isForward)"
    }

    /**
     * WORK_DAY and REST_DAY are the recognised values of workday, and TIME_PAIR_SIZE is the
     * required length of each timeLimit entry.
     */
    companion object {
        private val TAG = "TimeFilter"
        private const val TIME_PAIR_SIZE = 2
        private const val WORK_DAY = 1
        private const val REST_DAY = 2
    }
}
