/*
 * Encrypts and decrypts strings with AES in CTR mode without padding, using a 16-byte key built
 * from the UTF-8 bytes of the given key, cut or zero-filled to 16. encrypt draws a random 16-byte
 * IV, puts it in front of the ciphertext and Base64-encodes the whole without line wraps. decrypt
 * tries the Base64 form first, then falls back to reading the source as ISO-8859-1 bytes encrypted
 * with the key bytes as IV. Each method logs any exception at debug level and returns null, and
 * returns the source unchanged when it or the key is empty.
 */
package com.oplus.nearx.track.internal.utils

import android.util.Base64
import androidx.annotation.VisibleForTesting
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.math.min

/**
 * 注意:
 * Base64只是对加密后的二进制数据进行编码
 */
internal object AESUtils {

    private val charsetUtf8 = charset("UTF-8")

    private val charsetIso88591 = charset("ISO8859-1")

    /**
     * 解密
     */
    fun decrypt(source: String, key: String, encryptType: Int): String? {
        // 1、首先采用BASE64解密 ，成功即返回
        // BASE64解析出错，返回null
        // 2、失败再采用ISO8859-1方式解密
        return decryptWithBase64(source, key, encryptType).run {
            // Falls back when the Base64 path fails (null) or yields an empty string, so an empty
            // plaintext is also retried as ISO-8859-1.
            if (isNullOrEmpty()) decryptWithIso88591(source, key) else this
        }
    }

    /**
     * Base64解码后以AES/CTR解密，密钥以UTF-8编码获取
     */
    @VisibleForTesting
    fun decryptWithBase64(source: String?, key: String, encryptType: Int): String? {
        //skip illegal parameters
        if (source.isNullOrEmpty() || key.isEmpty()) return source
        return runCatching {
            // Key "abc" gives bytes 61 62 63 followed by 13 zero bytes; a key longer than 16 UTF-8
            // bytes keeps only its first 16.
            val keyBytes = key.toByteArray(charsetUtf8)
            val keySize = 16
            val keyBytes16 = ByteArray(keySize)
            for (i in 0 until min(keyBytes.size, keySize)) {
                keyBytes16[i] = keyBytes[i]
            }

            // Malformed Base64 throws here and ends up as null through runCatching.
            var cleartext = Base64.decode(source, Base64.NO_WRAP)
            val skeySpec = SecretKeySpec(keyBytes16, "AES")
            //encryptType = 1: the first 16 bytes are the iv, otherwise the key is the iv
            val iv = if (encryptType == 1) cleartext.copyOfRange(0, keySize) else keyBytes16
            val ivSpec = IvParameterSpec(iv)
            // CTR without padding keeps the length, so the output needs no padding removed.
            val cipher = Cipher.getInstance("AES/CTR/NoPadding")

            // initialize cipher
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec)

            // The IV is dropped only after init has used it; 20 decoded bytes leave 4 bytes to
            // decrypt.
            if (encryptType == 1) cleartext = cleartext.copyOfRange(keySize, cleartext.size)
            val decrypted = cipher.doFinal(cleartext)
            // Bytes that are not valid UTF-8 become replacement characters rather than an
            // exception.
            String(decrypted, charsetUtf8)
        }.onFailure {
            LogHelper.getLogger().debug("AESUtils", "decryptWithBase64: error=${LogHelper.getStackTraceString(it)}")
        }.getOrNull()
    }

    @VisibleForTesting
    fun decryptWithIso88591(source: String, key: String): String? {
        //skip illegal parameters
        if (source.isEmpty() || key.isEmpty()) return source
        return runCatching {
            // 把字符串自身使用ISO8859-1的编码方式转换成为二进制数组
            val cleartext = source.toByteArray(charsetIso88591)
            val cipher = Cipher.getInstance("AES/CTR/NoPadding")
            val keyBytes = key.toByteArray(charsetUtf8)

            val keySize = 16
            val keyBytes16 = ByteArray(keySize)
            for (i in 0 until min(keyBytes.size, keySize)) {
                keyBytes16[i] = keyBytes[i]
            }

            val skeySpec = SecretKeySpec(keyBytes16, "AES")
            // The key bytes double as the IV, so the sender must have used the same 16 bytes for
            // both.
            val iv = keyBytes16
            val ivSpec = IvParameterSpec(iv)

            // 初始化AES解密算法
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec)

            // 再使用AES算法解密
            val decrypted = cipher.doFinal(cleartext)
            // 根据ISO8859-1编码方式，把二进制数据转换成为字符串
            String(decrypted, charsetIso88591)
        }.onFailure {
            LogHelper.getLogger().debug("AESUtils", "decryptWithISO8859: error=${LogHelper.getStackTraceString(it)}")
        }.getOrNull()
    }

    /**
     * 加密
     */
    fun encrypt(source: String, key: String): String? {
        // A fresh IV per call means the same input gives a different output each time.
        return encryptWithIv(source, key, generateIv())
    }

    /**
     * Output layout is IV followed by ciphertext, matching decryptWithBase64 with encryptType 1
     * only when iv is 16 bytes; another IV length makes init throw and returns null.
     */
    @VisibleForTesting
    fun encryptWithIv(source: String, key: String, iv: ByteArray): String? {
        // 如果source或key为empty，跳过加密
        if (source.isEmpty() || key.isEmpty()) return source
        return runCatching {

            val keyBytes = key.toByteArray(charsetUtf8)
            val keySize = 16
            val keyBytes16 = ByteArray(keySize)
            for (i in 0 until min(keyBytes.size, keySize)) {
                keyBytes16[i] = keyBytes[i]
            }

            val skeySpec = SecretKeySpec(keyBytes16, "AES")
            val sivSpec = IvParameterSpec(iv)
            val c = Cipher.getInstance("AES/CTR/NoPadding")
            c.init(Cipher.ENCRYPT_MODE, skeySpec, sivSpec)
            val eBuffer = c.doFinal(source.toByteArray(charsetUtf8))
            // Sized exactly: a 16-byte IV plus "hello" (5 bytes) gives 21 bytes, which Base64
            // turns into 28 characters.
            val byteBuffer = ByteBuffer.allocate(iv.size + eBuffer.size)
            byteBuffer.put(iv).put(eBuffer)
            Base64.encodeToString(byteBuffer.array(), Base64.NO_WRAP)
        }.onFailure {
            LogHelper.getLogger().debug("AESUtils", "encryptWithBase64: error=${LogHelper.getStackTraceString(it)}")
        }.getOrNull()
    }

    @VisibleForTesting
    fun generateIv(): ByteArray {
        val ivSize = 16
        val iv = ByteArray(ivSize)
        SecureRandom().nextBytes(iv)
        return iv
    }

}
