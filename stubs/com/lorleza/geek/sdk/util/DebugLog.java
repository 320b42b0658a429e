// Stand-in for the Geek SDK's debug logger (DebugLog).
package com.lorleza.geek.sdk.util;

import android.util.Log;

public final class DebugLog {
    private DebugLog() {
    }

    public static void log(int resId, Object... args) {
        Log.d(Logger2.TAG, Logger2.format(resId, args));
    }

    public static void a(int resId, Object... args) {
        Log.d(Logger2.TAG, Logger2.format(resId, args));
    }
}
