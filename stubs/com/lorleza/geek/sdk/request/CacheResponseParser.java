// Stand-in for the Geek SDK's cache reply parser (CacheResponseParser). Reply layout (the SDK
// cloud is a local server here): {"result":1, "list":[...], "increment":[...], "update":[...],
// "regions":[{"region","cells":[{"key","value"}],"bssids":[...]}], "categories":[...]}.
package com.lorleza.geek.sdk.request;

import com.lorleza.geek.sdk.model.ApCacheEntry;
import com.lorleza.geek.sdk.model.ApCellRecord;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class CacheResponseParser {
    public static final String FULL_LIST_KEY = "list";
    public static final String INCREMENT_LIST_KEY = "increment";
    public static final String UPDATE_LIST_KEY = "update";
    public static final String KEY_FP = "fp";
    public static final String KEY_COMMAND = "command";
    public static final String KEY_TRACK_TYPE = "trackType";

    private CacheResponseParser() {
    }

    public static class CacheResult {
        public boolean success;
        public ApCacheEntry entry;
        public JSONArray items;
        public int timeSlot;
    }

    public static class AssistCacheResult {
        public boolean valid;
        public ApCacheEntry entry;
        public List<RegionItem> regions = new ArrayList<>();
        public List<CategoryGroup.CategoryItem> samples = new ArrayList<>();

        public static class RegionItem {
            public String key;
            public String value;
            public String region;
            public List<ApCellRecord> cells = new ArrayList<>();
            public List<String> bssids = new ArrayList<>();
        }
    }

    public static class CategoryGroup {
        public static class CategoryItem {
            public String key;
            public String value;
            public List<ApCellRecord> cells = new ArrayList<>();
            public List<String> types = new ArrayList<>();
        }
    }

    private static JSONObject ok(String s) {
        try {
            JSONObject o = new JSONObject(s);
            return o.optInt("result", 0) == 1 ? o : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static CacheResult parseCacheResult(String s, int slot) {
        JSONObject o = ok(s);
        if (o == null) {
            return null;
        }
        CacheResult r = new CacheResult();
        r.items = o.optJSONArray(FULL_LIST_KEY);
        r.timeSlot = slot;
        r.success = r.items != null;
        return r;
    }

    public static CacheResult parseDiffResult(String s, int slot) {
        JSONObject o = ok(s);
        if (o == null) {
            return null;
        }
        CacheResult r = new CacheResult();
        r.items = o.optJSONArray(INCREMENT_LIST_KEY);
        r.timeSlot = slot;
        r.success = r.items != null;
        return r;
    }

    public static AssistCacheResult parseAssistCacheResult(String s, int slot) {
        JSONObject o = ok(s);
        if (o == null) {
            return null;
        }
        AssistCacheResult r = new AssistCacheResult();
        JSONArray regions = o.optJSONArray("regions");
        if (regions != null) {
            for (int i = 0; i < regions.length(); i++) {
                JSONObject ro = regions.optJSONObject(i);
                if (ro == null) {
                    continue;
                }
                AssistCacheResult.RegionItem item = new AssistCacheResult.RegionItem();
                item.region = ro.optString("region");
                JSONArray cells = ro.optJSONArray("cells");
                for (int j = 0; cells != null && j < cells.length(); j++) {
                    JSONObject co = cells.optJSONObject(j);
                    if (co != null) {
                        ApCellRecord rec = new ApCellRecord();
                        rec.key = co.optString("key");
                        rec.value = co.optString("value");
                        item.cells.add(rec);
                    }
                }
                JSONArray bssids = ro.optJSONArray("bssids");
                for (int j = 0; bssids != null && j < bssids.length(); j++) {
                    item.bssids.add(bssids.optString(j));
                }
                r.regions.add(item);
            }
        }
        JSONArray categories = o.optJSONArray("categories");
        for (int i = 0; categories != null && i < categories.length(); i++) {
            JSONObject co = categories.optJSONObject(i);
            if (co != null) {
                CategoryGroup.CategoryItem item = new CategoryGroup.CategoryItem();
                item.key = co.optString("key");
                item.value = co.optString("value");
                r.samples.add(item);
            }
        }
        r.valid = true;
        return r;
    }

    public static AssistCacheResult parseAssistDiffResult(String s) {
        return parseAssistCacheResult(s, 0);
    }
}
