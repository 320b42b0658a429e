package crash.report;

import record.CrashRecord;

/**
 * Subclasses implement handle and report through the boolean result whether they handled the
 * record.
 */
public abstract class CrashReporter {
    protected static CrashReporter instance;
    public abstract boolean handle(CrashRecord callback);
}
