/*
 * Backs up and restores recent rows of the table behind ProtoColumn.URI, filtered by type, as a
 * plugin of the shared backup framework. backupData reads a recent_days count from its JSON params
 * and builds a timestamp window plus a type filter. It then writes five columns of the matching
 * rows to a file keyed by the table name and records the file's SHA. restoreData writes the file
 * back only after checkFileSHA passes. estimateSize reports the datum.db file size, capped at a
 * fixed byte count.
 */
package com.oplus.elvivia.internal.inner.backuprestore;

import android.content.Context;

import androidx.annotation.Keep;

import com.oplus.elvivia.internal.api.AbstractBackupPlugin;
import com.oplus.elvivia.internal.api.data.proto.ProtoColumn;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.backuprestore.BackupTableHelper;

import java.io.File;
import java.io.FileDescriptor;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class DatumProviderBackupImpl extends AbstractBackupPlugin {
    private static final String DATABASE_NAME = "datum.db";
    /**
     * Upper bound in bytes for estimateSize: a 20,000,000-byte database reports 11219763.
     */
    private static final long ESTIMATE_SIZE = 11219763;
    private static final String MODULE_NAME = "PlatformApi";
    private static final String RECENT_DAYS = "recent_days";
    private static final String TAG = "DatumProviderBackupImpl";
    private static final String[] TABLE_ARRAY = {"proto_store"};
    private static String[] sProjection = {"timestamp", "ex_timestamp", "type", "sub_type", "proto"};
    /**
     * Spliced directly into the SQL as the operand of "type in"; the parentheses belong to the
     * string and must stay.
     */
    private static String sSelectedType = "(49,37,46,19,43,45,64,65,35,66,69,62,73)";

    @Override
    public void backupData(Context context, String params) {
        // Stays 0 when the key is absent, when it holds JSON null, or when params is not valid
        // JSON.
        int recentDay = 0;
        try {
            JSONObject jsonObject = new JSONObject(params);
            if (!jsonObject.isNull(RECENT_DAYS)) {
                recentDay = jsonObject.getInt(RECENT_DAYS);
            }
        } catch (JSONException e) {
            OplusLog.e(TAG, "backupData get recentDay exception = " + e);
        }
        OplusLog.i(TAG, "backupData recentDay = " + recentDay);
        // Only rows of the selected types from the last recentDay days (86400000 ms per day)
        String selection = "timestamp > " + (System.currentTimeMillis() - (((long) recentDay) * 86400000)) + " and timestamp < " + System.currentTimeMillis() + " and type in " + sSelectedType;
        FileDescriptor fileDescriptor = createBackupRestoreFileDescriptor(TABLE_ARRAY[0]);
        BackupTableHelper.backupTableToFile(context, ProtoColumn.URI, sProjection, selection, fileDescriptor);
        recordFileSHA(TABLE_ARRAY[0]);
    }

    @Override
    public void cancel(Context context) {
        clearFileData(TABLE_ARRAY);
    }

    @Override
    public long estimateSize(Context context) {
        File databasePath = context.getDatabasePath("datum.db");
        long size = 0;
        if (databasePath.exists()) {
            size = 0 + databasePath.length();
        }
        // Keeps the estimate from growing with the database; a missing file still reports 0.
        if (size > ESTIMATE_SIZE) {
            size = ESTIMATE_SIZE;
        }
        OplusLog.i(TAG, "estimateSize = " + size);
        return size;
    }

    @Override
    public void restoreData(Context context) {
        // A failed SHA check skips the restore entirely, leaving the table as it was.
        if (checkFileSHA(TABLE_ARRAY[0])) {
            FileDescriptor fileDescriptor = createBackupRestoreFileDescriptor(TABLE_ARRAY[0]);
            BackupTableHelper.restoreFileToTable(context, ProtoColumn.URI, fileDescriptor);
        }
    }

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }
}
