/*
 * Wraps an EntryCache so that each stored entry is removed again after its own expire delay. The
 * removal is posted to a Handler on the main looper.
 */
package cache;

import android.os.Handler;
import android.os.Looper;

import com.allawn.cryptography.entity.CacheEntity;

import store.EntryCache;

public class ExpiringMemoryStore {

    private final EntryCache cache;
    private final Handler handler;

    public ExpiringMemoryStore() {
        cache = new EntryCache();
        // 主线程 Handler
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Runs on the main thread when the posted delay ends, passing the original key and entry
     * object on to remove.
     */
    private void expireEntry(String key, CacheEntity entry) {
        remove(key, entry);
    }

    public void store(String str, CacheEntity data) {
        // The entry is put before the removal is scheduled, and getExpireDelay supplies the delay
        // in the units postDelayed expects.
        cache.put(str, data);

        // 插入一条延时消息，到期之后从缓存清除
        handler.postDelayed(() -> expireEntry(str, data), data.getExpireDelay());
    }

    public CacheEntity load(String str, String str2) {
        return cache.get(str, str2);
    }

    public void remove(String str, CacheEntity data) {
        cache.remove(str, data);
    }
}
