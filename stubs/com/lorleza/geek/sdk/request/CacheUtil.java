// Stand-in for the Geek SDK's cache download helper (CacheUtil): fetches a cache (by type and entry)
// from the SDK cloud's cache service and hands the reply to the cache owner.
package com.lorleza.geek.sdk.request;

import com.lorleza.geek.sdk.database.ResultCallback;
import com.lorleza.geek.sdk.model.ApCacheEntry;
import com.lorleza.geek.sdk.wifi.SdkController;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class CacheUtil {
    private CacheUtil() {
    }

    /** Calls back onResult(success, body, isFull, slot, resultCode) on the calling thread. */
    public static void loadCacheData(int type, ApCacheEntry entry, ResultCallback callback, boolean isFull, int slot) {
        if (callback == null) {
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("type", type).put("full", isFull).put("slot", slot);
            if (entry != null) {
                body.put("cityId", entry.cityId).put("version", entry.version).put("regionCode", entry.regionCode);
            }
        } catch (Exception ignored) {
        }
        String reply = SdkController.getInstance().postRaw("cache", body.toString());
        callback.onResult(reply != null, reply, isFull, slot, reply != null ? 200 : 408);
    }

    /** Cache entries stored as a JSON array of {cityId, timeSlot, regionCode, version, md5, checksum, extra}. */
    public static List<ApCacheEntry> parseCacheItem(String data) {
        List<ApCacheEntry> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o == null) {
                    continue;
                }
                ApCacheEntry entry = new ApCacheEntry();
                entry.cityId = o.optInt("cityId");
                entry.timeSlot = o.optInt("timeSlot");
                entry.regionCode = o.optInt("regionCode");
                entry.version = o.optLong("version");
                entry.md5 = o.optString("md5");
                entry.checksum = o.optString("checksum");
                entry.extra = o.optString("extra");
                list.add(entry);
            }
        } catch (Exception ignored) {
        }
        return list;
    }
}
