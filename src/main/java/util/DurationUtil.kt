package util

/**
 * Bounds for times and counts.
 */
object DurationUtil {
    /** The end time, at most maxEndTime. */
    @JvmStatic
    fun limitEndTime(endTime: Long, maxEndTime: Long): Long = if (endTime > maxEndTime) maxEndTime else endTime

    /** The value, at most max. */
    @JvmStatic
    fun clampMax(value: Int, max: Int): Int = if (value > max) max else value
}
