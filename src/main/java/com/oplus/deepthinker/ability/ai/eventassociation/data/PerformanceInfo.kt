/*
 * Holds two lists of minute indexes, one of occurrences and one of accurate hits, plus a validity
 * flag, all serialized together. updateTimes turns a timestamp into a minute index and trims old
 * entries from the front of both lists.
 */
package com.oplus.deepthinker.ability.ai.eventassociation.data

import androidx.annotation.Keep

import com.oplus.deepthinker.ability.ai.eventassociation.utils.EventAssociationUtils

import java.io.Serializable

@Keep
class PerformanceInfo : Serializable {
    val occurTimes: MutableList<Int> = ArrayList()
    val accurateTimes: MutableList<Int> = ArrayList()
    /**
     * These annotations name the JVM accessors getIsValid and setIsValid, instead of the isValid
     * and setValid names Kotlin would give a property named isValid.
     */
    @get:JvmName("getIsValid")
    @set:JvmName("setIsValid")
    var isValid: Boolean = false

    fun addAccurateTime(time: Int) {
        accurateTimes.add(time)
    }

    fun addOccurTime(time: Int) {
        occurTimes.add(time)
    }

    /**
     * Counts the run of leading entries more than 86400 below nowMinute and drops them with one
     * subList clear. It stops at the first newer entry, so it expects the list in ascending order.
     * For example, with nowMinute 100000 and [10000, 13599, 20000], the first two differ by 90000
     * and 86401 and are removed, leaving [20000].
     */
    private fun updateList(nowMinute: Int, list: MutableList<Int>) {
        val size = list.size
        var removeCount = 0
        for (i in 0 until size) {
            if (nowMinute - list[i] > 86400) {
                removeCount++
            } else {
                break
            }
        }
        if (removeCount > 0) {
            list.subList(0, removeCount).clear()
        }
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(" accurateTimes size is ")
            .append(accurateTimes.size)
            .append(" ")
            .append("occur Time size is ")
            .append(occurTimes.size)
            .append(",")
            .append("valid is ")
            .append(isValid)
        return sb.toString()
    }

    fun updateTimes(timestamp: Long) {
        val nowMinute = EventAssociationUtils.toMinuteIndex(timestamp)
        updateList(nowMinute, occurTimes)
        updateList(nowMinute, accurateTimes)
    }

    companion object {
        private const val serialVersionUID: Long = 180474486063622453L
    }
}
