// Stand-in for the Geek SDK model class SceneMatcher: decides whether two Wi-Fi scans are of the same
// place (share of common access points at or above a threshold).
package com.lorleza.geek.sdk.model;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SceneMatcher {
    private boolean result;

    public void evaluate(double threshold, double maxDistance, List<WifiScanResult> newList, List<WifiScanResult> oldList) {
        result = false;
        if (newList == null || oldList == null || newList.isEmpty() || oldList.isEmpty()) {
            return;
        }
        Set<String> oldKeys = new HashSet<>();
        for (WifiScanResult r : oldList) {
            if (r != null && r.bssid != null) {
                oldKeys.add(r.bssid.toLowerCase());
            }
        }
        int common = 0;
        double distance = 0;
        for (WifiScanResult r : newList) {
            if (r != null && r.bssid != null && oldKeys.contains(r.bssid.toLowerCase())) {
                common++;
                for (WifiScanResult o : oldList) {
                    if (o != null && r.bssid.equalsIgnoreCase(o.bssid)) {
                        distance += Math.abs(r.level - o.level);
                        break;
                    }
                }
            }
        }
        double ratio = (double) common / Math.max(newList.size(), oldList.size());
        double avgDistance = common == 0 ? Double.MAX_VALUE : distance / common;
        result = ratio >= threshold && avgDistance <= maxDistance;
    }

    private double threshold;
    private double maxDistance;
    private List<WifiScanResult> first;
    private List<WifiScanResult> second;

    public void compare(double ratio, int minCount, List<WifiScanResult> newList, List<WifiScanResult> oldList) {
        evaluate(ratio, Double.MAX_VALUE, newList, oldList);
        if (result && newList != null && oldList != null) {
            Set<String> keys = new HashSet<>();
            for (WifiScanResult r : oldList) {
                if (r != null && r.bssid != null) {
                    keys.add(r.bssid.toLowerCase());
                }
            }
            int common = 0;
            for (WifiScanResult r : newList) {
                if (r != null && r.bssid != null && keys.contains(r.bssid.toLowerCase())) {
                    common++;
                }
            }
            result = common >= minCount;
        }
    }

    public void configure(double threshold, double maxDistance, List<WifiScanResult> first, List<WifiScanResult> second) {
        this.threshold = threshold;
        this.maxDistance = maxDistance;
        this.first = first;
        this.second = second;
        evaluate(threshold, maxDistance, first, second);
    }

    public boolean getResult() {
        return result;
    }

    public boolean isMatched() {
        return result;
    }

    public boolean match() {
        return result;
    }
}
