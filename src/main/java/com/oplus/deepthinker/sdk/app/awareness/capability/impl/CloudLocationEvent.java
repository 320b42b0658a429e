package com.oplus.deepthinker.sdk.app.awareness.capability.impl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A cloud location state change: the place type and the fence state.
 */
public class CloudLocationEvent implements Parcelable {
    private final String type;
    private final int state;

    public CloudLocationEvent(String type, int state) {
        this.type = type;
        this.state = state;
    }

    protected CloudLocationEvent(Parcel in) {
        type = in.readString();
        state = in.readInt();
    }

    public String getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeInt(state);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "CloudLocationEvent{"
                + "type=" + type + ", "
                + "state=" + state + "}";
    }

    public static final Creator<CloudLocationEvent> CREATOR = new Creator<CloudLocationEvent>() {
        @Override
        public CloudLocationEvent createFromParcel(Parcel in) {
            return new CloudLocationEvent(in);
        }

        @Override
        public CloudLocationEvent[] newArray(int size) {
            return new CloudLocationEvent[size];
        }
    };
}
