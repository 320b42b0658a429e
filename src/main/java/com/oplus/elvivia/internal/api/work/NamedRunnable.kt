/*
 * Runnable base class that runs execute with the task name as thread name and, when needed, a
 * changed thread priority, restoring both afterwards. run picks the priority, renames the thread
 * and brackets the work with WorkFlowManager notes; executeTask times execute, reports the cost to
 * PlatformMonitorManager and logs and reports any Throwable instead of rethrowing it.
 */
package com.oplus.elvivia.internal.api.work

import android.os.Process
import android.os.Trace
import android.util.Log
import com.oplus.elvivia.internal.api.monitor.PlatformMonitorManager
import com.oplus.elvivia.internal.api.subprocess.MultiProcessManager
import com.oplus.elvivia.internal.api.subprocess.WorkFlowManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.inner.utils.CrashTraceReporter
import java.io.IOException

abstract class NamedRunnable @JvmOverloads constructor(
    private val mTaskName: String,
    private val priority: Int? = null
) : Runnable {
    /**
     * Returns false instead of throwing, so run knows whether the old name must be restored.
     */
    private fun setThreadName(name: String): Boolean {
        return try {
            Thread.currentThread().name = name
            true
        } catch (throwable: Throwable) {
            OplusLog.e(TAG, "setName from ${Thread.currentThread().name} to $name Failed.", throwable)
            false
        }
    }

    /**
     * Only a SecurityException is turned into false; the result tells run whether to restore the
     * old priority.
     */
    private fun setThreadPriority(newPriority: Int): Boolean {
        return try {
            Process.setThreadPriority(newPriority)
            true
        } catch (e: SecurityException) {
            OplusLog.e(TAG, "setPriority from $priority to $newPriority Failed.", e)
            false
        }
    }

    @Throws(IOException::class, InstantiationException::class)
    protected abstract fun execute()

    private fun executeTask() {
        try {
            // traceEnabled is read once when the class loads, so later changes to the
            // runnable_trace log level are not seen.
            if (traceEnabled) {
                Trace.beginSection(mTaskName)
                val start = System.currentTimeMillis()
                execute()
                // Cost is reported only when execute returns normally; a throw jumps straight to
                // the catch below.
                val costTime = System.currentTimeMillis() - start
                PlatformMonitorManager.getInstance().notifyTaskFinished(mTaskName, costTime)
                Trace.endSection()
                OplusLog.i(TAG, "wrapperExecute Trace end $mTaskName, Trace isEnabled ${Trace.isEnabled()}, cost time $costTime ms.")
            } else {
                val start = System.currentTimeMillis()
                execute()
                val costTime = System.currentTimeMillis() - start
                PlatformMonitorManager.getInstance().notifyTaskFinished(mTaskName, costTime)

            }
        } catch (throwable: Throwable) {
            OplusLog.e(TAG, "execute", throwable)
            CrashTraceReporter.reportError(mTaskName, "execute", throwable)
        }
    }

    override fun run() {
        // Example: in the main process with no priority given, fixedPriority is null and the
        // priority is left alone; in another process it becomes THREAD_PRIORITY_BACKGROUND; an
        // explicit priority always wins.
        val fixedPriority =
                if (MultiProcessManager.getInstance().isMainProcess || priority != null) priority else Process.THREAD_PRIORITY_BACKGROUND
        val oldName = Thread.currentThread().name
        var setPriority = false
        // The current priority is read only when a change may be needed, and it is kept for
        // restoring in the finally block.
        val oldPriority = if (fixedPriority != null) Process.getThreadPriority(Process.myTid()) else null
        oldPriority?.let {
            if (it != fixedPriority) {
                OplusLog.i(
                    TAG,
                    "try to reset NamedRunnable thread priority: $mTaskName oldPriority: $oldPriority newPriority : $fixedPriority"
                )

                setPriority = setThreadPriority(fixedPriority!!)
            }
        }
        val setName = setThreadName(mTaskName)
        if (!setName) {
            OplusLog.i(TAG, "set thread name failed from $oldName")
        }
        // Matched by noteWorkEnd in the finally block, so each start note gets an end note.
        WorkFlowManager.getInstance().noteWorkStart(mTaskName)
        try {
            executeTask()
        } finally {
            WorkFlowManager.getInstance().noteWorkEnd()
             if (setName && !setThreadName(oldName)) {
                OplusLog.i(TAG, "restore thread name failed from $mTaskName")
            }
             if (setPriority && oldPriority != null && !setThreadPriority(oldPriority)) {
                OplusLog.i(TAG, "restore thread priority failed from $mTaskName")
            }
        }
    }

    companion object {
        private const val TAG = "NamedRunnable"
        private val traceEnabled = Log.isLoggable("runnable_trace", Log.DEBUG)
    }
}
