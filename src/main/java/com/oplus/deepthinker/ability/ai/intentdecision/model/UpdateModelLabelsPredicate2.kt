/*
 * Returns true for any key not in labels, and false for each listed label.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.model

import java.io.Serializable

internal class UpdateModelLabelsPredicate2(private val labels: Set<Serializable>) : (Serializable) -> Boolean {
    override fun invoke(key: Serializable): Boolean = key !in labels
}
