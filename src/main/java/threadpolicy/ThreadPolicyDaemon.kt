/*
 * Scans every thread of the current process and picks an affinity value for each from its name's
 * prefix or suffix, leaving the actual change to the subclass's setAffinity. Each scan runs as a
 * CheckThreadPolicyTask on the shared multi-thread worker. register starts one scan, and every
 * screen-on or screen-off broadcast starts another. Each scan reads thread names from /proc and
 * times itself, logging slow runs.
 */
package threadpolicy

import android.content.Context
import android.content.Intent
import android.os.Process
import com.oplus.elvivia.internal.api.observers.BroadcastConfig
import com.oplus.elvivia.internal.api.observers.IBroadcastReceiver
import com.oplus.elvivia.internal.api.observers.ObserverManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.NamedRunnable
import java.io.File
import java.io.FileReader
import java.io.IOException

abstract class ThreadPolicyDaemon
{
    // Posting to the worker keeps the /proc scan and the affinity calls off the thread that calls
    // register or delivers the broadcast.
    private val runnable = Runnable {
        val runnable = CheckThreadPolicyTask(this)
        ExecutorsHelper.getInstance().getMultiThreadWorker().execute(runnable)
    }

    /**
     * 执行任务，检测线程，并设置亲和性策略
     */
    private class CheckThreadPolicyTask(private val daemon: ThreadPolicyDaemon): NamedRunnable(TAG)
    {
        override fun execute()
        {
            val timeBefore = System.currentTimeMillis()
            ThreadPolicyDaemon.checkPolicy(this@CheckThreadPolicyTask.daemon)
            val timeCost = System.currentTimeMillis() - timeBefore
            OplusLog.d(ThreadPolicyDaemon.TAG, "checkThreadPolicy cost $timeCost ms")
            // Every run logs its cost at debug level; 100 ms or more is also logged at info level.
            if (timeCost >= 100L)
            {
                OplusLog.i(ThreadPolicyDaemon.TAG, "checkThreadPolicy timeout $timeCost ms")
            }
        }
    }

    // Screen-on and screen-off both trigger a fresh scan, and the broadcast's arguments are
    // ignored.
    private val screenReceiver = IBroadcastReceiver { _, _ ->
        runnable.run()
    }

    // 设置线程的亲和性
    protected abstract fun setAffinity(affinity: Int, thread: Int, taskDirPath: String)

    // 检测线程节点下的所有线程
    private fun checkThreadPolicies()
    {
        // Each entry under /proc/<pid>/task is a numeric thread id, which is what lets parseInt
        // succeed on the entry names.
        val threadDir = File("/proc/${Process.myPid()}/task")
        if (!threadDir.isDirectory) {
            OplusLog.w(TAG, "")
            return
        }
        // A null listing ends the scan without changing anything.
        val threadList = threadDir.list() ?: return
        for (thread in threadList) {
            val threadName = readThreadComm(threadDir.path, thread)
            // Order matters: the process-suffix check runs first, then B_ gives 0, P_ gives 3 and
            // a PlaceMain suffix gives 4. Anything else, including an empty name from a failed
            // read, gives 0. For example, P_PlaceMain gets 3, not 4.
            if (threadName.endsWith(PROCESS_SUFFIX)) {
                continue
            } else if (threadName.startsWith(CPU_BIG_CORE_PREFIX)) {
                setAffinity(0, Integer.parseInt(thread), threadDir.path)
            } else if (threadName.startsWith(CPU_PRIME_CORE_PREFIX)) {
                setAffinity(3, Integer.parseInt(thread), threadDir.path)
            } else if (threadName.endsWith(THREAD_SUFFIX)) {
                setAffinity(4, Integer.parseInt(thread), threadDir.path)
            } else {
                setAffinity(0, Integer.parseInt(thread), threadDir.path)
            }
        }
    }

    // 获取线程名称
    private fun readThreadComm(taskPath: String, thread: String): String
    {
        // comm is read with the kernel's trailing newline dropped. A thread that exits
        // mid-scan makes the read fail and yields an empty name.
        return try {
            val path = "$taskPath/$thread/comm"
            FileReader(path).use { fr -> fr.readText().trimEnd('\n') }
        } catch (ioe: IOException) {
            ""
        }
    }

    // Runs one scan right away, then subscribes to screen on/off broadcasts for later rescans.
    fun register(context: Context) {
        runnable.run()
        ObserverManager.getInstance().registerReceiver(context, screenReceiver,
                BroadcastConfig(Intent.ACTION_SCREEN_ON),
                BroadcastConfig(Intent.ACTION_SCREEN_OFF))
    }

    companion object {
        private const val TAG = "ThreadPolicyDaemon"

        // 以进程名称后缀
        private const val PROCESS_SUFFIX = "lus.elvivia"

        // 需要亲和大核的线程 前缀
        private const val CPU_BIG_CORE_PREFIX = "B_"

        // 需要亲和中核的线程 前缀
        private const val CPU_PRIME_CORE_PREFIX = "P_"

        // 需要单独设置亲和性的线程名称
        private const val THREAD_SUFFIX = "PlaceMain"

        /**
         * Lets the nested task reach the private scan through the daemon it holds.
         */
        private fun checkPolicy(daemon: ThreadPolicyDaemon)
        {
            daemon.checkThreadPolicies()
        }
    }
}
