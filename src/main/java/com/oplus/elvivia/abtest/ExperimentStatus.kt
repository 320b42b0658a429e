/*
 * Pairs an integer status with optional old and new experiment info.
 */
package com.oplus.elvivia.abtest

data class ExperimentStatus(
    val status: Int,
    val oldInfo: ExperimentInfo? = null,
    val newInfo: ExperimentInfo? = null
)
