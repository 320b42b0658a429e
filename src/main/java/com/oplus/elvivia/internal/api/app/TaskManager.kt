/*
 * Runs a task on a new named thread at the given priority, waits at most taskTimeout milliseconds,
 * and logs the elapsed time. A task that overruns only triggers a warning and keeps running in the
 * background.
 */
package com.oplus.elvivia.internal.api.app

import com.oplus.elvivia.internal.api.utils.OplusLog

object TaskManager {
    private const val TAG = "TaskManager"

    fun executeTaskWithTimeout(task: Runnable, taskName: String, taskPriority: Int, taskTimeout: Long) {
        val startTime = System.currentTimeMillis()
        val executeThread = Thread(task)
        executeThread.priority = taskPriority
        executeThread.name = taskName
        executeThread.start()
        try {
            // A timeout of 0 waits until the thread ends; a negative one throws
            // IllegalArgumentException, which is caught below.
            executeThread.join(taskTimeout)
            if (executeThread.isAlive) {
                OplusLog.e(TAG, "Warning: Task did not finish within the timeout")
            }
        } catch (ex: IllegalArgumentException) {
            OplusLog.e(TAG, "executeTaskWithTimeout IllegalArgumentException exception: $ex")
        } catch (ex: InterruptedException) {
            OplusLog.e(TAG, "executeTaskWithTimeout InterruptedException exception: $ex")
        }
        val timeElapsed = System.currentTimeMillis() - startTime
        OplusLog.i(TAG, "executeTaskWithTimeout timeElapsed: $timeElapsed ms")
    }
}
