/*
 * Wraps a 32-bit hash behind an abstract type. fromInt returns a private Int-backed implementation
 * that gives the value back as is and can write its bytes into an array.
 */
package com.oplus.nearx.track.internal.utils

import java.io.Serializable

abstract class HashCode {

    abstract fun asInt(): Int

    abstract fun writeBytesToImpl(dest: ByteArray?, offset: Int, maxLength: Int)

    private class IntHashCode(val hash: Int) : HashCode(), Serializable {

        override fun asInt(): Int {
            return hash
        }

        override fun writeBytesToImpl(dest: ByteArray?, offset: Int, maxLength: Int) {
            for (i in 0 until maxLength) {
                if (dest != null) {
                    // Bytes go out low byte first: hash 0x01020304 with maxLength 2 writes 0x04
                    // and then 0x03. A null dest writes nothing. The caller must keep offset +
                    // maxLength within dest.
                    dest[offset + i] = (hash shr (i * 8)).toByte()
                }
            }
        }

        companion object {

            private const val serialVersionUID = 0L
        }
    }

    companion object {
        fun fromInt(hash: Int): HashCode {
            return IntHashCode(hash)
        }
    }
}
