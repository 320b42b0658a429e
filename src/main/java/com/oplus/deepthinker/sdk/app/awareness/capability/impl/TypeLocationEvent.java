package com.oplus.deepthinker.sdk.app.awareness.capability.impl;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * The POIs of one place type around the device.
 */
public class TypeLocationEvent implements Parcelable {
    private final int locationType;
    private final List<PlacePoi> poiList;

    public TypeLocationEvent(int locationType, List<PlacePoi> poiList) {
        this.locationType = locationType;
        this.poiList = poiList;
    }

    protected TypeLocationEvent(Parcel in) {
        locationType = in.readInt();
        poiList = in.createTypedArrayList(PlacePoi.CREATOR);
    }

    public int getLocationType() {
        return locationType;
    }

    public List<PlacePoi> getPoiList() {
        return poiList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(locationType);
        dest.writeTypedList(poiList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "TypeLocationEvent{"
                + "locationType=" + locationType + ", "
                + "poiList=" + poiList + "}";
    }

    public static final Creator<TypeLocationEvent> CREATOR = new Creator<TypeLocationEvent>() {
        @Override
        public TypeLocationEvent createFromParcel(Parcel in) {
            return new TypeLocationEvent(in);
        }

        @Override
        public TypeLocationEvent[] newArray(int size) {
            return new TypeLocationEvent[size];
        }
    };
}
