/*
 * Maps string keys to experiment contents; the default is an empty insertion-ordered map.
 */
package com.oplus.elvivia.abtest

data class AbTestConfig(
    val experiments: Map<String, ExperimentContent> = LinkedHashMap()
)
