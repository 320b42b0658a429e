// Stand-in for the Geek SDK model class ApRecord: a Wi-Fi connection record kept for reporting.
package com.lorleza.geek.sdk.model;

import org.json.JSONArray;

public class ApRecord {
    public JSONArray fields;
    public String bssid;
    public String ip;
    public String reportTime;
    public String ssid;
    public String connectionTime;
    public boolean online;
    public boolean auth;
    public String location;
    public String indoor;
    public String cache;
    public int linked;
    public int white;
    public String portalUrl;
    public String oriCode;
    public String command;
    public String action;
    public String trackType;
    public String extraData;
    public String saveKey;
    public String saveValue;
    public String saveKeyExt;
    public String saveValueExt;
    public String landmarkName;
    public String landmarkDistance;
    public String landmarkResponse;
    public int landmarkStatus;
    public String reconnectedTime;
    public String disconnectedTime;
    public boolean rssiError;
    public String connectedTime;
}
