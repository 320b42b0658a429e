// Stand-in for the Geek SDK's in-memory AP tag store (ApCacheStore, wifi side).
package com.lorleza.geek.sdk.wifi;

import com.lorleza.geek.sdk.database.EventDatabase;
import com.lorleza.geek.sdk.model.ApTag;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApCacheStore {
    public final Map<String, ApTag> configCache = new ConcurrentHashMap<>();
    public final Map<String, ApTag> entryCache = new ConcurrentHashMap<>();

    public static final class Holder {
        public static final ApCacheStore INSTANCE = new ApCacheStore();

        private Holder() {
        }
    }

    /** The tag of a key: from memory, else from the database. */
    public ApTag getEntry(String key) {
        if (key == null) {
            return null;
        }
        ApTag tag = entryCache.get(key);
        if (tag == null) {
            tag = EventDatabase.queryEntryByKey(key, null);
            if (tag != null) {
                entryCache.put(key, tag);
            }
        }
        return tag;
    }

    public void resetAll() {
        configCache.clear();
        entryCache.clear();
    }
}
