/*
 * Sends a crash event to the statistics library as a custom event whose key-value map comes from
 * the event's @TrackField fields. Failure is reported as false instead of being thrown. The holder
 * class creates the instance lazily on the first getInstance call.
 */
package gd;

import android.text.TextUtils;

import com.heytap.statistics.NearMeStatistics;
import com.heytap.statistics.event.CustomEvent;
import crash.report.CrashReporter;
import com.oplus.nearx.visulization_assist.TrackField;

import crashlog.CrashEvent;
import model.TrackBean;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

class StatisticsEventSink extends CrashReporter {
    /**
     * Same walk as ModuleReport.toKvJson, but into a map. Superclass values overwrite subclass
     * ones that share a name.
     */
    private Map<String, String> reflectFields(TrackBean event) throws IllegalAccessException {
        if (event == null) {
            return null;
        }
        Class<?> cls = event.getClass();
        Map<String, String> fieldMap = new HashMap<>();
        do {
            Field[] fields = cls.getDeclaredFields();
            for (Field field : fields) {
                TrackField trackField = field.getAnnotation(TrackField.class);
                if (trackField == null) {
                    continue;
                }
                String name = trackField.value();
                if (TextUtils.isEmpty(name)) {
                    name = field.getName();
                }
                field.setAccessible(true);
                Object value = field.get(event);
                fieldMap.put(name, String.valueOf(value));
            }
            cls = cls.getSuperclass();
        } while (cls != null && cls != Object.class);
        return fieldMap;
    }

    @Override
    public boolean handle(CrashEvent event) {
        try {
            Map<String, String> map = reflectFields(event);
            CustomEvent customEvent = new CustomEvent("01_0000", "01_0000_01", map);
            // Reads the context set through ContextHolder, and the cast narrows moduleId to int.
            NearMeStatistics.onBaseEvent(ContextHolder.getContext(), (int) event.moduleId, customEvent);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static class SingletonHolder {
        private static final StatisticsEventSink INSTANCE = new StatisticsEventSink();
    }

    public static CrashReporter getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
