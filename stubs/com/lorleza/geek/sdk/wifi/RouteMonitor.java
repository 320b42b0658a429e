// Stand-in for the Geek SDK's route monitor: the route (shop) entered, its fence, and the
// cached scan batches of the retry tasks.
package com.lorleza.geek.sdk.wifi;

import android.content.Context;

import com.lorleza.geek.sdk.model.ApInfo;
import com.lorleza.geek.sdk.model.ApInfo2;
import com.lorleza.geek.sdk.model.ConnectRequest;
import com.lorleza.geek.sdk.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RouteMonitor {
    private static final RouteMonitor INSTANCE = new RouteMonitor();

    public final Map<String, ApInfo> apByKey = new ConcurrentHashMap<>();
    public volatile boolean busy;
    public volatile long lastCount;
    /** Whether the entered route has a fence to check locations against. */
    public volatile boolean fenceEnabled;
    /** The fence polygon of the entered route. */
    public volatile List<LatLng> fence = new ArrayList<>();
    /** The key checked against the blacklist when no location is available. */
    public volatile String fenceKey;
    private volatile ApInfo enteredRoute;
    private final List<ApInfo2> cachedRecords = new ArrayList<>();

    public static RouteMonitor getInstance() {
        return INSTANCE;
    }

    public ApInfo findEnteredRoute() {
        return enteredRoute;
    }

    public boolean hasFence(String key) {
        return key != null && apByKey.containsKey(key);
    }

    /** Leaving the route's fence: the route is dropped and the scene decided again. */
    public void handleFence(ApInfo route) {
        if (route != null && route.key != null) {
            apByKey.remove(route.key);
        }
        SdkController.getInstance().requestCalibration();
    }

    public void resetState() {
        enteredRoute = null;
        fenceEnabled = false;
        fence = new ArrayList<>();
        fenceKey = null;
    }

    public void resetAll() {
        resetState();
        apByKey.clear();
        synchronized (cachedRecords) {
            cachedRecords.clear();
        }
    }

    public void clearCurrentRoute() {
        enteredRoute = null;
    }

    /** Keeps scanning the entered route: asks for a fresh scan. */
    public void updateScanData(Object scan, Object extra) {
        SdkController.getInstance().requestCalibration();
    }

    public List<ApInfo2> loadCachedRecords(Context context, String key) {
        synchronized (cachedRecords) {
            return new ArrayList<>(cachedRecords);
        }
    }

    public void handleResultCode(int code, String flag, List<ApInfo2> records, boolean retry, boolean fromCache) {
        synchronized (cachedRecords) {
            cachedRecords.clear();
            if (records != null) {
                cachedRecords.addAll(records);
            }
        }
    }

    public static void handleScanBatch(RouteMonitor owner, int code, boolean flag, List items, String tag,
                                       ApInfo2 info) {
        if (info != null) {
            synchronized (owner.cachedRecords) {
                owner.cachedRecords.add(info);
            }
        }
    }

    public static void handleSendResponse(RouteMonitor owner, String body, int code, boolean flag, List items) {
        owner.busy = false;
    }

    public static void processRequest(RouteMonitor owner, int mode, ConnectRequest request) {
        owner.busy = true;
        SdkController.getInstance().requestCalibration();
    }

    public static void releaseLock(RouteMonitor owner) {
        owner.busy = false;
    }
}
