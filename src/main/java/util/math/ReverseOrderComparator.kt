/*
 * Comparator that swaps the arguments to compareTo; reversing it gives the NaturalOrderComparator
 * singleton.
 */
package util.math

internal object ReverseOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return b.compareTo(a)
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return NaturalOrderComparator
    }
}
