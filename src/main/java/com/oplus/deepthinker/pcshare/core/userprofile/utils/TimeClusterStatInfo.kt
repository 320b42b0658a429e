/*
 * Summarizes a recurring time cluster: its points, a daily duration and per-point period
 * timestamps; getAppearNum counts days via getAppearDates, which turns the timestamps into date
 * strings using TimeStamp.
 */
package com.oplus.deepthinker.pcshare.core.userprofile.utils

import androidx.annotation.Keep

/**
 * 稳定的时间的数据结构，长期群体
 * ex.
 * 上课，经常每天9:00-14:00在教学楼
 * 走路，经常每天8:00-8:30
 */
@Keep
class TimeClusterStatInfo(

    /**
     * 时间点
     */
    var timeClusterInfo: TimeClusterInfo,

    /**
     * 每天持续多少ms
     */
    var duration: Long = 0,

    /**
     * 每个时间点在当天的开始结束时间
     */
    var timePeriods: List<List<Long>>
) : JsonConvertible {

    /**
     * Treats each inner list as a row and index k as a column, with the column count taken from
     * the first row. For rows [a1,a2] and [b1,b2], the result is the dates of {a1,b1} and then the
     * dates of {a2,b2}. Duplicate dates within a column merge into one entry.
     */
    fun getAppearDates(): List<Set<String>> {
        if (timePeriods.isEmpty()){
            return emptyList()
        }
        //按照天统计
        val appearDateNum = mutableListOf<Set<String>>()
        for (k in 0 until timePeriods.get(0).size) {
            val dateSet = mutableSetOf<String>()
            for (timePeriod in timePeriods) {
                val timeStamp = TimeStamp(timePeriod.get(k))
                dateSet.add(timeStamp.getDate())
            }
            appearDateNum.add(dateSet)
        }
        return appearDateNum
    }

    /**
     * 每个时间在多少天出现
     */
    fun getAppearNum(): List<Int> {
        // Maps each date set to its size, which gives the number of distinct days for each time
        // point; empty timePeriods gives an empty list.
        val appearDates = getAppearDates()
        val appearNum = mutableListOf<Int>()
        for (appearDate in appearDates) {
            appearNum.add(appearDate.size)
        }
        return appearNum
    }

    override fun toJsonString(): String {
        return JsonConvertible.toJson(this)
    }


}
