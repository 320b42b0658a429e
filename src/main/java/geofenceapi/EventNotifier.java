package geofenceapi;

import android.os.Bundle;

/**
 * Receives the geofence results of one subscriber, named by its fingerprint.
 */
public interface EventNotifier {
    void notifySubscriber(String fingerprint, Bundle extra);
}
