/*
 * Holds one cached upload entry: a numeric id and JSON arrays of GPS, Wi-Fi and cell data.
 * Equality and hashing look only at id, so two records with the same id but different arrays count
 * as equal.
 */
package com.lorleza.geek.sdk.model;

import org.json.JSONArray;

/**
 * 上报的缓存类
 */
public final class CacheRecord {
    public long id;
    public String key;
    public JSONArray gpsArray;      //gps信息
    public JSONArray wifiArray;     //wifi信息
    public JSONArray cellArray;     //蜂窝信息

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && CacheRecord.class == obj.getClass()) {
            return id == ((CacheRecord) obj).id;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the 64-bit id into an int by XORing its high half onto its low half, the same
        // result as Long.hashCode(id), so equal ids always give equal hashes.
        return (int) (id ^ (id >>> 32));
    }
}
