/*
 * Keeps two in-memory scene tables and sends scene data to OplusStatistic as
 * "event_fountain_scene" atom reports. updateActiveScene tracks open scenes by type between
 * "enter" and "exit", and uploadAbnormalExits reports any scene that has stayed open for over four
 * hours. reportScene uploads a finished scene at once and adds its duration to a per-package,
 * per-type record of count and total time. flushStatistics uploads those records and then discards
 * them. Every public instance method is synchronized on the one shared instance.
 */
package app.feature;

import android.content.Context;
import android.text.TextUtils;

import com.oplus.elvivia.internal.api.oplus.OplusStatistic;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class StatsReporter {
    /**
     * Maps a scene type to the latest "enter" map for it, so a second enter of the same type
     * replaces the first.
     */
    private Map<String, Map<String, String>> activeScenes = new HashMap<>();
    /**
     * Maps a package name, then a scene type, to a stats map holding "number" (the scene count)
     * and "totalTime" (the sum of stop minus start), both stored as decimal strings.
     */
    private Map<String, Map<String, Map<String, String>>> aggregatedScenes = new HashMap<>();
    private Context context;
    private static final String TAG = "SceneStatistic";
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile StatsReporter sInstance = null;

    private StatsReporter(Context context) {
        this.context = context;
    }

    /**
     * Only the context from the first call is kept; later callers get the same instance whatever
     * context they pass.
     */
    public static StatsReporter getInstance(Context context) {
        if (sInstance == null) {
            synchronized (StatsReporter.class) {
                if (sInstance == null) {
                    sInstance = new StatsReporter(context);
                }
            }
        }
        return sInstance;
    }

    private static String buildMap4Message(Map map) {
        return "statisticSceneData map4:" + map.toString();
    }

    private static String buildMap5Message(HashMap hashMap) {
        return "statisticSceneData map5: " + hashMap.toString();
    }

    private static String buildMap3Message(Map map) {
        return "statisticSceneData map3:" + map.toString();
    }

    private static String buildUploadMessage(Map map) {
        return "upload:" + map.toString();
    }

    private static String buildAbnormalExitMessage(Map map) {
        return "upLoadAbnormalExitData:" + map.toString();
    }

    private static String buildUploadStatisticMessage(Map map) {
        return "uploadStatisticData:" + map.toString();
    }

    /**
     * Called only from reportScene, which already holds the lock. Maps missing type, start or stop
     * are ignored. A missing package becomes a null key, which HashMap accepts.
     */
    private synchronized void recordSceneStatistic(Map<String, String> map) {
        String sceneType = map.get("type");
        String startTime = map.get("start");
        String stopTime = map.get("stop");
        String packageName = map.get("package");
        if (!TextUtils.isEmpty(sceneType) && !TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(stopTime)) {
            try {
                // Both parses run before any table is touched, so a non-numeric start or stop goes
                // to the catch below and records nothing. A stop earlier than start gives a
                // negative duration, which is added as it is.
                long duration = Long.parseLong(stopTime) - Long.parseLong(startTime);
                if (this.aggregatedScenes.containsKey(packageName)) {
                    Map<String, Map<String, String>> scenesByType = this.aggregatedScenes.get(packageName);
                    if (scenesByType != null) {
                        if (scenesByType.containsKey(sceneType)) {
                            Map<String, String> sceneStats = scenesByType.get(sceneType);
                            if (sceneStats != null) {
                                String number = sceneStats.get("number");
                                String totalTime = sceneStats.get("totalTime");
                                // If a stored record lacks either field, this report is dropped
                                // and the record is left unchanged.
                                if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(totalTime)) {
                                    long count = Long.parseLong(number);
                                    long previousTotal = Long.parseLong(totalTime);
                                    // Example: number "2" and totalTime "5000", with start "1000"
                                    // and stop "4000", give a duration of 3000, so the record
                                    // becomes "3" and "8000".
                                    long newCount = count + 1;
                                    long newTotal = previousTotal + duration;
                                    sceneStats.put("number", Long.toString(newCount));
                                    sceneStats.put("totalTime", Long.toString(newTotal));
                                    OplusLog.dLog(TAG, () -> {
                                        return buildMap4Message(sceneStats);
                                    });
                                }
                            }
                        } else {
                            // The first report of this type under a known package starts its
                            // record at count 1 with the current duration.
                            HashMap newStats = new HashMap();
                            newStats.put("statisticData", "statisticData");
                            newStats.put("package", packageName);
                            newStats.put("type", sceneType);
                            newStats.put("number", Long.toString(1L));
                            newStats.put("totalTime", Long.toString(duration));
                            scenesByType.put(sceneType, newStats);
                            OplusLog.dLog(TAG, () -> {
                                return buildMap5Message(newStats);
                            });
                        }
                    }
                } else {
                    // The first report for this package creates both table levels at once.
                    Map<String, Map<String, String>> scenesByType = new HashMap<>();
                    HashMap newStats = new HashMap();
                    newStats.put("statisticData", "statisticData");
                    newStats.put("package", packageName);
                    newStats.put("type", sceneType);
                    newStats.put("number", Long.toString(1L));
                    newStats.put("totalTime", Long.toString(duration));
                    scenesByType.put(sceneType, newStats);
                    this.aggregatedScenes.put(packageName, scenesByType);
                    OplusLog.dLog(TAG, () -> {
                        return buildMap3Message(newStats);
                    });
                }
            } catch (NumberFormatException e) {
                OplusLog.w(TAG, "statisticSceneData", e);
            }
        }
    }

    /**
     * Stores the caller's map itself, not a copy. A null map, or a state other than "enter" or
     * "exit", changes nothing.
     */
    public synchronized void updateActiveScene(HashMap<String, String> map) {
        if (map != null && "enter".equals(map.get("state"))) {
            this.activeScenes.put(map.get("type"), map);
        } else if (map != null && "exit".equals(map.get("state"))) {
            this.activeScenes.remove(map.get("type"));
        }
    }

    /**
     * Uploads before aggregating, so the raw report goes out even if its numbers later fail to
     * parse.
     */
    public synchronized void reportScene(Map<String, String> map) {
        OplusStatistic.getInstance(this.context).onCommon("atomReport", "event_fountain_scene", map);
        OplusLog.dLog(TAG, () -> {
            return buildUploadMessage(map);
        });
        recordSceneStatistic(map);
    }

    /**
     * Scenes are reported but stay in activeScenes, so each call reports them again until an exit
     * removes them.
     */
    public synchronized void uploadAbnormalExits() {
        if (this.activeScenes != null && !this.activeScenes.isEmpty()) {
            for (String sceneType : this.activeScenes.keySet()) {
                Map<String, String> map = this.activeScenes.get(sceneType);
                if (map != null) {
                    String startTime = map.get("start");
                    if (!TextUtils.isEmpty(startTime)) {
                        long now = System.currentTimeMillis();
                        try {
                            // A non-numeric start is logged and skipped, and the loop moves on to
                            // the next type.
                            long start = Long.parseLong(startTime);
                            // Scenes still active after four hours are reported as abnormal exits
                            if (now - start > 4 * 60 * 60 * 1000) {
                                OplusStatistic.getInstance(this.context).onCommon("atomReport", "event_fountain_scene", this.activeScenes.get(sceneType));
                                OplusLog.dLog(TAG, () -> {
                                    return buildAbnormalExitMessage(map);
                                });
                            }
                        } catch (Exception e) {
                            OplusLog.w(TAG, "upLoadAbnormalExitData", e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends every stored stats map and then clears the whole table, so counts restart from zero
     * after each flush. Null or empty records are not sent but are still discarded.
     */
    public synchronized void flushStatistics() {
        if (this.aggregatedScenes != null && !this.aggregatedScenes.isEmpty()) {
            Iterator<String> packageIterator = this.aggregatedScenes.keySet().iterator();
            while (packageIterator.hasNext()) {
                Map<String, Map<String, String>> scenesByType = this.aggregatedScenes.get(packageIterator.next());
                if (scenesByType != null && !scenesByType.isEmpty()) {
                    Iterator<String> typeIterator = scenesByType.keySet().iterator();
                    while (typeIterator.hasNext()) {
                        Map<String, String> sceneStats = scenesByType.get(typeIterator.next());
                        if (sceneStats != null && !sceneStats.isEmpty()) {
                            OplusStatistic.getInstance(this.context).onCommon("atomReport", "event_fountain_scene", sceneStats);
                            OplusLog.dLog(TAG, () -> {
                                return buildUploadStatisticMessage(sceneStats);
                            });
                        }
                    }
                }
            }
            // Clearing only after the loop keeps the key iterators valid while they run.
            this.aggregatedScenes.clear();
        }
    }
}
