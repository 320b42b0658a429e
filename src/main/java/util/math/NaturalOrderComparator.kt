/*
 * Comparator that uses each element's own compareTo; reversing it gives the ReverseOrderComparator
 * singleton.
 */
package util.math

internal object NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return a.compareTo(b)
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return ReverseOrderComparator
    }
}
