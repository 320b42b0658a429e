package crash.report;

import android.content.Context;

import gd.ContextHolder;
import gd.ModuleReport;

public class CrashReportBuilder {

    private ModuleReport reporter;
    private long appId;

    private CrashReportBuilder(Context context, long appId) {
        // The context goes to ContextHolder when the builder is created, before any ModuleReport
        // exists.
        ContextHolder.setContext(context);
        this.appId = appId;
    }

    public static CrashReportBuilder create(Context context, long appId) {
        return new CrashReportBuilder(context, appId);
    }

    /**
     * Returns null until start has run.
     */
    public ModuleReport getReporter() {
        return reporter;
    }

    public void start(CrashCallback callback) {
        // Each call replaces the ModuleReport and registers this builder with the registry again.
        reporter = new ModuleReport(appId, callback);
        gd.CrashReporter.getInstance().addListener(this);
    }
}
