package com.oplus.deepthinker.sdk.app.aidl.eventfountain;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One event type a client asks about or subscribes to, with optional extras for the recognizer.
 * Two events are equal when their types are equal, so sets of events match by type.
 */
public class Event implements Parcelable {
    private final int eventType;
    private final Bundle extra;

    public Event(int eventType, Bundle extra) {
        this.eventType = eventType;
        this.extra = extra;
    }

    protected Event(Parcel in) {
        eventType = in.readInt();
        extra = in.readBundle(getClass().getClassLoader());
    }

    public int getEventType() {
        return eventType;
    }

    public Bundle getExtra() {
        return extra;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(eventType);
        dest.writeBundle(extra);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Event)) {
            return false;
        }
        return eventType == ((Event) o).eventType;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(eventType);
    }

    @Override
    public String toString() {
        return "Event{eventType=" + eventType + ", extra=" + extra + "}";
    }

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };
}
