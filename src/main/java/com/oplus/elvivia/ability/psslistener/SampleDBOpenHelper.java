/*
 * Process-wide SQLite helper for samplelistener.db, whose single table "sample" holds one row per
 * recorded event: a type id, optional extend text, an optional result and the insert time in
 * milliseconds. SampleDataListener gets it through getDBHelper and must call isWriteLinkReady to
 * open the shared writable handle mWDB before calling insertDataToDatabase. Before each insert,
 * rows older than three days are pruned once the table holds more than 1000 rows.
 */
package com.oplus.elvivia.ability.psslistener;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.io.File;

/**
 * sample db openhelper
 */
public class SampleDBOpenHelper extends SQLiteOpenHelper {
    private static final String TAG = "SampleDBOpenHelper";

    private static final String DATA_TABLE = "sample";

    private static final String DATA_TYPE = "typeId";

    private static final String DATA_RESULT = "result";

    private static final String DATA_TIME_STAMP = "timeStamp";

    private static final String DATA_EXTEND = "extend";

    /**
     * Lazily built singleton; volatile so the double-checked locking in getDBHelper publishes a
     * fully constructed helper.
     */
    private static volatile SampleDBOpenHelper sSampleDBOpenHelper;

    private static final String DB_NAME = "samplelistener.db";

    private static final int DB_VERSION = 1;

    private static final int MAX_SIZE = 1000;

    /**
     * Three days in milliseconds: 3 * 24 * 3600 * 1000 = 259,200,000.
     */
    private static final long DATA_PAST_TIME = 3 * 24 * 3600 * 1000L;

    private static final int LENGTH_THREE = 3;

    /**
     * Writable handle shared by all inserts and queries; it stays null until isWriteLinkReady
     * succeeds.
     */
    private SQLiteDatabase mWDB = null;

    private SampleDBOpenHelper(@Nullable Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Get the database helper singleton.
     *
     * @param context context
     * @return SampleDBOpenHelper
     */
    public static SampleDBOpenHelper getDBHelper(Context context) {
        if (sSampleDBOpenHelper == null) {
            synchronized (SampleDBOpenHelper.class) {
                if (sSampleDBOpenHelper == null) {
                    sSampleDBOpenHelper = new SampleDBOpenHelper(context.getApplicationContext());
                }
            }
        }
        return sSampleDBOpenHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        OplusLog.i(TAG, "onCreate: ");
        // A failed create is only logged; the exception does not reach the code that opened the
        // database.
        try {
            sqLiteDatabase.execSQL(
                "create table " + DATA_TABLE + "(" + "id integer primary key,"
                + "typeId integer,"
                + "result varchar(10),"
                + "timeStamp varchar(20),"
                + "extend varchar)");
        } catch (Exception e) {
            OplusLog.e(TAG, "onCreate error:" + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        OplusLog.i(TAG, "onUpgrade");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Deletes the database file when an older schema version is requested; succ records
        // whether the file was removed and is only logged.
        boolean succ = false;
        try {
            String dbPath = db.getPath();
            File file = new File(dbPath);
            succ = file.delete();
        } catch (Exception e) {
            OplusLog.e(TAG, "onDowngrade error:" + e);
        }
        OplusLog.i(TAG, "onDowngrade, delete file success : " + succ);
    }

    /**
     * Deletes records older than three days once the table holds more than MAX_SIZE rows.
     *
     * @return false if the delete failed
     */
    private boolean initDataBase() {
        long rowCount = DatabaseUtils.queryNumEntries(mWDB, DATA_TABLE);
        // Pruning starts only past 1000 rows: with 1001 rows, rows whose timeStamp is below now
        // minus 259,200,000 ms are removed, while rows from the last three days stay even if the
        // count remains above 1000.
        if (rowCount > MAX_SIZE) {
            OplusLog.i(TAG, "sample data count over 1000!");
            String[] selectionArgs = new String[1];
            long currentTime = System.currentTimeMillis();
            selectionArgs[0] = String.valueOf(currentTime - DATA_PAST_TIME);
            mWDB.beginTransaction();
            try {
                mWDB.delete(DATA_TABLE,
                    DATA_TIME_STAMP + " < ?", selectionArgs);
                mWDB.setTransactionSuccessful();
            } catch (Exception e) {
                OplusLog.e(TAG, "delete failed," + e.getMessage());
                return false;
            } finally {
                mWDB.endTransaction();
            }
            return true;
        }
        return true;
    }

    /**
     * insert Data To Database
     *
     * @param content content
     */
    public void insertDataToDatabase(String... content) {
        // Pruning runs first; if its delete throws, the event is dropped and nothing is inserted.
        boolean state = initDataBase();
        if (!state) {
            OplusLog.e(TAG, "initDataBase failed!");
            return;
        }
        ContentValues value = new ContentValues();

        // content[0] is the type id and must be present; two values add extend, three add extend
        // and result, and any other length stores only the type id. For example (1005, pkg, "3")
        // fills typeId, extend=pkg and result="3".
        value.put(DATA_TYPE, content[0]);
        if (content.length == LENGTH_THREE - 1) {
            value.put(DATA_EXTEND, content[1]);
        } else if (content.length == LENGTH_THREE) {
            value.put(DATA_EXTEND, content[1]);
            value.put(DATA_RESULT, content[2]);
        }
        value.put(DATA_TIME_STAMP, System.currentTimeMillis());
        OplusLog.i(TAG, "insertDataToDatabase value is " + value);
        mWDB.beginTransaction();
        try {
            mWDB.insert(DATA_TABLE, null, value);
            mWDB.setTransactionSuccessful();
        } catch (Exception e) {
            OplusLog.e(TAG, "insertDataToDatabase failed," + e.getMessage());
        } finally {
            mWDB.endTransaction();
        }
    }

    /**
     * query Data From DataBase
     *
     * @param table table
     * @param columns columns
     * @param selection selection
     * @param selectArgs selectionArgs
     * @param orderBy order
     * @return Cursor
     */
    public Cursor queryDataFromDataBase(String table, String[] columns, String selection, String[] selectArgs, String orderBy) {
        OplusLog.i(TAG, "queryDataFromDataBase");
        // No grouping or having clause is passed, and mWDB must already be open through
        // isWriteLinkReady.
        return mWDB.query(table, columns, selection, selectArgs, null, null, orderBy);
    }

    /**
     * is write link ready
     *
     * @return true if write link ready
     */
    public boolean isWriteLinkReady() {
        // Reopens through the static singleton when the handle is missing or closed, so
        // getDBHelper must have run first; an open failure returns false and leaves mWDB
        // unchanged.
        if (mWDB == null || !mWDB.isOpen()) {
            try {
                mWDB = sSampleDBOpenHelper.getWritableDatabase();
            } catch (Exception e) {
                OplusLog.e(TAG, "mDB is null");
                return false;
            }
        }
        return true;
    }
}
