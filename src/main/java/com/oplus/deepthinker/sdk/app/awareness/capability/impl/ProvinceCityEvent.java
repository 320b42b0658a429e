package com.oplus.deepthinker.sdk.app.awareness.capability.impl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A province or city change: the event type, the new name and the old one.
 */
public class ProvinceCityEvent implements Parcelable {
    private final int eventType;
    private final String name;
    private final String oldName;

    public ProvinceCityEvent(int eventType, String name, String oldName) {
        this.eventType = eventType;
        this.name = name;
        this.oldName = oldName;
    }

    protected ProvinceCityEvent(Parcel in) {
        eventType = in.readInt();
        name = in.readString();
        oldName = in.readString();
    }

    public int getEventType() {
        return eventType;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(eventType);
        dest.writeString(name);
        dest.writeString(oldName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ProvinceCityEvent{"
                + "eventType=" + eventType + ", "
                + "name=" + name + ", "
                + "oldName=" + oldName + "}";
    }

    public static final Creator<ProvinceCityEvent> CREATOR = new Creator<ProvinceCityEvent>() {
        @Override
        public ProvinceCityEvent createFromParcel(Parcel in) {
            return new ProvinceCityEvent(in);
        }

        @Override
        public ProvinceCityEvent[] newArray(int size) {
            return new ProvinceCityEvent[size];
        }
    };
}
