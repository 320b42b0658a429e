/*
 * Reads and writes long values in private SharedPreferences files. Both getLong and putLong
 * resolve the file through getPrefs, so for any given name they always agree on which file they
 * use.
 */
package com.lorleza.geek.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class PrefsUtils {
    public static long getLong(Context context, String name, String key, long defaultValue) {
        return getPrefs(context, name).getLong(key, defaultValue);
    }

    // Falls back to the package name when no preferences file name is given.
    public static SharedPreferences getPrefs(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            name = context.getPackageName();
        }

        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void putLong(Context context, String name, String key, long val) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // getLong right after this already sees val.
        getPrefs(context, name).edit().putLong(key, val).apply();
    }
}
