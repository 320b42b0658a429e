// Stand-in for the Geek SDK's debug notices (ToastUtil): in the SDK's debug builds these were shown
// on screen; here they are logged.
package com.lorleza.geek.sdk.util;

import android.util.Log;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(String message) {
        Log.i(Logger2.TAG, String.valueOf(message));
    }

    public static void show(int resId, Object... args) {
        Log.i(Logger2.TAG, Logger2.format(resId, args));
    }
}
