/*
 * Stand-in for the NearX crash-report SDK's crash store: crash events are kept in a JSON file of
 * the app ("nearx_crash_events.json") until they are handed on, in batches of ten.
 */
package crashlog;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import gd.ContextHolder;

public class CrashEventStore {
    private static final int BATCH = 10;
    private static final CrashEventStore INSTANCE = new CrashEventStore();

    public static CrashEventStore getInstance() {
        return INSTANCE;
    }

    private File file() {
        Context context = ContextHolder.getContext();
        return context == null ? null : new File(context.getFilesDir(), "nearx_crash_events.json");
    }

    private synchronized List<CrashEvent> load() {
        List<CrashEvent> events = new ArrayList<>();
        File file = file();
        if (file == null || !file.isFile()) {
            return events;
        }
        try {
            JSONArray array = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                CrashEvent event = new CrashEvent();
                event.moduleId = o.optLong("moduleId");
                event.kvProperties = o.optString("kvProperties", null);
                event.moduleVersion = o.optString("moduleVersion", null);
                event.exception = o.optString("exception", null);
                event.md5 = o.optString("md5", null);
                event.eventTime = o.optLong("eventTime");
                events.add(event);
            }
        } catch (Exception ignored) {
        }
        return events;
    }

    private synchronized void write(List<CrashEvent> events) {
        File file = file();
        if (file == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            JSONArray array = new JSONArray();
            for (CrashEvent event : events) {
                array.put(new JSONObject()
                        .put("moduleId", event.moduleId)
                        .put("kvProperties", event.kvProperties)
                        .put("moduleVersion", event.moduleVersion)
                        .put("exception", event.exception)
                        .put("md5", event.md5)
                        .put("eventTime", event.eventTime));
            }
            out.write(array.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) {
        }
    }

    public synchronized void save(List<CrashEvent> events) {
        List<CrashEvent> all = load();
        all.addAll(events);
        write(all);
    }

    public BatchIterator batchIterator() {
        return new BatchIterator();
    }

    /** Walks the stored events ten at a time; remove() deletes the batch last returned. */
    public class BatchIterator {
        private int returned;

        public boolean hasNext() {
            return !load().isEmpty();
        }

        public List<CrashEvent> next() {
            List<CrashEvent> all = load();
            List<CrashEvent> batch = new ArrayList<>(all.subList(0, Math.min(BATCH, all.size())));
            returned = batch.size();
            return batch;
        }

        public void remove() {
            synchronized (CrashEventStore.this) {
                List<CrashEvent> all = load();
                write(new ArrayList<>(all.subList(Math.min(returned, all.size()), all.size())));
                returned = 0;
            }
        }
    }
}
