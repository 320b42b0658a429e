package app.predict.config;

import java.util.HashMap;
import java.util.Map;

/**
 * One app launch read for app-unuse training: the package and its launch time. Training marks each
 * record, per (anchor, period) pair, as positive or negative; labelOf gives 1, 0, or -1 when the
 * pair is not marked yet.
 */
public class AppUsageRecord {
    private final String packageName;
    private long timestamp;
    private final Map<String, Integer> labels = new HashMap<>();

    public AppUsageRecord(String packageName) {
        this.packageName = packageName;
    }

    public AppUsageRecord(String packageName, long timestamp) {
        this.packageName = packageName;
        this.timestamp = timestamp;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getLaunchTime() {
        return timestamp;
    }

    public int labelOf(long anchor, long period) {
        Integer label = labels.get(anchor + ":" + period);
        return label == null ? -1 : label;
    }

    public void markPositive(long anchor, long period) {
        labels.put(anchor + ":" + period, 1);
    }

    public void markNegative(long anchor, long period) {
        labels.put(anchor + ":" + period, 0);
    }

    @Override
    public String toString() {
        return "AppUsageRecord{" + packageName + ", " + timestamp + '}';
    }
}
