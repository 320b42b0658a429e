package com.oplus.elvivia.internal.api.track

/**
 * Sorts an API call's time cost into the buckets counted by the tracking statistics.
 */
object TimeCostUtils {
    private val BUCKET_UPPER_BOUNDS_MS = longArrayOf(10L, 50L, 100L, 500L, 1000L)

    /**
     * 0 for under 10 ms, 1 under 50 ms, 2 under 100 ms, 3 under 500 ms, 4 under 1 s, 5 otherwise.
     */
    @JvmStatic
    fun getTimeCostType(timeCost: Long): Int {
        for (i in BUCKET_UPPER_BOUNDS_MS.indices) {
            if (timeCost < BUCKET_UPPER_BOUNDS_MS[i]) {
                return i
            }
        }
        return BUCKET_UPPER_BOUNDS_MS.size
    }
}
