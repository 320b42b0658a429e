/*
 * Keeps only keys absent from the given label set, so with an empty set every key passes.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.model

import java.io.Serializable

internal class UpdateModelLabelsPredicate1(private val labels: Set<Serializable>) : (Serializable) -> Boolean {
    override fun invoke(key: Serializable): Boolean = key !in labels
}
