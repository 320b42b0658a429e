/*
 * Mutable per-app-type accumulator; addUsage adds one package's count and duration to the totals.
 */
package app.apptype2

/**
 * 应用类型的累计使用数据（频次与时长）
 */
data class AppTypeUsage(
    val appType: Int,
    var totalCount: Int = 0,
    var totalDuration: Long = 0L
) {
    fun addUsage(count: Int, duration: Long) {
        totalCount += count
        totalDuration += duration
    }
}
