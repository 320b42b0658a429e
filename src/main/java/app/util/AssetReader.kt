/*
 * Loads a text file from the app's assets through a UTF-8 reader chain and rebuilds it line by
 * line.
 */
package app.util

import android.content.Context
import com.oplus.elvivia.internal.api.utils.OplusLog
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

/**
 * Returns the asset's UTF-8 contents with a '\n' after every line, or null on
 * IOException.
 */
object AssetReader {
    fun readAsset(context: Context, assetName: String): String? {
        try {
            context.assets.open(assetName).use { input ->
                InputStreamReader(input, StandardCharsets.UTF_8).use { sr ->
                    BufferedReader(sr).use { reader ->
                        val sb = StringBuilder()
                        var line: String?
                        while (reader.readLine().also { line = it } != null) {
                            // Each line, including the last, gets a '\n', so "a\r\nb" becomes
                            // "a\nb\n" and an empty asset gives an empty string.
                            sb.append(line).append("\n")
                        }
                        return sb.toString()
                    }
                }
            }
        } catch (e: IOException) {
            OplusLog.e("FileUtil", "readContentFromConfigFile: $e")
            // Only IOException is caught here, so other exception types propagate to the caller.
            return null
        }
    }
}
