package com.heytap.nearx.tangramconfig.api

import java.io.IOException

/**
 * Executes a single request, synchronously or asynchronously.
 *
 */
interface IExecutor<In, Out> {

    /**
     * Runs the request asynchronously and reports the outcome to [callback].
     */
    fun enqueue(callback: Callback<Out>)

    /**
     * Cancel the entity execute immediately.
     */
    fun cancel()

    fun isExecuted(): Boolean

    /**
     * Blocking counterpart of enqueue. It throws IOException rather than reporting through a
     * Callback.
     */
    @Throws(IOException::class)
    fun execute(): Out
}
