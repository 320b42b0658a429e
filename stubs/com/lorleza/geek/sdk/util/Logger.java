// Stand-in for the Geek SDK's debug logger (Logger).
package com.lorleza.geek.sdk.util;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void debug(int resId, Object... args) {
        Log.d(Logger2.TAG, Logger2.format(resId, args));
    }
}
