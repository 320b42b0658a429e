/*
 * Process-wide store of WifiScanResult lists, kept both by string key and as one current list,
 * used to decide whether a new scan matches a stored one. Matching is done by a shared
 * SceneMatcher using the ratio and count thresholds from SdkConfig. While enabled is false, writes
 * and clear do nothing and both match methods return true, so callers treat every scan as
 * matching.
 */
package com.lorleza.geek.sdk.motion;

import android.util.ArrayMap;

import com.lorleza.geek.sdk.config.SdkConfig;
import com.lorleza.geek.sdk.model.SceneMatcher;
import com.lorleza.geek.sdk.model.WifiScanResult;

import java.util.List;
import java.util.Map;

/**
 * 列表缓存
 */
public final class ListCache {
    private final Map<String, List<WifiScanResult>> listCache; // 列表缓存映射（键 -> 扫描结果）
    private final SceneMatcher comparator; // 比较器（用于比较两次扫描结果列表是否相同）
    /**
     * Public and false by default, so puts and setCachedList are ignored until some caller turns
     * it on.
     */
    public boolean enabled; // 是否启用列表缓存
    private List<WifiScanResult> cachedList; // 当前缓存结果列表

    private ListCache() {
        listCache = new ArrayMap<String, List<WifiScanResult>>();
        comparator = new SceneMatcher();
    }

    /**
     * 清空缓存
     */
    public final synchronized void clear() {
        if (!enabled) {
            return;
        }

        listCache.clear();
        if (cachedList != null) {
            // Empties the list object passed earlier to setCachedList, so any other holder of that
            // same list sees it emptied too.
            cachedList.clear();
        }

        cachedList = null;
    }

    /**
     * 移除键缓存
     */
    public final synchronized void remove(String key) {
        // Unlike the other writers, remove does not check enabled and works even while disabled.
        if (key == null) {
            return;
        }

        listCache.remove(key);
    }

    /**
     * 添加缓存
     */
    public final synchronized void put(String key, List<WifiScanResult> list) {
        if (!enabled) {
            return;
        }

        listCache.put(key, list);
    }

    /**
     * 设置当前缓存列表
     */
    public final synchronized void setCachedList(List<WifiScanResult> list) {
        if (!enabled) {
            return;
        }

        cachedList = list;
    }

    /**
     * 比较缓存与 list 是否匹配
     */
    public final boolean matchesCached(String cacheKey, List<WifiScanResult> list) {
        if (!enabled) {
            return true;
        }

        List<WifiScanResult> cachedItem;
        synchronized (this) {
            // Only the map lookup is locked and the comparison runs outside it; an unknown key
            // passes null as the stored list.
            cachedItem = listCache.get(cacheKey);
        }

        return compare(cachedItem, list);
    }

    /**
     * 比较当前缓存列表与 list 是否匹配
     */
    public final boolean matchesList(List<WifiScanResult> list) {
        if (!enabled) {
            return true;
        }

        return compare(cachedList, list);
    }

    private boolean compare(List<WifiScanResult> left, List<WifiScanResult> right) {
        // The matcher keeps the outcome of compare, which is read straight back through isMatched.
        comparator.compare(SdkConfig.wifiListMatchRatio, SdkConfig.wifiListMatchCount, left, right);
        return comparator.isMatched();
    }

    public static final class InstanceHolder {
        private static final ListCache INSTANCE = new ListCache();

        public static ListCache getInstance() {
            return INSTANCE;
        }
    }
}
