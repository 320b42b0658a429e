/*
 * Checks one batch of WiFi scan results against cached area codes and starts a location scan when
 * any result maps to an area that DistanceCalculator.isValidCity accepts. Results are checked in
 * order, and an area that ApScanManager already fences is skipped. The first valid area that is
 * not fenced wins and ends the loop. If no result qualifies, only a log entry is written, and any
 * exception ends the check without starting a scan.
 */
package com.lorleza.geek.sdk.wifi;

import android.text.TextUtils;

import com.lorleza.geek.sdk.R;
import com.lorleza.geek.sdk.model.WifiScanResult;
import com.lorleza.geek.sdk.util.Logger2;

import java.util.Iterator;
import java.util.List;

/**
 * Task to validate scan results against cache and check area status.
 */
final class WifiCheckTask implements Runnable {

    final LocationScanner scanner;
    final List<WifiScanResult> results;

    WifiCheckTask(LocationScanner locationScaner, List<WifiScanResult> list) {
        this.scanner = locationScaner;
        this.results = list;
    }

    @Override
    public final void run() {
            try {
                boolean hasMatchedArea = false;

                Iterator<WifiScanResult> resultIterator = this.results.iterator();
                while(resultIterator.hasNext()) {
                    WifiScanResult scanResult = resultIterator.next();
                    String scanSsid = scanResult.ssid;
                    String scanBssid = scanResult.bssid;
                    int rssiLevel = scanResult.level;
                    // The cache is keyed by the BSSID in lowercase without colons, e.g.
                    // "AA:BB:CC:00:11:22" becomes "aabbcc001122".
                    String normalizedBssid = scanBssid.toLowerCase().replace(":", "");

                    String cachedArea = ApCacheManager.getInstance().getCachedValue(scanSsid, normalizedBssid);
                    // Results with no cached area are passed over.
                    if(!TextUtils.isEmpty(cachedArea)) {
                        if (ApScanManager.getInstance().hasFence(cachedArea)) {
                            Logger2.log(R.string.geek_sdk_log_405,new Object[]{cachedArea });
                            ApScanManager.getInstance();
                        } else if(DistanceCalculator.getInstance().isValidCity(cachedArea)) {
                            Logger2.log(R.string.geek_sdk_log_407,new Object[]{scanSsid, normalizedBssid, rssiLevel, cachedArea });
                            ApScanManager.getInstance();
                            hasMatchedArea = true;
                            break;
                        } else {
                            Logger2.log(R.string.geek_sdk_log_406,new Object[]{cachedArea });
                        }
                    }
                }

                // startLocate may still refuse, e.g. after release or while a request is in
                // progress.
                if(hasMatchedArea) {
                    scanner.startLocate();
                } else {
                    Logger2.log(R.string.geek_sdk_log_404);
                    ApScanManager.getInstance();
                }
            } catch (Exception ignored) {
            }

    }
}
