package com.oplus.deepthinker.ability.ai.intentdecision.data.matrix

import com.oplus.elvivia.ability.ai.intentdecision.data.vector.IVector
import java.io.Serializable

/**
 * Matrix of weights.
 *
 * @param R Row (feature) index type.
 * @param C Column (label) index type.
 */
interface IMatrix<R : Serializable, C : Serializable> : Serializable {
    /** Number of stored (non-zero) values. */
    fun size(): Int

    fun getValue(row: R, column: C): Double

    fun setValue(row: R, column: C, value: Double)

    fun getRowIndices(): Set<R>

    fun getColumnIndices(): Set<C>

    /** Copy of the row: column index to value. */
    fun getRowView(row: R): IVector<C>

    /** Copy of the column: row index to value. */
    fun getColumnView(column: C): IVector<R>

    fun updateColumn(column: C, vector: IVector<R>)

    fun removeColumn(column: C)

    /** Scores of each column for the given row vector: sum over rows of value * weight. */
    fun multiply(vector: IVector<R>): IVector<C>

    fun clear()
}
