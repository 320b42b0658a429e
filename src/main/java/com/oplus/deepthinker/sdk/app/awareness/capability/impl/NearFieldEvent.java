package com.oplus.deepthinker.sdk.app.awareness.capability.impl;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A near-field (shop) event: its type, the fence state, the shop name, POI id, category and
 * position, and extras such as recommended shops.
 */
public class NearFieldEvent implements Parcelable {
    private final int type;
    private final int state;
    private final String name;
    private final String poiId;
    private final String categoryId;
    private final String categoryName;
    private final Double longitude;
    private final Double latitude;
    private Bundle extras;

    public NearFieldEvent(int type, int state, String name, String poiId, String categoryId,
            String categoryName, Double longitude, Double latitude) {
        this.type = type;
        this.state = state;
        this.name = name;
        this.poiId = poiId;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    protected NearFieldEvent(Parcel in) {
        type = in.readInt();
        state = in.readInt();
        name = in.readString();
        poiId = in.readString();
        categoryId = in.readString();
        categoryName = in.readString();
        longitude = in.readInt() != 0 ? in.readDouble() : null;
        latitude = in.readInt() != 0 ? in.readDouble() : null;
        extras = in.readBundle(getClass().getClassLoader());
    }

    public int getEventType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public String getName() {
        return name;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    // Near-POI view of the event (read by event association): the POI and area are the shop's POI
    // id and category id, the tag is the fence state.
    public String getPoiInfo() {
        return poiId;
    }

    public String getAreaInfo() {
        return categoryId;
    }

    public String getPoiName() {
        return name;
    }

    public int getPoiTag() {
        return state;
    }

    public int getPoiType() {
        return type;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    private static void writeNullable(Parcel dest, Double value) {
        if (value == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeDouble(value);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(state);
        dest.writeString(name);
        dest.writeString(poiId);
        dest.writeString(categoryId);
        dest.writeString(categoryName);
        writeNullable(dest, longitude);
        writeNullable(dest, latitude);
        dest.writeBundle(extras);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "NearFieldEvent{type=" + type + ", state=" + state + ", name=" + name + ", poiId="
                + poiId + ", categoryId=" + categoryId + ", categoryName=" + categoryName
                + ", extras=" + extras + "}";
    }

    public static final Creator<NearFieldEvent> CREATOR = new Creator<NearFieldEvent>() {
        @Override
        public NearFieldEvent createFromParcel(Parcel in) {
            return new NearFieldEvent(in);
        }

        @Override
        public NearFieldEvent[] newArray(int size) {
            return new NearFieldEvent[size];
        }
    };
}
