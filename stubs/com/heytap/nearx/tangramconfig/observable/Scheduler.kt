/*
 * Stand-in for the cloud-config SDK's schedulers: io() runs deliveries on a shared background pool.
 */
package com.heytap.nearx.tangramconfig.observable

import java.util.concurrent.Executor
import java.util.concurrent.Executors

class Scheduler private constructor(private val executor: Executor) {

    fun schedule(task: Runnable) = executor.execute(task)

    companion object {
        private val IO = Scheduler(Executors.newCachedThreadPool { Thread(it, "tangram-io").apply { isDaemon = true } })

        @JvmStatic
        fun io(): Scheduler = IO
    }
}
