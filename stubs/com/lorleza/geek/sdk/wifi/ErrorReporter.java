// Stand-in for the Geek SDK's error reporter (ErrorReporter): caught and uncaught errors of the SDK
// threads are logged.
package com.lorleza.geek.sdk.wifi;

import android.util.Log;

public class ErrorReporter implements Thread.UncaughtExceptionHandler {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(Throwable t) {
        Log.w("GeekSdk", "error", t);
    }

    public void reportException(Exception e) {
        report(e);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable t) {
        Log.e("GeekSdk", "uncaught in " + thread.getName(), t);
    }
}
