// Stand-in for the Geek SDK's counter storage writer (StoreWriter).
package com.lorleza.geek.sdk.event;

import java.util.Map;

public final class StoreWriter {
    private StoreWriter() {
    }

    public static void putLong(Map<String, Long> storage, String key, long value) {
        if (storage != null) {
            storage.put(key, value);
        }
    }
}
