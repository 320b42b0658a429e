/*
 * Stand-in for com.oplus.coreapp.appfeature.AppFeatureUtils (OEM core-app feature config): reads a
 * feature and its value from the OEM app-feature provider; a device without the provider, or
 * without the feature, answers the caller's default.
 */
package com.oplus.coreapp.appfeature;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class AppFeatureUtils {
    private static final Uri FEATURE_URI = Uri.parse(
            "content://com.oplus.customize.coreapp.configmanager.configprovider.AppFeatureProvider/app_feature");
    private static final String COLUMN_FEATURE = "featurename";
    private static final String COLUMN_PARAMETERS = "parameters";

    private AppFeatureUtils() {
    }

    /** Every value stored for the feature, or null when the feature is not present. */
    private static List<String> query(ContentResolver resolver, String feature) {
        if (resolver == null || feature == null) {
            return null;
        }
        List<String> values = null;
        try (Cursor cursor = resolver.query(FEATURE_URI, new String[]{COLUMN_PARAMETERS},
                COLUMN_FEATURE + "=?", new String[]{feature}, null)) {
            if (cursor != null) {
                values = new ArrayList<>();
                while (cursor.moveToNext()) {
                    values.add(cursor.getString(0));
                }
            }
        } catch (RuntimeException e) {
            return null;
        }
        return values == null || values.isEmpty() ? null : values;
    }

    public static boolean isFeatureSupported(ContentResolver resolver, String feature) {
        return query(resolver, feature) != null;
    }

    public static String getString(ContentResolver resolver, String feature, String defaultValue) {
        List<String> values = query(resolver, feature);
        return values == null || values.get(0) == null ? defaultValue : values.get(0);
    }

    public static boolean getBoolean(ContentResolver resolver, String feature, boolean defaultValue) {
        List<String> values = query(resolver, feature);
        return values == null || values.get(0) == null ? defaultValue : Boolean.parseBoolean(values.get(0));
    }

    public static int getInt(ContentResolver resolver, String feature, int defaultValue) {
        try {
            return Integer.parseInt(getString(resolver, feature, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long getLong(ContentResolver resolver, String feature, long defaultValue) {
        try {
            return Long.parseLong(getString(resolver, feature, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static List<String> getStringList(ContentResolver resolver, String feature) {
        List<String> values = query(resolver, feature);
        return values == null ? new ArrayList<>() : values;
    }
}
