package com.oplus.elvivia.internal.api.oplus

/**
 * Wraps a sequence so that reading characters fails once the timeout has passed,
 * which stops long-running regex matches over it.
 */
class TimedCharSequence(
    private val sequence: CharSequence,
    timeoutMillis: Long = 500L
) : CharSequence {

    /**
     * The deadline is fixed when the wrapper is created, so time spent before matching starts
     * counts against the timeout.
     */
    private val deadlineMillis = System.currentTimeMillis() + timeoutMillis

    override val length: Int
        get() = sequence.length

    override fun get(index: Int): Char {
        if (System.currentTimeMillis() > deadlineMillis) {
            throw IllegalStateException("Regex match timeout")
        }
        return sequence[index]
    }

    /**
     * The returned subsequence is the unwrapped one, so reads through it are not time-limited.
     */
    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
        sequence.subSequence(startIndex, endIndex)

    override fun toString(): String = sequence.toString()

    companion object
}
