package com.oplus.elvivia.internal.api.algorithm.clustering.utils

import frame.BaseCluster

/**
 * Condensed pairwise distance matrices of the samples of a frame, in double or float precision.
 */
object Distance {

    interface IDistanceMatrix {
        fun getDistance(i: Int, j: Int): Double

        fun setDistance(i: Int, j: Int, distance: Double)
    }

    /** Index of the pair (i, j), i != j, in the condensed upper triangle of an n x n matrix. */
    private fun index(n: Int, i: Int, j: Int): Int {
        val a = minOf(i, j)
        val b = maxOf(i, j)
        return n * a - a * (a + 1) / 2 + (b - a - 1)
    }

    class DistanceMatrix : IDistanceMatrix {
        private var size = 0
        private var values = DoubleArray(0)

        /** Fills the matrix with the distances of the frame's rows; only "euclidean" is known. */
        fun pdist(frame: BaseCluster<Double>, affinity: String): IDistanceMatrix {
            require(affinity == "euclidean") { "unsupported affinity $affinity" }
            size = frame.nrow()
            values = DoubleArray(size * (size - 1) / 2)
            for (i in 0 until size) {
                for (j in i + 1 until size) {
                    values[index(size, i, j)] = frame.metricDistance(i, j)
                }
            }
            return this
        }

        override fun getDistance(i: Int, j: Int): Double = if (i == j) 0.0 else values[index(size, i, j)]

        override fun setDistance(i: Int, j: Int, distance: Double) {
            if (i != j) {
                values[index(size, i, j)] = distance
            }
        }
    }

    class DistanceMatrixF : IDistanceMatrix {
        private var size = 0
        private var values = FloatArray(0)

        /** Fills the matrix with the distances of the frame's rows; only "euclidean" is known. */
        fun pdist(frame: BaseCluster<Double>, affinity: String): IDistanceMatrix {
            require(affinity == "euclidean") { "unsupported affinity $affinity" }
            size = frame.nrow()
            values = FloatArray(size * (size - 1) / 2)
            for (i in 0 until size) {
                for (j in i + 1 until size) {
                    values[index(size, i, j)] = frame.metricDistance(i, j).toFloat()
                }
            }
            return this
        }

        override fun getDistance(i: Int, j: Int): Double = if (i == j) 0.0 else values[index(size, i, j)].toDouble()

        override fun setDistance(i: Int, j: Int, distance: Double) {
            if (i != j) {
                values[index(size, i, j)] = distance.toFloat()
            }
        }
    }
}
