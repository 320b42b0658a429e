/*
 * Wraps android.util.Log behind one method per level, each of which tests three switches that are
 * joined by OR. The switches are the static logLevel threshold, the caller's tag, and per-level
 * flags for the shared "COUI" tag that the static block reads once.
 */
package com.garberex.appcompat.log;

import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Log helper: each level is printed when the configured level allows it, when the tag is loggable
 * at that level, or when the "COUI" tag was loggable at that level at class load.
 */
public class COUILog {

    @Retention(RetentionPolicy.SOURCE)
    public @interface COUILogLevel {
    }

    /**
     * Each flag is fixed when the class loads, so a later change to the "COUI" tag's log property
     * has no effect until the process restarts.
     */
    public static final boolean verboseEnabled;
    public static final boolean debugEnabled;
    public static final boolean infoEnabled;
    public static final boolean warnEnabled;
    public static final boolean errorEnabled;
    public static final boolean assertEnabled;
    /**
     * True only when the "COUI" tag enabled none of the six levels at load time.
     */
    public static final boolean loggingDisabled;

    static {
        verboseEnabled = isLoggable("COUI", Log.VERBOSE);

        debugEnabled = isLoggable("COUI", Log.DEBUG);

        infoEnabled = isLoggable("COUI", Log.INFO);

        warnEnabled = isLoggable("COUI", Log.WARN);

        errorEnabled = isLoggable("COUI", Log.ERROR);

        assertEnabled = isLoggable("COUI", Log.ASSERT);

        loggingDisabled = !verboseEnabled
                && !debugEnabled
                && !infoEnabled
                && !warnEnabled
                && !errorEnabled
                && !assertEnabled;
    }

    private static Boolean cachedLoggable = null;
    /**
     * Threshold compared with each level constant: at INFO (4), info, warn and error always print
     * since 4 ≤ 4, 5, 6, while verbose (2) and debug (3) need the tag or a "COUI" flag.
     */
    private static @COUILogLevel int logLevel = Log.INFO;
    /**
     * Thin pass-through that the static block uses to read the "COUI" flags before any other
     * method runs.
     */
    public static boolean isLoggable(String tag, int level) {
        return Log.isLoggable(tag, level);
    }

    public static void verbose(String tag, String msg) {
        // With logLevel at INFO, 4 ≤ 2 is false, so verbose output rests entirely on the tag or
        // the "COUI" flag.
        if (logLevel <= Log.VERBOSE
                || Log.isLoggable(tag, Log.VERBOSE)
                || verboseEnabled) {
            Log.v(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (logLevel <= Log.DEBUG
                || Log.isLoggable(tag, Log.DEBUG)
                || debugEnabled) {
            Log.d(tag, msg);
        }
    }

    /**
     * Unlike the other level methods, this writes straight to Log.d without any level test.
     */
    public static void debugWithThrowable(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public static void info(String tag, String msg) {
        if (logLevel <= Log.INFO
                || Log.isLoggable(tag, Log.INFO)
                || infoEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (logLevel <= Log.WARN
                || Log.isLoggable(tag, Log.WARN)
                || warnEnabled) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (logLevel <= Log.ERROR
                || Log.isLoggable(tag, Log.ERROR)
                || errorEnabled) {
            Log.e(tag, msg);
        }
    }
}
