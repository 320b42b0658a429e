/*
 * Orders pairs by their second Number converted to Float, largest first, so Int 3 precedes Double
 * 2.5.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.model

import java.util.Comparator

import kotlin.Pair

class DescendingNumberFloatPairComparator<T> : Comparator<Pair<T, Number>> {
    override fun compare(
        o1: Pair<T, Number>,
        o2: Pair<T, Number>
    ): Int = compareValues(o2.second.toFloat(), o1.second.toFloat())
}
