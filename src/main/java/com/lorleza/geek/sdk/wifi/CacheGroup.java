/*
 * Groups four string-keyed LRU caches behind one lazily created instance; only the response cache
 * is readable here, through getEntry, while resetAll empties all four and then sets each capacity
 * to 10000.
 */
package com.lorleza.geek.sdk.wifi;

import com.lorleza.geek.sdk.model.ApTag;
import com.lorleza.geek.sdk.cache.StringLruCache;

public final class CacheGroup {
    final StringLruCache responseCache = new StringLruCache();
    final StringLruCache configCache = new StringLruCache();
    final StringLruCache timeCache = new StringLruCache();
    final StringLruCache dataCache = new StringLruCache();

    private CacheGroup() {
    }

    public final ApTag getEntry(String key) {
        return this.responseCache.get(key);
    }

    public final void resetAll() {
        this.clearAll();
        this.responseCache.maxSize = 10000;
        this.timeCache.maxSize = 10000;
        this.dataCache.maxSize = 10000;
        this.configCache.maxSize = 10000;
    }

    /**
     * Clears run in order, so if one throws, the caches after it stay filled; the exception is
     * reported, not rethrown.
     */
    public final void clearAll() {
        try {
            this.responseCache.clear();
            this.configCache.clear();
            this.timeCache.clear();
            this.dataCache.clear();
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }

    }

    /**
     * The holder class is initialised on first access, which builds the single instance lazily and
     * exactly once.
     */
    static final class SingletonHolder {
        static final CacheGroup INSTANCE = new CacheGroup();
    }
}
