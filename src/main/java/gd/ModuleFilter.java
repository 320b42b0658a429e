/*
 * Turns one crash into at most one CrashEvent per module id by asking each ModuleReport whether it
 * claims the crash.
 */
package gd;

import crashlog.CrashEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ModuleFilter {
    private List<ModuleReport> reports;

    ModuleFilter(List<ModuleReport> reports) {
        this.reports = reports;
    }

    // Keeps the first matching event per module id.
    List<CrashEvent> collectRecords(Thread t, Throwable e) {
        Map<Long, CrashEvent> recordByModule = new HashMap<>();
        for (ModuleReport report : reports) {
            // filter must run before buildRecord, because it captures the stack trace that the
            // event carries.
            if (report.filter(t, e)) {
                CrashEvent event = report.buildRecord();
                long moduleId = event.moduleId;
                if (!recordByModule.containsKey(moduleId)) {
                    recordByModule.put(moduleId, event);
                }
            }
        }
        // The order follows the HashMap, not the order of the reports.
        return new ArrayList<>(recordByModule.values());
    }
}
