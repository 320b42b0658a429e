/*
 * Sends log calls to logcat, each level gated by its own flag, and mirrors them into log.txt and
 * errors.txt under external storage. debugEnabled gates d, logEnabled gates i and w, and
 * IS_DEBUG_BUILD gates v, while e and wtf are never gated. refreshLogSwitch, refreshAllLogSwitch
 * and startDebugMode set the flags. While file logging is active, every message that reaches
 * logcat is also written to log.txt, and warnings and errors are written to errors.txt as well. In
 * release builds, wtf additionally reports to CrashTraceReporter.
 */
package com.oplus.elvivia.internal.api.utils

import android.os.Environment
import android.util.Log
import com.oplus.elvivia.internal.api.PlatformUtils
import com.oplus.elvivia.internal.inner.utils.CrashTraceReporter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.io.Writer
import java.lang.reflect.InvocationTargetException
import java.nio.charset.StandardCharsets
import java.util.Date

/**
 * Everything goes to logcat under the single tag "ElviVia", with the caller's tag prefixed to
 * the message. File copies are written only after openSaveLogToFile has succeeded.
 */
object OplusLog {
    private const val TAG = "ElviVia"
    private const val LOG_DIR = "/Oplus/ElviVia/"

    @JvmField
    val IS_DEBUG_BUILD = PlatformUtils.IS_DEBUG_BUILD
    /**
     * Gates i and w. refreshLogSwitch sets it from a system property or the debug flags, and
     * startDebugMode forces it on.
     */
    private var logEnabled = false
    /**
     * Gates d. It is true in debug builds or when logcat allows DEBUG for the tag, and it is
     * recomputed only by refreshDebugFlag and forced on by startDebugMode.
     */
    private var debugEnabled = IS_DEBUG_BUILD || Log.isLoggable(TAG, Log.DEBUG)
    private var logWriter: Writer? = null
    private var errorWriter: Writer? = null
    /**
     * Set once both writers are open; every file write checks it first, and nothing here resets
     * it.
     */
    private var fileLoggingActive = false

    /**
     * Runs after the field initializers, so refreshLogSwitch already sees the computed
     * debugEnabled.
     */
    init {
        refreshLogSwitch()
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        if (debugEnabled) {
            printD(tag, msg)
        }
    }

    @JvmStatic
    fun i(tag: String, methodName: String, msg: String) {
        i(tag, "$methodName, $msg")
    }

    /**
     * The function is inline and calls the lambda only inside the check, so the message string is
     * built only while debugging is on.
     */
    @JvmStatic
    inline fun d(tag: String, crossinline msg: () -> String) {
        if (isDebugging()) {
            printD(tag, msg())
        }
    }

    @JvmStatic
    inline fun dLog(tag: String, crossinline msg: () -> String) {
        if (isDebugging()) {
            printD(tag, msg())
        }
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        if (logEnabled) {
            printI(tag, msg)
        }
    }

    @JvmStatic
    fun wtf(tag: String, msg: String) {
        // Goes through e, so the entry gets the same file copies and synthetic stack trace as e.
        e(tag, msg)
        if (!IS_DEBUG_BUILD) {
            writeLogEntry(tag, msg)
        }
    }

    /**
     * Unlike w, this overload reaches logcat and the files whatever logEnabled is.
     */
    @JvmStatic
    fun wtf(tag: String, msg: String, tr: Throwable) {
        val bf = "$tag:$msg, $tr"
        Log.e(TAG, bf)
        saveExceptionToLog(tag, msg, tr)
        saveErrorsToFile(tag, msg, tr)
        if (!IS_DEBUG_BUILD) {
            writeErrorEntry(tag, msg, tr)
        }
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        if (logEnabled) {
            printW(tag, msg)
        }
    }

    @JvmStatic
    fun w(tag: String, msg: String, throwable: Throwable) {
        // When logEnabled is false, the file copies are skipped along with the logcat line.
        if (logEnabled) {
            Log.w(TAG, "$tag: $msg, $throwable")
            saveExceptionToLog(tag, msg, throwable)
            saveErrorsToFile(tag, msg, throwable)
        }
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        // Not gated. The log.txt copy includes a synthetic stack trace that shows where e was
        // called from.
        Log.e(TAG, "$tag: $msg")
        saveLogToFile(tag, msg, true)
        saveErrorsToFile(tag, msg, null)
    }

    @JvmStatic
    fun e(tag: String, msg: String, tr: Throwable) {
        // The throwable is formatted by toString below, not by Log.getStackTraceString.
        Log.e(TAG, "$tag:$msg, ${toString(tr)}")
        saveExceptionToLog(tag, msg, tr)
        saveErrorsToFile(tag, msg, tr)
    }

    @JvmStatic
    fun v(tag: String, msg: String) {
        if (IS_DEBUG_BUILD) {
            printV(tag, msg)
        }
    }

    @JvmStatic
    inline fun v(tag: String, crossinline msg: () -> String) {
        if (IS_DEBUG_BUILD) {
            printV(tag, msg())
        }
    }

    @JvmStatic
    inline fun w(tag: String, crossinline msg: () -> String) {
        if (isLogOn()) {
            printW(tag, msg())
        }
    }

    @JvmStatic
    inline fun i(tag: String, funcName: String, crossinline msg: () -> String) {
        if (isLogOn()) {
            printI(tag, "$funcName, ${msg()}")
        }
    }

    @JvmStatic
    inline fun i(tag: String, crossinline msg: () -> String) {
        if (isLogOn()) {
            printI(tag, msg())
        }
    }

    @JvmStatic
    fun printD(tag: String, msg: String) {
        Log.d(TAG, "$tag: $msg")
        saveLogToFile(tag, msg, false)
    }

    @JvmStatic
    fun printI(tag: String, msg: String) {
        Log.i(TAG, "$tag: $msg")
        saveLogToFile(tag, msg, false)
    }

    @JvmStatic
    fun printV(tag: String, msg: String) {
        Log.v(TAG, "$tag: $msg")
        saveLogToFile(tag, msg, false)
    }

    @JvmStatic
    fun printW(tag: String, msg: String) {
        // Checks logEnabled itself, unlike printD, printI and printV, so direct calls are still
        // gated.
        if (logEnabled) {
            Log.w(TAG, "$tag: $msg")
            saveLogToFile(tag, msg, true)
            saveErrorsToFile(tag, msg, null)
        }
    }

    /**
     * Appends the date, tag and message to errors.txt and flushes after each entry. A passed
     * throwable is not written here (saveExceptionToLog puts it in log.txt). Without one, a new
     * exception's stack trace marks the call site. IO errors go only to logcat.
     */
    private fun saveErrorsToFile(tag: String, msg: String, th: Throwable?) {
        if (fileLoggingActive) {
            val writer = errorWriter
            if (writer != null) {
                try {
                    writer.write(Date().toString() + "\t" + tag + " : " + msg + "\n")
                    if (th == null) {
                        errorWriter!!.write(Log.getStackTraceString(Exception("Auto created by saveErrorsToFile()")).trimIndent() + "\n")
                    }
                    errorWriter!!.flush()
                } catch (ex: IOException) {
                    Log.e(TAG, "saveLogToFile IOException: ${ex.message}")
                }
            }
        }
    }

    @JvmStatic
    fun refreshLogSwitch() {
        try {
            val systemProperties = Class.forName("android.os.SystemProperties")
            // Reads the property through reflection with a default of false and ORs in
            // debugEnabled and IS_DEBUG_BUILD.
            logEnabled = systemProperties.getMethod("getBoolean", String::class.java, Boolean::class.java)
                .invoke(systemProperties, "persist.sys.assert.panic", false) as Boolean || debugEnabled || IS_DEBUG_BUILD
        } catch (e: ClassNotFoundException) {
            // On any reflective failure, logEnabled keeps its previous value.
            Log.e(TAG, "refreshLogSwitch", e)
        } catch (e: NoSuchMethodException) {
            Log.e(TAG, "refreshLogSwitch", e)
        } catch (e: IllegalAccessException) {
            Log.e(TAG, "refreshLogSwitch", e)
        } catch (e: InvocationTargetException) {
            Log.e(TAG, "refreshLogSwitch", e)
        }
    }

    private fun refreshDebugFlag() {
        debugEnabled = Log.isLoggable(TAG, Log.DEBUG) || IS_DEBUG_BUILD
        // Logged through i, so this line appears only if logEnabled is already on.
        i(TAG, "isDebugging: $debugEnabled")
    }

    private fun saveExceptionToLog(tag: String, msg: String, th: Throwable?) {
        // Writes the message, the throwable's text and its stack trace to log.txt as one entry.
        if (!fileLoggingActive || logWriter == null) return
        saveLogToFile(
            tag, "$msg$th${Log.getStackTraceString(th)}".trimIndent(), false
        )
    }

    @JvmStatic
    fun getStackTrace(thread: Thread): String {
        val stackTrace = thread.stackTrace
        return buildString {
            for (element in stackTrace) {
                // Each frame gets its own "\nat " prefix, so a non-empty result starts with a
                // newline and a thread with no frames gives "".
                append("\nat ").append(element)
            }
        }
    }

    private fun writeLogEntry(tag: String, msg: String) {
        CrashTraceReporter.reportError(tag, msg)
    }

    private fun writeErrorEntry(tag: String, msg: String, th: Throwable) {
        CrashTraceReporter.reportError(tag, msg, th)
    }

    fun isDebugging(): Boolean = debugEnabled

    /**
     * Synchronized so that concurrent callers cannot open the writers twice.
     */
    @Synchronized
    internal fun openSaveLogToFile() {
        if (fileLoggingActive) return
        if (logWriter != null && errorWriter != null) return
        try {
            val file = File("${Environment.getExternalStorageDirectory()}$LOG_DIR")
            file.mkdirs()
            // FileOutputStream is opened without append, so each successful call starts both files
            // empty.
            logWriter = OutputStreamWriter(
                FileOutputStream(File(file, "/log.txt")), StandardCharsets.UTF_8
            )
            errorWriter = OutputStreamWriter(
                FileOutputStream(File(file, "/errors.txt")), StandardCharsets.UTF_8
            )
            fileLoggingActive = true
        } catch (ex: IOException) {
            // fileLoggingActive is still false here, so this error reaches only logcat.
            e(TAG, "openSaveLogToFile IOException: ${ex.message}")
        }
    }

    internal fun refreshAllLogSwitch() {
        // Must run before refreshLogSwitch, because that method folds debugEnabled into
        // logEnabled.
        refreshDebugFlag()
        refreshLogSwitch()
    }

    internal fun startDebugMode() {
        debugEnabled = true
        logEnabled = true
        // Opens the files after both gates are on, so subsequent d, i and w calls are written
        // there.
        openSaveLogToFile()
    }

    private fun saveLogToFile(tag: String, msg: String, printStack: Boolean) {
        if (!fileLoggingActive) return
        logWriter?.let {
            try {
                it.write(Date().toString() + "\t" + tag + " : " + msg + "\n")
                if (printStack) {
                    // printStack is true only for e and printW. It adds a stack trace of a new
                    // exception to mark the caller.
                    logWriter!!.write(Log.getStackTraceString(Exception("Auto created by saveLogToFile()")).trimIndent() + "\n")
                }
                logWriter!!.flush()
            } catch (ex: IOException) {
                Log.e(TAG, "saveLogToFile IOException: ${ex.message}")
            }
        }
    }

    fun isLogOn(): Boolean = logEnabled

    @JvmStatic
    fun toString(th: Throwable?): String = buildString {
        th?.let {
            append(it.toString()).append('\n')
            for (element in it.stackTrace) {
                append(element.className).append('.').append(element.methodName)
                when {
                    element.isNativeMethod -> append("(Native Method)")
                    element.fileName != null -> {
                        if (element.lineNumber >= 0) {
                            append('(').append(element.fileName).append(':').append(element.lineNumber).append(')')
                        } else {
                            append('(').append(element.fileName).append(')')
                        }
                    }

                    element.lineNumber >= 0 -> append("(Unknown Source:").append(element.lineNumber).append(')')
                    else -> append("(Unknown Source)")
                }
                append('\n')
            }
        }
    }
}
