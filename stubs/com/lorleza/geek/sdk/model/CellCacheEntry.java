// Stand-in for the Geek SDK model class CellCacheEntry: when a cell was first and last seen at a scene.
package com.lorleza.geek.sdk.model;

public class CellCacheEntry {
    public String key;
    public String type;
    public boolean matched;
    public String poiId;
    public long firstSeen;
    public long lastSeen;

    public CellCacheEntry(String key, String type, boolean matched) {
        this.key = key;
        this.type = type;
        this.matched = matched;
    }
}
