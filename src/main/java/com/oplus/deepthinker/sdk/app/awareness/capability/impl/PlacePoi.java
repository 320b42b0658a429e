package com.oplus.deepthinker.sdk.app.awareness.capability.impl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A point of interest near the device: its uid, name, place type, whether the device is inside
 * it, and the distance to it in metres.
 */
public class PlacePoi implements Parcelable {
    private final String poiUid;
    private final String name;
    private final int type;
    private final boolean inArea;
    private final double distance;

    public PlacePoi(String poiUid, String name, int type, boolean inArea, double distance) {
        this.poiUid = poiUid;
        this.name = name;
        this.type = type;
        this.inArea = inArea;
        this.distance = distance;
    }

    protected PlacePoi(Parcel in) {
        poiUid = in.readString();
        name = in.readString();
        type = in.readInt();
        inArea = in.readInt() != 0;
        distance = in.readDouble();
    }

    public String getPoiUid() {
        return poiUid;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isInArea() {
        return inArea;
    }

    public double getDistance() {
        return distance;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlacePoi)) {
            return false;
        }
        PlacePoi other = (PlacePoi) o;
        return type == other.type && inArea == other.inArea
                && Double.compare(distance, other.distance) == 0
                && Objects.equals(poiUid, other.poiUid) && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(poiUid, name, type, inArea, distance);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poiUid);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeInt(inArea ? 1 : 0);
        dest.writeDouble(distance);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "PlacePoi{poiUid=" + poiUid + ", name=" + name + ", type=" + type + ", inArea="
                + inArea + ", distance=" + distance + "}";
    }

    public static final Creator<PlacePoi> CREATOR = new Creator<PlacePoi>() {
        @Override
        public PlacePoi createFromParcel(Parcel in) {
            return new PlacePoi(in);
        }

        @Override
        public PlacePoi[] newArray(int size) {
            return new PlacePoi[size];
        }
    };
}
