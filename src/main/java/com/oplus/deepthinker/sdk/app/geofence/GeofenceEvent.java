package com.oplus.deepthinker.sdk.app.geofence;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A geofence transition: the geofences that triggered it, where the device was, and the kind of
 * transition. Subscribers get it in their result bundle under "geofence_event".
 */
public class GeofenceEvent implements Parcelable {
    private final List<Geofence> triggeringGeofences;
    private final Location triggeringLocation;
    private final Geofence.TransitionType transitionType;

    public GeofenceEvent(List<Geofence> triggeringGeofences, Location triggeringLocation,
            Geofence.TransitionType transitionType) {
        this.triggeringGeofences = triggeringGeofences;
        this.triggeringLocation = triggeringLocation;
        this.transitionType = transitionType == null
                ? Geofence.TransitionType.UNKNOWN : transitionType;
    }

    protected GeofenceEvent(Parcel in) {
        triggeringGeofences = in.createTypedArrayList(Geofence.CREATOR);
        triggeringLocation = in.readParcelable(Location.class.getClassLoader());
        transitionType = Geofence.TransitionType.fromValue(in.readInt());
    }

    public List<Geofence> getTriggeringGeofences() {
        return triggeringGeofences;
    }

    public Geofence.TransitionType getTransitionType() {
        return transitionType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(triggeringGeofences);
        dest.writeParcelable(triggeringLocation, flags);
        dest.writeInt(transitionType.getValue());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "GeofenceEvent{triggeringGeofences=" + triggeringGeofences + ", location="
                + triggeringLocation + ", transitionType=" + transitionType + "}";
    }

    public static final GeofenceEventCreator CREATOR = new GeofenceEventCreator();

    /**
     * Creator that can also take the event out of a subscriber's result bundle.
     */
    public static final class GeofenceEventCreator implements Creator<GeofenceEvent> {
        @Override
        public GeofenceEvent createFromParcel(Parcel in) {
            return new GeofenceEvent(in);
        }

        @Override
        public GeofenceEvent[] newArray(int size) {
            return new GeofenceEvent[size];
        }

        /**
         * The event under "geofence_event", or null when the bundle is null or holds none.
         */
        public GeofenceEvent createFromBundle(Bundle bundle) {
            if (bundle == null) {
                return null;
            }
            bundle.setClassLoader(GeofenceEvent.class.getClassLoader());
            return bundle.getParcelable("geofence_event");
        }
    }
}
