/*
 * Mutable running count and total time, added to through accumulate.
 */
package app.label.generator

/**
 * 统计的数据实现类，包含总次数、总时长
 */
data class TimeStat(var totalNum: Int, var totalTime: Long) {
    fun accumulate(num: Int, time: Long) {
        totalNum += num
        totalTime += time
    }
}
