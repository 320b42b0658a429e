/*
 * Reads every row of the app-type table from the shared provider, as seen by the primary user,
 * into a map from package name to integer type. The query runs inside
 * IPCUtils.withCleanCallingIdentity, and the rows are read by column position, so the projection
 * order fixes what each index means. A null cursor gives an empty map. A failure while reading
 * closes the cursor and then rethrows the same error.
 */
package com.oplus.elvivia.internal.api.proton.database;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.oplus.deepthinker.internal.api.ipc.IPCUtils;
import com.oplus.elvivia.internal.api.utils.MultiUserUtils;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.HashMap;

/**
 * Provides utilities for get App Type.
 */
public class AppTypeQuery {
    /**
     * Order matters: getAppAllTypeMap reads index 0 as the package string and index 1 as the
     * integer type.
     */
    private static final String[] projection = {"pkgName", "appType"};

    private static Cursor queryAppTypes(Context context, Uri uri) {
        return context.getContentResolver().query(uri, projection, null, null, null);
    }

    public static HashMap<String, Integer> getAppAllTypeMap(Context context) {
        OplusLog.i("AppTypeUtils", "getAllAppTypeMap");
        HashMap<String, Integer> allAppTypeMap = new HashMap<>();
        // The URI is the provider authority plus an AppType path segment, which MultiUserUtils
        // then rewrites to address the primary user.
        Uri uri = MultiUserUtils.assemblePrimaryUserUri(ProviderUtils.AUTHORITY
            .buildUpon()
            .appendPath("AppType")
            .build());
        Cursor cursor =
            IPCUtils.withCleanCallingIdentity(
                () ->
                    queryAppTypes(
                        context,
                        uri));
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        // If a package appears in more than one row, the type from the last row
                        // read wins.
                        allAppTypeMap.put(cursor.getString(0), cursor.getInt(1));
                    } while (cursor.moveToNext());
                }
            } catch (Throwable error) {
                // The cursor is closed before the error is rethrown, and any close failure is
                // attached as suppressed, so the caller still sees the original error.
                try {
                    cursor.close();
                } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                }
                throw error;
            }
        }
        // This is the normal close path; when the cursor is null nothing was read and the map is
        // empty.
        if (cursor != null) {
            cursor.close();
        }
        return allAppTypeMap;
    }
}
