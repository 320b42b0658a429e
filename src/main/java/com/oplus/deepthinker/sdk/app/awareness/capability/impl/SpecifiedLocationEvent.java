package com.oplus.deepthinker.sdk.app.awareness.capability.impl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A specified-location check result: the place type asked for and the nearest matching POI.
 */
public class SpecifiedLocationEvent implements Parcelable {
    private final int type;
    private final PlacePoi poi;

    public SpecifiedLocationEvent(int type, PlacePoi poi) {
        this.type = type;
        this.poi = poi;
    }

    protected SpecifiedLocationEvent(Parcel in) {
        type = in.readInt();
        poi = in.readParcelable(PlacePoi.class.getClassLoader());
    }

    public int getType() {
        return type;
    }

    public PlacePoi getPoi() {
        return poi;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeParcelable(poi, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "SpecifiedLocationEvent{"
                + "type=" + type + ", "
                + "poi=" + poi + "}";
    }

    public static final Creator<SpecifiedLocationEvent> CREATOR = new Creator<SpecifiedLocationEvent>() {
        @Override
        public SpecifiedLocationEvent createFromParcel(Parcel in) {
            return new SpecifiedLocationEvent(in);
        }

        @Override
        public SpecifiedLocationEvent[] newArray(int size) {
            return new SpecifiedLocationEvent[size];
        }
    };
}
