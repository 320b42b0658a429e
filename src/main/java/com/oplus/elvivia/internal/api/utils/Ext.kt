package com.oplus.elvivia.internal.api.utils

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
fun <T> Continuation<T>.resumeSafely(value: T) {
    try {
        // If the coroutine is no longer active, the value is dropped. A second resume is logged
        // instead of thrown.
        if (context.isActive) {
            resume(value)
        }
    } catch (e: IllegalStateException) {
        OplusLog.w("ContinuationExt", "safeResume", e)
    }
}
