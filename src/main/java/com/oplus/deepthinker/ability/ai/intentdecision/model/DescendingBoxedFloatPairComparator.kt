/*
 * Orders pairs by their Float second value, highest first, so 0.9 sorts before 0.2.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.model

import java.util.Comparator

import kotlin.Pair

class DescendingBoxedFloatPairComparator<T> : Comparator<Pair<T, Float>> {
    override fun compare(
        o1: Pair<T, Float>,
        o2: Pair<T, Float>
    ): Int = compareValues(o2.second, o1.second)
}
