/*
 * Stores a sparse vector as a map from index to Double, where absent indices read as 0.0 and
 * setValue deletes values that isNearlyZero reports as zero. Dot product and concat act only when
 * the other vector is also a SparseVector. The primary constructor keeps the given map itself as
 * backing store, while copy and the secondary constructor each build a new map.
 */
package com.oplus.elvivia.ability.ai.intentdecision.data.vector

import app.events.isNearlyZero
import com.oplus.elvivia.internal.api.utils.toJson
import java.io.Serializable
import java.util.Locale
import kotlin.math.abs
import kotlin.math.min

/**
 * Sparse vector implemented in map.
 *
 * @param T Sparse vector index type.
 * @property values Values in the sparse vector.
 */
class SparseVector<T : Serializable>(
    private val values: MutableMap<T, Double> = HashMap()
) : Vector<T>() {
    companion object {
        /** Float format of the dumped string from vector instance */
        private const val VECTOR_FORMAT: String = "%.4f"

        /** Serial version UID */
        private const val serialVersionUID = 1L
    }

    /**
     * Formats the given number.
     *
     * @param number Number to format.
     * @return Formatted number in string.
     */
    private fun format(number: Double): String = String.format(
        Locale.ENGLISH,
        VECTOR_FORMAT,
        number
    )

    /**
     * The comparator of absolute value.
     */
    private class AbsoluteValueComparator :
        Comparator<Pair<*, Double>> {
        // The arguments are swapped so larger absolute values sort first, e.g. -5.0 before 3.0.
        override fun compare(o1: Pair<*, Double>, o2: Pair<*, Double>): Int = compareValues(
            abs(o2.second),
            abs(o1.second)
        )
    }

    /**
     * Entry iterator.
     *
     * @param indexIterator Index iterator.
     */
    private inner class EntryIterator(indexIterator: Iterator<T>) :
        Iterator<Entry<T>> {
        /** The iterator of indexes */
        private val indexes = indexIterator

        override fun next(): Entry<T> {
            if (!hasNext()) {
                throw NoSuchElementException()
            }

            val index = indexes.next()
            // The value is read when next is called, so an index removed after iteration began
            // yields 0.0.
            return Entry(index, getValue(index))
        }

        override fun hasNext(): Boolean = indexes.hasNext()
    }

    /**
     * Constructs the sparse vector from the given sparse vector.
     *
     * @param vector Given sparse vector to build from.
     */
    constructor(vector: SparseVector<T>) : this(HashMap<T, Double>(vector.values))

    /**
     * Returns a fresh copy of the keys, so iterating it stays valid while the vector is changed.
     */
    override val indices: Set<T>
        get() = HashSet(values.keys)

    override fun size(): Int = values.size

    override fun isEmpty(): Boolean = values.isEmpty()

    override fun copy(): IVector<T> = SparseVector(HashMap(values))

    /**
     * Only sizes and index sets are compared, not values, so {a:1, b:2} and {a:5, b:9} count as
     * equal.
     */
    override fun isEquals(vector: IVector<T>): Boolean {
        if (size() != vector.size()) {
            return false
        }
        val s1 = indices
        val s2 = vector.indices
        val inter = s1.intersect(s2)
        return inter.size == size()
    }

    override fun getValue(key: T): Double = values[key] ?: 0.0

    override fun setValue(key: T, value: Double) {
        if (value.isNearlyZero()) {
            removeValue(key)
        } else {
            values[key] = value
        }
    }

    override fun removeValue(key: T): Double =
        values.remove(key) ?: 0.0

    override fun multiply(vector: IVector<T>): Double {
        var acc = 0.0

        // A vector of another type gives 0.0. Only indices present in both vectors add to the sum:
        // {a:2, b:3} with {b:4, c:5} gives 3*4 = 12.
        if (vector is SparseVector<T>) {
            for (entry in values) {
                val otherValue = vector.values[entry.key]
                if (otherValue != null)
                    acc += entry.value * otherValue
            }
        }

        return acc
    }

    override fun concat(vector: IVector<T>) {
        if (vector is SparseVector<T>) {
            // On shared indices the other vector's value replaces this one's: {a:1} with {a:7,
            // b:2} becomes {a:7, b:2}.
            values.putAll(vector.values)
        }
    }

    override fun filter(indices: Set<T>) {
        // Removing through the map's own iterator avoids ConcurrentModificationException, and an
        // empty set clears the vector.
        val iterator = values.iterator()

        while (iterator.hasNext()) {
            val index = iterator.next().key
            if (!indices.contains(index)) {
                iterator.remove()
            }
        }
    }

    override fun iterator(): Iterator<Entry<T>> = EntryIterator(indices.iterator())

    override fun dump(): String {
        val tmpMap = values.map { it.key to format(it.value).toDouble() }.toMap()
        return tmpMap.toJson() ?: ""
    }

    override fun toString(): String {
        return values.toJson() ?: ""
    }

    override fun sortedDescending(k: Int): IVector<T> {
        val tmpMap = values.toList()
            .sortedWith(AbsoluteValueComparator())
            .let {
                // A k of zero or less keeps every entry, and a k above the size is clamped so
                // subList stays in range.
                if (k > 0) {
                    it.subList(0, min(k, it.size))
                } else {
                    it
                }
            }
            .toMap()

        // Copying into a HashMap drops the sorted order: {a:1, b:-5, c:3} with k=2 holds {b:-5,
        // c:3} in no set order.
        return SparseVector(HashMap(tmpMap))
    }
}
