package com.oplus.elvivia.internal.api.utils

import java.math.BigDecimal
import java.security.SecureRandom
import kotlin.math.PI
import kotlin.math.exp
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.sqrt

object MathUtils {
    @JvmField
    val RANDOM = SecureRandom()


    @JvmStatic
    fun isEmpty(obj: List<*>?) = obj == null || obj.isEmpty()

    @JvmStatic
    fun safeEquals(s1: String?, s2: String?) = s1 == s2

    @JvmStatic
    fun <T> isEmpty(obj: Array<T>?) = obj == null || obj.isEmpty()

    @JvmStatic
    fun calculateIntervalIntersection(
        start1: Long, end1: Long, start2: Long, end2: Long
    ): Long {
        // smaller end minus larger start
        val intersection = minOf(end1, end2) -
                maxOf(start1, start2)
        // A negative or zero overlap, meaning disjoint or touching intervals, is clamped to 0.
        return if (intersection <= 0) {
            0
        } else {
            intersection
        }
    }

    @JvmStatic
    fun format(value: Double, salce: Int): Double {
        // BigDecimal(double) keeps the exact binary value, and ROUND_DOWN truncates toward zero.
        // So format(2.675, 2) gives 2.67 and format(-1.239, 2) gives -1.23. NaN or infinity throws
        // NumberFormatException.
        val bd = BigDecimal(value)
        val result: BigDecimal = bd.setScale(salce, BigDecimal.ROUND_DOWN)
        return result.toDouble()
    }

    /**
     * Calculates gauss function value at x
     * @param x    position
     * @param a    standard deviation
     * @param u    scale applied to the position
     * @return gauss function value at x
     */
    @JvmStatic
    fun gaussFunction(x: Int, a: Int, u: Double): Double {
        // The exponent is (u * x / a)^2, and a must be non-zero. At x = 0 with a = 1 the result is
        // about 0.3989.
        return (1 /
                (sqrt(2 * PI) * a)) *
                exp(-0.5 * (u / a * x).pow(2.0))
    }

    /**
     * Returns the value at the given percentile in a sorted list.
     *
     * The input ascendingData is assumed to be sorted in ascending order.
     * The method uses linear interpolation if the percentile falls between two data points.
     *
     * @param ascendingData A list of sorted numeric values.
     * @param percentile A fraction between 0 and 1.0, representing the desired percentile (e.g., 0.5 for median).
     * @param percentErr Small threshold to treat the percentile as exact if very close to an index.
     * @return The interpolated or nearest value corresponding to the given percentile.
     */
    @JvmStatic
    fun <T : Number> getPercentileOfSortedList(
        ascendingData: List<T>, percentile: Double, percentErr: Double
    ): Double {
        if (ascendingData.isEmpty()
            || percentile < 0 || percentile > 1
        ) {
            // The sentinel is the smallest positive double (about 4.9e-324), not a negative value.
            // Callers must compare against it exactly.
            return Double.MIN_VALUE
        }
        // Example: with 5 items and percentile 0.3, point is 1.2, base is 1 and diff is 0.2,
        // giving 0.8*d[1] + 0.2*d[2].
        val point = percentile * (ascendingData.size - 1)
        val base = floor(point).toInt()
        val diff = point - base
        // At percentile 1.0 diff is 0 and base is the last index, so that element is returned
        // directly.
        return if (diff < percentErr || base == ascendingData.size - 1) {
            ascendingData[base].toDouble()
        } else {
            ascendingData[base].toDouble() *
                    (1 - diff) + ascendingData[base + 1].toDouble() * diff
        }
    }
}
