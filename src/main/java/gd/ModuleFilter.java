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
        Map<Long, CrashEvent> tmp = new HashMap<>();
        for (ModuleReport crashLogger : reports) {
            if (crashLogger.filter(t, e)) {
                // buildRecord runs for every matching report, even when its module id is already
                // taken.
                CrashEvent event = crashLogger.buildRecord();
                long moduleId = event.moduleId;
                if (!tmp.containsKey(moduleId)) {
                    tmp.put(moduleId, event);
                }
            }
        }
        // The order comes from the HashMap, not from the report order.
        return new ArrayList<>(tmp.values());
    }
}
