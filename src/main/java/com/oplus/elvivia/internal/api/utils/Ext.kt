package com.oplus.elvivia.internal.api.utils

import android.content.Context
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.isActive

/**
 * Extension to get detailed exception information in string format
 */
fun Exception.innerToString(): String {
    return OplusLog.toString(this)
}

/**
 * Slightly safer resumption for Continuation to avoid IllegalStateException
 */
fun <T> resumeSafely(continuation: Continuation<T>, value: T) {
    try {
        // If the coroutine is no longer active, the value is dropped. A second resume is logged
        // instead of thrown.
        if (continuation.context.isActive) {
            continuation.resume(value)
        }
    } catch (e: IllegalStateException) {
        OplusLog.w("ContinuationExt", "safeResume", e)
    }
}

/**
 * Reads the whole stream as text and closes it.
 */
fun InputStream.readTextAndClose(charset: Charset = Charsets.UTF_8): String {
    return use { it.reader(charset).readText() }
}

/**
 * Text of an asset file, or null when it can't be read.
 */
fun readAssetText(context: Context, path: String): String? {
    return try {
        context.assets.open(path).readTextAndClose()
    } catch (e: IOException) {
        OplusLog.e("Ext", "readAssetText $path: ${e.message}")
        null
    }
}
