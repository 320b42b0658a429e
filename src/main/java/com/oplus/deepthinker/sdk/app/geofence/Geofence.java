package com.oplus.deepthinker.sdk.app.geofence;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A circular region whose enter, exit or dwell transitions a client wants to hear about.
 */
public class Geofence implements Parcelable {

    /**
     * Transition kinds; values are bits of {@link #getTransitionTypes()}.
     */
    public enum TransitionType {
        UNKNOWN(0),
        ENTER(1),
        EXIT(2),
        DWELL(4);

        private final int value;

        TransitionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        static TransitionType fromValue(int value) {
            for (TransitionType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    private final String requestId;
    private final double longitude;
    private final double latitude;
    private final int radius;
    private final int transitionTypes;
    private final long expiration;
    private final long loiteringDelay;
    private final long dwellDuration;

    private Geofence(Builder builder) {
        requestId = builder.requestId;
        longitude = builder.longitude;
        latitude = builder.latitude;
        radius = builder.radius;
        transitionTypes = builder.transitionTypes;
        expiration = builder.expiration;
        loiteringDelay = builder.loiteringDelay;
        dwellDuration = builder.dwellDuration;
    }

    protected Geofence(Parcel in) {
        requestId = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
        radius = in.readInt();
        transitionTypes = in.readInt();
        expiration = in.readLong();
        loiteringDelay = in.readLong();
        dwellDuration = in.readLong();
    }

    public String getRequestId() {
        return requestId;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getRadius() {
        return radius;
    }

    public int getTransitionTypes() {
        return transitionTypes;
    }

    public long getExpiration() {
        return expiration;
    }

    public long getLoiteringDelay() {
        return loiteringDelay;
    }

    public long getDwellDuration() {
        return dwellDuration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestId);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeInt(radius);
        dest.writeInt(transitionTypes);
        dest.writeLong(expiration);
        dest.writeLong(loiteringDelay);
        dest.writeLong(dwellDuration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "Geofence{requestId=" + requestId + ", longitude=" + longitude + ", latitude="
                + latitude + ", radius=" + radius + ", transitionTypes=" + transitionTypes
                + ", expiration=" + expiration + ", loiteringDelay=" + loiteringDelay
                + ", dwellDuration=" + dwellDuration + "}";
    }

    public static final Creator<Geofence> CREATOR = new Creator<Geofence>() {
        @Override
        public Geofence createFromParcel(Parcel in) {
            return new Geofence(in);
        }

        @Override
        public Geofence[] newArray(int size) {
            return new Geofence[size];
        }
    };

    /**
     * Builds a {@link Geofence}.
     */
    public static class Builder {
        private String requestId;
        private double longitude;
        private double latitude;
        private int radius;
        private int transitionTypes;
        private long expiration;
        private long loiteringDelay;
        private long dwellDuration;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double longitude, double latitude, int radius) {
            this.longitude = longitude;
            this.latitude = latitude;
            this.radius = radius;
            return this;
        }

        public Builder setTransitionTypes(TransitionType... types) {
            int bits = 0;
            for (TransitionType type : types) {
                bits |= type.getValue();
            }
            this.transitionTypes = bits;
            return this;
        }

        public Geofence build() {
            return new Geofence(this);
        }
    }
}
