package com.oplus.deepthinker.sdk.app.awareness.capability;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * Names a kind of capability event a client subscribes to: the event type, whether it is
 * optional (1) or required, a sub type, and parameters for the capability.
 */
public class CapabilityEventCategory implements Parcelable {
    private final int eventType;
    private final int optionalType;
    private final int subType;
    private Bundle extraParam;

    public CapabilityEventCategory(int eventType) {
        this(eventType, 0, 0);
    }

    public CapabilityEventCategory(int eventType, int optionalType) {
        this(eventType, optionalType, 0);
    }

    public CapabilityEventCategory(int eventType, int optionalType, int subType) {
        this.eventType = eventType;
        this.optionalType = optionalType;
        this.subType = subType;
    }

    protected CapabilityEventCategory(Parcel in) {
        eventType = in.readInt();
        optionalType = in.readInt();
        subType = in.readInt();
        extraParam = in.readBundle(getClass().getClassLoader());
    }

    public int getEventType() {
        return eventType;
    }

    public int getOptionalType() {
        return optionalType;
    }

    public Bundle getExtraParam() {
        return extraParam;
    }

    public void setBundle(Bundle extraParam) {
        this.extraParam = extraParam;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(eventType);
        dest.writeInt(optionalType);
        dest.writeInt(subType);
        dest.writeBundle(extraParam);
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
        if (!(o instanceof CapabilityEventCategory)) {
            return false;
        }
        CapabilityEventCategory other = (CapabilityEventCategory) o;
        return eventType == other.eventType && optionalType == other.optionalType
                && subType == other.subType && sameParams(extraParam, other.extraParam);
    }

    private static boolean sameParams(Bundle a, Bundle b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (!a.keySet().equals(b.keySet())) {
            return false;
        }
        for (String key : a.keySet()) {
            if (!Objects.equals(a.get(key), b.get(key))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(eventType, optionalType, subType);
    }

    @Override
    public String toString() {
        return "CapabilityEventCategory{eventType=" + eventType + ", optionalType=" + optionalType
                + ", subType=" + subType + ", extraParam=" + extraParam + "}";
    }

    public static final Creator<CapabilityEventCategory> CREATOR =
            new Creator<CapabilityEventCategory>() {
                @Override
                public CapabilityEventCategory createFromParcel(Parcel in) {
                    return new CapabilityEventCategory(in);
                }

                @Override
                public CapabilityEventCategory[] newArray(int size) {
                    return new CapabilityEventCategory[size];
                }
            };
}
