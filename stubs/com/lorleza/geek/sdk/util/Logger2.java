// Stand-in for the Geek SDK's logger (Logger2). The SDK's log texts are string resources that are
// not part of the tree, so a message is logged as its resource id with its arguments, passed
// through the host's log translator (BaseGeekSdk.setLogParser).
package com.lorleza.geek.sdk.util;

import android.util.Log;

import com.lorleza.geek.sdk.log.LogTranslator;

import java.util.Arrays;

public final class Logger2 {
    static final String TAG = "GeekSdk";

    private Logger2() {
    }

    static String format(int resId, Object... args) {
        String text = "log#" + resId + (args == null || args.length == 0 ? "" : " " + Arrays.deepToString(args));
        return LogTranslator.getInstance().translate(text);
    }

    public static void log(String message) {
        Log.d(TAG, LogTranslator.getInstance().translate(String.valueOf(message)));
    }

    public static void log(String message, Throwable t) {
        Log.d(TAG, LogTranslator.getInstance().translate(String.valueOf(message)), t);
    }

    public static void log(int resId, Object... args) {
        Log.d(TAG, format(resId, args));
    }

    public static void a(int resId, Object... args) {
        Log.d(TAG, format(resId, args));
    }

    public static void logMessage(String message) {
        log(message);
    }

    public static void logError(String message, Throwable t) {
        Log.e(TAG, LogTranslator.getInstance().translate(String.valueOf(message)), t);
    }

    public static void logResource(int resId) {
        Log.d(TAG, format(resId));
    }

    public static void logResourceFormat(int resId, Object[] args) {
        Log.d(TAG, format(resId, args));
    }
}
