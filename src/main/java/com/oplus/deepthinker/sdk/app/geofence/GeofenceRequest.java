package com.oplus.deepthinker.sdk.app.geofence;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A client's geofence registration: the geofences, how often the location is checked (ms) and
 * when the request expires (ms, 0 for never).
 */
public class GeofenceRequest implements Parcelable {
    private final List<Geofence> geofences;
    private final long interval;
    private final long expiration;

    private GeofenceRequest(Builder builder) {
        geofences = builder.geofences;
        interval = builder.interval;
        expiration = builder.expiration;
    }

    protected GeofenceRequest(Parcel in) {
        List<Geofence> list = in.createTypedArrayList(Geofence.CREATOR);
        geofences = list == null ? new ArrayList<>() : list;
        interval = in.readLong();
        expiration = in.readLong();
    }

    public List<Geofence> getGeofences() {
        return geofences;
    }

    public long getInterval() {
        return interval;
    }

    public long getExpiration() {
        return expiration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(geofences);
        dest.writeLong(interval);
        dest.writeLong(expiration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "GeofenceRequest{geofences=" + geofences + ", interval=" + interval
                + ", expiration=" + expiration + "}";
    }

    public static final Creator<GeofenceRequest> CREATOR = new Creator<GeofenceRequest>() {
        @Override
        public GeofenceRequest createFromParcel(Parcel in) {
            return new GeofenceRequest(in);
        }

        @Override
        public GeofenceRequest[] newArray(int size) {
            return new GeofenceRequest[size];
        }
    };

    /**
     * Builds a {@link GeofenceRequest}.
     */
    public static class Builder {
        private List<Geofence> geofences = new ArrayList<>();
        private long interval;
        private long expiration;

        public Builder setGeofenceList(List<Geofence> geofences) {
            this.geofences = geofences == null ? new ArrayList<>() : new ArrayList<>(geofences);
            return this;
        }

        public Builder setNotificationResponsiveness(long interval) {
            this.interval = interval;
            return this;
        }

        public Builder setExpiration(long expiration) {
            this.expiration = expiration;
            return this;
        }

        public GeofenceRequest build() {
            return new GeofenceRequest(this);
        }
    }
}
