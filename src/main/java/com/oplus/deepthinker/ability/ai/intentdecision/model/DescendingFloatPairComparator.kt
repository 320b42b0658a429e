/*
 * Sorts pairs highest second value first by passing o2 before o1 to compareValues.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.model

import java.util.Comparator

import kotlin.Pair

class DescendingFloatPairComparator<T> : Comparator<Pair<T, Float>> {
    override fun compare(
        o1: Pair<T, Float>,
        o2: Pair<T, Float>
    ): Int = compareValues(o2.second, o1.second)
}
