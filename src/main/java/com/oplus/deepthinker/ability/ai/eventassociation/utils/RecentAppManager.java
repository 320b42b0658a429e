/*
 * Keeps a sliding time window of app usage records with a per-package sum of their durations.
 * addAppUsage appends a record unless its package is null or ends with "UNKNOWN", then drops
 * records from the front whose end time is more than windowMillis before the new entity's end
 * time, subtracting their durations. getTopRecentApps moves the window to the current time with an
 * "UNKNOWN" placeholder and returns the three largest totals. Pruning stops at the first record
 * still inside the window, so it depends on records arriving in end-time order; both public
 * methods are synchronized on the instance, which guards the shared list and map.
 */
package com.oplus.deepthinker.ability.ai.eventassociation.utils;

import entity.AppUsageEntity;

import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecentAppManager {
    /**
     * Stays 0 unless the constructor gets a positive value; with 0, any record ending before the
     * newest end time is pruned.
     */
    private long windowMillis = 0;
    private final List<AppUsageEntity> records = new ArrayList<>();
    /**
     * Package name mapped to the summed duration of its records still in the window; updated in
     * step with records.
     */
    private final Map<String, Long> durations = new HashMap<>();

    /**
     * 近期应用记录和使用时长
     *
     * @param windowMillis 间隔窗口
     */
    public RecentAppManager(long windowMillis) {
        if (windowMillis > 0) {
            this.windowMillis = windowMillis;
        }
    }

    private void addDuration(String pkg, long dura) {
        durations.computeIfAbsent(pkg, RecentAppManager::defaultDuration);
        long oldDura = durations.get(pkg);
        durations.put(pkg, oldDura + dura);
    }

    private static Long defaultDuration(String pkg) {
        return 0L;
    }

    private static int compareDurationDesc(Map.Entry<String, Long> entry1, Map.Entry<String, Long> entry2) {
        return entry2.getValue().compareTo(entry1.getValue());
    }

    private static Long defaultDurationForRemoval(String pkg) {
        return 0L;
    }

    /**
     * A total that reaches zero or below removes the entry, so a package leaves the ranking once
     * all its durations have been subtracted.
     */
    private void subtractDuration(String pkg, long dura) {
        durations.computeIfAbsent(pkg, RecentAppManager::defaultDurationForRemoval);
        long oldDura = durations.get(pkg);
        long sub = oldDura - dura;
        if (sub > 0) {
            durations.put(pkg, sub);
        } else {
            durations.remove(pkg);
        }
    }

    /**
     * 获取最近使用的 top 3 应用
     *
     * @param curTime 当前时间戳
     * @return 从多到少
     */
    public synchronized List<Map.Entry<String, Long>> getTopRecentApps(long curTime) {
        // The placeholder is not recorded because its name is "UNKNOWN", but its end time curTime
        // drives pruning, so stale apps are removed before ranking.
        AppUsageEntity curActivity = new AppUsageEntity(
            "UNKNOWN", curTime, curTime);
        addAppUsage(curActivity);
        if (records.size() == 0) {
            return new ArrayList<>();
        }
        List<Map.Entry<String, Long>> list = new ArrayList<>(durations.entrySet());
        list.sort((entry1, entry2)
                -> compareDurationDesc(entry1, entry2)
        );
        // Largest totals come first; with fewer than three packages all of them are returned.
        return list.subList(0, Math.min(list.size(), 3));
    }

    public synchronized void addAppUsage(AppUsageEntity em) {
        if (em == null) {
            return;
        }
        if (em.getPkgName() != null && !em.getPkgName().endsWith("UNKNOWN")) {
            records.add(em);
            addDuration(em.getPkgName(), em.getDuration());
        }
        long time = em.getEndTime();
        int numDel = 0;
        for (AppUsageEntity event : records) {
            if (event == null) {
                continue;
            }
            // Example: with a window of 60000, records ending at 0, 50000 and 100000 and a new end
            // time of 130000, the first two are pruned and the loop stops at 100000.
            if (time - event.getEndTime() > windowMillis) {
                subtractDuration(event.getPkgName(), event.getDuration());
                numDel++;
            } else {
                break;
            }
        }
        if (numDel > 0) {
            // The pruned prefix is cleared in one step after the loop, so the list is not changed
            // while it is being iterated.
            records.subList(0, numDel).clear();
        }
        OplusLog.i("RecentAppManager", "updated finished");
    }

}
