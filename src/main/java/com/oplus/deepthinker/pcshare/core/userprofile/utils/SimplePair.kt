package com.oplus.deepthinker.pcshare.core.userprofile.utils

/**
 * A pair whose second value can be replaced.
 */
data class SimplePair<A, B>(val first: A, var second: B) {
    override fun toString(): String = "($first, $second)"
}
