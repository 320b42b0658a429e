package com.oplus.deepthinker.sdk.app.aidl.eventfountain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The set of events of one registration or query.
 */
public class EventConfig implements Parcelable {
    private final Set<Event> eventSet;

    public EventConfig(Set<Event> eventSet) {
        this.eventSet = eventSet == null ? new HashSet<>() : eventSet;
    }

    protected EventConfig(Parcel in) {
        List<Event> events = new ArrayList<>();
        in.readTypedList(events, Event.CREATOR);
        eventSet = new HashSet<>(events);
    }

    public Set<Event> getEventSet() {
        return eventSet;
    }

    /**
     * The event types of this config.
     */
    public Set<Integer> getAllEvents() {
        Set<Integer> types = new HashSet<>();
        for (Event event : eventSet) {
            if (event != null) {
                types.add(event.getEventType());
            }
        }
        return types;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(new ArrayList<>(eventSet));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "EventConfig{eventSet=" + eventSet + "}";
    }

    public static final Creator<EventConfig> CREATOR = new Creator<EventConfig>() {
        @Override
        public EventConfig createFromParcel(Parcel in) {
            return new EventConfig(in);
        }

        @Override
        public EventConfig[] newArray(int size) {
            return new EventConfig[size];
        }
    };
}
