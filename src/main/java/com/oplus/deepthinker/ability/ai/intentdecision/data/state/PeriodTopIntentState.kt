/*
 * Maps integer period keys to sets of strings, with separate maps for weekday and weekend
 * frequency and duration rankings.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.data.state

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * This is a plain class rather than a data class, so equality is by reference and there is no
 * copy(). The maps are concurrent, but the inner sets are whatever callers store.
 */
class PeriodTopIntentState(
    val weekdayPeriodFrequencyTopApp: MutableMap<Int, MutableSet<String>> = ConcurrentHashMap(),
    val weekdayPeriodDurationTopApp: MutableMap<Int, MutableSet<String>> = ConcurrentHashMap(),
    val weekendPeriodFrequencyTopApp: MutableMap<Int, MutableSet<String>> = ConcurrentHashMap(),
    val weekendPeriodDurationTopApp: MutableMap<Int, MutableSet<String>> = ConcurrentHashMap()
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
