/*
 * Receives a start signal and then typed location updates.
 */
package com.lorleza.geek.sdk.callback;

import android.location.Location;

public interface LocationCallback {

    void onStart();
    
    void onLocation(final String eventType, final Location location);
}
