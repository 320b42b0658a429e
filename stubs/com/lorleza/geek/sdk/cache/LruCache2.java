// Stand-in for the Geek SDK's LRU cache (LruCache2), on android.util.LruCache.
package com.lorleza.geek.sdk.cache;

import android.util.LruCache;

public class LruCache2<K, V> extends LruCache<K, V> {
    public LruCache2(int maxSize) {
        super(maxSize);
    }
}
