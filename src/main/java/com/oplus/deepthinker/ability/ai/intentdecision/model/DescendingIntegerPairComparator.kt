/*
 * Orders pairs by their Int second value, descending, so 7 precedes 3, and equal values give 0.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.model

import java.util.Comparator

import kotlin.Pair

class DescendingIntegerPairComparator<T> : Comparator<Pair<T, Int>> {
    override fun compare(
        o1: Pair<T, Int>,
        o2: Pair<T, Int>
    ): Int = compareValues(o2.second, o1.second)
}
