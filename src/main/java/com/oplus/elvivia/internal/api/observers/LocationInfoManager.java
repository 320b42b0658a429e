/*
 * Keeps one process-wide location source that passes each fix to registered ILocationListener
 * callbacks, keyed by the hash of each caller's flag string. LocationManager is not touched until
 * the background HandlerThread sees setup finished (message 2, retried every 10 s).
 * initLocationManager then reads the providers and starts passive updates once permission allows.
 * The handler's message codes drive all later work: 0 asks once for a fix, 1 cancels that request
 * 5 s later, and 3 and 4 start and stop passive updates. Permission requires the private-data
 * switch to be on plus coarse or fine location. Until then the instance waits on the event bus for
 * PermissionGrantedEvent, and switch changes re-arm or stop passive updates.
 */
package com.oplus.elvivia.internal.api.observers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.Lists;
import com.oplus.deepthinker.internal.api.eventbus.EventManager;
import com.oplus.elvivia.internal.api.permission.PermissionGrantedEvent;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.utils.SharedPrefManager;
import com.oplus.elvivia.internal.api.utils.StaticHandler;
import com.oplus.elvivia.internal.api.utils.SystemUtils;
import com.oplus.deepthinker.internal.inner.privatedata.manager.PrivateDataSwitchManager;
import com.oplus.deepthinker.internal.inner.privatedata.manager.SwitchListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class LocationInfoManager {

    private static final String TAG = "LocationInfoManager";

    /**
     * Created lazily by getInstance; volatile so the double-checked lock publishes a fully built
     * instance.
     */
    private static volatile LocationInfoManager sInstance = null;

    /**
     * Application context, so the singleton never holds an activity; if it is null the constructor
     * returns before creating the handler or the preference manager.
     */
    private final Context context;
    /**
     * Null until initLocationManager runs after setup finishes; code that uses it either checks
     * for null or runs only after that point.
     */
    private LocationManager locationManager;
    /**
     * Used for single fixes: it removes itself after the first update and stamps lastLocationTime.
     */
    private InnerListener onceListener;
    /**
     * Receives passive updates and saves each fix's coordinates to shared preferences.
     */
    private InnerListener passiveListener;
    private LocationHandler handler;
    /**
     * Set only at the end of initLocationManager; it gates the passive-update start in
     * tryListenPassiveLocation and registerPassiveLocationListener.
     */
    private volatile boolean initialized = false;
    /**
     * Starts empty, so fetchLastKnownLocationAndNotify loops over nothing and never uses the null
     * locationManager before initialization.
     */
    private List<String> providers = new ArrayList<>();
    /**
     * Keyed by flag.hashCode(); writes and iteration lock on this array. A flag, or a different
     * flag with the same hash, that is already present keeps its first listener.
     */
    private final SparseArray<ILocationListener> listeners = new SparseArray<>();
    /**
     * True while this object is on the event bus, so repeated tryListenPassiveLocation calls
     * register it only once.
     */
    private volatile boolean subscribed = false;
    private @Nullable SharedPrefManager prefManager;

    private LocationInfoManager(final Context context) {
        this.context = context.getApplicationContext();
        if (this.context == null) {
            return;
        }

        // The handler's looper runs the LocationManager requests off the caller's thread; message
        // 2 starts the setup-wizard poll that leads to initLocationManager.
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new LocationHandler(this, handlerThread.getLooper(), this.context);
        handler.sendEmptyMessage(2);
        this.prefManager = new SharedPrefManager(context);
    }

    /**
     * Only the first caller's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static LocationInfoManager getInstance(@NonNull final Context context) {
        if (sInstance == null) {
            synchronized (LocationInfoManager.class) {
                if (sInstance == null) {
                    sInstance = new LocationInfoManager(context);
                }
            }
        }

        return sInstance;
    }

    /**
     * Sends at most one cached fix: providers are tried in getAllProviders order, and the first
     * non-null last known location goes to every listener. Does nothing without permission.
     */
    @SuppressLint("MissingPermission")
    private void fetchLastKnownLocationAndNotify() {
        if (hasLocationPermission()) {
            OplusLog.d(TAG, "fetchLastKnownLocationAndNotify hasLocationPermission");
            if (providers != null) {
                for (String providerName: providers) {
                    Location location = locationManager.getLastKnownLocation(providerName);
                    if (location != null) {
                        OplusLog.i(TAG, "get last known loc provider:" + providerName);
                        notifyLocationChanged(location);
                        break;
                    }
                }
            }
        }
    }

    // 安装向导结束后才启动 locationManager
    private void initLocationManager() {
        // Runs on the handler thread from message 2; both listeners exist before initialized
        // becomes true, so code gated on that flag finds them in place.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        passiveListener = new InnerListener(false);
        onceListener = new InnerListener(true);
        providers = locationManager.getAllProviders();
        initialized = true;
        tryListenPassiveLocation();
    }

    /**
     * Delivers on the calling thread. That is the handler looper for LocationManager callbacks,
     * because the requests are made there, and the caller's thread for last-known fixes.
     */
    private void notifyLocationChanged(@NonNull Location location) {
        if (listeners.size() <= 0) {
            return;
        }

        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                ILocationListener locationListener = listeners.valueAt(i);
                locationListener.onLocationChanged(location);
            }
        }
    }

    /**
     * Registers permissionObserver with the switch manager on every call. With permission it
     * queues message 3; without it, it subscribes to the event bus so a later grant can retry.
     */
    @SuppressLint("MissingPermission")
    private void tryListenPassiveLocation() {
        if (!initialized) {
            return;
        }
        PrivateDataSwitchManager.Companion.getInstance(context).addSwitchListener(permissionObserver);
        boolean hasPermission = hasLocationPermission();
        if (hasPermission) {
            handler.sendEmptyMessage(3);
        } else if (!subscribed) {
            EventManager.registerSubscriber(this);
            subscribed = true;
        }
        OplusLog.i(TAG, "tryListenPassiveLocation " + hasPermission);
    }

    /**
     * Only coarse or fine location grants go on. It unsubscribes first, then retries passive
     * updates, which subscribes again if permission is still missing (for example, the switch is
     * off). Then it asks for a network fix at once.
     */
    @Subscribe
    @Keep
    public void handlePermissionChangeEvent(final PermissionGrantedEvent event) {
        if (!Lists.newArrayList(new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
        }).contains(event.getPermission())) {
            return;
        }

        EventManager.unregisterSubscriber(this);
        subscribed = false;
        tryListenPassiveLocation();

        requestNetworkLocationOnce(TAG);
    }

    /**
     * 判断是否获得了定位权限
     *
     * @return 隐私数据开关打开且有ACCESS_COARSE_LOCATION或ACCESS_FINE_LOCATION权限为True
     */
    public boolean hasLocationPermission() {
        // The switch is checked first, so while it is off the runtime grants are ignored.
        boolean isOverSeaUsingSwitch =
                PrivateDataSwitchManager.Companion.getInstance(context).readSwitchStatus();
        if (!isOverSeaUsingSwitch) {
            return false;
        }
        return context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Passive updates start here only for the first listener, and only once setup and permission
     * are in place; otherwise initLocationManager or a later permission event starts them.
     */
    public void registerPassiveLocationListener(@NonNull final String flag,
            final ILocationListener listener) {
        if (listeners.get(flag.hashCode()) == null) {
            synchronized (listeners) {
                listeners.append(flag.hashCode(), listener);
                if (listeners.size() == 1 && initialized && hasLocationPermission()) {
                    handler.sendEmptyMessage(3);
                }
            }
            OplusLog.v(TAG, "Register IListener: " + flag);
        }
    }

    /**
     * Sends any cached fix immediately, then queues a fresh network request, which the handler
     * cancels after 5 s.
     */
    public void requestNetworkLocationOnce(@NonNull final String identifier) {
        fetchLastKnownLocationAndNotify();

        requestOnceRecordLocation(LocationManager.NETWORK_PROVIDER, 0, 0, identifier);
    }

    /**
     * minTime below 300000 ms is raised to 300000 ms by the handler.
     */
    public void requestOnceRecordLocation(@NonNull final String provider,
            final long minTime, final float minDistance, @NonNull final String identifier) {
        // Before initialization there is no LocationManager, so the request is dropped with a log.
        if (locationManager == null || TextUtils.isEmpty(provider)) {
            OplusLog.w(TAG, "requestRecord Error: provider is Null or Empty");
            return;
        }

        // A request is queued only if more than 10 s (10 * 1000_000_000 ns) have passed since the
        // last once-listener fix. Both sides use elapsed-realtime nanoseconds; with
        // lastLocationTime still 0, this passes once the device has been up over 10 s.
        boolean timeCheck = SystemClock.elapsedRealtimeNanos() - lastLocationTime > 10 * 1000_000_000L;
        if (timeCheck) {
            // The arguments travel in the message Bundle under provider, time, distance and tag,
            // which case 0 of LocationHandler reads back.
            Bundle b = new Bundle();
            b.putString("provider", provider);
            b.putLong("time", minTime);
            b.putFloat("distance", minDistance);
            b.putString("tag", identifier);
            Message msg = new Message();
            msg.what = 0;
            msg.setData(b);
            handler.sendMessage(msg);
        } else {
            OplusLog.w(TAG,
                    "requestRecord Error: Time limit" +
                            SystemClock.elapsedRealtimeNanos() + " " + lastLocationTime);
        }
    }

    /**
     * The listener is removed even before initialization. Passive updates stop when no listeners
     * remain, but only once a LocationManager exists.
     */
    public void unregisterLocationListener(@NonNull final String flag) {
        if (listeners.get(flag.hashCode()) != null) {
            synchronized (listeners) {
                listeners.remove(flag.hashCode());
            }
        }

        if (locationManager == null) {
            OplusLog.v(TAG, "unregisterLocationListener Setup wizard Undone");
            return;
        }

        if (listeners.size() == 0) {
            locationManager.removeUpdates(passiveListener);
        }
    }

    /**
     * One class serves both roles. With once=true it drops itself after the first fix and records
     * its time for the 10 s throttle; with once=false it keeps receiving and saves the
     * coordinates.
     */
    private class InnerListener implements LocationListener {
        private final boolean once;

        InnerListener(final boolean once) {
            this.once = once;
        }

        @Override
        public void onLocationChanged(@NonNull final Location location) {
            notifyLocationChanged(location);

            if (once) {
                // This timestamp feeds the throttle check in requestOnceRecordLocation.
                lastLocationTime = location.getElapsedRealtimeNanos();
                locationManager.removeUpdates(this);
                OplusLog.printV(TAG,
                        "InnerListener#onLocationChanged remove onceListener, LastGenTime" +
                                " : " + lastLocationTime);
            }
            // Coordinates are committed under latest_latitude and latest_longitude; skipped when
            // prefManager is null.
            if (!once && null != prefManager) {
                prefManager.writePref("latest_latitude", location.getLatitude());
                prefManager.writePref("latest_longitude", location.getLongitude());
                prefManager.commit();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
        }
    }

    /**
     * Runs on the HandlerThread's looper. requesting is read and written only inside
     * processMessage, so only on this thread.
     */
    private static class LocationHandler extends StaticHandler<LocationInfoManager> {

        private Context context;
        /**
         * True from a started once request until message 1 clears it; while it is true, further
         * case 0 messages only log.
         */
        private boolean requesting = false;
        private long overdueTimeoutMs = 300 * 1000L;

        private LocationHandler(@NonNull final LocationInfoManager target, final Looper looper,
                final Context context) {
            super(target, looper);
            this.context = context;
        }

        // 0: request once, 1: once request overdue, 2: init after setup wizard,
        // 3: start passive updates, 4: stop passive updates
        @SuppressLint("MissingPermission")
        @Override
        protected void processMessage(@NonNull final Message msg, final LocationInfoManager target) {
            switch (msg.what) {
                case 0: {
                    Bundle bundle = msg.getData();
                    String provider = bundle.getString("provider", "");
                    long minTime = bundle.getLong("time", 0);
                    // Example: requestNetworkLocationOnce passes 0, so the interval becomes 300
                    // 000 ms.
                    if (minTime < overdueTimeoutMs) {
                        minTime = overdueTimeoutMs;
                    }
                    float minDistance = bundle.getFloat("distance", 0);
                    String flag = bundle.getString("tag", "");
                    // Permission is checked again here because it may have changed since the
                    // message was queued; if it is missing, requesting stays false.
                    if (!requesting && !TextUtils.isEmpty(provider)) {
                        OplusLog.printV(TAG, flag + ": requestRecordLocation Once");
                        if (target.hasLocationPermission()) {
                            target.locationManager.requestLocationUpdates(provider, minTime,
                                    minDistance, target.onceListener);
                            requesting = true;
                        }
                    } else {
                        OplusLog.v(TAG, flag + ": requestRecordLocation Once False");
                    }
                    // The 5 s overdue message is queued on every case 0, whether or not a request
                    // started, so the once listener is removed and requesting cleared even if no
                    // fix arrives.
                    sendEmptyMessageDelayed(1, 5 * 1000);
                    break;
                }
                case 1: {
                    OplusLog.printV(TAG, "Overdue, removeUpdates");
                    target.locationManager.removeUpdates(target.onceListener);
                    // Clearing the flag lets the next case 0 start a new request.
                    requesting = false;
                    break;
                }

                case 2: {
                    // Polls every 10 s until setup is finished; nothing location-related runs
                    // before that.
                    if (!SystemUtils.isSetupWizardFinish(target.context)) {
                        sendEmptyMessageDelayed(2, 10 * 1000);
                    } else {
                        target.initLocationManager();
                    }
                    break;
                }

                case 3: {
                    if (target.locationManager != null) {
                        // Passive updates at most every 40 000 ms with no distance threshold; the
                        // passive provider only relays fixes that other requesters cause.
                        target.locationManager.requestLocationUpdates(
                                LocationManager.PASSIVE_PROVIDER,
                                40 * 1000,
                                0,
                                target.passiveListener);
                    }
                    break;
                }

                case 4: {
                    if (target.locationManager != null) {
                        target.locationManager.removeUpdates(target.passiveListener);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Reacts to the private-data switch with a 2 s delay, removing any pending message of the same
     * code first. Opening restarts updates only if a runtime grant also exists; closing always
     * stops them.
     */
    private final SwitchListener permissionObserver = new SwitchListener() {
        @Override
        public void onChange(boolean isSwitchOpen) {
            if (isSwitchOpen) {
                handler.removeMessages(3);
                if (hasLocationPermission()) {
                    handler.sendEmptyMessageDelayed(3, 2000);
                }
            } else {
                handler.removeMessages(4);
                handler.sendEmptyMessageDelayed(4, 2000);
            }
        }
    };

    /**
     * Elapsed-realtime nanoseconds of the last once-listener fix; 0 until the first one.
     */
    private long lastLocationTime;
}
