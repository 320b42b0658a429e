/*
 * Stand-in for the NearX track SDK's logging: LogHelper hands out the Logger, which prints through
 * android.util.Log (debug lines only when TrackContext has debug logging on) or a LogPrinter set
 * by the app.
 */
package com.oplus.nearx.track.internal.utils

import android.util.Log
import com.oplus.nearx.track.internal.common.content.TrackContext
import org.json.JSONObject
import java.util.concurrent.Executors

/** Receives the SDK's log lines; returns true when it printed the line. */
interface LogPrinter {
    fun verbose(tag: String, format: String, error: Throwable?, vararg obj: Any?): Boolean
    fun debug(tag: String, format: String, error: Throwable?, vararg obj: Any?): Boolean
    fun info(tag: String, format: String, error: Throwable?, vararg obj: Any?): Boolean
    fun warn(tag: String, format: String, error: Throwable?, vararg obj: Any?): Boolean
    fun error(tag: String, format: String, error: Throwable?, vararg obj: Any?): Boolean
}

class Logger(var printer: LogPrinter? = null) {

    fun debug(tag: String, msg: String, error: Throwable? = null, vararg obj: Any?) {
        if (printer?.debug(tag, msg, error, *obj) == true) return
        if (TrackContext.isDebugLogEnabled()) Log.d(PREFIX + tag, msg, error)
    }

    fun info(tag: String, msg: String, error: Throwable? = null, vararg obj: Any?) {
        if (printer?.info(tag, msg, error, *obj) == true) return
        Log.i(PREFIX + tag, msg, error)
    }

    fun warn(tag: String, msg: String, error: Throwable? = null, vararg obj: Any?) {
        if (printer?.warn(tag, msg, error, *obj) == true) return
        Log.w(PREFIX + tag, msg, error)
    }

    fun error(tag: String, msg: String, error: Throwable? = null, vararg obj: Any?) {
        if (printer?.error(tag, msg, error, *obj) == true) return
        Log.e(PREFIX + tag, msg, error)
    }

    /** A plain line at debug level. */
    fun log(tag: String, msg: String) = debug(tag, msg)

    companion object {
        private const val PREFIX = "Track."

        fun debug(logger: Logger, tag: String, msg: String) = logger.debug(tag, msg)

        fun info(logger: Logger, tag: String, msg: String) = logger.info(tag, msg)
    }
}

object LogHelper {

    private val logger = Logger()

    private val executor = Executors.newSingleThreadExecutor { Thread(it, "track_log_helper") }

    @JvmStatic
    fun getLogger(): Logger = logger

    fun getStackTraceString(t: Throwable?): String = Log.getStackTraceString(t)

    fun toJsonString(properties: JSONObject): String = properties.toString()

    /** Runs [block] on the SDK's background thread. */
    fun execute(block: () -> Unit) {
        executor.execute(block)
    }
}

fun getLogger(): Logger = LogHelper.getLogger()

fun getStackTraceString(t: Throwable?): String = LogHelper.getStackTraceString(t)

/** Runs [block] on the SDK's background thread. */
fun executeAsync(block: () -> Unit) = LogHelper.execute(block)
