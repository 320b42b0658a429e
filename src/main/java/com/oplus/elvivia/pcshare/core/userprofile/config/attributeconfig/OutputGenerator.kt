/*
 * Turns a list of ActionStat records into per-type feature strings, one entry per configured
 * output type code. Either generateOutput overload walks outputTypeList in order, sends each code
 * to one private aggregation helper, serialises that helper's result with toJson and stores it
 * under the code. The helpers only read the input list; the instance state they share is size,
 * used for the top and lowest N cuts, and curTimeRange, used as the divisor for proportions. That
 * divisor must be set through setTimeRange before generating proportions; otherwise the one-hour
 * default applies.
 */
package com.oplus.elvivia.pcshare.core.userprofile.config.attributeconfig

import android.text.format.DateUtils
import androidx.annotation.Keep
import attribute.CountMap
import attribute.NestedDistributionMap
import attribute.ProportionMap
import attribute.RawDataMap
import com.google.gson.annotations.SerializedName
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.toJson
import kotlin.math.min
import app.log.Log2
import util.math.NumberComparator
import action.stat.ActionStat

@Keep
class OutputGenerator(
    /**
     * 输出类型列表，包含 [OUTPUT_TOTAL_AMOUNT], [OUTPUT_TOTAL_DURATION] 等
     */
    @SerializedName("output_type")
    var outputTypeList: List<Int> = listOf(),

    /**
     * 仅针对 [OUTPUT_TOP_N_AMOUNT] 、 [OUTPUT_TOP_N_DURATION]、
     * [OUTPUT_LOWEST_N_AMOUNT] 、[OUTPUT_LOWEST_N_DURATION] 时参与计算
     */
    @SerializedName("size")
    var size: Int = 5
) {
    @Transient
    private var curTimeRange: Long = DateUtils.HOUR_IN_MILLIS

    private fun getLastEvent(list: List<ActionStat>): String {
        // Sorts by timestamp in ascending order so that last() is the record with the greatest
        // timestamp.
        val sortedList = list.sortedWith { o1, o2 ->
            NumberComparator.compare(o1.timestamp, o2.timestamp)
        }
        // An empty list, or a newest record whose latestEvent is null, yields an empty string
        // instead of failing.
        return if (sortedList.isEmpty()) {
            ""
        } else {
            sortedList.last().latestEvent?.event ?: ""
        }
    }

    /**
     * 计算 有没有 事件发生， 有返回 "1"， 无 返回 "0"
     */
    private fun getFenceStatus(list: List<ActionStat>, minuteTimeStamp: Long): String {
        val sortedList = list.sortedWith { o1, o2 ->
            NumberComparator.compare(o1.timestamp, o2.timestamp)
        }
        if (sortedList.isEmpty()) {
            return "0"
        } else {
            val actionStat = sortedList.last().latestEvent
            if (actionStat == null) {
                return "0"
            } else {
                // Returns "1" only when the newest record's latest event ended at exactly the
                // given minute timestamp and has a non-empty event name; an earlier end time or a
                // blank event gives "0".
                if (actionStat.endTime == minuteTimeStamp) {
                    if (actionStat.event.isNotEmpty()) {
                        return "1"
                    }
                }
            }
        }
        return "0"
    }

    private fun getTotalCount(list: List<ActionStat>): CountMap {
        val actionCount = mutableMapOf<String, Long>()
        list.forEach { actionStat ->
            actionStat.actionCounts.forEach {
                // Counts for the same key are summed across all records, so two records with {a=2}
                // and {a=3} give a=5.
                actionCount[it.key] = (actionCount[it.key] ?: 0L) + it.value
            }
        }
        val result = mutableMapOf<String, Long>()
        actionCount.forEach {
            // Keys whose summed count is zero or negative are left out of the result.
            if (it.value > 0) {
                result[it.key] = it.value
            }
        }
        return CountMap(result)
    }

    private fun getTotalDuration(list: List<ActionStat>): CountMap {
        val actionDuration = mutableMapOf<String, Long>()
        list.forEach { actionStat ->
            actionStat.actionDurations.forEach {
                actionDuration[it.key] = (actionDuration[it.key] ?: 0L) + it.value
            }
        }
        // Records are summed first and divided afterwards, so 600 and 700 give 1300 / 1000 = 1,
        // not 0 + 0; this only replaces values of existing keys while iterating.
        actionDuration.forEach {
            actionDuration[it.key] = it.value / 1000
        }
        val result = mutableMapOf<String, Long>()
        // Integer division sends any total under 1000 to 0, and this filter then drops that key.
        actionDuration.forEach {
            if (it.value > 0) {
                result[it.key] = it.value
            }
        }
        return CountMap(result)
    }

    private fun getAvgAmount(list: List<ActionStat>): CountMap {
        // Only records with a non-empty actionStatDetailMap take part, and they also set the
        // divisor, so records without details change neither the sums nor the count.
        val newList = list.filter {
            it.actionStatDetailMap.isNotEmpty()
        }
        val result = mutableMapOf<String, Long>()
        if (newList.isEmpty()) {
            return CountMap(result)
        }
        getTotalCount(newList).values.forEach {
            // Integer division truncates: a total of 7 over 2 records gives 3.
            result[it.key] = it.value / newList.size
        }
        return CountMap(result)
    }

    private fun getAvgDuration(list: List<ActionStat>): CountMap {
        val newList = list.filter {
            it.actionStatDetailMap.isNotEmpty()
        }
        val result = mutableMapOf<String, Long>()
        if (newList.isEmpty()) {
            return CountMap(result)
        }
        // Totals are built here directly instead of through getTotalDuration, so they are not yet
        // divided by 1000 and keys with non-positive totals are kept.
        val totalDuration = mutableMapOf<String, Long>()
        newList.forEach { actionStat ->
            actionStat.actionDurations.forEach {
                totalDuration[it.key] = (totalDuration[it.key] ?: 0L) + it.value
            }
        }
        totalDuration.forEach {
            // Divides by the record count and then by 1000, both as integers: 5000 over 2 records
            // gives 2500, then 2.
            result[it.key] = it.value / newList.size / 1000
        }
        return CountMap(result)
    }

    private fun getTopNByAmount(list: List<ActionStat>): CountMap {
        // Sorts the summed counts in descending order. sortedWith is stable, so equal values keep
        // the map's iteration order.
        val sortedList = getTotalCount(list).values.toList().sortedWith { o1, o2 ->
            NumberComparator.compare(o2.second, o1.second)
        }
        // min keeps the cut inside the list: with size 5 and only 3 keys, all 3 are returned.
        val subList = sortedList.subList(0, min(size, sortedList.size))
        val result = subList.toMap()
        return CountMap(result)
    }

    private fun getTopNByDuration(list: List<ActionStat>): CountMap {
        // Works like getTopNByAmount, but on the summed durations already divided by 1000 with
        // non-positive values removed.
        val sortedList = getTotalDuration(list).values.toList().sortedWith { o1, o2 ->
            NumberComparator.compare(o2.second, o1.second)
        }
        val subList = sortedList.subList(0, min(size, sortedList.size))
        val result = subList.toMap()
        return CountMap(result)
    }

    /**
     * The comparison runs in ascending order, so the smallest positive counts come first; zero
     * counts were already dropped by getTotalCount.
     */
    private fun getLowestNByAmount(list: List<ActionStat>): CountMap {
        val sortedList = getTotalCount(list).values.toList().sortedWith { o1, o2 ->
            NumberComparator.compare(o1.second, o2.second)
        }
        val subList = sortedList.subList(0, min(size, sortedList.size))
        val result = subList.toMap()
        return CountMap(result)
    }

    private fun getLowestNByDuration(list: List<ActionStat>): CountMap {
        val sortedList = getTotalDuration(list).values.toList().sortedWith { o1, o2 ->
            NumberComparator.compare(o1.second, o2.second)
        }
        val subList = sortedList.subList(0, min(size, sortedList.size))
        val result = subList.toMap()
        return CountMap(result)
    }

    /**
     * Builds a two-level map: the outer key comes from actionStatDetailMap, the inner key from
     * each detail's totalCounts, and inner values are summed across records.
     */
    private fun getDistributionByAmount(list: List<ActionStat>): NestedDistributionMap {
        val actionHourStatsMap = mutableMapOf<String, MutableMap<String, Long>>()
        list.forEach { actionStat ->
            actionStat.actionStatDetailMap.forEach {
                // Reuses the inner map for a key already seen so that every record adds to the
                // same buckets.
                val depthMap = actionHourStatsMap[it.key] ?: mutableMapOf()
                it.value.totalCounts.forEach { t ->
                    depthMap[t.key] = (depthMap[t.key] ?: 0L) + t.value
                }
                actionHourStatsMap[it.key] = depthMap
            }
        }
        return NestedDistributionMap(actionHourStatsMap)
    }

    private fun getDistributionByDuration(list: List<ActionStat>): NestedDistributionMap {
        val actionHourStatsMap = mutableMapOf<String, MutableMap<String, Long>>()
        list.forEach { actionStat ->
            actionStat.actionStatDetailMap.forEach {
                val depthMap = actionHourStatsMap[it.key] ?: mutableMapOf()
                it.value.totalDurations.forEach { t ->
                    depthMap[t.key] = (depthMap[t.key] ?: 0L) + t.value
                }
                actionHourStatsMap[it.key] = depthMap
            }
        }
        // Dividing after all records are merged keeps sub-unit parts: two inner values of 600
        // become 1. Unlike the flat totals, zero results are kept here.
        actionHourStatsMap.values.forEach {
            it.replaceAll { _, v -> v / 1000 }
        }

        return NestedDistributionMap(actionHourStatsMap)
    }

    /**
     * Concatenates the time-range pair lists for each key across all records, without sorting,
     * merging overlaps or removing duplicates.
     */
    private fun getMergeRawData(list: List<ActionStat>): RawDataMap {
        val timeRangesTotalMap = mutableMapOf<String, MutableList<Pair<Long, Long>>>()
        list.forEach { actionStat ->
            actionStat.actionStatDetailMap.forEach {
                val actionStatDetail = it.value
                actionStatDetail.timeRanges.forEach { timeRange ->
                    val curList = timeRangesTotalMap.getOrPut(timeRange.key) {
                        mutableListOf()
                    }
                    curList.addAll(timeRange.value)
                }
            }
        }
        return RawDataMap(timeRangesTotalMap)
    }

    private fun getProportionInTimeRange(list: List<ActionStat>): ProportionMap {
        val totalDurationMap = mutableMapOf<String, Long>()
        list.forEach { actionStat ->
            actionStat.actionDurations.forEach {
                // Sums raw durations with no division by 1000, so they are in the same unit as
                // curTimeRange.
                totalDurationMap[it.key] = (totalDurationMap[it.key] ?: 0) + it.value
            }
        }

        val totalProportionMap = mutableMapOf<String, Float>()
        totalDurationMap.forEach {
            // Float ratio of the summed duration to the time range: 900000 over the default
            // 3600000 gives 0.25. A time range of 0 gives Infinity for positive sums and NaN for a
            // zero sum.
            totalProportionMap[it.key] = it.value.toFloat() / curTimeRange
        }
        OplusLog.d(
            TAG,
            "getProportionInTimeRange: timeRange=$curTimeRange totalDurationMap=$totalDurationMap totalProportionMap=$totalProportionMap "
        )

        val filteredProportionMap = mutableMapOf<String, Float>()
        totalProportionMap.forEach {
            // Drops non-positive ratios. NaN also fails this comparison and is dropped.
            if (it.value > 0) {
                filteredProportionMap[it.key] = it.value
            }
        }
        return ProportionMap(filteredProportionMap)
    }

    /**
     * return:
     *  Key: 输出类型标识
     *  Value: 输出类型标识对应的特征值
     */
    fun generateOutput(actionStat: List<ActionStat>, minuteTimeStamp: Long): Map<Int, String> {
        // With no configured types, nothing is computed and an empty map is returned.
        if (outputTypeList.isEmpty()) {
            return mapOf()
        }
        val outputMap = mutableMapOf<Int, String>()
        // Results are keyed by type code, so a code listed twice is computed twice and the later
        // result overwrites the earlier one.
        outputTypeList.forEach { type ->
            val statResult = when (type) {
                OUTPUT_TOTAL_AMOUNT -> getTotalCount(actionStat)
                OUTPUT_TOTAL_DURATION -> getTotalDuration(actionStat)
                OUTPUT_AVG_AMOUNT -> getAvgAmount(actionStat)
                OUTPUT_AVG_DURATION -> getAvgDuration(actionStat)
                OUTPUT_DISTRIBUTION_BY_DURATION -> getDistributionByDuration(actionStat)
                OUTPUT_TOP_N_AMOUNT -> getTopNByAmount(actionStat)
                OUTPUT_TOP_N_DURATION -> getTopNByDuration(actionStat)
                OUTPUT_LOWEST_N_AMOUNT -> getLowestNByAmount(actionStat)
                OUTPUT_LOWEST_N_DURATION -> getLowestNByDuration(actionStat)
                OUTPUT_DISTRIBUTION_BY_AMOUNT -> getDistributionByAmount(actionStat)
                OUTPUT_LAST_EVENT -> getLastEvent(actionStat)
                // Only this overload receives minuteTimeStamp, so the fence output is available
                // here and not in the single-argument overload.
                OUTPUT_FENCE -> getFenceStatus(actionStat, minuteTimeStamp)
                OUTPUT_PROPORTION_IN_TIME_RANGE -> getProportionInTimeRange(actionStat)
                else -> {
                    // An unknown code maps to null. Its entry is stored only if toJson returns a
                    // non-null string for it.
                    null
                }
            }
            val json = statResult.toJson()
            // A type is added to outputMap only when serialisation produced a string.
            if (json != null) {
                outputMap[type] = json
            }
        }
        Log2.info(TAG, "generateOutput: result size is ${outputMap.size}")
        // The details are built only when debug logging is on, which avoids formatting every
        // result string otherwise.
        if (Log2.isDebugging()) {
            Log2.debug(TAG, "generateOutput: result details is $outputMap")
        }

        return outputMap
    }

    /**
     * Handles the same aggregate codes as the overload above, plus OUT_RAW_DATA. It has no
     * branches for last event, fence or proportion, so those codes fall into the else case here.
     */
    fun generateOutput(actionStat: List<ActionStat>): Map<Int, String> {
        if (outputTypeList.isEmpty()) {
            return mapOf()
        }
        val outputMap = mutableMapOf<Int, String>()
        outputTypeList.forEach { type ->
            val statResult = when (type) {
                OUTPUT_TOTAL_AMOUNT -> getTotalCount(actionStat)
                OUTPUT_TOTAL_DURATION -> getTotalDuration(actionStat)
                OUTPUT_AVG_AMOUNT -> getAvgAmount(actionStat)
                OUTPUT_AVG_DURATION -> getAvgDuration(actionStat)
                OUTPUT_DISTRIBUTION_BY_DURATION -> getDistributionByDuration(actionStat)
                OUTPUT_TOP_N_AMOUNT -> getTopNByAmount(actionStat)
                OUTPUT_TOP_N_DURATION -> getTopNByDuration(actionStat)
                OUTPUT_LOWEST_N_AMOUNT -> getLowestNByAmount(actionStat)
                OUTPUT_LOWEST_N_DURATION -> getLowestNByDuration(actionStat)
                OUTPUT_DISTRIBUTION_BY_AMOUNT -> getDistributionByAmount(actionStat)
                OUT_RAW_DATA -> getMergeRawData(actionStat)
                else -> null
            }
            val json = statResult.toJson()
            if (json != null) {
                outputMap[type] = json
            }
        }
        Log2.info(TAG, "generateOutput: result size is ${outputMap.size}")
        if (Log2.isDebugging()) {
            // Logs each entry on its own line, unlike the other overload, which logs the whole map
            // in one message.
            outputMap.forEach { entry ->
                Log2.debug(TAG, "generateOutput: result details is $entry \n")
            }
        }

        return outputMap
    }

    /**
     * Affects only proportion outputs generated after this call, and the value persists on the
     * instance until it is set again.
     */
    fun setTimeRange(timeRange: Long) {
        this.curTimeRange = timeRange
    }

    override fun toString(): String {
        return "OutputGenerator(outputTypeList=$outputTypeList, size=$size)"
    }

    companion object {
        // 输出类型。如果要添加新的输出类型，请将新的输出类型添加到这里，并修改 [generateOutput] .
        private const val TAG = "OutPutGenerator"

        /**
         * Type codes that may appear in outputTypeList. A code is only handled where a
         * generateOutput branch matches it.
         */
        const val OUTPUT_TOTAL_AMOUNT = 1
        const val OUTPUT_TOTAL_DURATION = 2
        const val OUTPUT_AVG_AMOUNT = 3
        const val OUTPUT_AVG_DURATION = 4
        const val OUTPUT_DISTRIBUTION_BY_DURATION = 5
        const val OUTPUT_TOP_N_AMOUNT = 6
        const val OUTPUT_TOP_N_DURATION = 7
        const val OUTPUT_LOWEST_N_AMOUNT = 8
        const val OUTPUT_LOWEST_N_DURATION = 9
        const val OUTPUT_DISTRIBUTION_BY_AMOUNT = 10
        const val OUTPUT_LAST_EVENT = 11
        const val OUTPUT_FENCE = 12
        const val OUTPUT_PROPORTION_IN_TIME_RANGE = 13

        const val OUT_RAW_DATA = 14 //生的数据
    }
}
