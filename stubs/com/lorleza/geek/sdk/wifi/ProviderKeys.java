// Stand-in for the Geek SDK's known-cell table (ProviderKeys): cells the SDK has seen at scenes,
// loaded from its cache file.
package com.lorleza.geek.sdk.wifi;

import com.lorleza.geek.sdk.model.CellInfo2;
import com.lorleza.geek.sdk.util.ApCacheUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ProviderKeys {
    private static final Map<String, CellInfo2> CELLS = new ConcurrentHashMap<>();

    private ProviderKeys() {
    }

    public static void load() {
        String data = ApCacheUtils.load("known_cells");
        if (data == null) {
            return;
        }
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o == null) {
                    continue;
                }
                CellInfo2 cell = new CellInfo2(o.optString("type"), o.optString("key"));
                cell.label = o.optString("label");
                JSONArray ids = o.optJSONArray("poiIds");
                cell.poiIds = new ArrayList<>();
                for (int j = 0; ids != null && j < ids.length(); j++) {
                    cell.poiIds.add(ids.optString(j));
                }
                CELLS.put(cell.key, cell);
            }
        } catch (Exception ignored) {
        }
    }

    public static CellInfo2 lookup(String key) {
        return key == null ? null : CELLS.get(key);
    }
}
