// Stand-in for the Geek SDK model class ScanItem: an access point of a scan request.
package com.lorleza.geek.sdk.model;

public class ScanItem {
    public String mac;
    public String ssid;
    public int frequency;
}
