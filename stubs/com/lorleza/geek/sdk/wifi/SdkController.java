// Stand-in for the Geek SDK's core controller (SdkController), written from its uses: init and
// registration with the SDK cloud (callback 101), Wi-Fi scene recognition (scans sent to the cloud's
// scene service; shops entered 102 and left 103), city scene caches, log upload (110), release
// (116), scene query results (112) and the tasks BaseGeekSdk posts.
// The SDK cloud's host is not known: the system property "geek.server" (e.g. http://127.0.0.1:8080)
// is its base URL, with the paths /register/, /scene/, /cache/, /log/, /event/ and /geo/; init
// parameters registerUrl, sceneUrl, cacheUrl, logUrl, eventUrl and geoUrl override them.
package com.lorleza.geek.sdk.wifi;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.lorleza.geek.sdk.BaseGeekSdk;
import com.lorleza.geek.sdk.GeekCallback;
import com.lorleza.geek.sdk.GeekCloudClient;
import com.lorleza.geek.sdk.GeekSceneFunctionInterface;
import com.lorleza.geek.sdk.callback.ListenerRegistry;
import com.lorleza.geek.sdk.callback.LocationCallback;
import com.lorleza.geek.sdk.callback.ResetCallback;
import com.lorleza.geek.sdk.config.SdkConfig;
import com.lorleza.geek.sdk.event.EventType;
import com.lorleza.geek.sdk.location.LocationService;
import com.lorleza.geek.sdk.request.BaseRequest;
import com.lorleza.geek.sdk.request.PlainRequest;
import com.lorleza.geek.sdk.util.ApCacheUtils;
import com.lorleza.geek.sdk.util.PrefsStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SdkController {
    public static final String SERVER_PROPERTY = "geek.server";
    private static final String TAG = "GeekSdk";
    private static final SdkController INSTANCE = new SdkController();
    private static final Map<EventType, Integer> CALL_COUNTS = new EnumMap<>(EventType.class);
    private static final long DEFAULT_SCAN_INTERVAL = 60000L;

    /** Scans come from a simulation instead of the Wi-Fi service. */
    public static volatile boolean simulating;

    public volatile boolean initialized;
    public volatile boolean released;
    public volatile boolean activeCloseQueryRunning;
    public volatile Context context;
    public volatile Context appContext;
    public volatile GeekCloudClient cloudClient;
    public volatile JSONObject extraInfo;
    public volatile GeekSceneFunctionInterface sceneFunction;
    public volatile int scanWifiCount;
    public volatile int scanLimit = 30;
    public volatile String channel;
    public volatile boolean debugMode;
    public volatile int state;
    public volatile String oaid;
    public volatile int cityId;
    public volatile String cityName;
    public volatile boolean cityChanging;
    public volatile boolean paused;
    public volatile boolean connected;
    public volatile int retryCount;
    public volatile long lastTime;
    public volatile boolean logEnabled = true;

    private volatile GeekCallback callback;
    private final Map<String, String> urls = new LinkedHashMap<>();
    /** Shops the device is in now, by poiId, as the scene service last answered. */
    private final Map<String, JSONObject> shopsInside = new LinkedHashMap<>();
    private final ResetCallback scanListener = new ResetCallback() {
        @Override
        public void onReset() {
            final List<ScanResult> results = scanResults();
            handler().post(new Runnable() {
                @Override
                public void run() {
                    onScanResults(results);
                }
            });
        }
    };
    private volatile boolean recognizing;
    private volatile long scanInterval = DEFAULT_SCAN_INTERVAL;
    private final Runnable scanTick = new Runnable() {
        @Override
        public void run() {
            if (recognizing) {
                startScan();
                handler().postDelayed(this, scanInterval);
            }
        }
    };

    public static SdkController getInstance() {
        return INSTANCE;
    }

    /** Counts a tracked API call of the SDK. */
    public static void init(EventType type) {
        synchronized (CALL_COUNTS) {
            Integer n = CALL_COUNTS.get(type);
            CALL_COUNTS.put(type, n == null ? 1 : n + 1);
        }
    }

    private static Handler handler() {
        return HandlerPool.getInstance().getHandler(0);
    }

    public void init(JSONObject params, GeekCallback cb, GeekCloudClient cloud) {
        this.callback = cb;
        this.cloudClient = cloud;
        if (initialized) {
            notifyResult(false, 101, 1021);
            return;
        }
        Object ctx = params != null ? params.opt(BaseGeekSdk.INIT_PARAM_CONTEXT) : null;
        if (!(ctx instanceof Context)) {
            notifyResult(false, 101, 1001);
            return;
        }
        context = (Context) ctx;
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        oaid = params.optString(BaseGeekSdk.INIT_PARAM_OAID, "");
        scanWifiCount = params.optInt(BaseGeekSdk.INIT_PARAM_SCAN_WIFI_COUNT, scanWifiCount);
        extraInfo = params.optJSONObject(BaseGeekSdk.INIT_PARAM_INTERFACE_TRANSIT_RESULT);
        String base = System.getProperty(SERVER_PROPERTY, "");
        for (String[] u : new String[][]{{BaseGeekSdk.INIT_PARAM_REGISTER_URL, "register"},
                {BaseGeekSdk.INIT_PARAM_SCENE_URL, "scene"}, {BaseGeekSdk.INIT_PARAM_CACHE_URL, "cache"},
                {BaseGeekSdk.INIT_PARAM_LOG_URL, "log"}, {BaseGeekSdk.INIT_PARAM_EVENT_URL, "event"},
                {BaseGeekSdk.INIT_PARAM_GEO_URL, "geo"}}) {
            String url = params.optString(u[0], "");
            urls.put(u[1], !TextUtils.isEmpty(url) ? url : (TextUtils.isEmpty(base) ? "" : base + "/" + u[1] + "/"));
        }
        try {
            SdkConfig.loadSettings(appContext);
        } catch (Throwable t) {
            Log.w(TAG, "loadSettings failed", t);
        }
        final String city = params.optString(BaseGeekSdk.INIT_PARAM_CITY_NAME, "");
        handler().post(new Runnable() {
            @Override
            public void run() {
                register(city);
            }
        });
    }

    private void register(String city) {
        String url = urls.get("register");
        if (TextUtils.isEmpty(url)) {
            notifyResult(false, 101, 1003);
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("oaid", oaid);
            body.put("channel", channel == null ? "" : channel);
            body.put("version", BaseGeekSdk.getVersionName());
            body.put("brand", Build.BRAND);
            body.put("model", Build.MODEL);
        } catch (Exception ignored) {
        }
        JSONObject reply = post(url, body.toString());
        if (reply == null) {
            notifyResult(false, 101, 1003);
            return;
        }
        int result = reply.optInt("result", 0);
        if (result == 1) {
            initialized = true;
            released = false;
            cityId = reply.optInt("cityId", cityId);
            if (!TextUtils.isEmpty(city)) {
                onRegisterResult(city, LocationService.getInstance().normalizeCityName(city));
            }
            notifyResult(true, 101, 1);
        } else {
            notifyResult(false, 101, result == 0 ? 1004 : result);
        }
    }

    /** Sends a request to a service of the SDK cloud; the raw reply, or null on failure. */
    public String postRaw(String service, String body) {
        final String[] reply = new String[1];
        String url = urls.get(service);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        new PlainRequest().sendRequest(-1, url, body, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(String responseResult) {
                reply[0] = responseResult;
            }

            @Override
            public void onFailure(Throwable t, int statusCode) {
                Log.w(TAG, "request " + url + " failed: " + statusCode);
            }
        });
        return reply[0];
    }

    /** Scene query at a matched point: the scene service's answer is result 112. */
    public void queryScene(double latitude, double longitude) {
        JSONObject body = new JSONObject();
        try {
            body.put("oaid", oaid);
            body.put("location", new JSONObject().put("lng", longitude).put("lat", latitude));
        } catch (Exception ignored) {
        }
        JSONObject reply = post(urls.get("scene"), body.toString());
        if (reply == null) {
            notifyResult(false, 112, 408);
        } else {
            notifyCallback(112, reply);
        }
    }

    /** Sends a request through the SDK's request path; the reply as JSON, or null on failure. */
    JSONObject post(String url, String body) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        final JSONObject[] reply = new JSONObject[1];
        new PlainRequest().sendRequest(-1, url, body, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(String responseResult) {
                try {
                    reply[0] = new JSONObject(responseResult);
                } catch (Exception e) {
                    reply[0] = null;
                }
            }

            @Override
            public void onFailure(Throwable t, int statusCode) {
                Log.w(TAG, "request " + url + " failed: " + statusCode);
            }
        });
        return reply[0];
    }

    public boolean isReady() {
        return initialized && appContext != null;
    }

    public void notifyResult(boolean success, int functionId, int code) {
        JSONObject json = new JSONObject();
        try {
            json.put("result", success ? 1 : code);
        } catch (Exception ignored) {
        }
        notifyCallback(functionId, json);
    }

    public void notifyCallback(int functionId, JSONObject json) {
        GeekCallback cb = callback;
        if (cb != null) {
            try {
                cb.onCallback(functionId, json != null ? json : new JSONObject());
            } catch (Throwable t) {
                Log.w(TAG, "callback " + functionId + " threw", t);
            }
        }
    }

    public void dispatchEvent(int functionId, JSONObject json) {
        notifyCallback(functionId, json);
    }

    /** Remembers the current city; its scene cache is downloaded when missing. */
    public void onRegisterResult(String rawCityName, final String normalizedCity) {
        if (TextUtils.isEmpty(normalizedCity)) {
            return;
        }
        cityName = normalizedCity;
        if (!initialized || hasCacheFile(normalizedCity)) {
            return;
        }
        handler().post(new Runnable() {
            @Override
            public void run() {
                downloadCityCache(normalizedCity);
            }
        });
    }

    private void downloadCityCache(String city) {
        if (hasCacheFile(city)) {
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("oaid", oaid);
            body.put("city", city);
        } catch (Exception ignored) {
        }
        JSONObject reply = post(urls.get("cache"), body.toString());
        if (reply != null && reply.optInt("result", 0) == 1) {
            ApCacheUtils.save(cacheName(city), reply.toString());
            cityId = reply.optInt("cityId", cityId);
        }
    }

    private static String cacheName(String city) {
        return "scene_" + Integer.toHexString(city.hashCode());
    }

    /** Whether the scene cache of the city was downloaded. */
    public static boolean hasCacheFile(String city) {
        return !TextUtils.isEmpty(city) && ApCacheUtils.load(cacheName(city)) != null;
    }

    public static void releaseSdk() {
        INSTANCE.release();
    }

    private void release() {
        stopRecognition();
        initialized = false;
        released = true;
        activeCloseQueryRunning = false;
        synchronized (shopsInside) {
            shopsInside.clear();
        }
        notifyResult(true, 116, 1);
    }

    // ---- scene recognition -------------------------------------------------------------------

    void startRecognition(long interval) {
        if (!initialized || appContext == null) {
            return;
        }
        init(EventType.START_SCENE_RECOGNITION);
        scanInterval = interval > 0 ? interval : DEFAULT_SCAN_INTERVAL;
        // Scan results come in through the SDK's own Wi-Fi receiver (WifiScanHelper), which hands
        // them to the registered scan listeners.
        WifiScanHelper helper = WifiScanHelper.getInstance();
        synchronized (helper.lock) {
            if (!helper.receiverRegistered) {
                helper.context = appContext;
                helper.receiver = new WifiScanHelper.WifiStateReceiver();
                IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                appContext.registerReceiver(helper.receiver, filter);
                helper.receiverRegistered = true;
            }
        }
        ListenerRegistry registry = ListenerRegistry.getInstance();
        if (registry.listeners == null) {
            registry.listeners = new CopyOnWriteArrayList<>();
        }
        registry.removeListener(scanListener);
        registry.listeners.add(scanListener);
        recognizing = true;
        handler().removeCallbacks(scanTick);
        handler().post(scanTick);
    }

    void stopRecognition() {
        recognizing = false;
        handler().removeCallbacks(scanTick);
        ListenerRegistry.getInstance().removeListener(scanListener);
        WifiScanHelper.release();
    }

    private void startScan() {
        init(EventType.SCAN_WIFI);
        try {
            WifiManager wm = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            if (wm != null) {
                wm.startScan();
            }
        } catch (Exception e) {
            Log.w(TAG, "startScan failed", e);
        }
    }

    private List<ScanResult> scanResults() {
        init(EventType.GET_SCAN_RESULTS);
        try {
            WifiManager wm = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            List<ScanResult> list = wm != null ? wm.getScanResults() : null;
            return list != null ? list : Collections.<ScanResult>emptyList();
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    /** Sends a scan to the scene service and reports the shops entered (102) and left (103). */
    void onScanResults(List<ScanResult> results) {
        if (!recognizing || results == null || results.isEmpty()) {
            return;
        }
        List<ScanResult> sorted = new ArrayList<>(results);
        Collections.sort(sorted, (a, b) -> b.level - a.level);
        int limit = scanWifiCount > 0 ? scanWifiCount : scanLimit;
        JSONObject body = new JSONObject();
        JSONArray wifiList = new JSONArray();
        try {
            for (int i = 0; i < sorted.size() && i < limit; i++) {
                ScanResult r = sorted.get(i);
                wifiList.put(new JSONObject().put("bssid", r.BSSID).put("ssid", r.SSID)
                        .put("level", r.level).put("frequency", r.frequency));
            }
            body.put("oaid", oaid);
            body.put("city", cityName == null ? "" : cityName);
            body.put("wifiList", wifiList);
            LocationService ls = LocationService.getInstance();
            if (ls.locationTime > 0) {
                body.put("location", new JSONObject().put("lng", ls.longitude).put("lat", ls.latitude));
            }
        } catch (Exception ignored) {
        }
        JSONObject reply = post(urls.get("scene"), body.toString());
        if (reply == null || reply.optInt("result", 0) != 1) {
            return;
        }
        JSONArray shops = reply.optJSONArray("data");
        Map<String, JSONObject> now = new LinkedHashMap<>();
        if (shops != null) {
            for (int i = 0; i < shops.length(); i++) {
                JSONObject shop = shops.optJSONObject(i);
                if (shop != null && !TextUtils.isEmpty(shop.optString("poiId"))) {
                    now.put(shop.optString("poiId"), shop);
                }
            }
        }
        JSONArray entered = new JSONArray();
        JSONArray left = new JSONArray();
        synchronized (shopsInside) {
            for (Map.Entry<String, JSONObject> e : now.entrySet()) {
                if (!shopsInside.containsKey(e.getKey())) {
                    entered.put(e.getValue());
                }
            }
            for (String poiId : shopsInside.keySet()) {
                if (!now.containsKey(poiId)) {
                    try {
                        left.put(new JSONObject().put("poiId", poiId));
                    } catch (Exception ignored) {
                    }
                }
            }
            shopsInside.clear();
            shopsInside.putAll(now);
        }
        try {
            if (entered.length() > 0) {
                notifyCallback(102, new JSONObject().put("result", 1).put("data", entered));
            }
            if (left.length() > 0) {
                notifyCallback(103, new JSONObject().put("result", 1).put("data", left));
            }
        } catch (Exception ignored) {
        }
    }

    // ---- other entry points ------------------------------------------------------------------

    public void reportSdkStatus() {
        Log.i(TAG, "status initialised=" + initialized + " released=" + released + " recognizing=" + recognizing
                + " city=" + cityName + " shops=" + shopsInside.keySet());
    }

    /** Scans again now (nearby places are recalibrated from a fresh scan). */
    public void requestCalibration() {
        if (recognizing) {
            handler().post(new Runnable() {
                @Override
                public void run() {
                    startScan();
                }
            });
        }
    }

    public void setEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /** Clears the stored device uuid (and the unsent access point it names). */
    public void uploadData(String unsentBssid) {
        if (appContext != null) {
            PrefsStore.putString(appContext, "geek_uuid", "");
        }
    }

    /** Remembers where the host shares its log file. */
    public void clearCache(String shareFile) {
        if (appContext != null) {
            PrefsStore.putString(appContext, "geek_share_file", shareFile == null ? "" : shareFile);
        }
    }

    public boolean canTrigger(long now) {
        return now - lastTime > DEFAULT_SCAN_INTERVAL;
    }

    /** Retries a scan after a disconnect, once at a time. */
    public void scheduleRetry(long now, long sinceLast) {
        retryCount++;
        lastTime = now;
        handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startScan();
                retryCount = 0;
                cityChanging = false;
            }
        }, Math.max(0L, Math.min(DEFAULT_SCAN_INTERVAL, DEFAULT_SCAN_INTERVAL - sinceLast)));
    }

    private void cloudCall(String service, JSONObject body, int functionId) {
        JSONObject reply = post(urls.get(service), body.toString());
        if (reply == null) {
            notifyResult(false, functionId, 408);
        } else {
            notifyCallback(functionId, reply);
        }
    }

    // ---- tasks posted by BaseGeekSdk ---------------------------------------------------------

    public static class StartRecognitionTask implements Runnable {
        final SdkController controller;

        public StartRecognitionTask(SdkController controller) {
            this.controller = controller;
        }

        @Override
        public void run() {
            controller.startRecognition(DEFAULT_SCAN_INTERVAL);
        }
    }

    public static class StartTestRecognitionTask implements Runnable {
        final SdkController controller;
        final int countdownInterval;
        final long retryInterval;

        public StartTestRecognitionTask(SdkController controller, int countdownInterval, long retryInterval) {
            this.controller = controller;
            this.countdownInterval = countdownInterval;
            this.retryInterval = retryInterval;
        }

        @Override
        public void run() {
            controller.startRecognition(retryInterval);
        }
    }

    public static class StopRecognitionTask implements Runnable {
        final SdkController controller;

        public StopRecognitionTask(SdkController controller) {
            this.controller = controller;
        }

        @Override
        public void run() {
            controller.stopRecognition();
        }
    }

    public static class StopTestRecognitionTask extends StopRecognitionTask {
        public StopTestRecognitionTask(SdkController controller) {
            super(controller);
        }
    }

    /** Uploads the SDK's status and pending reports to the log service; result 110. */
    public static class UploadLogTask implements Runnable {
        final SdkController controller;

        public UploadLogTask(SdkController controller) {
            this.controller = controller;
        }

        @Override
        public void run() {
            JSONObject body = new JSONObject();
            try {
                body.put("oaid", controller.oaid);
                body.put("version", BaseGeekSdk.getVersionName());
                body.put("time", System.currentTimeMillis());
                JSONObject calls = new JSONObject();
                synchronized (CALL_COUNTS) {
                    for (Map.Entry<EventType, Integer> e : CALL_COUNTS.entrySet()) {
                        calls.put(e.getKey().name(), e.getValue());
                    }
                }
                body.put("calls", calls);
            } catch (Exception ignored) {
            }
            JSONObject reply = controller.post(controller.urls.get("log"), body.toString());
            controller.notifyResult(reply != null && reply.optInt("result", 0) == 1, 110,
                    reply == null ? 408 : reply.optInt("result", 0));
        }
    }

    public static class ClearConfigTask implements Runnable {
        final SdkController controller;

        public ClearConfigTask(SdkController controller) {
            this.controller = controller;
        }

        @Override
        public void run() {
            if (controller.appContext != null) {
                controller.appContext.getSharedPreferences("geek_sdk", Context.MODE_PRIVATE).edit().clear().apply();
            }
        }
    }

    public static class LoadConfigTask implements Runnable {
        final SdkController controller;

        public LoadConfigTask(SdkController controller) {
            this.controller = controller;
        }

        @Override
        public void run() {
            if (controller.appContext != null) {
                SdkConfig.loadSettings(controller.appContext);
            }
        }
    }

    /** Asks the event service for the filter rule version; the reply goes to the callback as 105. */
    public static class FilterRuleVersionTask implements Runnable {
        final SdkController controller;

        public FilterRuleVersionTask(SdkController controller) {
            this.controller = controller;
        }

        @Override
        public void run() {
            JSONObject body = new JSONObject();
            try {
                body.put("oaid", controller.oaid).put("query", "filterRuleVersion");
            } catch (Exception ignored) {
            }
            controller.cloudCall("event", body, 105);
        }
    }

    /** Asks the event service for the filter rules; the reply goes to the callback as 106. */
    public static class FilterRuleQueryTask implements Runnable {
        final SdkController controller;

        public FilterRuleQueryTask(SdkController controller) {
            this.controller = controller;
        }

        @Override
        public void run() {
            JSONObject body = new JSONObject();
            try {
                body.put("oaid", controller.oaid).put("query", "filterRule");
            } catch (Exception ignored) {
            }
            controller.cloudCall("event", body, 106);
        }
    }

    /** Nearby POI query to the geo service; the reply goes to the callback as 104. */
    public static class NearbyPoiTask implements Runnable {
        final SdkController controller;
        final JSONObject body = new JSONObject();

        public NearbyPoiTask(SdkController controller, double longitude, double latitude, String coordinate,
                             double radius, JSONArray categories, String parentCategories) {
            this.controller = controller;
            try {
                body.put(BaseGeekSdk.NEARBY_POI_URL_PARAM_LNG, longitude)
                        .put(BaseGeekSdk.NEARBY_POI_URL_PARAM_LAT, latitude)
                        .put(BaseGeekSdk.NEARBY_POI_URL_PARAM_COORDINATE, coordinate)
                        .put(BaseGeekSdk.NEARBY_POI_URL_PARAM_DISTANCE, radius)
                        .put(BaseGeekSdk.NEARBY_POI_URL_PARAM_CATEGORY_LIST, categories)
                        .put(BaseGeekSdk.NEARBY_POI_URL_PARAM_PARENT_CATEGORY_LIST, parentCategories);
            } catch (Exception ignored) {
            }
        }

        @Override
        public void run() {
            controller.cloudCall("geo", body, 104);
        }
    }

    /** Nearby POI query around the last location; the reply goes to the callback as 104. */
    public static class NearbyPoiArrayTask implements Runnable {
        final SdkController controller;
        final JSONObject body = new JSONObject();

        public NearbyPoiArrayTask(SdkController controller, JSONArray categoryList, String coordinate, double radius,
                                  JSONArray parentCategories, String filterType) {
            this.controller = controller;
            try {
                body.put(BaseGeekSdk.NEARBY_POI_URL_PARAM_COORDINATE, coordinate)
                        .put(BaseGeekSdk.NEARBY_POI_URL_PARAM_DISTANCE, radius)
                        .put(BaseGeekSdk.NEARBY_POI_URL_PARAM_CATEGORY_LIST, categoryList)
                        .put(BaseGeekSdk.NEARBY_POI_URL_PARAM_PARENT_CATEGORY_LIST, parentCategories)
                        .put("filterType", filterType);
            } catch (Exception ignored) {
            }
        }

        @Override
        public void run() {
            LocationService ls = LocationService.getInstance();
            try {
                body.put(BaseGeekSdk.NEARBY_POI_URL_PARAM_LNG, ls.longitude)
                        .put(BaseGeekSdk.NEARBY_POI_URL_PARAM_LAT, ls.latitude);
            } catch (Exception ignored) {
            }
            controller.cloudCall("geo", body, 104);
        }
    }

    public static class NearbyPoiUrlTask implements Runnable {
        final SdkController controller;
        final JSONObject body;

        public NearbyPoiUrlTask(SdkController controller, JSONObject body) {
            this.controller = controller;
            this.body = body != null ? body : new JSONObject();
        }

        @Override
        public void run() {
            controller.cloudCall("geo", body, 104);
        }
    }

    /** Location of an active-close scene query: the scene is then queried for that point. */
    public static class SceneQueryCallback implements LocationCallback {
        final SdkController controller;

        public SceneQueryCallback(SdkController controller) {
            this.controller = controller;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onLocation(String eventType, Location location) {
            controller.activeCloseQueryRunning = false;
            if (location == null) {
                controller.notifyResult(false, 112, 12004);
                return;
            }
            CellInfoManager.getInstance().requestLocation(location.getLongitude(), location.getLatitude(),
                    BaseGeekSdk.COORDINATE_WGS84, null);
        }
    }
}
