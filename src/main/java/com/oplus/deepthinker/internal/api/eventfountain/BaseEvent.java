/*
 * Event base holding an integer id and the wall-clock time in milliseconds at construction;
 * neither value can change afterwards.
 */
package com.oplus.deepthinker.internal.api.eventfountain;

public abstract class BaseEvent {

    private int eventId;
    private long timestamp;

    public BaseEvent(int eventId) {
        this.eventId = eventId;
        timestamp = System.currentTimeMillis();
    }

    public int getEventId() {
        return eventId;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
