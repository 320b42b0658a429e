/*
 * Keeps the process-wide state that ties WiFi access point samples to device location fixes.
 * startLocate marks the scanner as scanning and posts RestartTask, which calls requestLocation.
 * Every location outcome is then posted on handler 0 as a LocationDispatchTask, which routes it to
 * defaultCallback or listener. defaultCallback feeds fixes into locate, which matches the point to
 * an area code and then stops, hands the point to ApScanManager, or schedules RescanTask.
 * onLocation instead checks each sample's polygons against the fix and tunes interval. samples,
 * sampleStatus and failCount are shared with FallbackLocateCallback and LocationDispatchTask.
 */
package com.lorleza.geek.sdk.wifi;

import android.location.Location;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.lorleza.geek.sdk.R;
import com.lorleza.geek.sdk.config.SdkConfig;
import com.lorleza.geek.sdk.database.EventDatabase;
import com.lorleza.geek.sdk.location.LocationService;
import com.lorleza.geek.sdk.model.ApInfo;
import com.lorleza.geek.sdk.model.ApStatus;
import com.lorleza.geek.sdk.model.ApTag;
import com.lorleza.geek.sdk.model.GeoPoint;
import com.lorleza.geek.sdk.model.LatLng;
import com.lorleza.geek.sdk.model.WifiScanResult;
import com.lorleza.geek.sdk.util.CommonUtils;
import com.lorleza.geek.sdk.util.CoordinateConverter;
import com.lorleza.geek.sdk.util.ListUtil;
import com.lorleza.geek.sdk.util.Logger2;
import com.lorleza.geek.sdk.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Location scanner - orchestrates WiFi sample collection and location determination.
 */
public class LocationScanner {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed scanner;
     * reset sets it back to null.
     */
    private static volatile LocationScanner instance;

    /**
     * Area code of the previous locate fix; an empty string means no run of identical areas is
     * being counted.
     */
    private String lastCity;

    /**
     * Consecutive misses counted by FallbackLocateCallback; set to zero by onLocation and
     * clearState.
     */
    int failCount = 0;

    public abstract static class LocationCallback {
        public abstract void onNoLocation();
        public abstract void onLocation(Location location);
    }

    /**
     * Secondary receiver that LocationDispatchTask uses when the scanner is not scanning or has no
     * defaultCallback, and only while samples exist.
     */
    LocationCallback listener;
    /** Whether in scan mode */
    boolean scanning;
    long lastTime;
    /**
     * Created on the first startLocate and reused afterwards, so each start posts the same
     * Runnable.
     */
    private RestartTask startTask;
    private RescanTask rescanTask;


    /**
     * Misses seen by defaultCallback since the last fix or restart. The first miss retries once;
     * the second ends the attempt.
     */
    private int startCount = 0;

    private double lastLongitude = 0d;
    private double lastLatitude = 0d;

    /**
     * Reset to SdkConfig.defaultAccuracy whenever samples are dropped or no sample matches a fix.
     */
    float minAccuracy = SdkConfig.defaultAccuracy;
    /**
     * Rescan interval: normally defaultInterval, and defaultInterval times intervalMultiplier
     * while recent accuracies are mostly under 20 (see onLocation).
     */
    long interval = SdkConfig.defaultInterval;

    /**
     * Counts locate fixes per area code. It is cleared whenever the area changes, so it only
     * tracks the current run of identical areas.
     */
    private Map<String, Integer> cityCounts = new ArrayMap<>();

    /**
     * Returns an accuracy radius: SdkConfig.defaultAccuracy plus the point's smallest distance to
     * any polygon edge. Any non-finite coordinate or any thrown error instead yields a fallback of
     * the largest jc value plus 2 plus defaultAccuracy; when jc gives no maximum, defaultCount
     * plus 2 is used. For example, jc = [3, 5] gives a fallback of 7 + defaultAccuracy. An empty
     * polygon leaves minDistance at 0, so the result is defaultAccuracy alone.
     */
    public static float computeAccuracy(double longitude, double latitude, List<LatLng> polygon, List<Integer> jc) {
        long fix;
        Integer maxJcCount = ListUtil.max(jc);
        if (maxJcCount == null) {
            fix = SdkConfig.defaultCount + 2L;
        } else {
            fix = maxJcCount + 2;
        }
        double minDistance = 0.0d;
        try {
            if (Double.isInfinite(longitude) || Double.isNaN(longitude)
                    || Double.isInfinite(latitude)
                    || Double.isNaN(latitude)) {
                return fix + SdkConfig.defaultAccuracy;

            }
            GeoPoint point = new GeoPoint(latitude, longitude);
            int count = polygon.size();
            for (int i = 0; i < count; i++) {
                LatLng edgeStart = polygon.get(i);
                // The index wraps at the end, so a triangle with vertices 0, 1, 2 checks edges
                // 0-1, 1-2 and 2-0.
                LatLng edgeEnd = polygon.get(i == (count - 1) ? 0 : i + 1);

                if (Double.isInfinite(edgeStart.latitude) || Double.isNaN(edgeStart.latitude)
                        || Double.isInfinite(edgeStart.longitude)
                        || Double.isNaN(edgeStart.longitude)) {
                    return fix + SdkConfig.defaultAccuracy;
                }
                if (Double.isInfinite(edgeEnd.latitude) || Double.isNaN(edgeEnd.latitude)
                        || Double.isInfinite(edgeEnd.longitude)
                        || Double.isNaN(edgeEnd.longitude)) {
                    return fix + SdkConfig.defaultAccuracy;
                }
                double distance = point.distanceToSegment(new GeoPoint(
                        edgeStart.latitude, edgeStart.longitude), new GeoPoint(edgeEnd.latitude,
                        edgeEnd.longitude));
                // The first edge seeds the minimum, since minDistance starts at 0 and no real
                // distance could go below it.
                if (i == 0) {
                    minDistance = distance;
                }
                if (distance < minDistance) {
                    minDistance = distance;
                }
            }
            return (float) minDistance + SdkConfig.defaultAccuracy;
        } catch (Throwable e) {
            return fix + SdkConfig.defaultAccuracy;
        }
    }

    /** The scanner, as the cell code reaches it. */
    public static LocationScanner onNoLocation() {
        return getInstance();
    }

    /**
     * Lazily creates the single scanner; after reset, the next call builds a new one with fresh
     * collections.
     */
    public static LocationScanner getInstance() {
        if (instance == null) {
            synchronized (LocationScanner.class) {
                if (instance == null) {
                    instance = new LocationScanner();
                }
            }
        }

        return instance;
    }

    /**
     * Posted by startLocate. Setting startCount to zero first gives the new request its own single
     * retry in defaultCallback.
     */
    final class RestartTask implements Runnable {

        @Override
        public void run() {
            LocationScanner.this.startCount = 0;
            LocationScanner.this.requestLocation();
        }

    }

    /**
     * Goes through getInstance rather than the enclosing scanner, so after reset it restarts the
     * current instance.
     */
    final class RescanTask implements Runnable {

        @Override
        public void run() {
            LocationScanner.getInstance().startLocate();
        }

    }


    /**
     * Resolves a point to an area code and decides what happens next. Points inside an
     * ApScanManager fence whose category does not match jsonArray are dropped. Otherwise the
     * GCJ-02 point is matched against a primary area table, then a fallback one, and a non-empty
     * poiId makes it valid. A fenced area ends scanning. A caller-supplied point, or a run of
     * maxSameCityCount identical areas, goes to ApScanManager.requestLocation with the original
     * coordinates. Any other valid area schedules RescanTask, and no area at all reports 12004.
     */
    private void locate(double longitude, double latitude, boolean fromCaller, JSONArray jsonArray) {
        String cityCode;
        if (ApScanManager.getInstance().inFence(longitude, latitude)
                && !ApScanManager.getInstance().matchFenceCategory(longitude, latitude, jsonArray)) {
            Logger2.log(R.string.geek_sdk_log_647,new Object[]{longitude, latitude});
            return;
        }
        DistanceCalculator distanceCalculator = DistanceCalculator.getInstance();
        double[] gcj02Position = CoordinateConverter.toGcj02(longitude, latitude);
        // The converted pair is passed swapped, matching the latitude-first LatLng constructor
        // used elsewhere in this class.
        LatLng geoPoint = new LatLng(gcj02Position[1], gcj02Position[0]);
        Logger2.log(R.string.geek_sdk_log_352,new Object[]{geoPoint.longitude, geoPoint.latitude});
        LatLng matchedCity = EventDatabase.matchLocation("sd183542536453436232343936", geoPoint, jsonArray, new PrimaryAreaMatcher(distanceCalculator));
        // The fallback matcher is only tried when the primary table finds no match.
        if (matchedCity == null) {
            matchedCity = EventDatabase.matchLocation("sd1835421332514046453243232343936", geoPoint, jsonArray, new FallbackAreaMatcher(distanceCalculator));
        }
        if (matchedCity != null && !TextUtils.isEmpty(cityCode = matchedCity.poiId)) {
            Logger2.log(R.string.geek_sdk_log_359,new Object[]{cityCode});
            geoPoint.valid = true;
            geoPoint.poiId=cityCode;
        } else {
            Logger2.log(R.string.geek_sdk_log_376);
        }
        if (geoPoint.valid) {
            if (ApScanManager.getInstance().hasFence(geoPoint.poiId)) {
                this.scanning = false;
                Logger2.log(R.string.geek_sdk_log_648, new Object[]{geoPoint.poiId });
                return;
            }
            Logger2.log(R.string.geek_sdk_log_649, new Object[]{geoPoint.poiId });
            // Caller-supplied points skip the same-area counting and are handed straight to
            // ApScanManager.
            if (fromCaller) {
                Logger2.log(R.string.geek_sdk_log_650);
                ApScanManager.getInstance().requestLocation(latitude, longitude);
                return;
            }
            if (TextUtils.isEmpty(this.lastCity)) {
                Logger2.log(R.string.geek_sdk_log_651, new Object[]{geoPoint.poiId });
            } else {
                // A different area breaks the run, so counting restarts for the new area.
                if (!geoPoint.poiId.equals(this.lastCity)) {
                    Logger2.log(R.string.geek_sdk_log_652, new Object[]{geoPoint.poiId, this.lastCity});
                    this.cityCounts.clear();
                }
                Logger2.log(R.string.geek_sdk_log_653, new Object[]{geoPoint.poiId });
            }
            this.lastCity = geoPoint.poiId;
            if (this.cityCounts.containsKey(geoPoint.poiId)) {
                Integer count = this.cityCounts.get(geoPoint.poiId);
                this.cityCounts.put(geoPoint.poiId, count + 1);
            } else {
                this.cityCounts.put(geoPoint.poiId, 1);
            }
            Integer count = this.cityCounts.get(geoPoint.poiId);
            Logger2.log(R.string.geek_sdk_log_654, new Object[]{geoPoint.poiId, count});
            // With a maxSameCityCount of 3, the third consecutive fix in the same area resets the
            // run and passes the point to ApScanManager instead of rescanning.
            if (count >= SdkConfig.maxSameCityCount) {
                this.cityCounts.clear();
                this.lastCity = "";
                Logger2.log(R.string.geek_sdk_log_655);
                ApScanManager.getInstance().requestLocation(latitude, longitude);
                return;
            }
            if (rescanTask == null) {
                rescanTask = new RescanTask();
            }
            // RescanTask calls startLocate, so valid fixes keep the loop going until a fenced
            // area, a long enough run or a failure ends it.
            HandlerPool.getInstance().getHandler(0).postDelayed(rescanTask, SdkConfig.retryDelayMs);
            return;
        }
        // No area matched, so the run is cleared and a later match starts counting from one.
        this.lastCity = "";
        this.cityCounts.clear();
        Logger2.log(R.string.geek_sdk_log_656);
        SdkController.getInstance().notifyResult(false, 112, 12004);
        return;
    }

    /**
     * Maximum age in milliseconds of a usable last known location. It is 120000 unless
     * SdkConfig.maxAgeConfig parses as a JSON array of at least two entries; then element 1 is
     * used, e.g. "[30000, 60000]" gives 60000. Unparsable text keeps the default, and an element 1
     * that is not a number gives optLong's 0.
     */
    static long getMaxAge() {
        long defaultMaxAge = 120000;
        String maxAgeConf = SdkConfig.maxAgeConfig;
        if (!TextUtils.isEmpty(maxAgeConf)) {
            try {
                JSONArray jsonArray = new JSONArray(maxAgeConf);
                if (jsonArray.length() >= 2) {
                    defaultMaxAge = jsonArray.optLong(1);
                }
            } catch (Exception ignored) {
            }
        }
        return defaultMaxAge;
    }

    /**
     * Entry point for a caller-supplied point. A non-positive longitude or latitude is refused
     * with 12005, so only points east of Greenwich and north of the equator get through. GCJ02 and
     * BD09 inputs go through the matching from-conversion before locate, while other type strings
     * pass through unchanged. Every accepted point reaches locate with fromCaller set.
     */
    public final void locateWithCoordType(double longitude, double latitude, String coordType, JSONArray jsonArray) {
        if (longitude <= 0 || latitude <= 0) {
            SdkController.getInstance().notifyResult(false, 112, 12005);
            return;
        }
        // While released is set, the request is refused with 12001, the same code startLocate uses.
        if (SdkController.getInstance().released) {
            SdkController.getInstance().notifyResult(false, 112, 12001);
          return;
        }
        double[] converted;
        switch (coordType) {
            case "GCJ02":
                converted = CoordinateConverter.fromGcj02(longitude, latitude);
                locate(converted[0], converted[1], true, jsonArray);
                break;
            case "BD09":
                converted = CoordinateConverter.fromBd09(longitude, latitude);
                locate(converted[0], converted[1], true, jsonArray);
                break;
            default:
                locate(longitude, latitude, true, jsonArray);
                break;
        }
    }

    /**
     * Keeps a window of the five most recent accuracies. Once five are stored, the oldest is
     * dropped before adding, so onLocation's five-entry check sees the latest values. Does nothing
     * after reset has set the list to null.
     */
    public final void addAccuracy(float accuracy) {
        List<Float> accuracyHistory = this.accuracyHistory;
        if (accuracyHistory != null) {
            if (accuracyHistory.size() > 4) {
                this.accuracyHistory.remove(0);
                this.accuracyHistory.add(accuracy);
            } else {
                this.accuracyHistory.add(accuracy);
            }
        }
    }

    /**
     * Only getInstance creates the scanner. The collection fields have no initializers and so
     * start null, which means each check here allocates.
     */
    private LocationScanner() {
        if (this.samples == null) {
            this.samples = new ArrayList<ApInfo>();
        }
        if (this.sampleStatus == null) {
            this.sampleStatus = new ArrayMap<String, Boolean>();
        }
        if (this.accuracyHistory == null) {
            this.accuracyHistory = new ArrayList<Float>();
        }

        // Drives the scan started by startLocate: a fix clears the retry count, ends scanning and
        // goes to locate as a device fix.
        if (this.defaultCallback == null) {
            this.defaultCallback = new LocationCallback() {
                @Override
                public void onLocation(Location location) {
                    startCount = 0;
                    scanning = false;
                    locate(location.getLongitude(), location.getLatitude(), false, null);
                }

                @Override
                public void onNoLocation() {
                    // The first miss retries with a new request; a second consecutive miss ends
                    // scanning and reports 12003.
                    startCount++;
                    if (startCount == 1) {
                        Logger2.log(R.string.geek_sdk_log_373);
                        requestLocation();
                    } else {
                        scanning = false;
                        Logger2.log(R.string.geek_sdk_log_374);
                        SdkController.getInstance().notifyResult(false, 112, 12003);
                    }
                }
            };
        }
    }

    /**
     * Removes the sample by equals and always drops its key from sampleStatus, even when the
     * sample itself was absent.
     */
    public final void removeSample(ApInfo apInfo) {
        if (this.samples != null && apInfo != null) {
            if (this.samples.contains(apInfo)) {
                this.samples.remove(apInfo);
            }
            this.sampleStatus.remove(apInfo.key);
            Logger2.log(R.string.geek_sdk_log_646,new Object[]{apInfo.name});
        }
    }

    /**
     * Removes only the first sample whose key equals idx, then drops that key from sampleStatus.
     */
    public final void removeSampleById(String idx) {
        if (this.samples != null && idx != null) {
            Iterator<ApInfo> apIterator = this.samples.iterator();
            while (apIterator.hasNext()) {
                ApInfo apInfo = apIterator.next();
                if (idx.equals(apInfo.key)) {
                    apIterator.remove();
                    Logger2.log(R.string.geek_sdk_log_646,new Object[]{apInfo.name});
                    break;
                }
            }
            this.sampleStatus.remove(idx);
        }
    }

    /**
     * Returns false as soon as one sample belongs to a blacklisted group and no scan result
     * matched it. Otherwise it returns true, including when there are no samples or an exception
     * is thrown. A result matches when its level is at least SdkConfig.minLevel and either its
     * SSID or BSSID matches the sample, or the sample's tags or stored scan list match the scans
     * as a whole.
     */
    public final boolean checkSamples(List<WifiScanResult> scanResults) {
        try {
            Logger2.log(R.string.geek_sdk_log_657);
            if (this.samples != null && !this.samples.isEmpty()) {
                for (ApInfo apInfo : this.samples) {
                    if (apInfo == null) {
                        continue;
                    }

                    boolean scanMatched = false;
                    if (scanResults != null && !scanResults.isEmpty()) {
                        List<ApTag> tags = apInfo.apTags;
                        List<WifiScanResult> rootList = apInfo.scanList;
                        // These two checks do not depend on the individual result, so they are
                        // computed once per sample. When either holds, any result at minLevel or
                        // above matches.
                        boolean isContainsApMatched = WifiScanHelper.getInstance().containsAp(tags, scanResults);
                        boolean mutipleApMatched = WifiScanHelper.getInstance().hasMultipleSameAp(rootList, scanResults);
                        for (WifiScanResult scanRet : scanResults) {
                            if (scanRet != null && scanRet.level >= SdkConfig.minLevel
                                    && (CommonUtils.matchesSsid(scanRet.ssid, apInfo.ssids)
                                    || CommonUtils.matchesBssidList(scanRet.ssid, scanRet.bssid, apInfo.bssids) || isContainsApMatched || mutipleApMatched)) {
                                Logger2.log(R.string.geek_sdk_log_659);
                                scanMatched = true;
                                break;
                            }
                        }
                    }

                    boolean groupBlocked = BlacklistManager.getInstance().isBlacklisted(apInfo.groupId);
                    Logger2.log(R.string.geek_sdk_log_658, new Object[]{scanMatched, groupBlocked});
                    // A sample that is unmatched but not blacklisted, or blacklisted but matched,
                    // does not fail the check.
                    if (!scanMatched && groupBlocked) {
                        return false;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return true;
    }

    /**
     * Handles a fix forwarded by FallbackLocateCallback. A sample stays pending (false in
     * sampleStatus) only when the GCJ-02 fix lies within its polygon and outside its excluded
     * polygon. Out-of-range samples leave sampleStatus and reset the accuracy window and the
     * interval. The method then sets interval from the accuracy window. When no sample matched, it
     * shows a notice if scans are visible and otherwise removes blacklisted samples. Exceptions
     * end processing silently.
     */
    final void onLocation(Location location) {
        try {
            this.failCount = 0;
            // convert to GCJ-02
            double[] gcj02 = CoordinateConverter.toGcj02(location.getLongitude(), location.getLatitude());
            LatLng currentPos = new LatLng(gcj02[1], gcj02[0]);
            Logger2.log(R.string.geek_sdk_log_352,new Object[]{currentPos.longitude, currentPos.latitude});
            boolean hasValidSample = false;
            Iterator<ApInfo> apIterator = this.samples.iterator();
            while (apIterator.hasNext()) {
                ApInfo sample = apIterator.next();
                boolean withinRange = DistanceCalculator.getInstance().isWithinRange(currentPos, sample.polygon, sample.excludedPolygon);
                Logger2.log(R.string.geek_sdk_log_355,new Object[]{sample.name, withinRange});
                // When ApScanManager holds a location, the check is repeated on the fix minus that
                // location, and this second result replaces the first.
                LatLng sourcePosNullable = ApScanManager.getInstance().location;
                if (sourcePosNullable != null) {
                    double latDiff =  currentPos.latitude - sourcePosNullable.latitude;
                    double lonDiff =  currentPos.longitude - sourcePosNullable.longitude;
                    Logger2.log(R.string.geek_sdk_log_353,new Object[]{lonDiff, latDiff});
                    withinRange = DistanceCalculator.getInstance().isWithinRange(new LatLng(latDiff, lonDiff), sample.polygon, sample.excludedPolygon);
                    Logger2.log(R.string.geek_sdk_log_356,new Object[]{sample.name,withinRange});
                } else {
                    Logger2.log(R.string.geek_sdk_log_660);
                }
                if (!withinRange) {
                    this.sampleStatus.remove(sample.key);
                    this.accuracyHistory.clear();
                    this.interval = SdkConfig.defaultInterval;
                    continue;
                }

                this.sampleStatus.put(sample.key, false);
                hasValidSample = true;
            }

            // Only a full window of five accuracies can change the interval; fewer leaves the
            // default.
            if (this.accuracyHistory != null && this.accuracyHistory.size() >= 5) {
                int accuracyCounter = 0;

                Float accuracyValue;
                for (Iterator<Float> floatIterator = this.accuracyHistory.iterator(); floatIterator.hasNext(); ) {
                    accuracyValue = floatIterator.next();
                    if (accuracyValue < 20) {
                        ++accuracyCounter;
                    }
                }

                // More than 3 means four or five entries below 20. For example, [5, 10, 30, 15, 8]
                // has four and multiplies the interval, while [5, 30, 40, 15, 25] has two and
                // keeps the default.
                if (accuracyCounter > 3) {
                    this.interval = SdkConfig.defaultInterval * SdkConfig.intervalMultiplier;
                    Logger2.log(R.string.geek_sdk_log_366,new Object[]{this.interval});
                } else {
                    this.interval = SdkConfig.defaultInterval;
                }
            } else {
                interval = SdkConfig.defaultInterval;
            }

            if (!hasValidSample) {
                minAccuracy = SdkConfig.defaultAccuracy;

                List<WifiScanResult> scanResults = WifiScanHelper.getInstance().getScanList();
                // Visible scans with no matching sample only produce a notice; samples are pruned
                // only when the scan list is null or empty.
                if (scanResults != null && !scanResults.isEmpty()) {
                    Logger2.log(R.string.geek_sdk_log_382);
                    ResourceUtils.showToast(SdkController.getInstance().appContext, R.string.geek_sdk_log_382);
                } else {
                    Logger2.log(R.string.geek_sdk_log_381);

                    ArrayList<String> removeKeys = new ArrayList<>();
                    ApInfo removeApInfo = null;
                    Iterator<ApInfo> removeApIterator = this.samples.iterator();
                    while (removeApIterator.hasNext()) {
                        ApInfo sample = removeApIterator.next();
                        Map<String, ApInfo> apByKey = ApScanManager.getInstance().apByKey;
                        boolean isContainsKey = apByKey != null && apByKey.containsKey(sample.key);
                        // Only samples that are both known to ApScanManager.apByKey and in a
                        // blacklisted group are removed, each followed by its own set of
                        // ApScanManager calls.
                        if (isContainsKey && BlacklistManager.getInstance().isBlacklisted(sample.groupId)) {
                            removeKeys.add(sample.key);
                            removeApIterator.remove();
                            ApScanManager.getInstance().updateAdaptiveLevels(sample.key);
                            ApScanManager.getInstance().promoteNextRoute(sample.key);
                            ApScanManager.getInstance().removePendingRoute(sample.key);
                            ApScanManager.getInstance().stampStationTime(sample.key);
                            ApScanManager.getInstance().markStationVisited(sample.key);
                            removeApInfo = sample;
                        }
                    }

                    // applyBlacklist receives every removed key but only the last removed sample.
                    if (!removeKeys.isEmpty()) {
                        byte state = ApScanManager.getInstance().state;
                        ApScanManager.getInstance().applyBlacklist(removeKeys, removeApInfo);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Empties samples, statuses and the accuracy window and resets failCount and interval. It
     * leaves scanning, the callbacks and the same-area run untouched.
     */
    public final void clearState() {
        Logger2.log(R.string.geek_sdk_log_379);
        failCount = 0;
        if (this.accuracyHistory != null) {
            this.accuracyHistory.clear();
        }
        if (this.samples != null) {
            this.samples.clear();
        }

        if (this.sampleStatus != null) {
            this.sampleStatus.clear();
        }

        this.interval = SdkConfig.defaultInterval;
    }

    /**
     * Samples the scanner currently tracks; null only after reset.
     */
    List<ApInfo> samples;

    /**
     * Maps each tracked sample's key to a flag. addSample and onLocation only ever store false,
     * and isNotPending and addSampleIfAbsent test only whether a key is present.
     */
    Map<String, Boolean> sampleStatus;

    private List<Float> accuracyHistory;


    /**
     * Result receiver for scans started by startLocate; LocationDispatchTask prefers it while
     * scanning.
     */
    LocationCallback defaultCallback;

    /**
     * Checks for duplicates by key through sampleStatus, not by equals as addSample does; any
     * exception is swallowed.
     */
    public final void addSampleIfAbsent(ApInfo apInfo) {
        try {
            if (this.sampleStatus != null && !this.sampleStatus.containsKey(apInfo.key)) {
                Logger2.log(R.string.geek_sdk_log_844,new Object[]{apInfo.key});
                this.addSample(apInfo);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns true when idx has no entry in sampleStatus, or when the map is null after reset.
     */
    public final boolean isNotPending(String idx) {
        if (this.sampleStatus != null && this.sampleStatus.containsKey(idx)) {
            ApScanManager.getInstance();
            return false;
        } else {
            return true;
        }
    }



    /**
     * Refuses with 12001 after release, and with 12002 when a scan is already waiting on
     * LocationService. Otherwise it marks the scanner as scanning and posts RestartTask on handler
     * 0. Being in scan mode alone does not block a restart; only a request in progress does.
     */
    public final void startLocate() {
        if (SdkController.getInstance().released) {
            SdkController.getInstance().notifyResult(false, 112, 12001);
            return;
        }

        Logger2.log(R.string.geek_sdk_log_395);
        if (this.scanning) {
            LocationService locationService = LocationService.getInstance();
            boolean isRequesting = locationService.requesting;
            if (isRequesting) {
                Logger2.log(R.string.geek_sdk_log_375);
                SdkController.getInstance().notifyResult(false, 112, 12002);
                return;
            }
        }

        this.scanning = true;

        if (startTask == null) {
            startTask = new RestartTask();
        }
        HandlerPool.getInstance().getHandler(0).post(startTask);
    }

    /**
     * Asks LocationService for a fix and posts every outcome to handler 0 as a
     * LocationDispatchTask. Callbacks therefore run on that handler's thread, in order with
     * RestartTask and RescanTask.
     */
    final void requestLocation() {
        LocationService locationService = LocationService.getInstance();
        locationService.startLocating(SdkController.getInstance().appContext, false, true, 6000L,new com.lorleza.geek.sdk.callback.LocationCallback() {
            @Override
            public void onStart() {
                Logger2.log(R.string.geek_sdk_log_394);
                // onStart posts a null location, so the active callback receives onNoLocation at
                // this point.
                HandlerPool.getInstance().getHandler(0).post(new LocationDispatchTask(LocationScanner.this, null));
            }

            @Override
            public void onLocation(String provider, Location location) {
                try {
                    // The raw coordinates are recorded before dispatch, and set to zero when the
                    // fix is null.
                    if (location != null) {
                        lastLongitude = location.getLongitude();
                        lastLatitude = location.getLatitude();
                    } else {
                        lastLongitude = 0d;
                        lastLatitude = 0d;
                    }
                } catch (Throwable e) {
                    ErrorReporter.getInstance().report(e);
                }
                Logger2.log(R.string.geek_sdk_log_394);
                HandlerPool.getInstance().getHandler(0).post(new LocationDispatchTask(LocationScanner.this, location));
            }
        });
    }

    /**
     * Adds the sample if no equal one is present and makes sure its key has a false entry in
     * sampleStatus. An enabled sample without its own scan list is first given the current scan
     * list as its first sample data.
     */
    public final void addSample(ApInfo apInfo) {
        if(this.samples != null && !this.samples.contains(apInfo)) {
            ApStatus status = apInfo.status;
            boolean hasStatus = (status != null && status.enabled);
            if(hasStatus) {
                List<WifiScanResult> scanList = apInfo.scanList;
                boolean scanListEmpty = (scanList == null || scanList.size() == 0);
                if(scanListEmpty) {
                    apInfo.scanList = WifiScanHelper.getInstance().getScanList();
                    Logger2.log("识别到围栏场景补充当前环境作为第一个wifi样本数据：" + (apInfo.scanList != null ? apInfo.scanList.size() : 0));
                }
            }

            this.samples.add(apInfo);
        }

        if(this.sampleStatus != null && !this.sampleStatus.containsKey(apInfo.key)) {
            this.sampleStatus.put(apInfo.key, false);
        }

    }

    /**
     * Clears the singleton, sets its collections and callbacks to null, then drops it, so the next
     * getInstance builds a fresh scanner. Code still holding the old instance sees null
     * collections.
     */
    public static synchronized void reset() {
        if (instance != null) {
            instance.clearState();
            instance.scanning = false;
            instance.samples = null;
            instance.accuracyHistory = null;
            instance.sampleStatus = null;
            instance.listener = null;
            instance.defaultCallback = null;
            instance = null;
        }
    }
}
