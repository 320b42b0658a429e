// Stand-in for the Geek SDK model class ApTag: a tagged (name, value) pair of a shop or cache entry.
package com.lorleza.geek.sdk.model;

public class ApTag {
    public String shopId;
    public String name;
    public String value;
    public String key;
    public String subKey;
    public String command;
    public String score;
    public String ssid;
    public String bssid;
    public String ratio;
    public boolean enabled;
    public boolean matched;
}
