// Stand-in for the Geek SDK model class WifiScanResult: one access point of a Wi-Fi scan.
package com.lorleza.geek.sdk.model;

public class WifiScanResult {
    public String ssid;
    public String bssid;
    public int security;
    public int level;
    public int frequency;
    public long timestamp;
    public int count;
    /** Score used for ordering (descending). */
    public int d;

    public WifiScanResult(String ssid, String bssid, int security, int level, int frequency, long timestamp) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.security = security;
        this.level = level;
        this.frequency = frequency;
        this.timestamp = timestamp;
        this.d = level;
    }
}
