package com.oplus.nearx.track.internal.utils

import kotlin.math.abs

/**
 * Maps a duid to a bucket in [0, 100000) by its hash, 0 if hashing fails
 */
object DuidHasher {

    fun getBucket(duid: String): Int {

        val hash = try {
            val hashCode = Murmur3Provider.getHasher().hash(duid.hashCode())
            // The remainder is taken before abs, so Int.MIN_VALUE cannot overflow; the result lies
            // in [0, 100000).
            hashCode.asInt() % 100000
        } catch (e: Exception) {
            0
        }

        return abs(hash)
    }
}
