/*
 * Supplies the scanner's fallback when a location request yields no fix. Real fixes go straight to
 * LocationScanner.onLocation. On a miss, it uses the device's last known location if that fix is
 * younger than LocationScanner.getMaxAge. Misses it cannot cover raise the scanner's shared
 * failCount, which the scanner's onLocation and clearState set back to zero, so only consecutive
 * misses add up. On the third miss in a row, the collected samples, their status map and
 * minAccuracy are reset.
 */
package com.lorleza.geek.sdk.wifi;

import android.location.Location;

import com.lorleza.geek.sdk.R;
import com.lorleza.geek.sdk.config.SdkConfig;
import com.lorleza.geek.sdk.location.LocationService;
import com.lorleza.geek.sdk.util.Logger2;

/**
 * Fallback location callback: uses a recent last known location when no fix arrives,
 * and clears the samples after repeated failures.
 */
final class FallbackLocateCallback extends LocationScanner.LocationCallback {


    FallbackLocateCallback(LocationScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onLocation(Location location) {
        scanner.onLocation(location);
    }

    final LocationScanner scanner;

    @Override
    public final void onNoLocation() {
        Location location = null;

        // The last known location is only consulted while samples exist; with none, every miss
        // counts as a failure.
        if (scanner.samples != null && scanner.samples.size() != 0) {
            Location lastKnown = LocationService.getInstance().getLastKnownLocation(SdkController.getInstance().appContext, null);
            if (lastKnown != null) {
                long tempMaxAge = LocationScanner.getMaxAge();
                long tempTime = System.currentTimeMillis() - lastKnown.getTime();
                // Age is wall-clock now minus the fix time. With the default maximum of 120000 ms,
                // a fix taken 90000 ms ago is used and one taken 130000 ms ago is not.
                if (tempTime < tempMaxAge) {
                    Logger2.log("成功获取到历史有效经纬度："  + lastKnown.getLongitude() + "," + lastKnown.getLatitude() + ",毫秒 : " + tempTime);
                    location = lastKnown;
                } else {
                    Logger2.log("getLastKnownLocation获取到经纬度超过" + tempMaxAge + ",毫秒 : " + tempTime);
                }
            }
        }

        if (location != null) {
            scanner.onLocation(location);
        } else {
            LocationScanner fallbackLocateCallback = scanner;
            fallbackLocateCallback.failCount++;
            Logger2.log(R.string.geek_sdk_log_357,new Object[]{scanner.failCount });
            // A failCount of 1 or 2 only logs. The third consecutive miss resets the counter and
            // drops all samples, so tracking starts again from nothing.
            if (fallbackLocateCallback.failCount <= 2) {
                Logger2.log(R.string.geek_sdk_log_383);
            } else {
                fallbackLocateCallback.failCount = 0;
                Logger2.log(R.string.geek_sdk_log_384);
                fallbackLocateCallback.sampleStatus.clear();
                fallbackLocateCallback.samples.clear();
                fallbackLocateCallback.minAccuracy = SdkConfig.defaultAccuracy;

            }
        }
    }
}
