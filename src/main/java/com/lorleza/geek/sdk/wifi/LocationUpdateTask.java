/*
 * Uses one location fix to decide whether the owner keeps or drops the route returned by
 * findEnteredRoute. If GeoFenceUtil.a reports the point against owner.fence, or the point is
 * closer than SdkConfig.bH, the owner's scan data is updated and the route is kept. At or beyond
 * that distance, handleFence is called and the state is reset. Without a usable fix, a listed
 * fenceKey forces the same drop. Otherwise the route is kept and lastCount is set back by half of
 * SdkConfig.bM.
 */
package com.lorleza.geek.sdk.wifi;

import android.location.Location;
import android.util.Log;

import com.lorleza.geek.sdk.R;
import com.lorleza.geek.sdk.model.ApInfo;
import com.lorleza.geek.sdk.model.LatLng;
import com.lorleza.geek.sdk.util.CommonUtils;
import com.lorleza.geek.sdk.util.CoordinateConverter;
import com.lorleza.geek.sdk.util.DebugLog;
import com.lorleza.geek.sdk.util.GeoFenceUtil;
import com.lorleza.geek.sdk.util.Logger2;
import com.lorleza.geek.sdk.config.SdkConfig;

/**
 * Location update task.
 */
final class LocationUpdateTask implements Runnable {

    /**
     * Parent class.
     */
    final RouteMonitor owner;

    /**
     * Location update.
     */
    final Location loc;

    /**
     * Constructor.
     *
     * @param owner    Parent RouteMonitor instance.
     * @param location Location update.
     */
    LocationUpdateTask(final RouteMonitor owner, final Location location) {
        this.owner = owner;
        this.loc = location;
    }


    @Override
    public final void run() {
        try {
            try {
                ApInfo ab = owner.findEnteredRoute();
                // With no entered route, or when veldano.poi.X is false, the state is reset and
                // no location is used.
                if (ab == null || !owner.fenceEnabled) {
                    owner.resetState();
                } else {
                    // A longitude of exactly 0 counts as a missing fix, so a reading on that
                    // meridian takes the no-location branch.
                    if (loc != null && loc.getLongitude() != 0d) {
                        double longitude = loc.getLongitude();
                        double latitude = loc.getLatitude();
                        // Index 0 of the converted array is read as longitude and index 1 as
                        // latitude, the same order as the arguments. Both LatLng and the distance
                        // call receive index 1 first.
                        double[] coordinates = CoordinateConverter.d(longitude, latitude);
                        LatLng point = new LatLng(coordinates[1], coordinates[0]);
                        DebugLog.a(R.string.geek_sdk_log_917, point.longitude, point.latitude);

                        if (GeoFenceUtil.a(point, owner.fence)) {
                            DebugLog.a(R.string.geek_sdk_log_495, ab.c);
                            // Keeping the route means calling updateScanData(null, null) without a
                            // reset. The near-edge path and the unlisted no-fix path do the same.
                            owner.updateScanData(null, null);
                        } else {
                            float distance = GeoFenceUtil.a(coordinates[1], coordinates[0], owner.fence);
                            DebugLog.a(R.string.geek_sdk_log_493, distance);
                            long threshold = SdkConfig.bH;
                            // The float distance is compared with the long threshold. Because the
                            // test is >=, with a threshold of 200 a distance of exactly 200.0
                            // already drops the route.
                            if (distance >= threshold) {
                                owner.handleFence(ab);
                                owner.resetState();
                            } else {
                                DebugLog.a(R.string.geek_sdk_log_494, threshold, ab.c);
                                owner.updateScanData(null, null);
                            }
                        }
                    } else {
                        DebugLog.a(R.string.geek_sdk_log_916);
                        // Without a usable location, whether veldano.poi.G is listed decides
                        // between leaving and staying.
                        if (BlacklistManager.a().b(owner.fenceKey)) {
                            DebugLog.a(R.string.geek_sdk_log_490, ab.c);
                            owner.handleFence(ab);
                            owner.resetState();
                        } else {
                            DebugLog.a(R.string.geek_sdk_log_491, ab.c);
                            owner.updateScanData(null, null);
                            long timestamp = System.currentTimeMillis();
                            // Worked example: with bM of 60000, delta is 30000 and lastCount
                            // becomes the current time minus 30000. Integer division drops a
                            // leftover odd millisecond.
                            long delta = SdkConfig.bM / 2;
                            owner.lastCount = (timestamp - delta);
                            String text = CommonUtils.a(owner.lastCount);
                            DebugLog.a(R.string.geek_sdk_log_492, text);
                        }
                    }
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
            Logger2.a(R.string.geek_sdk_log_915, Log.getStackTraceString(e));
        }
    }
}
