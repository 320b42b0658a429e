package com.oplus.elvivia.internal.api.utils

import android.content.Context
import java.io.File

private const val FILE_TAG = "FileContentUtils"

/**
 * Reads a bundled asset as UTF-8 text; null when it is missing or unreadable.
 */
fun readContentFromFile(context: Context, assetPath: String): String? {
    return runCatching {
        context.assets.open(assetPath).use { it.readBytes().toString(Charsets.UTF_8) }
    }.onFailure {
        OplusLog.e(FILE_TAG, "readContentFromFile exception: $it")
    }.getOrNull()
}

/**
 * Reads a file as UTF-8 text; null when it is missing or unreadable.
 */
fun readContentFromFile(file: File): String? {
    return runCatching { file.readText() }.onFailure {
        OplusLog.e(FILE_TAG, "readContentFromFile exception: $it")
    }.getOrNull()
}

/**
 * Writes the text to the path under the app's files directory, creating its folders.
 */
fun writeContentToFile(context: Context, relativePath: String, content: String): Boolean {
    return runCatching {
        val file = File(context.filesDir, relativePath)
        file.parentFile?.mkdirs()
        file.writeText(content)
    }.onFailure {
        OplusLog.e(FILE_TAG, "writeContentToFile exception: $it")
    }.isSuccess
}
