/*
 * Keeps one process-wide handler in a static field that setCallback overwrites, and subclasses
 * decide how to handle each crash event.
 */
package crash.report;

import crashlog.CrashEvent;

public abstract class CrashReporter {
    protected static CrashReporter instance;
    public abstract boolean handle(CrashEvent callback);

    public static void setCallback(CrashReporter callback) {
        instance = callback;
    }
}
