/*
 * Routes every read and write on the algorithm tables down one of two paths, chosen once per
 * process. In the main process (localMode) it opens the SQLCipher database directly through
 * AlgorithmDbHelper, keyed by the code from EncryptManager. In any other process it forwards the
 * same operation to the content provider at ProviderUtils.AUTHORITY inside a clean calling
 * identity. Local writes that change at least one row call notifyTableChanged, so observers of
 * that table's URI are told. Caught failures are logged and turned into -1, null or a count, and
 * one lazily built instance serves the whole process.
 */
package com.oplus.elvivia.internal.api.proton.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;

import app.cache.db.AlgorithmDbHelper;

import com.oplus.elvivia.internal.api.encryption.EncryptManager;
import com.oplus.deepthinker.internal.api.io.IOUtils;
import com.oplus.deepthinker.internal.api.ipc.IPCUtils;
import com.oplus.elvivia.internal.api.subprocess.MultiProcessManager;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import kotlin.Unit;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

/**
 *  All DB operations for alg list will use this class.
 */

public class DBCipherManager {
    /**
     * notifyTableChanged sends one change notification per URI in this array for each changed
     * table.
     */
    private static final Uri[] authorities =
        {
            ProviderUtils.AUTHORITY
        };
    /**
     * True only when the instance was built in the main process. dbHelper is created only in that
     * case, and getDatabase is reached only when this flag is set.
     */
    private boolean localMode;
    private final Context context;
    private AlgorithmDbHelper dbHelper;
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance to another thread.
     */
    private static volatile DBCipherManager instance;
    /**
     * The process check runs once, so the mode is fixed for the lifetime of the singleton.
     */
    private DBCipherManager(Context context) {
        this(context, MultiProcessManager.getInstance().isMainProcess());
    }

    /**
     * The first caller's context is kept, as its application context; contexts passed on later
     * calls are ignored.
     */
    public static DBCipherManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DBCipherManager.class) {
                if (instance == null) {
                    instance = new DBCipherManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * writable picks a writable (true) or readable (false) handle. Returns null when EncryptManager has
     * no code or opening fails. A file that is not a database, or one reported corrupt, is
     * deleted, and this call still returns null.
     */
    private SQLiteDatabase getDatabase(boolean writable) {
        try {
            // This code is the cipher password for the database; without it no handle is opened.
            String code = EncryptManager.getInstance(this.context).getCode();
            if (code == null) {
                return null;
            }
            if (writable) {
                return this.dbHelper.getWritableDatabase(code);
            }
            return this.dbHelper.getReadableDatabase(code);
        } catch (SQLException e) {
            // Two cases are treated as an unusable file: a message saying the file is not a
            // database (for example, a wrong format or key) and a corruption exception. Any other
            // SQL error is only logged.
            if ((e.getMessage() != null && e.getMessage().contains("file is not a database"))
                || (e instanceof SQLiteDatabaseCorruptException)) {
                AlgorithmDbHelper.deleteAlgorithmDatabase(this.context);
                return null;
            }
            OplusLog.w("DBCipherManager", () -> DBCipherManager.getDatabaseErrorMessage(e));

            return null;
        }
    }

    private static String getDatabaseErrorMessage(SQLException e) {
        return "getDatabase: " + e;
    }

    /**
     * Each remote helper sends its operation to AUTHORITY with the table name appended as a path
     * segment, and returns the value the IPC lambda needs.
     */
    private Integer bulkInsertRemote(String tableName, ContentValues[] valuesArray) {
        return this.context.getContentResolver().bulkInsert(
            ProviderUtils.AUTHORITY.buildUpon().appendPath(tableName).build(), valuesArray);
    }

    private Integer deleteRemote(String tableName, String whereClause, String[] whereArgs) {
        return this.context.getContentResolver().delete(
            ProviderUtils.AUTHORITY.buildUpon().appendPath(tableName).build(), whereClause, whereArgs);
    }

    private Uri insertRemote(String tableName, ContentValues values) {
        return this.context.getContentResolver().insert(
            ProviderUtils.AUTHORITY.buildUpon().appendPath(tableName).build(), values);
    }

    /**
     * Returns Unit so the notification can be passed as a value-returning lambda to
     * withCleanCallingIdentity.
     */
    private Unit notifyUriChanged(Uri uri, String tableName) {
        this.context.getContentResolver().notifyChange(uri.buildUpon().appendPath(tableName).build(), null);
        return Unit.INSTANCE;
    }

    private Cursor queryRemote(String tableName, String[] projection, String selection, String[] selectionArgs,
        String sortOrder) {
        return this.context.getContentResolver().query(
            ProviderUtils.AUTHORITY.buildUpon().appendPath(tableName).build(), projection, selection, selectionArgs, sortOrder);
    }

    private Integer updateRemote(String tableName, ContentValues values, String whereClause, String[] whereArgs) {
        return this.context.getContentResolver().update(
            ProviderUtils.AUTHORITY.buildUpon().appendPath(tableName).build(), values, whereClause, whereArgs);
    }

    private DBCipherManager(Context context, boolean isMainProcess) {
        // The application context is stored so the singleton does not hold on to a caller's
        // short-lived context.
        this.context = context.getApplicationContext();
        if (isMainProcess) {
            this.localMode = true;
            this.dbHelper = new AlgorithmDbHelper(this.context);
        }
    }

    /**
     * For each authority the table name is appended as a path segment, so a change to table x is
     * reported on the authority path plus /x.
     */
    private void notifyTableChanged(String tableName) {
        Uri[] uriArr = authorities;
        int length = uriArr.length;
        for (int i = 0; i < length; i++) {
            Uri authorityUri = uriArr[i];
            IPCUtils.withCleanCallingIdentity(() -> DBCipherManager.this.notifyUriChanged(authorityUri, tableName));
        }
    }

    /**
     * Locally, all rows go in under a single transaction. A row whose insert returns a negative id
     * is logged and skipped, and the transaction is still committed. For example, with three rows
     * and a failing middle row, the result is 2 and one notification is sent. Remotely, the
     * provider's bulkInsert count is returned.
     */
    public int bulkInsert(String tableName, ContentValues[] vaules) {
        int result = -1;
        if (TextUtils.isEmpty(tableName)) {
            OplusLog.w("DBCipherManager", "Unknown tableName ");
            return -1;
        }
        if (this.localMode) {
            SQLiteDatabase db = getDatabase(true);
            if (db == null) {
                OplusLog.w("DBCipherManager", "bulkInsert db is null, return.");
                return -1;
            }
            db.beginTransaction();
            int i = 0;
            int numInserted = 0;
            try {
                int length = vaules.length;
                while (i < length) {
                    if (db.insert(tableName, null, vaules[i]) < 0) {
                        OplusLog.w("DBCipherManager", "Failed to insert row into " + tableName);
                    } else {
                        numInserted++;
                    }
                    i++;
                }
                // This is reached only if no SQLException escaped the loop; otherwise
                // endTransaction runs without the success mark and the transaction is rolled back.
                db.setTransactionSuccessful();
                if (numInserted > 0) {
                    notifyTableChanged(tableName);
                }
                result = numInserted;
            } catch (SQLException ex) {
                OplusLog.w("DBCipherManager", "bulkInsert SQLException: " + ex.getMessage());
                result = numInserted;
            } finally {
                db.endTransaction();
            }
        } else {
            result =
                    (Integer)
                            IPCUtils.withCleanCallingIdentity(
                                    () -> this.bulkInsertRemote(tableName, vaules));
        }
        return result;
    }

    /**
     * Works like bulkInsert, but each row uses replace, so a row that conflicts on a key
     * overwrites the existing one. A local SQLException leaves the result at -1. In remote mode
     * ProviderUtils.bulkReplace is used, which gives 0 when the provider returns no result bundle.
     */
    public int bulkReplace(String tableName, ContentValues[] values) {
        int result = -1;
        if (TextUtils.isEmpty(tableName)) {
            OplusLog.w("DBCipherManager", "bulkReplace, tableName is empty.");
            return -1;
        }
        if (this.localMode) {
            SQLiteDatabase db = getDatabase(true);
            if (db == null) {
                OplusLog.w("DBCipherManager", "bulkReplace db is null, return.");
                return -1;
            }
            db.beginTransaction();
            int numInserted = 0;
            try {
                int length = values.length;
                int i = 0;
                while (i < length) {
                    if (db.replace(tableName, null, values[i]) < 0) {
                        OplusLog.w("DBCipherManager", "Failed to replace row into " + tableName);
                    } else {
                        numInserted++;
                    }
                    i++;
                }
                db.setTransactionSuccessful();
                if (numInserted > 0) {
                    notifyTableChanged(tableName);
                }
                result = numInserted;
            } catch (SQLException ex) {
                OplusLog.w("DBCipherManager", "bulkReplace SQLException: " + ex.getMessage());
            } finally {
                db.endTransaction();
            }
        } else {
            result = ProviderUtils.bulkReplace(tableName, values, this.context);
        }
        return result;
    }

    /**
     * Returns the number of rows deleted, or -1 for an empty table name, no database handle, or a
     * caught IllegalStateException or SQLException on either path. A notification is sent only
     * when the local delete removed at least one row.
     */
    public int delete(String tableName, String whereClause, String[] whereArgs) {
        int deleteNum = -1;
        if (TextUtils.isEmpty(tableName)) {
            OplusLog.w("DBCipherManager", "Unknown tableName ");
            return -1;
        }
        try {
            if (this.localMode) {
                SQLiteDatabase db = getDatabase(true);
                if (db == null) {
                    OplusLog.w("DBCipherManager", "delete db is null, return.");
                    return -1;
                }
                deleteNum = db.delete(tableName, whereClause, whereArgs);
                if (deleteNum > 0) {
                    notifyTableChanged(tableName);
                }
            } else {
                deleteNum =
                        (Integer)
                                IPCUtils.withCleanCallingIdentity(
                                        () -> this.deleteRemote(tableName, whereClause, whereArgs));
            }
        } catch (IllegalStateException | SQLException ex) {
            OplusLog.w("DBCipherManager", "delete SQLException:" + ex.getMessage());
        }
        return deleteNum;
    }

    /**
     * Returns nothing, so callers cannot tell whether it succeeded. Local SQL errors are logged,
     * and in remote mode the provider's reply bundle is discarded.
     */
    public void execSQL(String sql) {
        if (this.localMode) {
            SQLiteDatabase db = getDatabase(true);
            if (db == null) {
                OplusLog.w("DBCipherManager", "execSQL db is null, return.");
                return;
            }
            try {
                db.execSQL(sql);
            } catch (SQLException ex) {
                OplusLog.w("DBCipherManager", "execSQL SQLException: " + ex.getMessage());
            }
        } else {
            ProviderUtils.execSQL(sql, this.context);
        }
    }

    /**
     * Locally, returns the new row id and notifies only for ids above zero. Remotely, the id is
     * parsed from the last path segment of the returned URI: for example, a URI ending in /42
     * gives 42. A null URI or an empty segment leaves -1, and a non-numeric segment throws
     * NumberFormatException, which is caught and also gives -1.
     */
    public long insert(String tableName, ContentValues values) {
        long rowID = -1;
        if (TextUtils.isEmpty(tableName)) {
            OplusLog.w("DBCipherManager", "Unknown tableName ");
            return -1;
        }
        try {
            if (this.localMode) {
                SQLiteDatabase db = getDatabase(true);
                if (db == null) {
                    OplusLog.w("DBCipherManager", "insert db is null, return.");
                    return -1;
                }
                rowID = db.insert(tableName, null, values);
                if (rowID > 0) {
                    notifyTableChanged(tableName);
                }
            } else {
                Uri returnUri =
                                IPCUtils.withCleanCallingIdentity(
                                        () -> this.insertRemote(tableName, values));
                if (!(returnUri == null || TextUtils.isEmpty(returnUri.getLastPathSegment()))) {
                    rowID = Long.parseLong(returnUri.getLastPathSegment());
                }
            }
        } catch (IllegalStateException | SQLException | NumberFormatException ex) {
            OplusLog.w("DBCipherManager", "insert SQLException: " + ex.getMessage());
        }
        return rowID;
    }

    /**
     * The caller owns the returned cursor and must close it. A local query uses the readable
     * handle and gives null when that handle cannot be opened.
     */
    @SuppressLint("Recycle")
    public Cursor query(String tableName, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor cursor = null;
        if (TextUtils.isEmpty(tableName)) {
            OplusLog.w("DBCipherManager", "Unknown tableName ");
            return null;
        }
        try {
            if (this.localMode) {
                SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
                qb.setTables(tableName);
                // A null or empty sort order is passed as an empty string.
                String localSortOrder = TextUtils.isEmpty(sortOrder) ? "" : sortOrder;
                SQLiteDatabase db = getDatabase(false);
                if (db != null) {
                    cursor = qb.query(db, projection, selection, selectionArgs, null, null, localSortOrder);
                }
            } else {
                cursor =
                                IPCUtils.withCleanCallingIdentity(
                                        () ->
                                                this.queryRemote(
                                                        tableName, projection, selection, selectionArgs, sortOrder));
            }
            return cursor;
        } catch (IllegalStateException | SQLException ex) {
            OplusLog.w("DBCipherManager", "query SQLException:" + ex.getMessage());
            IOUtils.closeQuietly(null);
            return null;
        }
    }

    /**
     * A cursor comes back only in local mode; in any other process no handle is opened and the
     * result is null.
     */
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        Cursor cursor = null;
        if (TextUtils.isEmpty(sql)) {
            OplusLog.w("DBCipherManager", "rawQuery Unknown sql ");
            return null;
        }
        try {
            SQLiteDatabase db = this.localMode ? getDatabase(false) : null;
            if (db != null) {
                cursor = db.rawQuery(sql, selectionArgs);
            }
            return cursor;
        } catch (SQLiteException ex) {
            OplusLog.w("DBCipherManager", "rawQuery SQLiteException:" + ex.getMessage());
            IOUtils.closeQuietly(null);
            return null;
        }
    }

    /**
     * Returns the number of rows changed, or -1 for an empty table name, no database handle, or a
     * caught exception. A notification is sent only when the local update changed at least one
     * row.
     */
    public int update(String tableName, ContentValues values, String selection, String[] selectionArgs) {
        int updateNum = -1;
        if (TextUtils.isEmpty(tableName)) {
            OplusLog.w("DBCipherManager", "Unknown tableName ");
            return -1;
        }
        try {
            if (this.localMode) {
                SQLiteDatabase db = getDatabase(true);
                if (db == null) {
                    OplusLog.w("DBCipherManager", "update db is null, return.");
                    return -1;
                }
                updateNum = db.update(tableName, values, selection, selectionArgs);
                if (updateNum > 0) {
                    notifyTableChanged(tableName);
                }
            } else {
                updateNum =
                        (Integer)
                                IPCUtils.withCleanCallingIdentity(
                                        () ->
                                                this.updateRemote(tableName, values, selection, selectionArgs));
            }
        } catch (IllegalStateException | SQLException ex) {
            OplusLog.w("DBCipherManager", "update SQLException:" + ex.getMessage());
        }
        return updateNum;
    }
}
