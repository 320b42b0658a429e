// Stand-in for the Geek SDK's trace logger (DebugLog2).
package com.lorleza.geek.sdk.util;

import android.util.Log;

public final class DebugLog2 {
    private DebugLog2() {
    }

    public static void log(String message) {
        Log.d(Logger2.TAG, String.valueOf(message));
    }
}
