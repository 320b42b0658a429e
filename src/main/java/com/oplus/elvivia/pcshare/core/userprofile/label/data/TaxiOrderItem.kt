/*
 * Counts taxi orders per calendar day for one tag, keyed by the date string that
 * UserLabelUtils.formatDate produces. Either constructor starts the counts from one timestamp or
 * adopts an existing map, then addDay and mergeDailyStat add to them and getTotalNum sums them.
 * Equality and hashing use only the tag, so items with different counts compare equal.
 */
package com.oplus.elvivia.pcshare.core.userprofile.label.data

import androidx.annotation.Keep
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.deepthinker.pcshare.core.userprofile.utils.UserLabelUtils
import java.util.LinkedHashMap

@Keep
class TaxiOrderItem : JsonConvertible {
    /**
     * Insertion-ordered map from date key to order count; the second constructor stores the
     * caller's map itself, so later addDay calls change that map.
     */
    var dailyStat: MutableMap<String, Int> = LinkedHashMap()
        private set
    private val taxiTag: String

    constructor(id: String, timestampMs: Long) {
        taxiTag = id
        addDay(timestampMs)
    }

    constructor(id: String, dailyStat: MutableMap<String, Int>) {
        taxiTag = id
        this.dailyStat = dailyStat
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other || other != null && javaClass === other.javaClass) {
            taxiTag == (other as TaxiOrderItem).taxiTag
        } else false
    }

    override fun hashCode(): Int {
        return taxiTag.hashCode()
    }

    override fun toString(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("tag :")
        stringBuilder.append(taxiTag)
        stringBuilder.append(" stat :")
        for ((key, value) in dailyStat) {
            val day = "$key,$value;\n"
            stringBuilder.append(day)
        }
        return stringBuilder.toString()
    }

    val tag: String
        get() = taxiTag

    fun getTotalNum(): Int {
        if (dailyStat.isEmpty()) {
            return 0
        }
        var num = 0
        for ((_, value) in dailyStat) {
            num += value
        }
        return num
    }

    fun addDay(timestampMs: Long) {
        val dateKey = UserLabelUtils.formatDate(timestampMs)
        // A timestamp that formatDate cannot turn into a key is ignored and no count changes.
        if (dateKey != null) {
            val num = dailyStat[dateKey]
            dailyStat[dateKey] = num?.plus(1) ?: 1
        }
    }

    fun mergeDailyStat(newDailyStat: Map<String, Int>) {
        if (newDailyStat.isEmpty()) {
            return
        }
        // Copies into a new map and swaps the reference at the end, so a map adopted from the
        // constructor stays unchanged.
        val mergedStat: MutableMap<String, Int> = LinkedHashMap<String, Int>().apply {
            for (entry in dailyStat) {
                put(entry.key, entry.value)
            }
        }
        for ((key, value) in newDailyStat) {
            // Adds counts per day, so {"d1":2} merged with {"d1":3,"d2":1} gives {"d1":5,"d2":1},
            // with new days placed after the existing ones.
            mergedStat[key] = value + (mergedStat[key] ?: 0)
        }
        dailyStat = mergedStat
    }

    override fun toJsonString(): String {
        return JsonConvertible.toJson(this)
    }
}
