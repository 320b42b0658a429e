package com.oplus.nearx.track.internal.utils

/**
 *
 * 提供种子为0的Murmur3Hasher单例
 *
 */
object Murmur3Provider {
    /**
     * 获取Murmur3Hasher实例
     * Return the instance of the Murmur3Hasher.
     */
    fun getHasher() = Holder.getHasher()

    private object Holder {

        // Every caller shares one seed-0 hasher. It keeps no state beyond the seed.
        private val EMPTY_SEED_HASHER = Murmur3Hasher(0)

        fun getHasher() = EMPTY_SEED_HASHER
    }

}
