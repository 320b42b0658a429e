/*
 * Wraps calls to the algorithm content provider's call() method for operations that the plain
 * insert/update API does not cover: batch replace, raw SQL and table record counts. Row values
 * travel in a Bundle under a fixed key, and each integer result is read from the reply Bundle,
 * with 0 when the reply is null. bulkReplace and execSQL run inside
 * IPCUtils.withCleanCallingIdentity. bulkReplacePrimaryUser instead sends its call to the primary
 * user's URI, and getRecordCount calls the provider directly.
 */
package com.oplus.elvivia.internal.api.proton.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.oplus.deepthinker.internal.api.ipc.IPCUtils;
import com.oplus.elvivia.internal.api.utils.MultiUserUtils;
import com.oplus.elvivia.internal.api.utils.OplusLog;

/**
 * Provides helper methods for batch insert: bulkReplace.
 */
public class ProviderUtils {
    /**
     * The base provider URI; DBCipherManager and AppTypeQuery append a table name or the AppType
     * segment as a path segment.
     */
    public static final Uri AUTHORITY = Uri.parse("content://com.oplus.proton.algorithm/");

    private static Bundle callBulkReplace(Context context, String tableName, Bundle extras) {
        ContentResolver resolver = context.getContentResolver();
        return resolver.call(AUTHORITY, "method_bulk_replace", tableName, extras);
    }

    private static Bundle callExecRawSql(Context context, String sql) {
        ContentResolver resolver = context.getContentResolver();
        return resolver.call(AUTHORITY, "method_exec_raw_sql", sql, null);
    }

    public static int bulkReplace(String tableName, ContentValues[] values, Context context) {
        Bundle remoteBundle = new Bundle();
        remoteBundle.putParcelableArray("args_bulk_replace_values", values);
        Bundle result = IPCUtils.withCleanCallingIdentity(
            () -> ProviderUtils.callBulkReplace(context, tableName, remoteBundle));
        // A null reply and a reply reporting zero rows both give 0, so the caller cannot tell them
        // apart.
        return result != null ? result.getInt("result_bulk_replace", 0) : 0;
    }

    /**
     * Same request as bulkReplace, but the URI is rewritten to address the primary user, and the
     * call is made without a clean calling identity.
     */
    public static int bulkReplacePrimaryUser(String tableName, ContentValues[] values, Context context) {
        Bundle data = new Bundle();
        data.putParcelableArray("args_bulk_replace_values", values);
        ContentResolver resolver = context.getContentResolver();
        Uri primary = MultiUserUtils.assemblePrimaryUserUri(AUTHORITY);
        OplusLog.v("ProtonProvider", "bulkReplacePrimaryUser, uri =" + primary.toString());
        Bundle result = resolver.call(primary, "method_bulk_replace", tableName, data);
        return result != null ? result.getInt("result_bulk_replace", 0) : 0;
    }

    /**
     * The Bundle the provider returns is discarded, so no result or error reaches the caller.
     */
    public static void execSQL(String sql, Context context) {
        IPCUtils.withCleanCallingIdentity(
                () -> ProviderUtils.callExecRawSql(context, sql));
    }

    /**
     * Asks the provider for a table's row count; returns 0 when the provider replies with no
     * Bundle.
     */
    public static int getRecordCount(String tableName, Context context) {
        Bundle result = context.getContentResolver().call(AUTHORITY, "method_get_table_record_count", tableName, null);
        return result != null ? result.getInt("result_table_record_count", 0) : 0;
    }
}
