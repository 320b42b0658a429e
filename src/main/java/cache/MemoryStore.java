/*
 * Holds CacheEntity values in an EntryCache without any expiry, so stored entries stay until
 * clear() drops them all.
 */
package cache;

import com.allawn.cryptography.entity.CacheEntity;

import store.EntryCache;

public class MemoryStore {

    private final EntryCache cache;

    public MemoryStore() {
        cache = new EntryCache();
    }

    public void store(String str, CacheEntity data) {
        cache.put(str, data);
    }

    public void clear() {
        cache.clear();
    }

    public CacheEntity load(String str, String str2) {
        return cache.get(str, str2);
    }
}
