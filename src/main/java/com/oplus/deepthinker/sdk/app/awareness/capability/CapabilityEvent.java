package com.oplus.deepthinker.sdk.app.awareness.capability;

import android.os.Parcel;
import android.os.Parcelable;

import app.query2.CapabilityEvent2;

/**
 * One event published by a capability: its event id and its data, a parcelable of the given
 * class. size() gives the event id and get() the data.
 */
public class CapabilityEvent<T extends Parcelable> implements CapabilityEvent2<T>, Parcelable {
    private final Class<? extends T> dataClass;
    private final T data;
    private final int eventId;

    public CapabilityEvent(Class<? extends T> dataClass, T data, int eventId) {
        this.dataClass = dataClass;
        this.data = data;
        this.eventId = eventId;
    }

    @Override
    public int size() {
        return eventId;
    }

    @Override
    public T get() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(eventId);
        dest.writeString(dataClass.getName());
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "CapabilityEvent{eventId=" + eventId + ", data=" + data + "}";
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static final Creator<CapabilityEvent> CREATOR = new Creator<CapabilityEvent>() {
        @Override
        public CapabilityEvent createFromParcel(Parcel in) {
            int eventId = in.readInt();
            String className = in.readString();
            ClassLoader loader = CapabilityEvent.class.getClassLoader();
            Class dataClass;
            try {
                dataClass = Class.forName(className, false, loader);
            } catch (ClassNotFoundException e) {
                dataClass = Parcelable.class;
            }
            Parcelable data = in.readParcelable(loader);
            return new CapabilityEvent(dataClass, data, eventId);
        }

        @Override
        public CapabilityEvent[] newArray(int size) {
            return new CapabilityEvent[size];
        }
    };
}
