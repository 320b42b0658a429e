/*
 * Reads a module's pushed XML config from the ROM update content provider. getUpdatedXmlContent
 * builds a filtername selection with assembleSelectString and queries the version and xml columns.
 * It wraps the first matching row in a RusUpdateInfo only when that row's version is at least the
 * caller's and its XML is non-empty. Every other outcome, including a missing client or a query
 * error, yields null.
 */
package com.oplus.elvivia.internal.api.rus;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.oplus.elvivia.internal.api.utils.OplusLog;

public class RusConstants {
    private static final String COLUMN_VERSION = "version";
    private static final String COLUMN_XML = "xml";
    public static final Uri RUS_CONTENT_URI = Uri.parse("content://com.oplus.romupdate.provider.db/update_list");
    private static final String TAG = "RusReceiver";

    /**
     * Builds the WHERE clause text; for example, module abc gives filtername="abc".
     */
    public static String assembleSelectString(String moduleName) {
        return "filtername=\"" + moduleName + "\"";
    }

    @Nullable
    public static RusUpdateInfo getUpdatedXmlContent(Context context, String moduleName, int versionCode) {
        ContentProviderClient client = null;
        Cursor cursor = null;
        try {
            // An unstable client is used, so if the provider's process dies, the error surfaces as
            // an exception caught below instead of taking this process down. A null client leaves
            // the cursor null, and the method returns null.
            client = context.getContentResolver().acquireUnstableContentProviderClient(RUS_CONTENT_URI);
            if (client != null) {
                cursor = client.query(RUS_CONTENT_URI, new String[]{COLUMN_VERSION, COLUMN_XML}, assembleSelectString(moduleName), null, null);
            }
            // Only the first matching row is read; indexes 0 and 1 follow the projection order of
            // version, then xml.
            if (cursor != null && cursor.moveToNext()) {
                int version = cursor.getInt(0);
                // Equal versions count as updated: with versionCode 5, a row at version 5 or 6 is
                // returned, while one at 4 gives null.
                if (versionCode <= version) {
                    OplusLog.d(TAG, "config updated of module " + moduleName);
                    RusUpdateInfo datas = new RusUpdateInfo();
                    datas.mContent = cursor.getString(1);
                    datas.mVersion = version;
                    if (TextUtils.isEmpty(datas.mContent)) {
                        OplusLog.w(TAG, "updated config of module " + moduleName + " from provider is empty! Abort this result.");
                        datas = null;
                    }
                    return datas;
                }
            }
            return null;
        } catch (Exception e) {
            OplusLog.e(TAG, "getUpdatedXmlContent query exception : " + e.getMessage() + " return null");
            return null;
        } finally {
            if (client != null) {
                client.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * mContent holds non-empty XML text, and mVersion is the provider's version, which may be
     * higher than the one requested.
     */
    public static class RusUpdateInfo {
        public String mContent;
        public int mVersion;
    }
}
