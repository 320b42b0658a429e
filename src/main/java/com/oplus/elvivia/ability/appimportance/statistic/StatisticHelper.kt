/*
 * Queues per-app strings of the form app=postTime and joins them into one comma-separated batch. A
 * flush happens once 20 entries are pending, or on every add while debug logging is on.
 */
package com.oplus.elvivia.ability.appimportance.statistic

import android.content.Context
import com.oplus.elvivia.internal.api.utils.OplusLog

/**
 * Collects per-app statistic entries and flushes them as one batch.
 */
class StatisticHelper {

    companion object {
        private const val MAX_ATOM_REPORT_ITEM_COUNT = 20

        val Instance: StatisticHelper by lazy { StatisticHelper() }
    }

    private val pendingEntries = mutableListOf<String>()

    fun addEntry(context: Context, app: String, postTime: Int) {
        pendingEntries.add("$app=$postTime")
        flushIfNeeded(context)
    }

    private fun flushIfNeeded(context: Context) {
        val shouldFlush = pendingEntries.size >= MAX_ATOM_REPORT_ITEM_COUNT ||
            OplusLog.isDebugging()
        if (!shouldFlush) {
            return
        }
        // For pending entries a=1 and b=2 this builds "a=1, b=2"; no separator follows the last
        // entry.
        val statsParam = buildString {
            pendingEntries.forEachIndexed { index, entry ->
                append(entry)
                if (index < pendingEntries.size - 1) {
                    append(", ")
                }
            }
        }
        // The list is cleared right after joining, so each entry lands in exactly one batch.
        pendingEntries.clear()

        val statsData = mapOf("stats" to statsParam)
        if (OplusLog.isDebugging()) {
            OplusLog.d(
                "atomReport",
                statsData.toString()
            )
        }
    }
}
