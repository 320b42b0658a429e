/*
 * Owns the single SQLiteDatabase handle for the offline.db file in the app's database directory,
 * shared through a process-wide instance. Both methods are synchronized on that instance, so
 * opening and closing cannot overlap. DataBaseManager opens through it and keeps its own
 * reference, while closeDatabase clears only this one.
 */
package app.offline;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import utils.PathUtils;
import norvolix.log.PlaceLogger;

public class PlaceDatabase {
    public SQLiteDatabase mDatabase;

    public static class InstanceHolder {
        public static final PlaceDatabase INSTANCE = new PlaceDatabase();

        public static PlaceDatabase getInstance() {
            return INSTANCE;
        }
    }

    public PlaceDatabase(){}

    public static PlaceDatabase getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns the existing handle while it is open, even with a null context; otherwise it creates
     * the file if needed and opens it. On an exception, the current field is returned, which may
     * be null.
     */
    public synchronized SQLiteDatabase openDatabase(Context context) {
        try {
            if (context != null && (mDatabase == null || !mDatabase.isOpen())) {
                String dbPath = PathUtils.getDatabaseDir(context);
                PlaceLogger.debugTagged("PlaceDatabase", "getDatabase dbPath:" + dbPath);
                File dbFile = new File(dbPath, "offline.db");
                // If the file is missing and cannot be created, null is returned and mDatabase
                // keeps its previous value.
                if (!dbFile.exists() && !dbFile.createNewFile()) {
                    PlaceLogger.errorTagged("PlaceDatabase", "getDatabase create db failed");
                    return null;
                }
                mDatabase = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
                PlaceLogger.errorTagged("PlaceDatabase", "getDatabase " + (mDatabase == null?"db is null":"db file exist"));
            } else {
                if (context == null) {
                    PlaceLogger.errorTagged("PlaceDatabase", "getDatabase failed. context is null");
                }
            }
            PlaceLogger.debugTagged("PlaceDatabase", "getDatabase mDatabase:" + mDatabase
                    + " isOpen:" + (mDatabase != null && mDatabase.isOpen()));
        } catch (Exception e) {
            PlaceLogger.errorWithThrowable("PlaceDatabase", "getDatabase got exception:" + e.toString(), e);
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        try {
            PlaceLogger.debugTagged("PlaceDatabase", "closeDatabase");
            if (mDatabase != null) {
                mDatabase.close();
            }
        } catch (Exception e) {
            PlaceLogger.errorWithThrowable("PlaceDatabase", "closeDatabase exception:" + e.toString(), e);
        } finally {
            // Cleared in finally so that even a failing close forces the next openDatabase call to
            // reopen.
            mDatabase = null;
        }
    }
}
