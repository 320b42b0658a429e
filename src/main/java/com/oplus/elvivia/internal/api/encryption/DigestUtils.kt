package com.oplus.elvivia.internal.api.encryption

import com.oplus.elvivia.internal.api.utils.OplusLog
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Message digests as lowercase hex text.
 */
object DigestUtils {
    /**
     * SHA-256 of the UTF-8 bytes of the text, or null when the algorithm is unavailable.
     */
    @JvmStatic
    fun sha256Hex(text: String): String? {
        return try {
            MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
                .joinToString("") { "%02x".format(it) }
        } catch (e: NoSuchAlgorithmException) {
            OplusLog.e("DigestUtils", "sha256Hex: ${e.message}")
            null
        }
    }
}
