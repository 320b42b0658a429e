package com.oplus.deepthinker.ability.ai.intentdecision.model

import java.util.Comparator

import kotlin.Pair

/**
 * A descending comparator for pairs compared by their second value as a float.
 * Pairs with the higher [Number.toFloat] come first.
 */
class DescendingNumberPairComparator<T> : Comparator<Pair<T, Number>> {
    /**
     * Comparing as Float mixes Int, Long and Double; values differing only beyond Float precision
     * compare equal.
     */
    override fun compare(
        o1: Pair<T, Number>,
        o2: Pair<T, Number>
    ): Int = compareValues(o2.second.toFloat(), o1.second.toFloat())
}
