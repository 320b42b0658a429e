package com.oplus.elvivia.ability.ai.intentdecision.data.vector

import java.io.Serializable
import java.util.stream.Collectors
import java.util.stream.StreamSupport
import kotlin.math.min

/**
 * Vector of mapping.
 *
 * @param T Vector index type.
 */
abstract class Vector<T : Serializable> : IVector<T>, Iterable<Vector.Entry<T>> {
    /**
     * Entry.
     *
     * @param T Entry index type.
     * @property index Index of the vector entry.
     * @property value Value of the vector entry.
     */
    class Entry<T>(
        private val index: T,
        private val value: Double
    ) : Serializable, Comparable<Entry<T>> {
        companion object {
            /** Number of bits in the upper half of a long */
            private const val MAX_LONG_BITS = 32

            /** Number of hashing result */
            private const val HASH_NUM = 31

            /** Serial version UID */
            private const val serialVersionUID = 1L
        }

        /**
         * Calculates hash code of the given double type number.
         *
         * @param value The given double type number.
         * @return The hash code of the given double type number.
         */
        private fun calHashCode(value: Double): Int {
            val doubleBits = value.toBits()
            // Folds the high 32 bits into the low 32, the same as Double.hashCode, so equal bit
            // patterns hash equally.
            return (doubleBits xor (doubleBits ushr MAX_LONG_BITS)).toInt()
        }

        /**
         * Returns the index of vector entry.
         *
         * @return The index of vector entry.
         */
        fun getIndex(): T = index

        /**
         * Returns the value of vector entry.
         *
         * @return The value of vector entry.
         */
        fun getValue(): Double = value

        /**
         * Values are compared with compareTo rather than ==, so NaN equals NaN while 0.0 and -0.0
         * differ. This matches the bit-based hash.
         */
        override fun equals(other: Any?): Boolean {
            if (other == null) {
                return false
            } else if (this === other) {
                return true
            }

            return when (other) {
                is Entry<*> -> {
                    val index = getIndex()
                    val otherIndex = other.getIndex()
                    val value = getValue()
                    val otherValue = other.getValue()

                    return if (otherIndex != index) {
                        false
                    } else {
                        value.compareTo(otherValue) == 0
                    }
                }
                else -> false
            }
        }

        /**
         * Combines the index hash (0 for a null index) with the value hash. Entries that are equal
         * always get equal hashes.
         */
        override fun hashCode(): Int = ((index?.hashCode() ?: 0) + HASH_NUM) * HASH_NUM +
            calHashCode(value)

        /**
         * Outside full equality only the value decides the order, so entries with different
         * indices but the same value compare as 0.
         */
        override fun compareTo(other: Entry<T>): Int {
            if (this == other) {
                return 0
            } else {
                return value.compareTo(other.getValue())
            }
        }
    }

    companion object {
        /** Serial version UID */
        private const val serialVersionUID = 1L
    }

    /**
     * The base class reports size 0 and empty, and every data operation throws. A subclass has to
     * override these together.
     */
    override val indices: Set<T>
        get() = throw UnsupportedOperationException("getIndicesView is not implemented")

    override fun size(): Int = 0

    /**
     * Returns the sorted entries in the vector.
     *
     * @return The sorted entries in the vector.
     */
    fun getSortedEntries(): List<Entry<T>> {
        // Relies on iterator(), which throws here. Subclasses must supply their own.
        val list = StreamSupport.stream(spliterator(), false)
            .collect(Collectors.toList()) as List<Entry<T>>
        // Sorts by signed value, unlike SparseVector.sortedDescending which sorts by magnitude:
        // -5.0 ranks below 1.0.
        return list.sortedDescending()
    }

    /**
     * Returns the top-k indices in the vector.
     *
     * @param k The number of top elements to retrieve.
     * @return The top-k integer indices in the vector.
     */
    fun getTopKIndices(k: Int): List<T> {
        val sorted = getSortedEntries()
        // k above size returns every index and k = 0 returns none. k must not be negative.
        return sorted.subList(0, min(k, sorted.size)).stream()
            .map { it.getIndex() }
            .collect(Collectors.toList())
    }

    override fun isEmpty(): Boolean = true

    override fun copy(): IVector<T> =
        throw UnsupportedOperationException("copy is not implemented")

    override fun isEquals(vector: IVector<T>): Boolean = false

    override fun getValue(key: T): Double =
        throw UnsupportedOperationException("getValue is not implemented")

    override fun setValue(key: T, value: Double) {
        throw UnsupportedOperationException("setValue is not implemented")
    }

    override fun removeValue(key: T): Double =
        throw UnsupportedOperationException("removeValue is not implemented")

    override fun multiply(vector: IVector<T>): Double =
        throw UnsupportedOperationException("multiply is not implemented")

    override fun concat(vector: IVector<T>) {
        throw UnsupportedOperationException("concat is not implemented")
    }

    override fun filter(indices: Set<T>) {
        throw UnsupportedOperationException("filter is not implemented")
    }

    override fun sortedDescending(k: Int): IVector<T> =
        throw UnsupportedOperationException("sortedDescending is not implemented")

    override fun iterator(): Iterator<Entry<T>> =
        throw UnsupportedOperationException("Operation is not supported for read-only collection")

    override fun dump(): String = ""
}
