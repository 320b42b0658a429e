package crash.report;

import android.content.Context;

import reporter.ContextHolder;
import reporter.Reporter;
import reporter.ReporterRegistry;

public class CrashReportBuilder {

    private Reporter reporter;
    private long appId;

    private CrashReportBuilder(Context context, long appId) {
        // The context goes to ContextHolder when the builder is created, before any Reporter
        // exists.
        ContextHolder.init(context);
        this.appId = appId;
    }

    public static CrashReportBuilder create(Context context, long appId) {
        return new CrashReportBuilder(context, appId);
    }

    /**
     * Returns null until start has run.
     */
    public Reporter getReporter() {
        return reporter;
    }

    public void start(CrashCallback callback) {
        // Each call replaces the Reporter and registers this builder with the registry again.
        reporter = new Reporter(appId, callback);
        ReporterRegistry.getInstance().register(this);
    }
}
