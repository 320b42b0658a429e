// Stand-in for the Geek SDK's location service (LocationService): one-shot location requests on the
// platform LocationManager with a timeout, the last fix, and city name normalisation.
package com.lorleza.geek.sdk.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorleza.geek.sdk.callback.LocationCallback;

public class LocationService {
    private static final LocationService INSTANCE = new LocationService();

    public volatile boolean requesting;
    public volatile double latitude;
    public volatile double longitude;
    public volatile long locationTime;

    public static LocationService getInstance() {
        return INSTANCE;
    }

    /** "深圳市" and "深圳" give "深圳"; null gives "". */
    public String normalizeCityName(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            return "";
        }
        String city = cityName.trim();
        if (city.length() > 1 && city.endsWith("市")) {
            city = city.substring(0, city.length() - 1);
        }
        return city;
    }

    public Location getLastKnownLocation(Context context, String provider) {
        if (context == null) {
            return null;
        }
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) {
                return null;
            }
            Location best = null;
            for (String p : provider != null ? new String[]{provider} : new String[]{LocationManager.GPS_PROVIDER,
                    LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
                Location l = lm.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            return best;
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** "lng,lat,time" of the last fix if it is at most maxAge old at now, else "". */
    public String getCachedLocationString(long now, long maxAge) {
        return locationTime == 0 || now - locationTime > maxAge ? "" : longitude + "," + latitude + "," + locationTime;
    }

    private void remember(Location l) {
        latitude = l.getLatitude();
        longitude = l.getLongitude();
        locationTime = l.getTime() > 0 ? l.getTime() : System.currentTimeMillis();
    }

    /**
     * Requests one fix from the network (or GPS) provider. onStart runs at once; onLocation runs
     * with the fix, or with null after timeoutMs.
     */
    public void startLocating(Context context, boolean useGps, boolean useNetwork, long timeoutMs,
                              final LocationCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        if (context == null) {
            if (callback != null) {
                callback.onLocation("none", null);
            }
            return;
        }
        final LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        final String provider = useGps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        final boolean[] done = {false};
        final LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                finish(location);
            }

            @Override
            public void onStatusChanged(String p, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String p) {
            }

            @Override
            public void onProviderDisabled(String p) {
            }

            void finish(Location location) {
                synchronized (done) {
                    if (done[0]) {
                        return;
                    }
                    done[0] = true;
                }
                requesting = false;
                try {
                    lm.removeUpdates(this);
                } catch (Exception ignored) {
                }
                if (location != null) {
                    remember(location);
                }
                if (callback != null) {
                    callback.onLocation(provider, location);
                }
            }
        };
        requesting = true;
        try {
            lm.requestLocationUpdates(provider, 0L, 0f, listener, handler.getLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            requesting = false;
            if (callback != null) {
                callback.onLocation(provider, null);
            }
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged((Location) null);
            }
        }, timeoutMs);
    }
}
