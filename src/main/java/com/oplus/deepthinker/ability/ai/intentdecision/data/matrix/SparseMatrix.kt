package com.oplus.deepthinker.ability.ai.intentdecision.data.matrix

import com.oplus.elvivia.ability.ai.intentdecision.data.vector.IVector
import com.oplus.elvivia.ability.ai.intentdecision.data.vector.SparseVector
import java.io.Serializable

/**
 * Sparse matrix kept by column: each column is a sparse vector over the rows.
 */
class SparseMatrix<R : Serializable, C : Serializable> : IMatrix<R, C> {
    companion object {
        private const val serialVersionUID = 1L
    }

    private val columns: MutableMap<C, IVector<R>> = HashMap()

    override fun size(): Int = columns.values.sumOf { it.size() }

    override fun getValue(row: R, column: C): Double = columns[column]?.getValue(row) ?: 0.0

    override fun setValue(row: R, column: C, value: Double) {
        columns.getOrPut(column) { SparseVector() }.setValue(row, value)
    }

    override fun getRowIndices(): Set<R> {
        val rows = HashSet<R>()
        columns.values.forEach { rows.addAll(it.indices) }
        return rows
    }

    override fun getColumnIndices(): Set<C> = HashSet(columns.keys)

    override fun getRowView(row: R): IVector<C> {
        val vector = SparseVector<C>()
        columns.forEach { (column, values) -> vector.setValue(column, values.getValue(row)) }
        return vector
    }

    override fun getColumnView(column: C): IVector<R> = columns[column]?.copy() ?: SparseVector()

    override fun updateColumn(column: C, vector: IVector<R>) {
        columns[column] = vector.copy()
    }

    override fun removeColumn(column: C) {
        columns.remove(column)
    }

    override fun multiply(vector: IVector<R>): IVector<C> {
        val result = SparseVector<C>()
        columns.forEach { (column, values) -> result.setValue(column, values.multiply(vector)) }
        return result
    }

    override fun clear() {
        columns.clear()
    }
}
