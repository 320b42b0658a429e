package com.oplus.deepthinker.sdk.app.feature.eventassociation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The actions seen after a set of current events: the events ("NAME:value" split into name and
 * value), each candidate with its count, and the period the counts cover. The overall statistics
 * entry has no current events.
 */
public class EventAssociationEntity {
    private final Map<String, String> curEvents = new HashMap<>();
    private final Map<String, Integer> candidates;
    private final String periodStatus;

    public EventAssociationEntity(Map<String, Integer> candidates, String periodStatus) {
        this.candidates = candidates;
        this.periodStatus = periodStatus;
    }

    public EventAssociationEntity(List<String> events, Map<String, Integer> candidates,
            String periodStatus) {
        this(candidates, periodStatus);
        for (String event : events) {
            if (event == null) {
                continue;
            }
            int split = event.indexOf(':');
            if (split < 0) {
                curEvents.put(event, "");
            } else {
                curEvents.put(event.substring(0, split), event.substring(split + 1));
            }
        }
    }

    public Map<String, String> getCurEvents() {
        return curEvents;
    }

    public Map<String, Integer> getCandidates() {
        return candidates;
    }
}
