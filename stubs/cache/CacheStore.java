// Stand-in for the Baidu place SDK's key-value cache (CacheStore), kept in SharedPreferences.
package cache;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheStore {
    private static final CacheStore INSTANCE = new CacheStore();
    private volatile SharedPreferences prefs;

    public static CacheStore getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String name) {
        if (context != null) {
            prefs = context.getSharedPreferences("norvolix_" + name, Context.MODE_PRIVATE);
        }
    }

    public synchronized void release() {
        prefs = null;
    }

    public long getLong(String key, long defValue) {
        SharedPreferences p = prefs;
        return p == null ? defValue : p.getLong(key, defValue);
    }

    public boolean putLong(String key, long value) {
        SharedPreferences p = prefs;
        return p != null && p.edit().putLong(key, value).commit();
    }

    public String getString(String key, String defValue) {
        SharedPreferences p = prefs;
        return p == null ? defValue : p.getString(key, defValue);
    }

    public boolean putString(String key, String value) {
        SharedPreferences p = prefs;
        return p != null && p.edit().putString(key, value).commit();
    }
}
