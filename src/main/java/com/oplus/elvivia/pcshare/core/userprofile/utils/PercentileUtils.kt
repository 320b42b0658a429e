package com.oplus.elvivia.pcshare.core.userprofile.utils

import app.log.Log2
import java.math.BigDecimal
import java.math.RoundingMode
import java.security.SecureRandom
import java.util.IllegalFormatException
import java.util.Locale
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import kotlin.math.floor

@Suppress("TooManyFunctions")
object PercentileUtils {

    @JvmField
    val secureRandom: SecureRandom = SecureRandom()

    /**
     * two scenario,
     * 1、A：stage-B-C, return B.
     * 2、stage-A-B-C, return B.
     * */
    @JvmStatic
    fun uncoveredDuration(stageStart: Long, stageEnd: Long, Start: Long, End: Long): Long {
        // check complete coverage
        val nonCoveredDuration = stageEnd.coerceAtMost(End) - stageStart.coerceAtLeast(Start)
        // This is the overlap length of the two ranges, clamped to 0 when they are disjoint. For
        // example, stage 0–100 and 40–150 give 100 - 40 = 60.
        return if (nonCoveredDuration <= 0) {
            0L
        } else {
            nonCoveredDuration
        }
    }

    /**
     * Rounds down a double value to a specified number of decimal places using the DOWN rounding mode.
     * Unlike standard rounding modes (e.g., ROUND_HALF_UP), BigDecimal.ROUND_DOWN truncates any excess
     * decimal places by always rounding towards zero.
     *
     * @param roundUpValue The double value to be rounded down.
     * @param percentile The number of decimal places to keep.
     * @return The rounded-down double value.
     */
    @JvmStatic
    fun roundDown(roundUpValue: Double, percentile: Int): Double {
        // BigDecimal.valueOf uses the double's shortest decimal form, so 0.29 stays 0.29
        // at 2 places. NaN or infinity makes it throw
        // NumberFormatException.
        return BigDecimal.valueOf(roundUpValue).setScale(percentile, RoundingMode.DOWN).toDouble()
    }

    /**
     * .e.g : ascendingData = [1.0,3.0,4.0,4.0]，percentile = 0.5 ， threshold = 0.000001 , 0.5 * (4 -1) equal 1.5
     *        floorPosition = 1 , fractionalPart = 0.5. since the 0.5 > 0.000001 ,return (1 - 0.5) * arr[1] + (0.5 * arr)
     *        since array index start from 0 ， (0.5 * a A[2]) just equal to 0.5 * arr[1 + 1] .
     */
    @JvmStatic
    fun <T: Number> percentile(ascendingData: List<T>, percentile: Double, threshold: Double): Double {
        if (ascendingData.isEmpty()) {
            return Double.NaN
        }

        // percentile is a fraction in [0, 1], not a value from 0 to 100.
        if (percentile < 0 || percentile > 1) {
            Log2.warn("MathUtils", "invalid percentile:$percentile")
            return Double.NaN
        }

        // Linear interpolation at position p * (size - 1). For example, [1, 3, 4, 4] at 0.5 gives
        // position 1.5, so the result is 0.5 * 3 + 0.5 * 4 = 3.5.
        return (ascendingData.size - 1).let { maxIndex ->
            percentile * maxIndex
        }.let { rawPosition ->
            val floorPosition = floor(rawPosition).toInt()
            val fractionalPart = rawPosition - floorPosition
            // threshold must be positive. At percentile 1 the fraction is 0, and the other branch
            // would read index size.
            if (fractionalPart < threshold) {
                ascendingData[floorPosition].toDouble()
            } else {
                (1 - fractionalPart) * ascendingData[floorPosition].toDouble() + fractionalPart * ascendingData[floorPosition + 1].toDouble()
            }
        }
    }

    /**
     * @param ascendingDatasetList data to calculate percentiles from, sorted in ascending order before use
     * @param percentileMap A map of (key, percentile) pairs to calculate.
     * @return A map of (key, percentileValue) pairs, e.g. the 70th percentile value of `ascendingDatasetList` corresponding key is `1`.
     */
    @JvmStatic
    fun calculatePercentiles(ascendingDatasetList: List<Double>?, percentileMap: Map<Int, Double>): Map<Int, Double> {
        if (ascendingDatasetList.isNullOrEmpty()) {
            return mutableMapOf()
        }

        if(percentileMap.isEmpty()){
            Log2.warn("MathUtils", "percentileMap is null!")
            return mutableMapOf()
        }

        val resultMap = mutableMapOf<Int, Double>()
        // Values are hours of day. When the spread exceeds 12 hours, hours above 12 become
        // negative so that a set around midnight stays contiguous. For example, [1, 2, 23] becomes
        // [-1, 1, 2].
        val periodTimeList = ascendingDatasetList.sorted().let {
            if (it.last() - it.first() > 12) {
                unwrapHours(it)
            } else {
                it
            }
        }
        Log2.debug("MathUtils", "sorted list is $periodTimeList")
        // get percentile value from the list
        percentileMap.forEach {(key, needPercentile) ->
            val percentileValue = percentile(periodTimeList, needPercentile, 0.0001)
            if (percentileValue.isNaN()) {
                Log2.warn("MathUtils", "getPercentile error,percentile:$needPercentile")
            } else {
                try {
                    val percentStr = percentileValue.normalizeHour().let { String.format(Locale.ENGLISH, "%.2f", it) }
                    if (percentStr.isEmpty()) {
                        Log2.warn("MathUtils", "percentileStr error:need percentile:$needPercentile" + "result:$percentStr")
                    } else {
                        resultMap[key] = percentStr.toDouble()
                    }
                } catch (e: IllegalFormatException) {
                    Log2.error("MathUtils", "format percentile error:${e.message}")
                } catch (e: java.lang.NumberFormatException) {
                    Log2.error("MathUtils", "format percentile error:${e.message}")
                }
            }
        } // end of foreach
        return resultMap
    }

    /** 范围 [-12, 12] */
    @JvmStatic
    fun unwrapHours(data: List<Double>): List<Double> {
        // The output is sorted again because shifted hours move ahead of the others.
        return data.map { hour ->
            if (hour > 12.0) hour - 24.0 else hour
        }.sorted()
    }

    @JvmStatic
    fun Double.normalizeHour(): Double = (if (this < 0) this + 24 else this)
}
