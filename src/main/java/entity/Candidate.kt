/*
 * Holds one candidate string with its occurrence list, weight, timestamp and channel ids, and
 * exposes them through getters. Identity rests on the string alone: equals and hashCode both read
 * only it, so two candidates that differ only in weight collapse to one set entry or map key.
 */
package entity

import java.util.Objects

class Candidate(
    private val candidate: String = "",
    private val occurTimes: List<Int> = emptyList(),
    private val weight: Float = 0.0f,
    private val timestamp: Long = 0L,
    private val channelIdList: List<Int> = emptyList()
) {

    /**
     * Leaves the timestamp at 0 and the channel id list empty.
     */
    constructor(candidate: String, occurTimes: List<Int>, weight: Float) :
        this(candidate, occurTimes, weight, 0L, emptyList())

    fun getCandidate(): String {
        return candidate
    }

    fun getChannelIds(): List<Int> {
        return channelIdList
    }

    fun getTimestamp(): Long {
        return timestamp
    }

    fun getOccurTimes(): List<Int> {
        return occurTimes
    }

    fun getWeight(): Float {
        return weight
    }

    /**
     * The class must match exactly, so a subclass instance never equals a plain Candidate.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val candidate1 = other as Candidate
        return candidate == candidate1.candidate
    }

    override fun hashCode(): Int {
        return Objects.hash(candidate)
    }

    /**
     * Leaves out the timestamp and channel ids.
     */
    override fun toString(): String {
        return "Candidate{" +
                "mCandidate='" + candidate + '\'' +
                ", mOccurTimes=" + occurTimes +
                ", mWeight=" + weight +
                '}'
    }
}
