// Stand-in for the Geek SDK's string-keyed LRU cache of AP tags (StringLruCache).
package com.lorleza.geek.sdk.cache;

import com.lorleza.geek.sdk.model.ApTag;

import java.util.LinkedHashMap;
import java.util.Map;

public class StringLruCache {
    public volatile int maxSize = 100;
    private final LinkedHashMap<String, ApTag> map = new LinkedHashMap<String, ApTag>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, ApTag> eldest) {
            return size() > maxSize;
        }
    };

    public synchronized ApTag get(String key) {
        return map.get(key);
    }

    public synchronized void put(String key, ApTag value) {
        map.put(key, value);
    }

    public synchronized void clear() {
        map.clear();
    }
}
