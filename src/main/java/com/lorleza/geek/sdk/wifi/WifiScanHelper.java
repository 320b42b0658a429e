/*
 * Wraps WifiManager, ConnectivityManager and TelephonyManager behind a lazily created singleton.
 * It requests Wi-Fi scans under throttling and veto rules, serves scan results from a short-lived
 * cache with config-driven filtering, and reports the network type and the current SSID and BSSID.
 * Scans start either at once through startScan or after a delay through scheduleScan, which posts
 * the shared ScanTask on handler 1; both paths end in scanWifi, which serializes on lock.
 * WifiStateReceiver reacts to scan-result and network-state broadcasts, notifying listeners and
 * opening or closing the ApCellRecord in currentConnection that is handed to AdaptiveHolder, while
 * checkConnectionChange adds periodic records for a long-lived connection. Static helpers match
 * scan lists against SSID patterns or SSID/BSSID rules, toJson packs the sorted list and the
 * connection into JSON, and release drops the instance so the next getInstance starts over with
 * fresh config and counters.
 */
package com.lorleza.geek.sdk.wifi;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lorleza.geek.sdk.GeekSceneFunctionInterface;
import com.lorleza.geek.sdk.R;
import com.lorleza.geek.sdk.model.ApCellRecord;
import com.lorleza.geek.sdk.model.ApTag;
import com.lorleza.geek.sdk.model.WifiScanResult;
import com.lorleza.geek.sdk.config.SdkConfig;
import com.lorleza.geek.sdk.config.SdkConstants;
import com.lorleza.geek.sdk.event.EventType;
import com.lorleza.geek.sdk.callback.ListenerRegistry;
import com.lorleza.geek.sdk.flags.GlobalFlags;
import com.lorleza.geek.sdk.config2.TestConfig;
import com.lorleza.geek.sdk.util.CommonUtils;
import com.lorleza.geek.sdk.util.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * State here is touched from caller threads, from the handler-1 thread that runs ScanTask and from
 * the broadcast receiver; only scanWifi and unregisterScanReceiver hold lock, so every other field
 * is read and written without synchronization.
 */
public class WifiScanHelper {
    /**
     * Resolved lazily from the SdkController context's application context by nearly every public
     * entry point; release sets it back to null, so the next call fetches it again.
     */
    public WifiManager wifiManager = null;
    /**
     * One Runnable is reused so that removeCallbacks in scheduleScan can cancel the pending run
     * before the task is posted again.
     */
    ScanTask scanTask;
    BroadcastReceiver receiver;
    /**
     * Guards unregisterReceiver; unregisterScanReceiver clears it even when unregistering throws.
     */
    boolean receiverRegistered;
    long lastScanTime;
    Context context;
    /**
     * Counts scan requests actually passed to WifiManager.startScan and is compared with
     * SdkController.scanLimit; only a new instance after release starts it again from 0.
     */
    int scanCount;
    /**
     * Non-null while a connection is being tracked: the receiver creates it on a connect with a
     * usable BSSID, replaces it when the BSSID changes and nulls it on disconnect.
     */
    ApCellRecord currentConnection;// 当前连接信息
    /**
     * Last DISCONNECTED or CONNECTED state the receiver acted on; a broadcast carrying the same
     * state again is ignored.
     */
    NetworkInfo.State wifiState = NetworkInfo.State.UNKNOWN;// 记录wifi连接状态
    /**
     * Volatile so the unsynchronized first check in getInstance sees a fully constructed instance.
     */
    private static volatile WifiScanHelper instance;
    final Object lock = new Object();
    /**
     * Raw list from the last WifiManager.getScanResults call; getScanList reuses it within the
     * validity window and collectScanResults filters it on every use.
     */
    private List<ScanResult> scanResults;
    // 这个时间值用于控制wifi重复扫描
    private long lastScanRequestTime;
    // 上一次上报wifi连接信息的时间
    private long lastConnectReportTime;
    // 这个时间值用于控制wifi结果列表的使用
    private long lastResultTime;
    
    /**
     * Both are read from wifiFilterConfig by loadConfig and stay 0 unless that config parses with
     * at least two entries. A value of 0 means no limit.
     */
    private int maxWifiCount;
    /**
     * Compared directly with ScanResult.level in dBm, so a configured -80 keeps access points at
     * -80 or stronger and drops -81.
     */
    private int minWifiLevel;

    /**
     * Config is read only here, so later changes to wifiFilterConfig take effect only after
     * release and a new getInstance.
     */
    private WifiScanHelper() {
        loadConfig();
    }

    /**
     * Parses wifiFilterConfig as a JSON array of [maxCount, minLevel]; for example "[20,-85]"
     * keeps at most 20 entries at -85 dBm or stronger. Parse errors are swallowed and leave both
     * limits at 0, and optInt yields 0 for a non-numeric entry.
     */
    private void loadConfig() {
        try {
            if (!TextUtils.isEmpty(SdkConfig.wifiFilterConfig)) {
                JSONArray array = new JSONArray(SdkConfig.wifiFilterConfig);
                // An array with one entry, such as "[20]", is ignored entirely, so neither limit
                // applies.
                if (array.length() >= 2) {
                    maxWifiCount = array.optInt(0);
                    minWifiLevel = array.optInt(1);
                    Logger2.log("wifiCount : " + maxWifiCount + " , wifiLevel : " + minWifiLevel);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Debounces scan requests: every call cancels the pending ScanTask and posts it again after
     * delayMillis, so several calls inside one delay collapse into a single run carrying the
     * latest bssid. reset stamps lastScanTime at call time rather than at run time. Failures from
     * the handler pool are printed and swallowed.
     */
    public final void scheduleScan(long delayMillis, boolean reset, String bssid) {
        if (wifiManager == null) {
            Context ctx = SdkController.getInstance().context;
            if (ctx != null) {
                wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            }
        }
        try {
            if (reset) {
                lastScanTime = System.currentTimeMillis();
            }
            Logger2.log(R.string.geek_sdk_log_220, delayMillis);
            if (scanTask == null) {
                scanTask = new ScanTask();
            }
            // Removing before posting keeps at most one pending copy of the shared task on handler
            // 1.
            HandlerPool.getInstance().getHandler(1).removeCallbacks(scanTask);
            // The value is stored in the field named ssid and reaches scanWifi, which uses it only
            // in its log line.
            scanTask.ssid = bssid;
            HandlerPool.getInstance().getHandler(1).postDelayed(scanTask, delayMillis);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so it looks up the helper through getInstance when it runs instead of holding a
     * reference, and resolves the WifiManager itself if scheduleScan could not.
     */
    final static class ScanTask implements Runnable {
        String ssid;

        @Override
        public final void run() {
            try {
                WifiScanHelper helper = getInstance();
                if (helper != null) {
                    if (helper.wifiManager == null) {
                        Context ctx = SdkController.getInstance().context;
                        // Without a context there is no way to obtain a WifiManager; the run ends
                        // quietly and nothing posts it again.
                        if (ctx == null) {
                            return;
                        }
                        helper.wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    }

                    if (helper.wifiManager != null) {
                        Logger2.log(R.string.geek_sdk_log_221);
                        helper.scanWifi(ssid, helper.wifiManager);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronous variant of scheduleScan: it runs on the caller's thread and passes the same
     * throttle and veto checks in scanWifi, so calling it does not guarantee a scan.
     */
    public final void startScan(String bssid) {
        if (wifiManager == null) {
            Context ctx = SdkController.getInstance().context;
            if (ctx != null) {
                wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            }
        }
        if (wifiManager != null) {
            Logger2.log(R.string.geek_sdk_log_164);
            lastScanTime = System.currentTimeMillis();
            scanWifi(bssid, wifiManager);
        }
    }

    /**
     * Decides whether to ask the system for a scan. A request is considered only when more than
     * 500 ms have passed since the last considered request; it is then vetoed by a zero
     * activeScanSwitch, a vendor game-mode setting, vendor power saving, an SDK that is not ready,
     * simulation or test flags, or the scan cap. For example, with lastScanRequestTime at 10000, a
     * call at 10300 does nothing and keeps the old stamp, while a call at 10600 is evaluated and
     * moves the stamp to 10600 whatever the outcome.
     */
    private void scanWifi(String bssid, WifiManager manager) {
        boolean b = false;
        synchronized (lock) {
            long currTime = System.currentTimeMillis();
            Logger2.log(R.string.geek_sdk_log_845, bssid, currTime - lastScanRequestTime);
            // 时间回退时重新赋值时间
            if (currTime - lastScanRequestTime < 0) {
                lastScanRequestTime = currTime;
                return;
            }
            // 时间调用控制
            if (currTime - lastScanRequestTime > 500) {
                // 游戏模式不允许扫描
                if (SdkConfig.activeScanSwitch != 0) {
                    b = true;
                    // Only when a game-mode vendor constant matches is the system setting
                    // is_game_mode read; it defaults to 0 when absent, and only the value 1 vetoes
                    // the scan.
                    if ("oplus".equals(SdkConstants.gameModeVendor)
                            || "oplus".equals(SdkConstants.gameModeVendorAlt)) {
                        Context ctx = SdkController.getInstance().context;
                        if (ctx != null) {
                            int game = Settings.System.getInt(ctx.getContentResolver(), "is_game_mode", 0);
                            Logger2.log(R.string.geek_sdk_log_847, game == 1);
                            if (game == 1) {
                                b = false;
                            }
                        }
                    }
                    // A second vendor constant gates the power-save veto, which depends on
                    // CommonUtils.isPowerSaveEnabled.
                    if ("oplus".equals(SdkConstants.powerSaveVendor) && CommonUtils
                            .isPowerSaveEnabled()) {
                        Logger2.log(R.string.geek_sdk_log_848);
                        b = false;
                    }
                    if (!SdkController.getInstance().isReady()) {
                        b = false;
                    }
                }
                lastScanRequestTime = System.currentTimeMillis();
            }
            // Checked outside the throttle window, so simulation or test mode blocks scanning
            // regardless of timing.
            if (SdkController.simulating || GlobalFlags.enabled) {
                b = false;
                Logger2.log("测试关闭扫描");
            }
            Logger2.log(R.string.geek_sdk_log_846, b);
            if (b) {
                // 是否开启调用频率
                SdkController sdkController = SdkController.getInstance();
                // maxNum stays 0, meaning unlimited, unless one of three vendor constants matches.
                // With scanLimit 5, calls one to five reach startScan, and the sixth logs, reports
                // an exception to ErrorReporter and leaves scanCount at 5.
                int maxNum = 0;
                if ("oplus".equals(SdkConstants.scanLimitVendor) || "oplus".equals(SdkConstants.scanLimitVendorAlt)
                        || "oplus".equals(SdkConstants.scanLimitVendorExtra)) {
                    maxNum = sdkController.scanLimit;
                }
                if (maxNum > 0 && scanCount >= maxNum) {
                    Logger2.log("已经达到扫描wifi上限次数，不主动扫描wifi");
                    ErrorReporter.getInstance().reportException(new Exception("reached the maximum number of times to scan WiFi"));
                } else {
                    scanCount++;
                    Logger2.log("扫描wifi次数 ： " + scanCount);
                    // The boolean returned by startScan is not checked and scanCount has already
                    // been raised; SCAN_RESULTS_AVAILABLE_ACTION is handled in WifiStateReceiver
                    // below.
                    manager.startScan();
                    SdkController.getInstance();
                    SdkController.init(EventType.SCAN_WIFI);
                    ScanScheduler.getInstance().paused = true;
                }
            }
        }
    }

    /**
     * Check if wifi connected.
     *
     * @return true if connected, else false.
     */
    public final boolean isConnectedToWifi() {
        // All four conditions must hold; an enabled radio that is associated but has no IPv4
        // address yet (getIpAddress 0) still yields false.
        if (wifiManager == null) {
            Context ctx = SdkController.getInstance().context;
            if (ctx != null) {
                wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            }
        }
        WifiInfo info = getConnectionInfo();
        return info != null && wifiManager != null && wifiManager.isWifiEnabled() && isWifiConnected() && info
                .getIpAddress() != 0;
    }

    /**
     * Return the current wifi connection info..
     *
     * @return WifiInfo.
     */
    public final WifiInfo getConnectionInfo() {
        // Returns null when no context is available yet or when any Throwable occurs while
        // resolving the manager or reading the info.
        try {
            if (wifiManager == null) {
                Context ctx = SdkController.getInstance().context;
                if (ctx != null) {
                    wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                }
            }
            return wifiManager != null ? wifiManager.getConnectionInfo() : null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * SSID of current connect wifi.
     *
     * @return SSID if connected, else null.
     */
    public final String getSsid() {
        // Android reports UTF-8 SSIDs wrapped in double quotes, so "\"Cafe\"" becomes "Cafe". The
        // placeholders "0x" and "<unknown ssid>" and blank names yield null; the checks trim, but
        // the returned value is not trimmed.
        WifiInfo info = getConnectionInfo();
        if (info != null) {
            String ssid = stripQuotes(info.getSSID());
            if ((ssid != null) && (!ssid.trim().equalsIgnoreCase("0x")) && (!ssid.trim().equalsIgnoreCase("<unknown " +
                    "ssid>")) && (ssid.trim().length() > 0)) {
                return ssid;
            }
        }
        return null;
    }

    /**
     * BSSID of current wifi.
     *
     * @return BSSID.
     */
    public final String getBssid() {
        // stripQuotes turns a null BSSID into "", so the isEmpty check also covers null; the BSSID
        // is returned in its colon-separated form.
        WifiInfo info = getConnectionInfo();
        if (info != null) {
            String bssid = stripQuotes(info.getBSSID());
            if (!TextUtils.isEmpty(bssid)) {
                return bssid;
            }
        }
        return null;
    }

    /**
     * Return whether Wi-Fi is enabled or disabled.
     *
     * @return true if Wi-Fi is enabled, false otherwise
     */
    public final boolean isWifiEnabled() {
        if (wifiManager == null) {
            Context ctx = SdkController.getInstance().context;
            if (ctx != null) {
                wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            }
        }
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * Get scan results from wifi manager.
     *
     * @return scan result list
     */
    public final List<WifiScanResult> getScanList() {
        // In test mode (GlobalFlags.enabled) the list is built from TestConfig rules, each object
        // giving ssid, bssid and level, with fixed security 0, frequency value 2462 and timestamp
        // 0. Otherwise it returns the filtered cache while it is fresh, or fetches new results.
        // Any Throwable makes it return null, as does an empty or missing result.
        try {
            if (GlobalFlags.enabled) {
                JSONArray rules = TestConfig.RuleConfig.getInstance().rules;
                if (rules == null) {
                    return null;
                }
                List<WifiScanResult> list = new ArrayList<>();
                // A missing key yields "" from optString and 0 from optInt, so such rules still
                // produce entries.
                for (int i = 0, size = rules.length(); i < size; i++) {
                    JSONObject json = rules.optJSONObject(i);
                    String ssid = json.optString("ssid");
                    String bssid = json.optString("bssid");
                    int level = json.optInt("level");
                    list.add(new WifiScanResult(ssid, bssid, 0, level, 2462, 0));
                }
                return list;
            } else {
                List<WifiScanResult> list = new ArrayList<>();
                long currTime = System.currentTimeMillis();
                // The first call seeds the stamp with now, so the validity check below passes, but
                // with no cached results it falls through to a real fetch.
                if (lastResultTime == 0) {
                    lastResultTime = currTime;
                }
                // 如果获取的时间戳小于上一次，则重新赋值时间，并使用上一次的结果
                if (currTime - lastResultTime < 0) {
                    lastResultTime = currTime;
                    if (scanResults != null && scanResults.size() > 0) {
                        Logger2.log("时间状态不稳定，时间重新赋值，获取上一次的wifi列表");
                        collectScanResults(list);
                        return list;
                    }
                }
                // 有效期内使用上一次的结果
                if (currTime - lastResultTime < SdkConfig.scanResultValidTime) {
                    if (scanResults != null && scanResults.size() > 0) {
                        Logger2.log("还处于wifi有效期内，获取上一次的wifi列表");
                        collectScanResults(list);
                        return list;
                    }
                }
                if (wifiManager == null) {
                    Context ctx = SdkController.getInstance().context;
                    if (ctx != null) {
                        wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    }
                }
                Logger2.log(R.string.geek_sdk_log_849);
                // The cache is overwritten even with an empty list; in that case lastResultTime is
                // not advanced and the method returns null, so the next call fetches again.
                scanResults = wifiManager.getScanResults();

                SdkController.getInstance();
                SdkController.init(EventType.GET_SCAN_RESULTS);

                if (scanResults != null && !scanResults.isEmpty()) {
                    collectScanResults(list);
                    // The stamp uses currTime captured at entry and opens a new validity window.
                    lastResultTime = currTime;
                    return list;
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Converts the cached ScanResults in their original order, deriving security from the
     * capabilities string. The cap counts kept entries and stops the loop, so it is applied before
     * any sorting: with maxWifiCount 3, minWifiLevel -70 and raw levels [-50, -90, -60, -65, -40],
     * the result is -50, -60 and -65, and -40 is never reached.
     */
    private void collectScanResults(List<WifiScanResult> list) {
        for (ScanResult scanResult : scanResults) {
            // While maxWifiCount or minWifiLevel is 0 (config absent, unparsable or shorter than
            // two entries), that limit is not applied.
            if (maxWifiCount > 0 && list.size() >= maxWifiCount) {
                break;
            }
            // Because 0 means no level filter, a threshold of exactly 0 dBm cannot be configured.
            if (minWifiLevel == 0 || scanResult.level >= minWifiLevel) {
                list.add(new WifiScanResult(scanResult.SSID, scanResult.BSSID, CommonUtils.parseSecurity(scanResult
                        .capabilities), scanResult.level, scanResult.frequency, scanResult.timestamp));
            }
        }
    }

    /**
     * Periodically records a still-open Wi-Fi connection. It runs only when the first entry of
     * connectReportConfig is non-zero, and it adds a record once the connection is older than the
     * interval and the previous report is also older than the interval. With the default 10-minute
     * interval and a connection started at T, a call at T+5min does nothing, a call at T+11min
     * adds a record, and the next record needs T+21min or later.
     */
    public final void checkConnectionChange() {
        try {
            int count = getIntervalCount();
            // The count is used only as an on/off switch: any non-zero value, including a negative
            // one, enables reporting.
            if (count == 0) {
                return;
            }
            if (currentConnection != null) {
                long startTime = currentConnection.startTime;
                long endTime = currentConnection.endTime;
                // A positive startTime with endTime still 0 marks a record opened by the receiver
                // that has not been closed.
                if (startTime > 0 && endTime == 0) {
                    long currTime = System.currentTimeMillis();
                    long milliSeconds = getIntervalMillis();
                    // 时间间隔判断
                    if (currTime - startTime > milliSeconds && currTime - lastConnectReportTime > milliSeconds) {
                        String ssid = getSsid();
                        String bssid = getBssid();
                        if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(bssid)) {
                            // The stamp is updated before the RSSI check, so a -127 reading skips
                            // the record but still delays the next attempt by a full interval.
                            lastConnectReportTime = currTime;
                            int level = getConnectionInfo().getRssi();
                            if (level == -127) {
                                return;// 未连接
                            }
                            ApCellRecord record = new ApCellRecord();
                            record.ssid = ssid;
                            record.bssid = bssid;
                            record.level = level;
                            record.endTime = currTime;
                            Logger2.log("changeWifiConnectApInfo ssid : " + ssid + " , bssid : " + bssid + " level : " + level);
                            AdaptiveHolder adaptive = AdaptiveHolder.getInstance();
                            // Records are dropped while AdaptiveHolder is closed; otherwise its
                            // list is created on first use and the record is appended.
                            if (!adaptive.closed) {
                                if (adaptive.records == null) {
                                    adaptive.records = new ArrayList<>();
                                }
                                adaptive.records.add(record);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Re-parses connectReportConfig on every call and returns its first entry, or 0 when the
     * config is empty, unparsable or an empty array.
     */
    private static int getIntervalCount() {
        try {
            if (!TextUtils.isEmpty(SdkConfig.connectReportConfig)) {
                JSONArray array = new JSONArray(SdkConfig.connectReportConfig);
                if (array.length() > 0) {
                    return array.optInt(0);
                }
            }
        } catch (Exception e) {
            e.toString();
        }
        return 0;
    }

    /**
     * Returns the second entry of connectReportConfig, so "[1,300000]" gives a 5-minute interval;
     * with fewer than two entries or a parse error it falls back to 600000 ms (10 minutes). A
     * non-numeric second entry gives 0, and then any elapsed time qualifies.
     */
    private static long getIntervalMillis() {
        try {
            if (!TextUtils.isEmpty(SdkConfig.connectReportConfig)) {
                JSONArray array = new JSONArray(SdkConfig.connectReportConfig);
                if (array.length() >= 2) {
                    return array.optInt(1);
                }
            }
        } catch (Exception e) {
            e.toString();
        }
        return 10 * 60 * 1000;
    }

    /**
     * 离店判断所需的相同wifi个数
     */
    private static int getMinCount() {
        // The first entry is used only when the array has at least two entries; otherwise the
        // result is 0, which lets hasMultipleSameAp succeed on its first match.
        if (!TextUtils.isEmpty(SdkConfig.leaveSameApConfig)) {
            try {
                JSONArray array = new JSONArray(SdkConfig.leaveSameApConfig);
                if (array.length() >= 2) {
                    return array.optInt(0);
                }
            } catch (Exception e) {
            }
        }
        return 0;
    }

    /**
     * 过滤出信号强度不低于指定值的wifi
     */
    public static List<WifiScanResult> filterByLevel(List<WifiScanResult> wifiScanResults, int minLevel) {
        List<WifiScanResult> result = new ArrayList<>();
        if (wifiScanResults != null) {
            for (WifiScanResult scanResult : wifiScanResults) {
                if (scanResult.level >= minLevel) {
                    result.add(scanResult);
                }
            }
        }
        return result;
    }

    /**
     * 是否匹配某个wifi列表
     */
    public static boolean containsSsid(List<String> matchSsid, List<WifiScanResult> wifiScanResults) {
        // Lowercases each non-empty pattern and each non-empty scan SSID, strips quotes from the
        // SSID and passes both to CommonUtils.containsIgnoreCase. The first hit logs and returns
        // true; null entries, empty patterns and empty SSIDs are skipped, and null lists give
        // false.
        boolean b = false;
        if (matchSsid != null && wifiScanResults != null) {
            for (String regex : matchSsid) {
                if (TextUtils.isEmpty(regex)) continue;
                for (WifiScanResult scanResult : wifiScanResults) {
                    if (scanResult == null) continue;
                    String ssid = scanResult.ssid;
                    String bssid = scanResult.bssid;
                    int level = scanResult.level;
                    if (TextUtils.isEmpty(ssid)) continue;
                    ssid = ssid.toLowerCase();
                    regex = regex.toLowerCase();
                    if (CommonUtils.containsIgnoreCase(WifiScanHelper.getInstance().stripQuotes(ssid), regex)) {
                        b = true;
                        Logger2.log(R.string.geek_sdk_log_167, ssid, bssid, level);
                        ApScanManager.getInstance();
                        return b;
                    }
                }
            }
        }
        return b;
    }

    /**
     * A rule needs both SSID and BSSID. Colons are removed only from the scanned BSSID, so a rule
     * BSSID must be written without separators: "aabbccddeeff" matches a scanned
     * "AA:BB:CC:DD:EE:FF", with both fields compared case-insensitively. Quotes are stripped only
     * from the scanned SSID.
     */
    public static boolean containsAp(List<ApTag> rules, List<WifiScanResult> wifiScanResults) {
        boolean b = false;
        if (rules != null && wifiScanResults != null) {
            for (ApTag apTag : rules) {
                if (apTag == null) continue;
                String ssid = apTag.ssid;
                String bssid = apTag.bssid;
                if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(bssid)) continue;
                for (WifiScanResult scanResult : wifiScanResults) {
                    if (scanResult == null) continue;
                    String ssidWifi = WifiScanHelper.getInstance().stripQuotes(scanResult.ssid);
                    String bssidWifi = scanResult.bssid;
                    int level = scanResult.level;
                    if (TextUtils.isEmpty(ssidWifi) || TextUtils.isEmpty(bssidWifi)) continue;
                    bssidWifi = bssidWifi.replace(":", "");
                    if (ssid.equalsIgnoreCase(ssidWifi) && bssid.equalsIgnoreCase(bssidWifi)) {
                        b = true;
                        Logger2.log(R.string.geek_sdk_log_167, ssidWifi, bssidWifi, level);
                        ApScanManager.getInstance();
                        return b;
                    }
                }
            }
        }
        return b;
    }

    /**
     * Counts entries of scanResults whose SSID and BSSID both equal, ignoring case, those of some
     * entry in bssidResults, counting each entry at most once because of the break. It returns
     * true once the count reaches getMinCount. With a minimum of 2, scanResults A, B, C and
     * bssidResults B, C, the count reaches 2 at C. Quotes are stripped only on the bssidResults
     * side, and with no match at all the result is false even when the minimum is 0.
     */
    public static boolean hasMultipleSameAp(List<WifiScanResult> scanResults, List<WifiScanResult> bssidResults) {
        if (scanResults != null && bssidResults != null) {
            long minCount = getMinCount();
            int count = 0;
            for (WifiScanResult scanResult : scanResults) {
                if (scanResult == null) continue;
                String ssid = scanResult.ssid;
                String bssid = scanResult.bssid;
                if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(bssid)) {
                    for (WifiScanResult bssidResult : bssidResults) {
                        if (bssidResult == null) continue;
                        String ssidO = WifiScanHelper.getInstance().stripQuotes(bssidResult.ssid);
                        String bssidO = bssidResult.bssid;
                        if (TextUtils.isEmpty(ssidO) || TextUtils.isEmpty(bssidO)) continue;
                        if (ssid.equalsIgnoreCase(ssidO) && bssid.equalsIgnoreCase(bssidO)) {
                            Logger2.log("离店相同的个数 : " + (++count));
                            if (count >= minCount) {
                                Logger2.log("还存在至少两个wifi一样的，不允许离店，例如bssid : " + bssidO);
                                return true;
                            }
                            break;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 返回网络类型
     *
     * @return 0 ... 无网络 1... WIFI 2... 2G 3... 3G 4... 4G 5... 2G/3G 6... 5G
     */
    public static int getNetworkType() {
        Context context = SdkController.getInstance().context;
        if (context != null) {
            if (isWifiConnected()) {
                return 1;
            }
            if (isMobileConnected()) {
                return getMobileNetworkType(context);
            }
        }
        return 0;
    }

    /**
     * 去引号
     */
    public static String stripQuotes(String s) {
        try {
            if (TextUtils.isEmpty(s)) {
                return "";
            }
            if (s.startsWith("\"") && s.endsWith("\"")) {
                return s.substring(1, s.length() - 1);
            }
            return s;
        } catch (Exception e) {
            return s;
        }
    }

    /**
     * 是否打开热点
     */
    static boolean isHotspotOpen(WifiManager wifiManager) {
        try {
            if ("oplus".equals(SdkConstants.hotspotVendor)) {
                GeekSceneFunctionInterface sceneFunctionInterface = SdkController.getInstance().sceneFunction;
                if (sceneFunctionInterface != null) {
                    return sceneFunctionInterface.isHotspotOpen();
                }
                return false;
            }
            if (wifiManager == null) {
                return false;
            }
            int stateType = (Integer) wifiManager.getClass().getDeclaredMethod("getWifiApState").invoke(wifiManager);
            int enableType = (Integer) wifiManager.getClass().getDeclaredField("WIFI_AP_STATE_ENABLED")
                    .get(wifiManager);
            return stateType == enableType;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Produces {"list":[{ssid,bssid,frequency,level,security}, ...], "connect":{ssid,bssid}},
     * leaving out either key when it would be empty. It can return an empty object and returns
     * null only on an exception. Going through getScanList, it may trigger a fresh fetch. With
     * reportWifiMaxCount 2, reportWifiMinLevel -80 and levels [-70, -85, -60, -75], sorting gives
     * -60, -70, -75, -85 and the array holds -60 and -70.
     */
    public final JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            // wifi list
            List<WifiScanResult> list = WifiScanHelper.getInstance().getScanList();
            if (list != null && list.size() > 0) {
                // Sorts strongest first. Subtracting levels cannot overflow for RSSI values in
                // dBm. The list was already capped by maxWifiCount (when set) in getScanList, so
                // this orders only those entries.
                Collections.sort(list, new Comparator<WifiScanResult>() {
                    @Override
                    public int compare(WifiScanResult o1, WifiScanResult o2) {
                        return o2.level - o1.level;
                    }
                });
                JSONArray array = new JSONArray();
                for (WifiScanResult result : list) {
                    if (result == null) continue;
                    // The size check counts only entries already added; a reportWifiMaxCount of 0
                    // or less adds nothing, so the "list" key is left out.
                    if (array.length() >= SdkConfig.reportWifiMaxCount) break;
                    if (result.level >= SdkConfig.reportWifiMinLevel) {
                        JSONObject wifi = new JSONObject();
                        wifi.put("ssid", WifiScanHelper.getInstance().stripQuotes(result.ssid));
                        wifi.put("bssid", result.bssid);
                        wifi.put("frequency", result.frequency);
                        wifi.put("level", result.level);
                        wifi.put("security", result.security);
                        array.put(wifi);
                    }
                }
                if (array.length() > 0) {
                    json.put("list", array);
                }
            }
            // connect wifi info
            JSONObject connect = buildConnectInfo();
            if (connect != null) {
                json.put("connect", connect);
            }
            return json;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Both values come from the live connection, with quotes stripped from the SSID; when either
     * is missing the "connect" key is omitted.
     */
    private JSONObject buildConnectInfo() {
        try {
            String ssid = getSsid();
            String bssid = getBssid();
            if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(bssid)) {
                return null;
            }
            JSONObject json = new JSONObject();
            json.put("ssid", ssid);
            json.put("bssid", bssid);
            return json;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Holds the same class monitor as the creation block in getInstance. It unregisters the
     * receiver before clearing the references and dropping the singleton, so the next getInstance
     * re-reads the config and starts scanCount and every timestamp again from 0.
     */
    public static synchronized void release() {
        if (instance != null) {
            instance.unregisterScanReceiver();
            instance.scanTask = null;
            instance.wifiManager = null;
            instance.scanResults = null;
            instance.context = null;
            instance = null;
        }
    }

    /**
     * Acts only when a context is set and a receiver is registered. The flag and the receiver are
     * cleared even when unregisterReceiver throws, so a second call only logs that nothing is
     * registered.
     */
    private void unregisterScanReceiver() {
        synchronized (lock) {
            if (context != null && receiverRegistered) {
                try {
                    context.unregisterReceiver(receiver);
                    Logger2.log("反注册WiFi广播");
                } catch (Throwable t) {
                    Logger2.log("反注册WiFi广播异常：" + t.toString());
                }
                receiverRegistered = false;
                receiver = null;
            } else {
                Logger2.log("反注册WiFi广播失败：" + (context == null ? "context为空!" : "未注册广播"));
            }
        }
    }

    /**
     * Double-checked locking on the class, relying on the volatile field; the result is never
     * null.
     */
    public static WifiScanHelper getInstance() {
        if (instance == null) {
            synchronized (WifiScanHelper.class) {
                if (instance == null) {
                    instance = new WifiScanHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 检查wifi是否连接
     */
    private static boolean isWifiConnected() {
        Context context = SdkController.getInstance().context;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) return false;
            Network[] networks = connectivityManager.getAllNetworks();
            if (networks == null) return false;
            for (int i = 0; i < networks.length; i++) {
                NetworkInfo info = connectivityManager.getNetworkInfo(networks[i]);
                if (info != null && "WIFI".equalsIgnoreCase(info.getTypeName()) && info
                        .isAvailable() && info.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检查移动网络是否连接
     */
    private static boolean isMobileConnected() {
        try {
            Context context = SdkController.getInstance().context;
            if (context != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService
                        (Context.CONNECTIVITY_SERVICE);
                if (connectivityManager == null) return false;
                Network[] networks = connectivityManager.getAllNetworks();
                if (networks == null) return false;
                for (int i = 0; i < networks.length; i++) {
                    NetworkInfo info = connectivityManager.getNetworkInfo(networks[i]);
                    if (info != null && "MOBILE".equalsIgnoreCase(info.getTypeName()) && info
                            .isAvailable() && info.isConnected()) {
                        return true;
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    /**
     * 获取手机网络类型
     */
    private static int getMobileNetworkType(Context context) {
        if (context != null) {
            try {
                int type = 0;
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService
                        (Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo info = null;
                    Network[] networks = connectivityManager.getAllNetworks();
                    if (networks != null) {
                        for (int i = 0; i < networks.length; i++) {
                            info = connectivityManager.getNetworkInfo(networks[i]);
                            if (info != null && "MOBILE".equalsIgnoreCase(info.getTypeName()) &&
                                    info.isAvailable() && info.isConnected()) {
                                break;
                            }
                        }
                    }
                    if (info != null) {
                        // With READ_PHONE_STATE granted, the active network must be cellular, and
                        // TelephonyManager.getDataNetworkType is mapped by getNetworkGeneration;
                        // if the active network is Wi-Fi or another transport, type stays 0.
                        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                            Network activeNetwork = connectivityManager.getActiveNetwork();
                            if (activeNetwork == null) {
                                return type;
                            }
                            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities
                                    (activeNetwork);
                            if (networkCapabilities == null) {
                                return type;
                            }
                            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService
                                        (Context.TELEPHONY_SERVICE);
                                type = getNetworkGeneration(telephonyManager.getDataNetworkType());
                            }
                        } else {
                            NetworkInfo info_ = connectivityManager.getActiveNetworkInfo();
                            if (info_ == null || !info_.isAvailable()) {
                                return type;
                            }
                            NetworkInfo.State state = info.getState();
                            String subTypeName = info.getSubtypeName();
                            if (state != null && (state == NetworkInfo.State.CONNECTED || state ==
                                    NetworkInfo.State.CONNECTING)) {
                                type = getNetworkGeneration(info_.getSubtype());
                                if (type == 0) {
                                    if ("TD-SCDMA".equalsIgnoreCase(subTypeName) || "WCDMA".equalsIgnoreCase
                                            (subTypeName) || "CDMA2000".equalsIgnoreCase(subTypeName)) {
                                        type = 3;
                                    } else {
                                        type = 5;// 2G/3G
                                    }
                                }
                            }
                        }
                    }
                }
                return type;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Groups TelephonyManager network types into the codes returned by getNetworkType, putting
     * IWLAN with 4G. It never produces 5, which only the name fallback in getMobileNetworkType
     * sets, and every unlisted type, including NETWORK_TYPE_UNKNOWN, maps to 0.
     */
    private static int getNetworkGeneration(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;// 2G
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return 3;// 3G
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return 4;// 4G
            case TelephonyManager.NETWORK_TYPE_NR:
                return 6;// 5G
            default:
                return 0;
        }
    }

    /**
     * Handles two broadcasts. Scan-result broadcasts notify the ListenerRegistry listeners unless
     * simulation or test mode is active, and network-state broadcasts drive the ApCellRecord
     * tracking in currentConnection. Everything is dropped while SdkController is not ready, and
     * all exceptions are swallowed.
     */
    final static class WifiStateReceiver extends BroadcastReceiver{
        @Override
        public final void onReceive(Context context, Intent intent) {
            try {
                final WifiScanHelper helper = WifiScanHelper.getInstance();
                if (helper == null) return;

                if (intent != null) {
                    String action = intent.getAction();
                    if (!TextUtils.isEmpty(action)) {
                        // A state broadcast dropped here does not update wifiState, so the first
                        // one after the SDK becomes ready is still processed.
                        if (!SdkController.getInstance().isReady()) {
                            Logger2.log("current receive action ：" + action);
                            return;
                        }
                        try {
                            // A listener that calls getScanList within scanResultValidTime of the
                            // last fetch still gets the cached list rather than these new results.
                            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                                Logger2.log("收到WiFi回调");
                                if (!SdkController.simulating) {
                                    if (!GlobalFlags.enabled) {
                                        ListenerRegistry.getInstance().notifyListeners();
                                    }
                                }
                            }

                            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                                NetworkInfo info = (NetworkInfo)intent.getParcelableExtra(WifiManager
                                        .EXTRA_NETWORK_INFO);
                                if (info != null) {
                                    NetworkInfo.State state = info.getState();

                                    // Record wifi connect status.
                                    if (NetworkInfo.State.DISCONNECTED == state
                                            || NetworkInfo.State.CONNECTED == state) {

                                        // A repeated state is dropped before the connection info
                                        // is read, so the BSSID comparison below runs only when
                                        // the state changes.
                                        if (helper.wifiState == state) {// 避免重复上报
                                            return;
                                        }
                                        helper.wifiState = state;
                                        Logger2.log(R.string.geek_sdk_log_988, state);
                                        // The branch is chosen by the BSSID WifiManager reports
                                        // now rather than by the broadcast state: a usable BSSID
                                        // leads to the connect path, anything else to the
                                        // disconnect path.
                                        WifiInfo wifiInfo = helper.getConnectionInfo();
                                        if (wifiInfo != null) {
                                            String bssid = wifiInfo.getBSSID();
                                            if (bssid != null && !"00:00:00:00:00:00".equals(bssid)) {
                                                // With no tracked connection, a record is opened
                                                // with the current time as startTime, and the two
                                                // follow-up checks are posted to handler 1 for 500
                                                // ms later.
                                                if (helper.currentConnection == null) {
                                                    helper.currentConnection = new ApCellRecord();
                                                    helper.currentConnection.ssid = WifiScanHelper.getInstance()
                                                            .stripQuotes(wifiInfo.getSSID());
                                                    helper.currentConnection.bssid = wifiInfo.getBSSID();
                                                    helper.currentConnection.startTime = CommonUtils
                                                            .getCurrentTime();
                                                    Logger2.log("开始连接wifi : " + wifiInfo.getSSID());
                                                    try {
                                                        HandlerPool handlerPool = HandlerPool.getInstance();
                                                        if (handlerPool != null) {
                                                            Handler handler = handlerPool.getHandler(1);
                                                            if (handler != null) {
                                                                // First tries an AdaptiveHolder flush when it is
                                                                // enabled, inside its window and not already
                                                                // reporting; then, if SdkController is not changing
                                                                // city, has retryCount 0, is not connected, is
                                                                // paused and canTrigger allows it, schedules a retry
                                                                // with the time elapsed since lastTime.
                                                                handler.postDelayed(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        try {
                                                                            AdaptiveHolder adaptive = AdaptiveHolder.getInstance();
                                                                            if (adaptive.reporting) {
                                                                                Logger2.log(R.string.geek_sdk_log_983);
                                                                            } else {
                                                                                Logger2.log(R.string.geek_sdk_log_984, adaptive.enabled);
                                                                                long currTime = System.currentTimeMillis();
                                                                                if (adaptive.enabled && adaptive
                                                                                        .isWithinWindow(currTime)) {
                                                                                    // Setting the flag before flush makes a later
                                                                                    // delayed run, posted by another connect, take the
                                                                                    // already-reporting path.
                                                                                    adaptive.reporting = true;
                                                                                    adaptive.flush();
                                                                                }
                                                                            }

                                                                            SdkController sdkController =  SdkController.getInstance();
                                                                            if (sdkController.cityChanging) {
                                                                                Logger2.log(R.string.geek_sdk_log_983);
                                                                                return;
                                                                            } else {
                                                                                Logger2.log(R.string.geek_sdk_log_984, sdkController.paused);
                                                                                long currTime = System.currentTimeMillis();
                                                                                if (sdkController.retryCount == 0
                                                                                        && !sdkController
                                                                                        .connected
                                                                                        && sdkController.paused
                                                                                        && sdkController.canTrigger
                                                                                                (currTime)) {
                                                                                    // Set before scheduleRetry so that a later delayed
                                                                                    // run returns early instead of scheduling a second
                                                                                    // retry.
                                                                                    sdkController.cityChanging = true;
                                                                                    sdkController.scheduleRetry
                                                                                            (currTime, currTime -
                                                                                                    sdkController
                                                                                                            .lastTime);
                                                                                }
                                                                            }
                                                                        } catch (Exception e) {
                                                                        }
                                                                    }
                                                                }, 500);
                                                            }
                                                        }
                                                    } catch (Exception ignored) {}
                                                } else {
                                                    // 如果wifi连接断开了，但是没有走DISCONNECTED过程的，收到了wifi变更的广播
                                                    if (!helper.currentConnection.bssid.equals(bssid)) {
                                                        // A BSSID that differs from the tracked one,
                                                        // compared case-sensitively, closes the old record
                                                        // with an endTime, hands it to
                                                        // AdaptiveHolder.addRecord and opens a new one; the
                                                        // same BSSID leaves the record and its startTime as
                                                        // they are. The delayed checks are not posted on
                                                        // this path.
                                                        Logger2.log(R.string.geek_sdk_log_824, "WiFi", helper
                                                                        .currentConnection.ssid,
                                                                helper.currentConnection.bssid,
                                                                wifiInfo.getSSID(), wifiInfo.getBSSID());
                                                        helper.currentConnection.endTime = CommonUtils
                                                                .getCurrentTime();
                                                        AdaptiveHolder.getInstance().addRecord(helper.currentConnection);
                                                        helper.currentConnection = new ApCellRecord();
                                                        helper.currentConnection.ssid = WifiScanHelper.getInstance()
                                                                .stripQuotes(wifiInfo.getSSID());
                                                        helper.currentConnection.bssid = wifiInfo.getBSSID();
                                                        helper.currentConnection.startTime = CommonUtils
                                                                .getCurrentTime();
                                                    }
                                                }
                                            } else {
                                                // Without a usable BSSID, the tracked record, if
                                                // any, is closed and handed to AdaptiveHolder;
                                                // nulling it lets the next connect open a fresh
                                                // record and post the delayed checks again.
                                                Logger2.log(R.string.geek_sdk_log_850);
                                                // 此处执行wifi断开逻辑
                                                if (helper.currentConnection != null) {
                                                    helper.currentConnection.endTime = CommonUtils
                                                            .getCurrentTime();
                                                    AdaptiveHolder.getInstance().addRecord(helper.currentConnection);
                                                    helper.currentConnection = null;
                                                }

                                            }

                                        }
                                    }
                                }
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {

            }

        }
    }
}
