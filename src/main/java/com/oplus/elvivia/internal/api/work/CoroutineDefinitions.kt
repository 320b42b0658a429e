package com.oplus.elvivia.internal.api.work

import com.oplus.elvivia.internal.api.utils.OplusLog
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Shared coroutine pieces: one background thread for work that must run in order, and a handler
 * that logs uncaught coroutine failures.
 */
object CoroutineDefinitions {
    val singleThreadDispatcher: CoroutineDispatcher by lazy {
        Executors.newSingleThreadExecutor(CustomThreadFactory("coroutine-single")).asCoroutineDispatcher()
    }

    val coroutineExceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
        OplusLog.e("CoroutineDefinitions", "uncaught coroutine exception", exception)
    }
}
