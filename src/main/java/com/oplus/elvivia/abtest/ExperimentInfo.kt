/*
 * Experiment name, id and extra, each nullable and null by default.
 */
package com.oplus.elvivia.abtest

data class ExperimentInfo(
    val name: String? = null,
    val id: String? = null,
    val extra: String? = null
)
