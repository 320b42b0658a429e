/*
 * Resolves a key to a value by scanning stored entries for a case-insensitive substring match,
 * falling back to the "default" entry. Entries are loaded from a JSON object through Gson or added
 * directly with addAll.
 */
package app.net.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Key-value mapping, looked up by case-insensitive substring match with a "default" fallback.
 */
public class DomainMapping {
    /**
     * Iteration order of this map is unspecified, which matters when several keys match a query.
     */
    public Map<String, String> mappings = new ConcurrentHashMap<>();

    public String resolve(String key) {
        return findMapping(key, "default");
    }

    /**
     * Returns the first entry whose upper-cased key contains the upper-cased query; for example,
     * resolve("fault") matches a "default" key. If several keys match, the result depends on
     * iteration order. If none match, it returns mappings.get(fallback), which may be null.
     */
    private String findMapping(String expected, String fallback) {
        for (Map.Entry<String, String> entry : mappings.entrySet()) {
            if (entry.getKey().toUpperCase(Locale.ROOT).contains(expected.toUpperCase(Locale.ROOT))) {
                return entry.getValue();
            }
        }
        return mappings.get(fallback);
    }

    public static DomainMapping fromJson(String json) {
        DomainMapping domainMapping = new DomainMapping();
        // Null or empty input yields an empty mapping, whose resolve returns null.
        if (TextUtils.isEmpty(json)) {
            return domainMapping;
        }

        Gson gson = new Gson();
        Map<String, String> map = gson.fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
        domainMapping.addAll(map);

        return domainMapping;
    }

    public static String toJson(Map<String, String> domainMapping) {
        return new Gson().toJson(domainMapping);
    }

    public void addAll(Map<String, String> domainMapping) {
        mappings.putAll(domainMapping);
    }
}
