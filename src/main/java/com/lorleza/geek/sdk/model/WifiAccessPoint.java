/*
 * Describes one Wi-Fi access point seen in a scan. Identity is the BSSID alone: equals and
 * hashCode ignore RSSI, SSID and the other fields, so one AP with changing signal levels still
 * counts as a single entry in sets and maps.
 */
package com.lorleza.geek.sdk.model;

import java.util.Objects;

/**
 * Class: WifiAccessPoint
 * Description: 表示wifi热点信息
 */
public final class WifiAccessPoint {
    public int rssi;                                  // RSSI
    public String ssid;                               // SSID
    public boolean secure;
    public String bssid;                              // MAC
    public boolean isBeacon;
    public String beaconId;
    public String capabilities;                       // 网络功能

    /**
     * The level argument is stored as rssi. isBeacon and beaconId are not set here and stay false
     * and null until assigned.
     */
    public WifiAccessPoint(String capabilities, String ssid, String bssid, int level, boolean secure) {
        this.rssi = level;
        this.ssid = ssid;
        this.secure = secure;
        this.bssid = bssid;
        this.capabilities = capabilities;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && WifiAccessPoint.class == obj.getClass()) {
            // Calls equals on this object's bssid, so a null bssid here throws
            // NullPointerException. hashCode, through Objects.hash, handles null.
            return this.bssid.equals(((WifiAccessPoint) obj).bssid);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(bssid);
    }

    @Override
    public final String toString() {
        return "id = " + ssid + ", bssid = " + bssid + " --- rssi = " + rssi;
    }
}
