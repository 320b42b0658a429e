/*
 * Accumulates action statistics for one timestamp, split into time-range buckets. add turns the
 * TimePair into its string key, gets or creates that bucket's ActionStatDetail and lets it record
 * the action. ActionStatDetail keeps one StatDetail per event name, which sums amounts and
 * durations and keeps each action's start/end pair. actionCounts and actionDurations merge the
 * per-bucket maps by event name, and latestEvent picks among the buckets' lastEvent values by
 * start time. Equality and hash are structural over the timestamp and the whole nested map.
 */
package action.stat

import com.google.gson.annotations.SerializedName
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import util.math.NumberComparator

/**
 * 描述某一时段的ActionStat信息
 * @property timestamp Long 时间
 * @property actionStatDetailMap MutableMap<String, ActionStatDetail>
 * key是TimePair toString, value 是该timePair的event的ActionStatDetail。
 */
class ActionStat(
    @SerializedName("timestamp")
    val timestamp: Long,
    @SerializedName("asd")
    var actionStatDetailMap: MutableMap<String, ActionStatDetail> = mutableMapOf()
) : ActionStatRecorder, JsonConvertible {

    /**
     * The action argument is the amount added; when a caller leaves it out, the default of 1 from
     * ActionStatRecorder applies. countable decides whether that amount also goes into the
     * countable total. duration is always added.
     */
    override fun add(
        timePair: TimePair<Int, Int>,
        newestAction: BaseAction,
        countable: Boolean,
        duration: Long,
        action: Int
    ) {
        // Buckets are keyed by the string form of the pair, so two pairs with equal toString
        // output share one bucket.
        val timeRange = timePair.toString()
        // 看actionStatDetailMap中是否已经包含这一timeRange
        // 选择在timeRange时间段上记录该操作信息
        val actionStatDetail = actionStatDetailMap[timeRange] ?: ActionStatDetail()
        actionStatDetail.record(newestAction, action, duration, countable)
        // Storing the detail back is what adds a newly created bucket to the map. For an existing
        // bucket it puts back the same instance.
        actionStatDetailMap[timeRange] = actionStatDetail
    }

    /**
     * 获取最近事件。注意，这个event仅仅是当前这个timestamp时记录到的最近事件，并非最新事件
     */
    val latestEvent: EventRecord? get() {
        // 排序不改变原始状态
        return actionStatDetailMap.values
            .map { it.lastEvent }
            .sortedWith(StartTimeComparator()).lastOrNull()
    }

    /**
     * Sums countable amounts per event over all buckets and returns a new map on each read. For
     * example, buckets {click:2} and {click:3, scroll:0} give {click:5, scroll:0}. An event
     * recorded only as non-countable still shows up, with 0.
     */
    val actionCounts: Map<String, Int> get() {
        val counts = mutableMapOf<String, Int>()
        actionStatDetailMap.values.forEach {
            val eventCounts = it.getCountableCounts()
            for ((event, eventCount) in eventCounts) {
                val currentCount = counts[event] ?: 0
                counts[event] = currentCount + eventCount
            }
        }
        return counts
    }

    /**
     * Sums totalDuration per event over all buckets, whether or not the records were countable.
     * For example, {open:500} and {open:300} give {open:800}.
     */
    val actionDurations: Map<String, Long> get() {
        val durations = mutableMapOf<String, Long>()
        actionStatDetailMap.values.forEach {
            val eventCounts = it.totalDurations
            for ((event, eventCount) in eventCounts) {
                val currentCount = durations[event] ?: 0
                durations[event] = currentCount + eventCount
            }
        }
        return durations
    }

    /**
     * Comparing the maps compares each nested ActionStatDetail and StatDetail by value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionStat) return false
        if (timestamp != other.timestamp) return false
        if (actionStatDetailMap != other.actionStatDetailMap) return false
        return true
    }

    /**
     * The hash changes whenever add records something, so an instance must not be changed while it
     * is held as a hash key.
     */
    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + actionStatDetailMap.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionStat(timestamp=$timestamp, actionStatDetailMap=$actionStatDetailMap)"
    }

    /**
     * Statistics for one time-range bucket: one StatDetail per event name, plus the event recorded
     * most recently.
     */
    class ActionStatDetail(
        @SerializedName("as")
        var actionStat: MutableMap<String, StatDetail> = mutableMapOf(),
        @SerializedName("lastEvent")
        var lastEvent: EventRecord? = null
    ) :
        JsonConvertible {

        /**
         * Rows are keyed by the action's mEvent. amount and duration go into that event's totals,
         * and isAccount controls whether amount also counts as countable.
         */
        fun record(newestAction: BaseAction, amount: Int, duration: Long, isAccount: Boolean) {
            val eventName = newestAction.mEvent
            val curActionStatDetail = actionStat[newestAction.mEvent] ?: StatDetail()
            curActionStatDetail.accumulate(
                amount,
                duration,
                isAccount,
                Pair(newestAction.mStartTimeStamp, newestAction.mEndTimeStamp)
            )
            actionStat[eventName] = curActionStatDetail
            // Always replaced by the last action passed in, so it follows the order of calls, not
            // the order of timestamps.
            lastEvent = EventRecord(newestAction)
        }

        /**
         * Event对应的开始结束时间戳list
         */
        val timeRanges: Map<String, List<Pair<Long, Long>>> get() {
            // The map is new on each read, but each value is the StatDetail's own mutable list, so
            // later records show up through it.
            return mutableMapOf<String, List<Pair<Long, Long>>>().apply {
                actionStat.forEach {
                    put(it.key, it.value.timeList)
                }
            }
        }

        /**
         * Has an entry for every recorded event, including events whose countable amount is 0.
         */
        fun getCountableCounts(): Map<String, Int> {
            return mutableMapOf<String, Int>().apply {
                actionStat.forEach {
                    put(it.key, it.value.countAbleAmount)
                }
            }
        }

        val totalDurations: Map<String, Long> get() {
            return mutableMapOf<String, Long>().apply {
                actionStat.forEach {
                    put(it.key, it.value.totalDuration)
                }
            }
        }

        val totalCounts: Map<String, Int> get() {
            return mutableMapOf<String, Int>().apply {
                actionStat.forEach {
                    put(it.key, it.value.totalAmount)
                }
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionStatDetail) return false
            if (actionStat != other.actionStat) return false
            if (lastEvent != other.lastEvent) return false
            return true
        }

        override fun hashCode(): Int {
            var result = actionStat.hashCode()
            result = 31 * result + (lastEvent?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ActionStatDetail(actionStat=$actionStat, lastEvent=$lastEvent)"
        }
    }

    /**
     * Running totals for one event in one bucket. For example, accumulate(1, 500, true, (10,20))
     * then accumulate(2, 300, false, (30,40)) gives totalAmount 3, countAbleAmount 1,
     * totalDuration 800 and timeList [(10,20),(30,40)].
     */
    class StatDetail(
        @SerializedName("ta")
        var totalAmount: Int = 0,
        @SerializedName("td")
        var totalDuration: Long = 0,
        @SerializedName("ca")
        var countAbleAmount: Int = 0,
        @SerializedName("tl")
        var timeList: MutableList<Pair<Long, Long>> = mutableListOf()
    ) : JsonConvertible {

        fun accumulate(
            amount: Int,
            duration: Long,
            isAccount: Boolean,
            timePair: Pair<Long, Long>
        ) {
            if (isAccount) {
                countAbleAmount += amount
            }
            totalAmount += amount
            totalDuration += duration
            // Adds one pair per call and never removes any, so the list grows with every recorded
            // action.
            timeList.add(timePair)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StatDetail) return false
            if (totalAmount != other.totalAmount) return false
            if (totalDuration != other.totalDuration) return false
            if (countAbleAmount != other.countAbleAmount) return false
            if (timeList != other.timeList) return false
            return true
        }

        override fun hashCode(): Int {
            var result = totalAmount
            result = 31 * result + totalDuration.hashCode()
            result = 31 * result + countAbleAmount
            result = 31 * result + timeList.hashCode()
            return result
        }

        override fun toString(): String {
            return "StatDetail(totalAmount=$totalAmount, totalDuration=$totalDuration" +
                    ", countAbleAmount=$countAbleAmount, timeList=$timeList)"
        }


    }

    /**
     * Compares by startTime. A null record passes a null start time, and how that is ordered is
     * left to NumberComparator.
     */
    class StartTimeComparator : Comparator<EventRecord?> {
        override fun compare(o1: EventRecord?, o2: EventRecord?): Int {
            return NumberComparator.compare(o1?.startTime, o2?.startTime)
        }
    }

}
