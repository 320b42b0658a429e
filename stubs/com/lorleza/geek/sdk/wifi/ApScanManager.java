// Stand-in for the Geek SDK's scene tracker (ApScanManager): the scenes (shops) known to the
// scanner, the one the device is in, and the checks the cell and location code ask of it. Scene
// decisions go to SdkController, whose scene service answers which shops the device is in.
package com.lorleza.geek.sdk.wifi;

import android.content.Context;

import com.lorleza.geek.sdk.model.ApInfo;
import com.lorleza.geek.sdk.model.CellInfo2;
import com.lorleza.geek.sdk.model.LatLng;
import com.lorleza.geek.sdk.model.WifiScanResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ApScanManager {
    private static final ApScanManager INSTANCE = new ApScanManager();

    public final Map<String, ApInfo> apByKey = new ConcurrentHashMap<>();
    public final Map<String, List<WifiScanResult>> candidatesByKey = new ConcurrentHashMap<>();
    public final Map<String, Integer> leaveShopCounts = new ConcurrentHashMap<>();
    public final List<String> addedIds = new ArrayList<>();
    public final List<String> assistShopIds = new ArrayList<>();
    public volatile ApInfo currentAp;
    public volatile LatLng location;
    public volatile String lastPoiId;
    public volatile long lastUpdate;
    /** 0 idle, 1 locating, 2 in a shop. */
    public volatile byte state;
    private final Set<String> blacklist = new HashSet<>();
    private final Set<String> visitedStations = new HashSet<>();
    private final Map<String, Long> stationTimes = new HashMap<>();
    private volatile List<CellInfo2> lastCells;

    public static ApScanManager getInstance() {
        return INSTANCE;
    }

    public ApInfo findEnteredRoute() {
        return state == 2 ? currentAp : null;
    }

    public ApInfo getCurrentScene() {
        return currentAp;
    }

    public void cacheScene(ApInfo apInfo, boolean entered) {
        if (apInfo == null || apInfo.key == null) {
            return;
        }
        apByKey.put(apInfo.key, apInfo);
        if (entered) {
            currentAp = apInfo;
            state = 2;
            lastPoiId = apInfo.poiId;
        }
        lastUpdate = System.currentTimeMillis();
    }

    public void markShopVisited() {
        lastUpdate = System.currentTimeMillis();
    }

    public void markStationVisited(String key) {
        visitedStations.add(key);
    }

    public void stampStationTime(String key) {
        stationTimes.put(key, System.currentTimeMillis());
    }

    public void updateAdaptiveLevels(String key) {
        leaveShopCounts.remove(key);
    }

    public void promoteNextRoute(String key) {
        ApInfo next = apByKey.get(key);
        if (next != null) {
            currentAp = next;
        }
    }

    public void removePendingRoute(String key) {
        candidatesByKey.remove(key);
    }

    public void applyBlacklist(ArrayList<String> keys, ApInfo apInfo) {
        if (keys != null) {
            blacklist.addAll(keys);
            for (String k : keys) {
                apByKey.remove(k);
            }
        }
        if (apInfo != null && apInfo.groupId != null) {
            blacklist.add(apInfo.groupId);
        }
    }

    public boolean isBlacklisted(String key) {
        return key != null && blacklist.contains(key);
    }

    /** Leaving is confirmed once the leave count of the current scene reaches 3. */
    public void checkLeaveInterval() {
        ApInfo ap = currentAp;
        if (ap == null || ap.key == null) {
            return;
        }
        Integer n = leaveShopCounts.get(ap.key);
        n = n == null ? 1 : n + 1;
        leaveShopCounts.put(ap.key, n);
        if (n >= 3) {
            leaveShopCounts.remove(ap.key);
            currentAp = null;
            state = 0;
            SdkController.getInstance().requestCalibration();
        }
    }

    public void checkRideLimit() {
        if (isHighSpeedRail()) {
            state = 0;
        }
    }

    /** A change of cells asks for a fresh scene decision (a Wi-Fi scan to the scene service). */
    public void onCellInfo(List<CellInfo2> cells) {
        lastCells = cells;
        lastUpdate = System.currentTimeMillis();
    }

    public void locate(List<CellInfo2> cells, boolean force, boolean fromScan) {
        onCellInfo(cells);
        state = state == 2 ? 2 : (byte) 1;
        SdkController.getInstance().requestCalibration();
    }

    public void matchCachedScene(Context context) {
        SdkController.getInstance().requestCalibration();
    }

    /** Scene query at a matched point: answered by the scene service with callback 112. */
    public void requestLocation(double latitude, double longitude) {
        location = new LatLng(latitude, longitude);
        SdkController.getInstance().queryScene(latitude, longitude);
    }

    public void requestPoi(String poiId) {
        lastPoiId = poiId;
    }

    public boolean isPoiInStore(String poiId) {
        ApInfo ap = currentAp;
        return ap != null && poiId != null && poiId.equals(ap.poiId);
    }

    public boolean isLocationInStore(double longitude, double latitude) {
        ApInfo ap = currentAp;
        return ap != null && ap.polygon != null
                && DistanceCalculator.getInstance().isWithinRange(new LatLng(latitude, longitude), ap.polygon, ap.excludedPolygon);
    }

    public boolean hasFence(String key) {
        return key != null && apByKey.containsKey(key);
    }

    public boolean inFence(double longitude, double latitude) {
        return isLocationInStore(longitude, latitude);
    }

    public boolean matchFenceCategory(double longitude, double latitude, JSONArray categories) {
        ApInfo ap = currentAp;
        if (ap == null || categories == null || ap.typeIds == null) {
            return true;
        }
        for (int i = 0; i < categories.length(); i++) {
            if (ap.typeIds.contains(categories.optInt(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean isLocatingAllowed() {
        return SdkController.getInstance().isReady();
    }

    public boolean isHighSpeedRail() {
        return false;
    }

    public boolean isBlockedByBssid(List<CellInfo2> cells) {
        if (cells == null) {
            return false;
        }
        for (CellInfo2 c : cells) {
            if (c != null && isBlacklisted(c.key)) {
                return true;
            }
        }
        return false;
    }

    public boolean isInBlockedScene(List<CellInfo2> cells) {
        return isBlockedByBssid(cells);
    }

    /** Key of the accelerated-leave config of the scenes: their keys, sorted and joined. */
    public static String buildAccelerateConfigKey(Map<String, ApInfo> scenes) {
        List<String> keys = new ArrayList<>(scenes != null ? scenes.keySet() : new HashSet<String>());
        java.util.Collections.sort(keys);
        return "accelerate_leave_" + android.text.TextUtils.join("_", keys);
    }

    public JSONArray toJson() {
        JSONArray array = new JSONArray();
        for (ApInfo ap : apByKey.values()) {
            try {
                array.put(new JSONObject().put("key", ap.key).put("poiId", ap.poiId).put("name", ap.name));
            } catch (Exception ignored) {
            }
        }
        return array;
    }
}
