/*
 * Binds a module id to its CrashCallback and builds the CrashEvent for that module. filter records
 * the throwable's stack trace and asks the callback whether the crash belongs to the module.
 * buildRecord, called after it, fills the event with the callback's properties and version, that
 * trace, its MD5 and the current time.
 */
package gd;

import android.text.TextUtils;
import android.util.Log;

import crash.report.CrashCallback;
import com.oplus.nearx.visulization_assist.TrackField;

import crashlog.CrashEvent;
import model.TrackBean;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuleReport {
    private long moduleId;
    private CrashCallback trackConfig;
    private String stackTrace;

    public ModuleReport(long moduleId, CrashCallback trackConfig) {
        this.moduleId = moduleId;
        this.trackConfig = trackConfig;
    }

    private JSONObject toKvJson(TrackBean obj) throws IllegalAccessException, JSONException {
        if (obj == null) {
            return null;
        }

        Class<?> cls = obj.getClass();
        JSONObject jsonObject = new JSONObject();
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
                Object value = field.get(obj);
                jsonObject.put(name, String.valueOf(value));
            }
            cls = cls.getSuperclass();
        } while (cls != null && cls != Object.class);
        return jsonObject;
    }

    boolean filter(Thread thread, Throwable ex) {
        stackTrace = Log.getStackTraceString(ex);
        return trackConfig.filter(thread, ex);
    }

    public CrashCallback getTrackConfig() {
        return trackConfig;
    }

    CrashEvent buildRecord() {
        CrashEvent event = new CrashEvent();
        event.moduleId = moduleId;
        try {
            JSONObject kv = toKvJson(trackConfig.getKvProperties());
            // A null bean gives a null kv, so this line throws and the catch leaves kvProperties
            // unset.
            event.kvProperties = kv.toString();
        } catch (Exception ignored) {

        }
        event.moduleVersion = trackConfig.getModuleVersion();
        event.exception = stackTrace;
        event.md5 = Md5Util.md5(stackTrace);
        event.eventTime = System.currentTimeMillis();
        return event;
    }


}
