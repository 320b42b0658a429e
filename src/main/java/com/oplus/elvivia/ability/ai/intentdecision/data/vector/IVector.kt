package com.oplus.elvivia.ability.ai.intentdecision.data.vector

import java.io.Serializable

/**
 * Vector.
 *
 * @param T Vector index type.
 */
interface IVector<T : Serializable> : Serializable {
    /**
     * Checks if the vector is empty.
     *
     * @return true if the vector is empty, otherwise false.
     */
    fun isEmpty(): Boolean

    /**
     * Returns the size of the vector.
     *
     * @return The size of the vector.
     */
    fun size(): Int

    /**
     * The vector index indices.
     */
    val indices: Set<T>

    /**
     * Returns the value of a given index.
     *
     * @param index The index from which to obtain the value.
     * @return The value of a given index.
     */
    fun getValue(index: T): Double

    /**
     * Sets a value with a target index.
     *
     * @param index Index of the target scalar.
     * @param value Value to set.
     */
    fun setValue(index: T, value: Double)

    /**
     * Removes a value with a target index.
     *
     * @param index Index of the target scalar.
     * @return Removed value.
     */
    fun removeValue(index: T): Double

    /**
     * Copies the vector.
     *
     * @return The new vector.
     */
    fun copy(): IVector<T>

    /**
     * Sorts all elements in this vector by returning a new vector in list-map view.
     *
     * @param k The number of top elements to retrieve.
     * @return A new vector with the top-k elements in list-map view.
     */
    fun sortedDescending(k: Int): IVector<T>

    /**
     * Dumps the vector to a string.
     *
     * @return The dumped vector.
     */
    fun dump(): String

    /**
     * Calculates the dot product.
     *
     * @param vector The target vector.
     * @return The inner product of two vectors.
     */
    fun multiply(vector: IVector<T>): Double

    /**
     * Concatenates the vector with another vector.
     *
     * The vector is updated without deep copying.
     *
     * @param vector The target vector.
     */
    fun concat(vector: IVector<T>)

    /**
     * Filters out all irrelevant elements that its index is not in the given set.
     */
    fun filter(indices: Set<T>)

    /**
     * Checks if the vector is equal to another vector.
     *
     * @param vector The target vector.
     * @return true if the two vectors are equal, otherwise false.
     */
    fun isEquals(vector: IVector<T>): Boolean
}
