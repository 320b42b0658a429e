// Stand-in for the Geek SDK's in-memory record cache (RecordCache).
package com.lorleza.geek.sdk.cache2;

import java.util.concurrent.ConcurrentHashMap;

public class RecordCache extends ConcurrentHashMap<String, String> {
    public static final class Holder {
        private static final RecordCache INSTANCE = new RecordCache();

        private Holder() {
        }

        public static RecordCache getInstance() {
            return INSTANCE;
        }
    }
}
