/*
 * Encrypts or decrypts a whole input stream into a byte array through a ServiceBasedKMS that is
 * built once, and also gzips strings. Both stream methods open an EngineTransCipher over the
 * caller's stream, in mode 1 to encrypt and mode 2 to decrypt, then pass it to readCipher.
 * readCipher drains the cipher in fixed-size chunks and reports the bytes through a callback. Any
 * failure in these methods is logged and turned into a null result, while gzipCompress lets
 * IOException reach the caller.
 */
package com.oplus.elvivia.internal.api.encryption

import com.lorvirel.crypto.engine.EngineTransCipher
import com.lorvirel.crypto.entity.ConfigureEntity
import com.lorvirel.crypto.enums.EnvironmentType
import com.lorvirel.crypto.scheme.ServiceBasedKMS
import com.oplus.elvivia.internal.api.utils.OplusLog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.GZIPOutputStream
import kotlin.io.use
import kotlin.jvm.JvmStatic
import kotlin.jvm.Throws

object EncryptUtil {
    private const val TAG = "EncryptUtil"
    private const val BUF_LEN = 4096
    private const val PUBLIC_KEY =
        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxsrG75If1ysuGmfLfUX660EZxxSyh/EnTuA+OZX6a09sdU6A5mbBbZ8Ir0C8IUhsSZ+XzDYzFde5FMSlelKhKW560zdKCidefGd7YofPsNkpzHIpFFKF4iXSUomk+0eBTkZi8Z9Eaa7Jol1TKLXH+/V+KrcizHT/RqBoSYtx0Xqie274K4bmxv65dV2jvzo24xSLXYyNYFAtPed7BJDA6UyBRds7w2uEeZts73RN0qNHYNBOTJ8I1NqbAshtX6YD0BLDvPyoGU9uCRs4ZUpLTp+G1jK6KRg0emtsdfygjTiwPQbOrB0s6tDGFntgy43z1lIg1yG/FZNb855vTER0/wIDAQAB"

    /**
     * Built on first use. If construction throws, the error is logged and null is cached, so every
     * later encrypt or decrypt call returns null without retrying.
     */
    private val serviceBasedKMS: ServiceBasedKMS? by lazy {
        try {
            ServiceBasedKMS(
                ConfigureEntity.newBuilder()
                    .setEnvironment(EnvironmentType.PRODUCT)
                    .setPublicKey(PUBLIC_KEY)
                    .build()
            )
        } catch (e: Throwable) {
            OplusLog.e(TAG, "ServiceBasedKMS exception = ${e.message}", e)
            null
        }
    }


    /**
     * @param inputStream 待解密数据流
     */
    @JvmStatic
    fun decrypt(inputStream: InputStream): ByteArray? {
        // The cost logged below covers both opening the cipher and reading it fully, and it is
        // logged even after a failure.
        val startTime = System.currentTimeMillis()
        var result: ByteArray? = null
        var throwable: Throwable? = null
        try {
            val engineTransCipher = serviceBasedKMS?.newEngineTransCipher(
                2, // decrypt mode
                null,
                inputStream,
                false
            )
            // A null KMS or null cipher yields a null result and a warning, not an exception.
            if (serviceBasedKMS != null && engineTransCipher != null) {
                readCipher(engineTransCipher) { result = it }
            } else {
                OplusLog.w(TAG, "decrypt: ServiceBasedKMS is null")
                result = null
            }
        } catch (e: Throwable) {
            // The exception is kept and logged after the try. Any result already set by
            // readCipher's callback survives a failure that happens while the streams are being
            // closed.
            throwable = e
        }
        throwable?.let {
            OplusLog.e(TAG, "decrypt exception = ${it.message}", it)
        }
        OplusLog.i(TAG, "decrypt: cost = ${System.currentTimeMillis() - startTime} ms")
        return result
    }



    /**
     * 加密
     */
    @JvmStatic
    fun encrypt(data: String) : ByteArray? {
        OplusLog.i(TAG, "encrypt: data len = ${data.length}")
        var result: ByteArray? = null
        try {
            // toByteArray uses UTF-8. The stream overload catches its own errors, so this catch
            // mainly sees failures from creating or closing the input stream.
            ByteArrayInputStream(data.toByteArray()).use { stream ->
                result = encrypt(stream)
            }
        } catch (e: Throwable) {
            OplusLog.e(TAG, "encrypt exception = ${e.message}", e)
        }
        return result
    }

    /**
     * 压缩
     */
    @Throws(IOException::class)
    @JvmStatic
    fun gzipCompress(input: String): ByteArray {
        val outputStream = ByteArrayOutputStream()
        // use closes the gzip stream before toByteArray runs, which writes the gzip trailer.
        // Reading the buffer inside the block would give truncated data. An empty input still
        // gives non-empty output.
        GZIPOutputStream(outputStream).use { gzipOutputStream ->
            gzipOutputStream.write(input.toByteArray())
        }
        return outputStream.toByteArray()
    }

    /**
     * 加密
     * @param inputStream 待加密数据流
     */
    @JvmStatic
    fun encrypt(inputStream: InputStream): ByteArray? {
        val startTime = System.currentTimeMillis()
        var result: ByteArray? = null
        var throwable: Throwable? = null
        try {
            val engineTransCipher = serviceBasedKMS?.newEngineTransCipher(
                1, // encrypt mode
                null,
                inputStream,
                false
            )
            // Same null handling as decrypt: a missing KMS or cipher gives null.
            if (serviceBasedKMS != null && engineTransCipher != null) {
                readCipher(engineTransCipher) { result = it }
            } else {
                OplusLog.w(TAG, "encrypt: ServiceBasedKMS is null")
                result = null
            }
        } catch (e: Throwable) {
            throwable = e
        }
        throwable?.let {
            OplusLog.e(TAG, "encrypt exception = ${it.message}", it)
        }
        OplusLog.i(TAG, "encrypt: cost = ${System.currentTimeMillis() - startTime} ms")
        return result
    }


    /**
     * Reads the whole cipher stream; the result is handed out before the streams are closed,
     * so it is kept even if closing fails.
     */
    private fun readCipher(engineTransCipher: EngineTransCipher, onResult: (ByteArray) -> Unit) {
        engineTransCipher.use { cipher ->
            ByteArrayOutputStream().use { outputStream ->
                val buffer = ByteArray(BUF_LEN)
                var length: Int
                // read returns -1 at end of stream. For example, 10000 bytes arrive as chunks of
                // 4096, 4096 and 1808.
                while (cipher.read(buffer).also { length = it } != -1) {
                    outputStream.write(buffer, 0, length)
                }
                // The callback runs inside both use blocks, before either stream is closed.
                onResult(outputStream.toByteArray())
            }
        }
    }


}
