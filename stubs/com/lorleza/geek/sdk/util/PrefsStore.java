// Stand-in for the Geek SDK's settings store (PrefsStore), in the app's SharedPreferences.
package com.lorleza.geek.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {
    static final String NAME = "geek_sdk";

    private PrefsStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        if (context == null) {
            return defValue;
        }
        try {
            return prefs(context).getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static long getLong(Context context, String key, long defValue) {
        if (context == null) {
            return defValue;
        }
        try {
            return prefs(context).getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static String getString(Context context, String key, String defValue) {
        if (context == null) {
            return defValue;
        }
        try {
            return prefs(context).getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static String get(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static double getDouble(Context context, String key, double defValue) {
        String value = getString(context, key, null);
        if (value == null) {
            return defValue;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static boolean getBoolean(Context context, String key) {
        if (context == null) {
            return false;
        }
        try {
            return prefs(context).getBoolean(key, false);
        } catch (ClassCastException e) {
            return false;
        }
    }

    public static void putInt(Context context, String key, int value) {
        if (context != null) {
            prefs(context).edit().putInt(key, value).apply();
        }
    }

    public static void putLong(Context context, String key, long value) {
        if (context != null) {
            prefs(context).edit().putLong(key, value).apply();
        }
    }

    public static void putString(Context context, String key, String value) {
        if (context != null) {
            prefs(context).edit().putString(key, value).apply();
        }
    }

    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (context != null) {
            prefs(context).edit().putBoolean(key, value).apply();
        }
    }
}
