package util.math

/**
 * Compares nullable numbers and other comparables; null sorts first.
 */
object NumberComparator {
    @JvmStatic
    fun <T : Comparable<T>> compare(first: T?, second: T?): Int = kotlin.comparisons.compareValues(first, second)

    @JvmStatic
    fun <T : Comparable<T>> compareValues(first: T?, second: T?): Int = kotlin.comparisons.compareValues(first, second)
}
