/*
 * Euclidean distance between rows i and j over all columns; each cell is cast to Double, so other
 * cell types throw.
 */
package com.oplus.elvivia.internal.api.algorithm.clustering.utils

import frame.BaseCluster
import kotlin.math.sqrt

fun BaseCluster<Double>.metricDistance(i: Int, j: Int): Double {
    var sum = 0.0
    for (column in columns()) {
        val diff = (column[i] as Double) - (column[j] as Double)
        sum += diff * diff
    }
    return sqrt(sum)
}
