/*
 * Carries one location result, or null for none, onto a handler thread and hands it to whichever
 * LocationScanner callback currently receives results. While the scanner is scanning and has its
 * default callback, that callback gets the result. Otherwise the listener gets it, but only when
 * the scanner holds at least one sample. A null location becomes onNoLocation and a non-null one
 * becomes onLocation.
 */
package com.lorleza.geek.sdk.wifi;

import android.location.Location;
import android.util.Log;

import com.lorleza.geek.sdk.R;
import com.lorleza.geek.sdk.model.ApInfo;
import com.lorleza.geek.sdk.util.Logger2;

import java.util.List;

/**
 * Dispatches a location result to the active LocationCallback.
 */
final class LocationDispatchTask implements Runnable {
    LocationDispatchTask(LocationScanner locationScaner, Location location) {
        this.scanner = locationScaner;
        this.location = location;
    }

    final LocationScanner scanner;

    final Location location;

    @Override
    public void run() {
        try {
            LocationScanner scanner = LocationDispatchTask.this.scanner;
            Location location = LocationDispatchTask.this.location;
            LocationScanner.LocationCallback drivingCallback = null;
            boolean isScanning = scanner.scanning;
            boolean callbackNull;


            if(isScanning) {
                drivingCallback = scanner.defaultCallback;
                callbackNull = (drivingCallback == null);
                if(!callbackNull) {
                    if(location != null) {
                        drivingCallback.onLocation(location);
                    } else {
                        drivingCallback.onNoLocation();
                    }

                    // Returning here keeps the listener from also seeing a result the default
                    // callback already handled.
                    return;
                }
            }

            // With no samples, or no listener, the result is dropped without any callback.
            List<ApInfo> samples = scanner.samples;
            if(samples != null && !samples.isEmpty()) {
                drivingCallback = scanner.listener;
                callbackNull = (drivingCallback == null);
                if(!callbackNull) {
                    if(location != null) {
                        drivingCallback.onLocation(location);
                    } else {
                        drivingCallback.onNoLocation();
                    }
                }

            }
        } catch (Exception e) {
            // Callback exceptions are logged with their stack trace instead of propagating to the
            // handler thread.
            Logger2.log(R.string.geek_sdk_log_843, new Object[]{"LCK", Log.getStackTraceString(e)});
        }

    }
}
