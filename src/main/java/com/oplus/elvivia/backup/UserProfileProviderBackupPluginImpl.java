/*
 * Backs up and restores two tables, long_term_label and open_label, through BackupTableHelper.
 * Each table's URI is built by appending the table name as a path segment to UserProfileProvider's
 * content URI. Each table goes to its own backup entry named after the table, and its SHA is
 * recorded after export. Restore imports only tables whose SHA check passes. The size estimate is
 * the size of the whole user_profile.db file, and cancel clears the per-table backup files.
 */
package com.oplus.elvivia.backup;

import android.content.Context;

import com.oplus.elvivia.ability.ai.userprofile.provider.UserProfileProvider;
import com.oplus.elvivia.internal.api.AbstractBackupPlugin;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.backuprestore.BackupTableHelper;

import java.io.File;
import java.io.FileDescriptor;

/**
 * Backup&Restore plugin of user profile provider data
 */
public class UserProfileProviderBackupPluginImpl extends AbstractBackupPlugin {
    private static final String MODULE_NAME = "UserProfile";
    private static final String TAG = "UserProfileProviderBackupPluginImpl";
    private static final String DATABASE_NAME = "user_profile.db";
    private static final String[] TABLE_ARRAY = new String[]{"long_term_label", "open_label"};

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public void backupData(Context context, String backupFilePath) {
        for (String tableName : TABLE_ARRAY) {
            // The descriptor is passed on to BackupTableHelper without a null check here.
            FileDescriptor backupFileDescriptor = createBackupRestoreFileDescriptor(tableName);
            BackupTableHelper.backupTableToFile(context,
                    UserProfileProvider.Companion.getContentUri().buildUpon()
                            .appendPath(tableName)
                            .build(),
                    null,
                    null,
                    backupFileDescriptor);
            // Recorded for every table after the export call, so restoreData can verify it.
            recordFileSHA(tableName);
        }
    }

    @Override
    public void restoreData(Context context) {
        for (String tableName : TABLE_ARRAY) {
            // A table that fails the check is skipped, leaving its current rows unchanged.
            if (!checkFileSHA(tableName)) {
                continue;
            }
            FileDescriptor restoreFileDescriptor = createBackupRestoreFileDescriptor(tableName);
            BackupTableHelper.restoreFileToTable(context,
                    UserProfileProvider.Companion.getContentUri().buildUpon()
                            .appendPath(tableName)
                            .build(),
                    restoreFileDescriptor);
        }
    }

    @Override
    public long estimateSize(Context context) {
        long fileLength = 0;
        // Counts the entire database file, including any tables outside TABLE_ARRAY, and gives 0
        // when the file does not exist.
        File databaseFile = context.getDatabasePath(DATABASE_NAME);
        if (databaseFile.exists()) {
            fileLength += databaseFile.length();
        }
        OplusLog.i(TAG, "estimateSize = " + fileLength);
        return fileLength;
    }

    @Override
    public void cancel(Context context) {
        clearFileData(TABLE_ARRAY);
    }
}
