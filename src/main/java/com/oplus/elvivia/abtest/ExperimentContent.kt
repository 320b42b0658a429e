/*
 * Immutable experiment id and extra string, both nullable and null by default.
 */
package com.oplus.elvivia.abtest

data class ExperimentContent(
    val id: String? = null,
    val extra: String? = null
)
