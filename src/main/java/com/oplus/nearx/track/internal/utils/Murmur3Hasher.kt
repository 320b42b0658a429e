/*
 * Hashes one Int with the 32-bit MurmurHash3 steps for a single four-byte block. hash scrambles
 * the input with mixK1, folds it into the seed with mix, then finalizes with fmix using length 4.
 */
package com.oplus.nearx.track.internal.utils

/**
 *
 * Murmur3算法 hash值计算
 *
 */
class Murmur3Hasher(private val seed: Int) {

    fun hash(input: Int): HashCode {
        var h = seed
        val k1 = mixK1(input)
        h = mix(h, k1)
        return fmix(h, 4)
    }

    companion object {

        @Suppress("NAME_SHADOWING")
        fun fmix(h1: Int, length: Int): HashCode {
            var h = h1
            h = h xor length
            h = h xor h.ushr(16)
            h *= -0x7a143595
            h = h xor h.ushr(13)
            h *= -0x3d4d51cb
            h = h xor h.ushr(16)
            return HashCode.fromInt(h)
        }

        fun mix(h1: Int, k1: Int): Int {
            val h = h1
            return Integer.rotateLeft(h xor k1, 13) * 5 + -0x19ab949c
        }

        @Suppress("NAME_SHADOWING")
        fun mixK1(k1: Int): Int {
            val k1 = -0x3361d2af * k1
            return Integer.rotateLeft(k1, 15) * 0x1b873593
        }
    }

}
