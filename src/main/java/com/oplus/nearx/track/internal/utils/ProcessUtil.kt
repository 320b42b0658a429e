/*
 * Finds the current process's name and caches it. It tries four sources in order and stops at the
 * first non-empty result: Application.getProcessName, reflection on
 * ActivityThread.currentProcessName, /proc/<pid>/cmdline, and the ActivityManager list of running
 * processes. Each step catches its own exceptions, so it yields either a name or an empty string.
 * The cached name feeds getSafeProcessName, which keeps only the text after the first colon, and
 * the main-process check, which compares the name with the TrackContext package name.
 */
package com.oplus.nearx.track.internal.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import android.text.TextUtils
import com.heytap.common.util.default
import com.oplus.nearx.track.internal.common.content.TrackContext
import java.io.BufferedReader
import java.io.FileReader
import java.lang.reflect.Method

object ProcessUtil {
    /**
     * Evaluated once, on the first isMainProcess call. It is true only on an exact match, so a
     * process named "com.app:push" gives false.
     */
    private val isMainProcessLazy: Lazy<Boolean> = lazy {
        TrackContext.getContext().packageName == ProcessUtil.getProcessName()
    }

    /**
     * Empty means not yet resolved. Volatile makes a name cached by one thread visible to other
     * threads.
     */
    @Volatile
    private var processName: String = ""

    fun getProcessName(): String {
        if (!TextUtils.isEmpty(processName)) {
            return processName
        }
        processName = getProcessNameFromApplication() ?: ""

        if (TextUtils.isEmpty(processName)) {
            processName = getProcessNameByReflection()
        }

        if (TextUtils.isEmpty(processName)) {
            processName = getProcessNameFromCmdline()
        }

        // Last resort. Unlike the earlier steps, it starts from the package name rather than an
        // empty string.
        if (TextUtils.isEmpty(processName)) {
            processName = findRunningProcessName()
            LogHelper.getLogger().log(
                "TrackExt",
                "get ProcessName by runningAppProcesses is $processName")
        }

        return processName
    }

    private fun findRunningProcessName(): String {
        // Falls back to the package name when the running process cannot be found
        var processName: String = TrackContext.getContext().packageName
        try {
            val pid = Process.myPid()
            val activityManager =
                TrackContext.getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // A null process list throws here, and the catch keeps the package-name default.
            for (appProcess in activityManager.runningAppProcesses) {
                if (appProcess.pid == pid) {
                    processName = appProcess.processName
                    break
                }
            }
        } catch (e: Throwable) {
        }
        return processName
    }

    private fun getProcessNameFromCmdline(): String {
        var processName = ""
        var reader: BufferedReader? = null
        try {
            reader =
                BufferedReader(FileReader("/proc/" + Process.myPid() + "/cmdline"))
            processName = reader.readLine()
            if (!TextUtils.isEmpty(processName)) {
                // cmdline separates its arguments with NUL bytes. Trimming every character up to
                // space strips trailing NULs as well as whitespace.
                processName = processName.trim { it <= ' ' }
            }
        } catch (throwable: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (exception: Exception) {
            }
        }
        if (TextUtils.isEmpty(processName)) {
            LogHelper.getLogger().log("TrackExt", "ProcessName get by Cmd is $processName")
        }
        return processName
    }

    private fun getProcessNameFromApplication(): String? {
        val processName = Application.getProcessName()
        val result: String? = if (processName != null) {
            LogHelper.getLogger().log(
                "TrackExt",
                "ProcessName get by Application is $processName")
            processName
        } else null
        return result
    }

    private fun getProcessNameByReflection(): String {
        var processName = ""
        try {
            val clazz: Class<*> =
                Class.forName("android.app.ActivityThread", false, Application::class.java.classLoader)
            val declaredMethod: Method = clazz.getDeclaredMethod("currentProcessName", *arrayOfNulls(0))
            declaredMethod.isAccessible = true
            // currentProcessName is static, so the receiver is null. A null result becomes empty,
            // and a non-String result leaves the name empty.
            val result: Any = declaredMethod.invoke(null, *arrayOfNulls(0)) ?: ""
            if (result is String) processName = result
        } catch (e: Throwable) {
        }
        if (TextUtils.isEmpty(processName)) {
            LogHelper.getLogger().log("TrackExt", "ProcessName get by Cmd is $processName")
        }
        return processName
    }

    fun getSafeProcessName(): String {
        var processName = getProcessName()

        try {
            val subStr = processName
            val indexOf = subStr.indexOf(":").default()
            // For example, "com.app:push:remote" has its first colon at index 7 and gives
            // "push_remote". A name with no colon gives index -1 and is returned unchanged.
            if (indexOf > 0) {
                processName =
                    processName.substring(indexOf + 1).replace(":".toRegex(), "_")
            }
        } catch (e: Throwable) {
        }
        return processName
    }

    fun isMainProcess(): Boolean {
        return isMainProcessLazy.value
    }
}
