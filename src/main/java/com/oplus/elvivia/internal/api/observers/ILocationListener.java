package com.oplus.elvivia.internal.api.observers;

import android.location.Location;

/**
 * Callback for location updates delivered through LocationInfoManager.
 */
public interface ILocationListener {
    void onLocationChanged(Location location);
}
