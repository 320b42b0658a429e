/*
 * Sends each log call either to OplusLog or to standard output, depending on a flag written
 * through isStdoutEnabled. Setting that flag also fixes the debug flag. It becomes false while
 * printing to stdout, and otherwise a copy of OplusLog.isDebugging() taken at that moment. Every
 * debug query here returns that stored copy. formatStackTrace turns a throwable into multi-line
 * text.
 */
package app.log

import com.oplus.elvivia.internal.api.utils.OplusLog

/**
 * Centralized logging facade.
 *
 * Modes:
 * - Normal: delegates to OplusLog
 * - Stdout: prints to System.out
 */
object Log2 {

    /**
     * Both flags start false, and debugging changes only in the isStdoutEnabled setter. Until that
     * setter first runs, every debug query returns false whatever OplusLog reports.
     */
    private var stdoutEnabled = false
    private var debugging = false

    /**
     * Check if stdout output is enabled.
     */
    var isStdoutEnabled: Boolean
        get() = stdoutEnabled
        set(enabled) {
            // OplusLog's debug state is read only here, so later changes to it stay unseen until
            // the setter runs again.
            stdoutEnabled = enabled
            // Debug logging is off while printing to stdout
            debugging = if (enabled) false else OplusLog.isDebugging()
        }

    /**
     * Check if debug logging is enabled.
     */
    val isDebugging: Boolean
        get() = debugging

    /**
     * The property isDebugging already compiles to a JVM method named isDebugging(), so this
     * function needs another JVM name to avoid a clash.
     */
    @JvmStatic
    @JvmName("isDebuggingNow")
    fun isDebugging(): Boolean = debugging

    @JvmStatic
    fun isDebugEnabled(): Boolean = debugging

    val isDebuggable: Boolean
        get() = debugging

    /**
     * Gives Java callers LogConfig.isDebugging(), which reads the same stored flag as the other
     * debug queries.
     */
    object LogConfig {
        @JvmStatic
        fun isDebugging(): Boolean = Log2.debugging
    }

    /**
     * d, i, w and e pass their arguments unchanged to debug, info, warn and error.
     */
    @JvmStatic
    fun d(tag: String, msg: String) = debug(tag, msg)

    @JvmStatic
    fun i(tag: String, msg: String) = info(tag, msg)

    @JvmStatic
    fun w(tag: String, msg: String) = warn(tag, msg)

    @JvmStatic
    fun e(tag: String, msg: String) = error(tag, msg)

    /**
     * Log debug message.
     */
    @JvmStatic
    fun debug(tag: String, msg: String) {
        // The stdout form is level letter, tag, comma, message: debug("Net", "ok") prints "D Net,
        // ok".
        if (stdoutEnabled) {
            println("D $tag, $msg")
        } else {
            OplusLog.d(tag, msg)
        }
    }

    /**
     * Log info message.
     */
    @JvmStatic
    fun info(tag: String, msg: String) {
        if (stdoutEnabled) {
            println("I $tag, $msg")
        } else {
            OplusLog.i(tag, msg)
        }
    }

    /**
     * Log warning message.
     */
    @JvmStatic
    fun warn(tag: String, msg: String) {
        if (stdoutEnabled) {
            println("W $tag, $msg")
        } else {
            OplusLog.w(tag, msg)
        }
    }

    /**
     * Log warning with throwable.
     */
    @JvmStatic
    fun warnWithThrowable(tag: String, msg: String, throwable: Throwable) {
        if (stdoutEnabled) {
            // Only the throwable's toString is printed, so no stack frames reach stdout on this
            // path.
            println("W $tag, $msg, $throwable")
        } else {
            OplusLog.w(tag, msg, throwable)
        }
    }

    /**
     * Log error message.
     */
    @JvmStatic
    fun error(tag: String, msg: String) {
        if (stdoutEnabled) {
            println("E $tag, $msg")
        } else {
            OplusLog.e(tag, msg)
        }
    }

    /**
     * Format stack trace to string.
     */
    @JvmStatic
    fun formatStackTrace(e: Throwable?): String {
        val builder = StringBuilder()
        // Null gives an empty string.
        if (e == null) return builder.toString()
        builder.append(e.toString()).append("\n")
        for (traceElement in e.stackTrace) {
            builder.append(traceElement.className).append(".").append(traceElement.methodName)
            if (traceElement.isNativeMethod) {
                builder.append("(Native Method)")
            } else if (traceElement.fileName != null) {
                val lineNumber = traceElement.lineNumber
                if (lineNumber >= 0) {
                    builder.append("(").append(traceElement.fileName).append(":").append(lineNumber).append(")")
                } else {
                    builder.append("(").append(traceElement.fileName).append(")")
                }
            } else {
                // Without a file name the line still shows when known, e.g. (Unknown Source:7).
                val lineNumber = traceElement.lineNumber
                if (lineNumber >= 0) {
                    builder.append("(Unknown Source:").append(lineNumber).append(")")
                } else {
                    builder.append("(Unknown Source)")
                }
            }
            builder.append("\n")
        }
        return builder.toString()
    }
}
