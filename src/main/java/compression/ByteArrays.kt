package compression

import java.io.ByteArrayOutputStream
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream

/**
 * Byte-array helpers for compact report keys.
 */
object ByteArrays {

    /**
     * Compresses the given arrays, one after another, with raw deflate (no header), so the output
     * starts with bytes that depend on the content.
     */
    @JvmStatic
    fun compress(arrays: Array<ByteArray>): ByteArray {
        val out = ByteArrayOutputStream()
        DeflaterOutputStream(out, Deflater(Deflater.BEST_COMPRESSION, true)).use { deflater ->
            arrays.forEach { deflater.write(it) }
        }
        return out.toByteArray()
    }
}
