package com.oplus.elvivia.internal.api.utils

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.GZIPOutputStream

/**
 * Utility for compressing and encoding data.
 */
object GZipUtils {
    private const val TAG = "GZipUtils"

    /**
     * Compresses the provided byte array using gzip and encodes the result as Base64.
     * @param data The input data as a byte array.
     * @return Base64-encoded compressed string. If input is empty, returns the array's toString().
     */
    @JvmStatic
    fun compress(data: ByteArray): String {
        // An empty input returns the array's type-and-hash text, not Base64.
        if (data.isEmpty()) {
            return data.toString()
        }

        var byteArrayOutputStream: ByteArrayOutputStream? = null
        var compressed: String = ""
        try {
            byteArrayOutputStream = ByteArrayOutputStream()
            val gZipOutputStream = GZIPOutputStream(byteArrayOutputStream)
            gZipOutputStream.write(data)
            // Closing writes the gzip trailer. The bytes must be read only after this, or the
            // output is truncated.
            gZipOutputStream.close()
            // Trailing '=' is omitted, and line breaks are still inserted because NO_WRAP is not
            // set. Decoders must accept both.
            compressed = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_PADDING)
        } catch (e: IOException) {
            OplusLog.e(TAG, "compress IOException: $e")
            // On failure the result is an empty string.
            compressed = ""
        } finally {
            try {
                byteArrayOutputStream?.close()
            } catch (e: IOException) {
                OplusLog.w(TAG, "compress exception: $e")
            }
        }
        OplusLog.d(TAG, "compress size: " + compressed.length)
        return compressed
    }
}
