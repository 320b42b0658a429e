/*
 * Stand-in for com.oplus.util.OplusLog (OEM framework log helper): writes to android.util.Log.
 */
package com.oplus.util;

import android.util.Log;

public class OplusLog {
    private OplusLog() {
    }

    public static int v(String tag, String msg) {
        return Log.v(tag, msg);
    }

    public static int d(String tag, String msg) {
        return Log.d(tag, msg);
    }

    public static int i(String tag, String msg) {
        return Log.i(tag, msg);
    }

    public static int w(String tag, String msg) {
        return Log.w(tag, msg);
    }

    public static int e(String tag, String msg) {
        return Log.e(tag, msg);
    }
}
