// Stand-in for the Geek SDK's request event counters (EventCodes): one tracked event per request
// code, counted on each send, with its stored times.
package com.lorleza.geek.sdk.event;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EventCodes {
    public final Map<String, Long> storage = new ConcurrentHashMap<>();
    private final Map<Integer, EventInfo> events = new HashMap<>();
    private int nextId = 1;

    public static final class Counters {
        public static final EventCodes networkStat = new EventCodes();

        private Counters() {
        }
    }

    public synchronized void clear(int code) {
        events.remove(code);
    }

    public synchronized EventInfo find(int code) {
        EventInfo info = events.get(code);
        if (info != null) {
            info.count++;
        }
        return info;
    }

    public synchronized EventInfo findOrCreate(int code, String requestId, boolean create) {
        EventInfo info = events.get(code);
        if (info == null && create) {
            info = new EventInfo();
            info.id = nextId++;
            info.dataKey = requestId;
            info.startTime = System.currentTimeMillis();
            events.put(code, info);
        }
        if (info != null) {
            info.count++;
            info.endTime = System.currentTimeMillis();
        }
        return info;
    }
}
