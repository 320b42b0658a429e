/*
 * Backs up and restores the IntentDecision table of the platform provider as a single file, as a
 * plugin of the shared backup framework. backupData opens a file descriptor keyed by the table
 * name and has BackupTableHelper write the projected columns into it. It then records the file's
 * SHA. restoreData reads that same file back into the table, but only when checkFileSHA accepts
 * it. cancel clears the file, and estimateSize reports the on-disk size of the database file.
 */
package com.oplus.elvivia.internal.inner.backuprestore;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Keep;

import com.oplus.elvivia.internal.api.AbstractBackupPlugin;
import com.oplus.elvivia.internal.api.proton.database.ProviderUtils;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.backuprestore.BackupTableHelper;

import java.io.File;
import java.io.FileDescriptor;

@Keep
public class AlgorithmPlatformProviderBackupImpl extends AbstractBackupPlugin {
    private static final String DATABASE_NAME = "algorithm_platform.db";
    /**
     * Backup and restore both go through this URI, so rows are written back into the same provider
     * path they were read from.
     */
    private static final Uri INTENT_DECISION_URI =
            ProviderUtils.AUTHORITY.buildUpon().appendPath("IntentDecision").build();
    private static final String MODULE_NAME = "PlatformApi";
    private static final String[] PROJECTION = {
        "predictor_name",
        "predictor_version",
        "predictor_config",
        "running_model",
        "compact_model",
        "backup_model",
        "update_model",
        "last_train_time"
    };
    /**
     * Only entry; the table name is the key given to the descriptor, recordFileSHA, checkFileSHA
     * and clearFileData, so all four refer to the same file.
     */
    private static final String[] TABLE_ARRAY = {"IntentDecision"};
    private static final String TAG = "AlgorithmPlatformProviderBackupImpl";

    @Override
    public void backupData(Context context, String params) {
        FileDescriptor fileDescriptor =
                createBackupRestoreFileDescriptor(TABLE_ARRAY[0]);
        // The selection argument is null, so this plugin applies no row filter of its own.
        BackupTableHelper.backupTableToFile(
                context, INTENT_DECISION_URI, PROJECTION, null, fileDescriptor);
        // Runs only after BackupTableHelper has returned, using the same key as the descriptor.
        recordFileSHA(TABLE_ARRAY[0]);
    }

    @Override
    public void cancel(Context context) {
        clearFileData(TABLE_ARRAY);
    }

    @Override
    public long estimateSize(Context context) {
        File databasePath = context.getDatabasePath(DATABASE_NAME);
        long size = 0;
        if (databasePath.exists()) {
            // No cap is applied here, unlike the datum plugin; a missing database file reports 0.
            size = 0 + databasePath.length();
        }
        OplusLog.i(TAG, "estimateSize = " + size);
        return size;
    }

    @Override
    public void restoreData(Context context) {
        // When the check fails, nothing is written to the table and nothing is logged.
        if (checkFileSHA(TABLE_ARRAY[0])) {
            FileDescriptor fileDescriptor =
                    createBackupRestoreFileDescriptor(TABLE_ARRAY[0]);
            BackupTableHelper.restoreFileToTable(
                    context, INTENT_DECISION_URI, fileDescriptor);
        }
    }

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }
}
