package com.oplus.deepthinker.internal.api.io;

import android.content.Context;

import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {
    private static final String TAG = "IOUtils";
    @SuppressWarnings("PMD.AvoidCatchingNPE")
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                OplusLog.e(TAG,"Error when close quietly: " + e.toString());
            }
        }
    }

    /**
     * Delete sqlite database file
     * @param context Context
     * @param name Name of sqlite database
     * @return true if the database file is successfully deleted, false otherwise.
     */
    public static boolean deleteDatabase(Context context, String name) {
        // Only the main database file is deleted. File.delete returns false for an absent file, so
        // false does not tell a missing database from a failed delete.
        try {
            boolean isSuccess = context.getDatabasePath(name).delete();
            OplusLog.wtf(TAG, "delete db " + name + " " + isSuccess);
            return isSuccess;
        } catch (IllegalStateException | SecurityException e) {
            OplusLog.e(TAG, "deleteDatabase", e);
            return false;
        }
    }
}
