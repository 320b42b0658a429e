// Stand-in for the Geek SDK's tracked event record (EventInfo).
package com.lorleza.geek.sdk.event;

import org.json.JSONArray;

public class EventInfo {
    public int id;
    public int count;
    public long timestamp = System.currentTimeMillis();
    public long lastSeen;
    public long startTime;
    public long endTime;
    public String payload;
    public String dataKey;
    public String dataValue;
    public String trackType;
    public boolean reported;
    public JSONArray sortData;
}
