/*
 * Hands a crash event to the static custom sink on crash.report.CrashReporter first. It falls back
 * to the statistics sink when none is set or that sink returns false.
 */
package gd;

import crash.report.CrashReporter;

import crashlog.CrashEvent;

class FallbackEventSink extends CrashReporter {
    @Override
    public boolean handle(CrashEvent event) {
        CrashReporter customSink = CrashReporter.instance;
        if (customSink != null && customSink.handle(event)) {
            return true;
        }
        CrashReporter eventSink = StatisticsEventSink.getInstance();
        return eventSink.handle(event);
    }
}
