// Stand-in for the Geek SDK model class ApCellRecord: an access point (or cell) observation that is reported.
package com.lorleza.geek.sdk.model;

public class ApCellRecord {
    public String key;
    public String value;
    public String mac;
    public String ssid;
    public String bssid;
    public int signal;
    public int level;
    public int frequency;
    public String echo;
    public long scanTime;
    public long startTime;
    public long endTime;
}
