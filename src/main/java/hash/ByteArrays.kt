package hash

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Digest helpers over byte arrays.
 */
object ByteArrays {

    /** The MD5 digest of the given arrays, taken in order. */
    @JvmStatic
    @Throws(NoSuchAlgorithmException::class)
    fun digest(arrays: Array<ByteArray>): ByteArray {
        val messageDigest = MessageDigest.getInstance("MD5")
        arrays.forEach { messageDigest.update(it) }
        return messageDigest.digest()
    }
}
