// Stand-in for the Geek SDK's location helper (LocationHelper): the location service's state.
package com.lorleza.geek.sdk.location;

import android.content.Context;
import android.location.Location;

public class LocationHelper {
    private static final LocationHelper INSTANCE = new LocationHelper();

    public volatile boolean requesting;

    public static LocationHelper getInstance() {
        INSTANCE.requesting = LocationService.getInstance().requesting;
        return INSTANCE;
    }

    public Location getLastKnownLocation(Context context, String provider) {
        return LocationService.getInstance().getLastKnownLocation(context, provider);
    }
}
