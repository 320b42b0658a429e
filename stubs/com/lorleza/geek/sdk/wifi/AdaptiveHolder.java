// Stand-in for the Geek SDK's adaptive recording state (AdaptiveHolder): connection records and
// cell entries collected within a reporting window, flushed to the upload queue.
package com.lorleza.geek.sdk.wifi;

import com.lorleza.geek.sdk.model.ApCellRecord;
import com.lorleza.geek.sdk.model.CellCacheEntry;
import com.lorleza.geek.sdk.model.CellInfo2;
import com.lorleza.geek.sdk.util.ApCacheUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdaptiveHolder {
    private static final AdaptiveHolder INSTANCE = new AdaptiveHolder();
    private static final long WINDOW = 3600000L;

    public volatile boolean enabled = true;
    public volatile boolean closed;
    public volatile boolean reporting;
    public volatile boolean recordingStopped;
    public List<ApCellRecord> records;
    public List<CellCacheEntry> cellEntries;
    private volatile long windowStart = System.currentTimeMillis();
    private volatile List<CellInfo2> lastCells;

    public static AdaptiveHolder getInstance() {
        return INSTANCE;
    }

    public boolean isWithinWindow(long now) {
        return now - windowStart <= WINDOW;
    }

    public synchronized void addRecord(ApCellRecord record) {
        if (closed || record == null) {
            return;
        }
        if (records == null) {
            records = new ArrayList<>();
        }
        records.add(record);
    }

    public void update(List<CellInfo2> cells) {
        lastCells = cells;
    }

    /** Queues the collected records for upload and starts a new window. */
    public synchronized void flush() {
        JSONArray array = new JSONArray();
        if (records != null) {
            for (ApCellRecord r : records) {
                try {
                    array.put(new JSONObject().put("ssid", r.ssid).put("bssid", r.bssid).put("level", r.level)
                            .put("start", r.startTime).put("end", r.endTime));
                } catch (Exception ignored) {
                }
            }
            records.clear();
        }
        if (array.length() > 0) {
            ApCacheUtils.upload(array.toString(), "adaptive");
        }
        windowStart = System.currentTimeMillis();
        reporting = false;
    }
}
