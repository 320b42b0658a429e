package com.oplus.deepthinker.sdk.app.awareness.capability.impl;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A cloud location state change: the place type, the fence state and extras such as the POI
 * details.
 */
public class CloudLocationEvent implements Parcelable {
    private final String type;
    private final int state;
    private Bundle extras;

    public CloudLocationEvent(String type, int state) {
        this.type = type;
        this.state = state;
    }

    protected CloudLocationEvent(Parcel in) {
        type = in.readString();
        state = in.readInt();
        extras = in.readBundle(getClass().getClassLoader());
    }

    public String getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeInt(state);
        dest.writeBundle(extras);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "CloudLocationEvent{"
                + "type=" + type + ", "
                + "state=" + state + ", "
                + "extras=" + extras + "}";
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
