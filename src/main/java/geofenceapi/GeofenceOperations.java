package geofenceapi;

import android.location.Location;

import com.oplus.deepthinker.geofence.wrapper.GeofenceRequestWrapper;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig;

/**
 * Geofence operations shared by the geofence manager and its handler-thread proxy.
 */
public interface GeofenceOperations {
    void addGeofence(String fingerprint, GeofenceRequestWrapper geofenceRequestWrapper);

    void removeGeofence(String fingerprint);

    void removeGeofenceForEvents(String fingerprint, EventConfig config);

    void onLocationChanged(Location location);
}
