/*
 * Listens for the device's GNSS engine starting and stopping and forwards each change to a
 * SceneDetector as a SceneEvent of type 35. A Bundle in the event carries a "status" key set to 1
 * on start and 0 on stop. Callbacks arrive only after register() succeeds, and they run on the
 * detector's own event handler. register() and unregister() look up the location service each time
 * and need ACCESS_FINE_LOCATION, checked through PermissionController.ensureSelf.
 */
package app.location2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.GnssStatus;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import com.oplus.deepthinker.ability.ai.appscene.SceneDetector;
import com.oplus.elvivia.internal.api.permission.PermissionController;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import scene.SceneEvent;

public class LocationStateListener extends GnssStatus.Callback {
    private static final String TAG = "LocationStateListener";
    /**
     * The application context is kept, so the listener holds no reference to a shorter-lived
     * context passed in.
     */
    private final Context appContext;
    private final Handler handler;
    private final SceneDetector eventSink;

    public LocationStateListener(Context context, SceneDetector sceneDetector) {
        this.appContext = context.getApplicationContext();
        this.eventSink = sceneDetector;
        // Taken from the detector so that GNSS callbacks run on the same thread that handles its
        // other events.
        this.handler = sceneDetector.getEventHandler();
    }

    @SuppressLint("MissingPermission")
    public void register() {
        // "location" is the value of Context.LOCATION_SERVICE.
        LocationManager locationManager = (LocationManager) this.appContext.getSystemService("location");
        if (locationManager == null) {
            OplusLog.w(TAG, "register manager is null!");
            return;
        }
        try {
            // If ensureSelf returns false, nothing is registered and no message is logged.
            if (PermissionController.ensureSelf(this.appContext, "android.permission.ACCESS_FINE_LOCATION")) {
                locationManager.registerGnssStatusCallback(this, this.handler);
            }
        } catch (SecurityException e) {
            OplusLog.e(TAG, "register", e);
        }
    }

    public void unregister() {
        LocationManager locationManager = (LocationManager) this.appContext.getSystemService("location");
        if (locationManager == null) {
            OplusLog.w(TAG, "register manager is null!");
            return;
        }
        try {
            if (PermissionController.ensureSelf(this.appContext, "android.permission.ACCESS_FINE_LOCATION")) {
                // The same permission check gates unregistering, so a refused check leaves any
                // earlier registration in place.
                locationManager.unregisterGnssStatusCallback(this);
            }
        } catch (SecurityException e) {
            OplusLog.e(TAG, "unregister", e);
        }
    }

    @Override
    public void onStarted() {
        OplusLog.d(TAG, "onStarted");
        Bundle bundle = new Bundle();
        // The type is 35 for both start and stop, so a consumer tells them apart only by this
        // "status" value.
        bundle.putInt("status", 1);
        SceneEvent sceneEvent = new SceneEvent(35);
        sceneEvent.setBundle(bundle);
        this.eventSink.onBaseEvent(sceneEvent);
    }

    @Override
    public void onStopped() {
        OplusLog.d(TAG, "onStopped");
        Bundle bundle = new Bundle();
        bundle.putInt("status", 0);
        SceneEvent sceneEvent = new SceneEvent(35);
        sceneEvent.setBundle(bundle);
        this.eventSink.onBaseEvent(sceneEvent);
    }
}
