package com.oplus.deepthinker.sdk.app.awareness.capability.impl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A province or city change: the event type, the new and the old name.
 */
public class ProvinceCityEvent implements Parcelable {
    private final int eventType;
    private final String newValue;
    private final String oldValue;

    public ProvinceCityEvent(int eventType, String newValue, String oldValue) {
        this.eventType = eventType;
        this.newValue = newValue;
        this.oldValue = oldValue;
    }

    protected ProvinceCityEvent(Parcel in) {
        eventType = in.readInt();
        newValue = in.readString();
        oldValue = in.readString();
    }

    public int getEventType() {
        return eventType;
    }

    public String getNewValue() {
        return newValue;
    }

    public String getOldValue() {
        return oldValue;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(eventType);
        dest.writeString(newValue);
        dest.writeString(oldValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ProvinceCityEvent{"
                + "eventType=" + eventType + ", "
                + "newValue=" + newValue + ", "
                + "oldValue=" + oldValue + "}";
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
