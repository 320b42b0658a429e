/*
 * Holds one association rule: a prefix pattern of events, a weight, a day distance and the minute
 * indices at which the rule occurred. Identity is defined by the prefix alone: equals compares
 * elements and hashCode joins their strings. The occurrence list is trimmed by age in
 * updateOccurTimes and counted by distinct date and time tag in getFilteredOccurTimesSize. The
 * class is Serializable with a fixed serialVersionUID.
 */
package com.oplus.deepthinker.ability.ai.eventassociation.algorithm

import androidx.annotation.Keep
import com.oplus.deepthinker.ability.ai.eventassociation.utils.EventAssociationUtils
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale

@Keep
class RuleInfo(
    var prefixList: List<Any> = emptyList(),
    var weight: Float,
    private var disToLastRenewDay: Int,
    occurIdx: List<Int>
) : Serializable {
    /**
     * Can be replaced only from inside the class, and clearOccurIdx is the only way to do so.
     */
    var occurIdx: List<Int> = occurIdx
        private set
    /**
     * Minute indices, expected in ascending order by updateOccurTimes.
     */
    val occurTimes: MutableList<Int> = ArrayList()

    companion object {
        // Must stay unchanged, or instances serialized earlier will fail to deserialize.
        private const val serialVersionUID: Long = 1804744860636222011L
        const val TIME_PATTERN_DAY = "yyyy-MM-dd"
    }

    /**
     * Builds a new formatter per call, using the JVM's default time zone.
     */
    private fun shortDateFormat(t: Long): String {
        val dateFormat = SimpleDateFormat(TIME_PATTERN_DAY, Locale.ENGLISH)
        return dateFormat.format(t)
    }

    fun addOccurTime(occurTime: Int) {
        occurTimes.add(occurTime)
    }

    fun addOccurTimes(dateList: List<Int>) {
        occurTimes.addAll(dateList)
    }

    fun clearOccurIdx() {
        occurIdx = emptyList()
    }

    /**
     * Equal only when both prefixes are non-empty, the same size and equal element by element;
     * weight and occurrences are ignored.
     */
    override fun equals(o: Any?): Boolean {
        if (o !is RuleInfo) {
            return false
        }
        val ruleInfo = o
        if (!ruleInfo.prefixList.isEmpty() && ruleInfo.prefixList.size == prefixList.size) {
            val size = ruleInfo.prefixList.size
            for (i in 0 until size) {
                if (ruleInfo.prefixList[i] != prefixList[i]) {
                    return false
                }
            }
            return true
        }
        return false
    }

    fun getDisLastRenewDay(): Int {
        return disToLastRenewDay
    }

    fun setDisToLastRenewDay(disToLastRenewDay: Int) {
        this.disToLastRenewDay = disToLastRenewDay
    }

    fun getFilteredOccurTimesSize(): Int {
        val map = LinkedHashMap<String, Long>()
        for (i in occurTimes) {
            // The Long factor keeps the product from overflowing Int; the fixed offset turns the
            // minute index into epoch milliseconds.
            val t = i * 60_000L + 1640966400000L
            // Two entries whose date and buildTimeTag result match count once; for example, three
            // entries where two share a key give 2.
            val str = shortDateFormat(t) + EventAssociationUtils.buildTimeTag(t)
            if (!map.containsKey(str)) {
                map[str] = t
            }
        }
        return map.size
    }

    fun getPrefix(): List<Any> {
        return prefixList
    }

    fun getTargetStatus(): String? {
        if (prefixList.isEmpty()) {
            return null
        }
        var index: Int
        // Returns the text after the first colon of the last prefix entry (the target), "app:open"
        // gives "open"; no colon gives null.
        return prefixList.last().toString().indexOf(":").also { index = it }.let {
            if (index != -1) {
                prefixList.last().toString().substring(index + 1)
            } else {
                null
            }
        }
    }

    /**
     * Equal prefixes give equal strings and therefore equal hashes, which keeps it consistent with
     * equals.
     */
    override fun hashCode(): Int {
        val sb = StringBuilder()
        if (!prefixList.isEmpty()) {
            for (rawEvent in prefixList) {
                sb.append(rawEvent.toString())
            }
        }
        return sb.toString().hashCode()
    }

    override fun toString(): String {
        var str = "null"
        if (!prefixList.isNullOrEmpty()) {
            str = "pattern: "
            for (rawEvent in prefixList) {
                str += "$rawEvent , "
            }
        }
        return "" + str + "amount: $weight ," + "size: ${occurTimes.size}"
    }

    /**
     * Drops the leading entries more than 86400 minute indices older than time and stops at the
     * first newer one. For example, a current index of 100000 with [10000, 20000, 90000] removes
     * 10000 (a gap of 90000) and keeps the rest (20000 has a gap of only 80000).
     */
    fun updateOccurTimes(time: Long) {
        val minuteIndex = EventAssociationUtils.toMinuteIndex(time)
        var index = 0
        var pos = 0
        while (pos < occurTimes.size && minuteIndex - occurTimes[pos] > 86400) {
            index++
            pos++
        }
        if (index > 0) {
            occurTimes.subList(0, index).clear()
        }
    }

    /**
     * A negative delta lowers the weight; no bounds are applied.
     */
    fun updateWeight(delta: Float) {
        weight += delta
    }
}
