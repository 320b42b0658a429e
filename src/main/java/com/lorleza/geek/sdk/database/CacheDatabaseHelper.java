/*
 * Opens one SQLite cache database through a lazily built singleton helper and keeps its writable
 * handle in a static field that other code reads through getDatabase. Opening happens in the
 * constructor, so SQLiteOpenHelper runs onCreate, onUpgrade or onDowngrade synchronously inside
 * getInstance while the class lock is held. onCreate runs the table creation SQL and then replays
 * many of the same migration helpers that onUpgrade uses, so new installs and upgraded installs
 * share those steps. onUpgrade starts at the case for the old version and falls through every
 * later case. Most statements go through execSafely, which logs a failure and carries on rather
 * than aborting the upgrade.
 */
package com.lorleza.geek.sdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lorleza.geek.sdk.R;
import com.lorleza.geek.sdk.util.ByteStringDecoder;
import com.lorleza.geek.sdk.util.Logger2;
import com.lorleza.geek.sdk.util.ResourceUtils;
import com.lorleza.geek.sdk.wifi.NationalConfigCache;
import com.lorleza.geek.sdk.wifi.SdkController;

/**
 * SQLite辅助类，负责数据库创建和升级
 */
public class CacheDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Database file name, decoded once when the class loads.
     */
    public static final String DATABASE_NAME = ByteStringDecoder
            .decode(new byte[] { -71, -72, -65, -92, 35, 63, 26, -99, -69, 85 });
    /**
     * Volatile so the unlocked first check in getInstance sees a fully constructed helper
     * published by another thread.
     */
    private static volatile CacheDatabaseHelper instance; // 单例实例
    /**
     * Assigned by the constructor, or by onDowngrade while it is still null, and reset to null by
     * closeDatabase.
     */
    private static SQLiteDatabase sharedDatabase; // 共享数据库引用

    private CacheDatabaseHelper(Context context) {
        // 23 is the schema version compared against the stored one; raising it needs a new case in
        // onUpgrade and the matching step appended to onCreate.
        super(context, DATABASE_NAME, null, 23);
        // getWritableDatabase is what triggers onCreate or onUpgrade, so all migrations finish
        // before this assignment and before getInstance returns.
        sharedDatabase = getWritableDatabase();

        try {
            // In SQLite a negative cache_size is a size in KiB, so this limits the page cache to
            // about 500 KiB for this connection; a failure is only logged and the helper is still
            // usable.
            sharedDatabase.execSQL("PRAGMA cache_size = -500");
        } catch (Exception e) {
            Logger2.logError("setCacheSize", e);
        }
    }

    public static CacheDatabaseHelper getInstance() {
        // Returns null when appContext is null or opening fails. Callers must handle null, and the
        // next call tries again.
        if (instance == null) {
            synchronized (CacheDatabaseHelper.class) {
                // Second check inside the lock, so two threads racing past the first check build
                // the helper only once.
                if (instance == null) {
                    try {
                        Context context = SdkController.getInstance().appContext;

                        if (context != null) {
                            instance = new CacheDatabaseHelper(context);
                        }
                    } catch (Throwable t) {
                        // Catching Throwable leaves instance null when opening fails, matching the
                        // null-return contract above.
                        t.printStackTrace();
                    }
                }
            }
        }

        return instance;
    }

    /**
     * Both onCreate and onUpgrade from version 20 or lower run this step; the index checks let it
     * run again on a database that already has those indexes.
     */
    private static void migrate20To21(SQLiteDatabase db) {
        String log = ResourceUtils.getStringSafe(SdkController.getInstance().appContext, R.string.geek_sdk_log_882, "20To21");
        Logger2.logMessage(log);

        execSafely(db, AssistApTable.createSql(), log);
        execSafely(db, AssistCellTable.createSql(), log);

        createIndexIfMissing(db, log, "assist_ap_index", AssistApTable.assistApIndexSql());
        createIndexIfMissing(db, log, "assist_cell_index", AssistCellTable.assistCellIndexSql());
    }

    /**
     * Creates the four indexes one by one, skipping each whose name already exists, so it can run
     * both in onCreate and in the 13/14 upgrade step.
     */
    private static void createIndexes(SQLiteDatabase db, String log) {
        createIndexIfMissing(db, log, "ssidIndex", SsidTable.ssidIndexSql());
        createIndexIfMissing(db, log, "cellIndex", CellTable.cellIndexSql());
        createIndexIfMissing(db, log, "pointsIndex", PointsTable.pointsIndexSql());
        createIndexIfMissing(db, log, "bssidIndex", BssidTable.bssidIndexSql());
    }

    /**
     * Catches any Exception from execSQL and logs it with the step label and stack trace, then
     * returns normally; callers cannot tell whether the statement ran, and the following
     * statements still execute.
     */
    private static void execSafely(SQLiteDatabase db, String sql, String log) {
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            Logger2.logResourceFormat(R.string.geek_sdk_log_883, new Object[] { log, Log.getStackTraceString(e) });
        }
    }

    private static void createIndexIfMissing(SQLiteDatabase db, String log, String indexName, String sql) {
        // The check is by index name only, so indexName must be the name the given SQL creates or
        // the statement will either repeat or never run.
        if (!EventDatabase.tableIndexExists(db, indexName)) {
            execSafely(db, sql, log);
        }
    }

    private static void replaceColumnIfMissing(SQLiteDatabase db, String log, String tableName, String columnName, String sql) {
        // Defaults deleteTable to true, so the whole table is dropped before sql runs whenever the
        // column is absent.
        replaceColumnIfMissing(db, log, tableName, columnName, sql, true);
    }

    private static void replaceColumnIfMissing(SQLiteDatabase db, String log, String tableName, String columnName, String sql, boolean deleteTable) {
        // When the column already exists nothing happens, so repeating the step is harmless; when
        // it is missing and deleteTable is true, the table's existing rows are lost.
        if (!EventDatabase.columnExists(db, tableName, columnName)) {
            if (deleteTable) {
                EventDatabase.dropTable(db, tableName);
            }

            execSafely(db, sql, log);
        }
    }

    /**
     * 获取共享数据库引用
     */
    public static SQLiteDatabase getDatabase() {
        // Null until getInstance has opened the database, and again after closeDatabase.
        return sharedDatabase;
    }

    private static void migrate21To22(SQLiteDatabase db) {
        // Each step builds its log label from the same format resource with its own version pair,
        // so failure logs show which migration failed.
        String log = ResourceUtils.getStringSafe(SdkController.getInstance().appContext, R.string.geek_sdk_log_882, "21To22");
        Logger2.logMessage(log);

        execSafely(db, PointsCacheTable.sql21To22(), log);
        createIndexIfMissing(db, log, "pointsIndex", PointsCacheTable.pointsIndexSql());
    }

    /**
     * 关闭数据库
     */
    public synchronized static void closeDatabase() {
        if (sharedDatabase != null && sharedDatabase.isOpen()) {
            sharedDatabase.close();
        }

        sharedDatabase = null;
        // Clearing the singleton lets the next getInstance call build a new helper and reopen the
        // database.
        instance = null;
    }

    private static void migrate19To20(SQLiteDatabase db) {
        String log = ResourceUtils.getStringSafe(SdkController.getInstance().appContext, R.string.geek_sdk_log_882, "19To20");
        Logger2.logMessage(log);

        execSafely(db, LogTables.createSql(), log);
        // The two column checks on the same table run in this order; the second sees the table as
        // left by the first, which may have been dropped and re-run.
        replaceColumnIfMissing(db, log, "sd455343647514046451932334336", "sd3446524551", MapProvider.sql19To20Step1(), true);
        replaceColumnIfMissing(db, log, "sd455343647514046451932334336", "sd3932503934463536", MapProvider.sql19To20Step2(), true);
    }

    private static void migrate16To17(SQLiteDatabase db) {
        String log = ResourceUtils.getStringSafe(SdkController.getInstance().appContext, R.string.geek_sdk_log_882, "16To17");

        // These four statements run in order, and a failed one does not stop the rest.
        execSafely(db, ScanCacheTable.sql16To17(), log);
        execSafely(db, CellTable.sql16To17(), log);
        execSafely(db, PointsTable.sql16To17(), log);
        execSafely(db, BssidTable.sql16To17(), log);
    }

    private static void migrate12To13(SQLiteDatabase db) {
        String log = ResourceUtils.getStringSafe(SdkController.getInstance().appContext, R.string.geek_sdk_log_882, "12To13");

        execSafely(db, ScanCacheTable.sql12To13Step1(), log);
        execSafely(db, ScanCacheTable.sql12To13Step2(), log);
        execSafely(db, PointsTable.sql12To13(), log);
        execSafely(db, CellTable.sql12To13(), log);
        execSafely(db, BssidTable.sql12To13(), log);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String log = ResourceUtils.getStringSafe(SdkController.getInstance().appContext, R.string.geek_sdk_log_882, "create");

        execSafely(db, BaseTables.createSql(), log);
        execSafely(db, ApCacheStore.createSql(), log);
        execSafely(db, WifiTables.createSql(), log);
        execSafely(db, MapProvider.createSql(), log);
        execSafely(db, SsidTable.createSql(), log);
        execSafely(db, AuxTables.createSql(), log);
        execSafely(db, ConfigSql.createSql(), log);

        // Must follow the create statements above, because these steps run against tables created
        // there.
        migrate12To13(db);
        createIndexes(db, log);
        migrate16To17(db);

        execSafely(db, RecordTables.sql17To18Step1(), log);
        execSafely(db, RecordTables.sql17To18Step2(), log);
        execSafely(db, RecordTables.sql17To18Step3(), log);

        migrate19To20(db);
        migrate20To21(db);
        migrate21To22(db);
        // Last statement, matching the final step of onUpgrade, so a new database ends at the same
        // point as an upgraded one.
        execSafely(db, PointsCacheTable.sql22To23(), log);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (sharedDatabase == null) {
            sharedDatabase = db;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Paired with the log at the end of the method, which is reached after any case runs.
        Logger2.logResource(R.string.geek_sdk_log_881);

        // 从旧版本依次执行后续所有升级步骤
        switch (oldVersion) {
        case 1:
        case 2:
            execSafely(db, BaseTables.createSql(), ResourceUtils.getStringSafe(
                    SdkController.getInstance().appContext, R.string.geek_sdk_log_882, "1Or2To3"));

        case 3:
            String log3To4 = ResourceUtils.getStringSafe(SdkController.getInstance().appContext, R.string.geek_sdk_log_882, "3To4");
            execSafely(db, ApCacheStore.sql3To4(), log3To4);
            execSafely(db, ApCacheStore.createSql(), log3To4);

        case 4:
            String log4To5 = ResourceUtils.getStringSafe(SdkController.getInstance().appContext, R.string.geek_sdk_log_882, "4To5");
            execSafely(db, ApCacheStore.sql4To5Step1(), log4To5);
            execSafely(db, ApCacheStore.sql4To5Step2(), log4To5);
            execSafely(db, ApCacheStore.sql4To5Step3(), log4To5);
            execSafely(db, ApCacheStore.sql4To5Step4(), log4To5);

        case 5:
            execSafely(db, WifiTables.createSql(), ResourceUtils.getStringSafe(
                    SdkController.getInstance().appContext, R.string.geek_sdk_log_882, "5To6"));

        case 6:
            execSafely(db, ApCacheStore.sql6To7(), ResourceUtils.getStringSafe(
                    SdkController.getInstance().appContext, R.string.geek_sdk_log_882, "6To7"));

        case 7:
            String log7To8 = ResourceUtils.getStringSafe(SdkController.getInstance().appContext, R.string.geek_sdk_log_882, "7To8");
            execSafely(db, ApCacheStore.sql7To8Step1(), log7To8);
            execSafely(db, ApCacheStore.sql7To8Step2(), log7To8);
            execSafely(db, ApCacheStore.sql7To8Step3(), log7To8);
            // Table drops here call EventDatabase directly rather than going through execSafely.
            EventDatabase.dropTable(db, "sd1834364536047");
            EventDatabase.dropTable(db, "sd183436453618504035");

        case 8:
            execSafely(db, MapProvider.createSql(), ResourceUtils.getStringSafe(
                    SdkController.getInstance().appContext, R.string.geek_sdk_log_882, "8To9"));

        case 9:
            execSafely(db, ApCacheStore.sql9To10(), ResourceUtils.getStringSafe(
                    SdkController.getInstance().appContext, R.string.geek_sdk_log_882, "9To10"));

        case 10:
            String log10To11 = ResourceUtils.getStringSafe(SdkController.getInstance().appContext, R.string.geek_sdk_log_882, "10To11");
            execSafely(db, ApCacheStore.sql10To11Step1(), log10To11);
            execSafely(db, ApCacheStore.sql10To11Step2(), log10To11);

        case 11:
            String log11To12 = ResourceUtils.getStringSafe(SdkController.getInstance().appContext, R.string.geek_sdk_log_882, "11To12");
            execSafely(db, ApCacheStore.sql11To12Step1(), log11To12);
            execSafely(db, ApCacheStore.sql11To12Step2(), log11To12);

        case 12:
            migrate12To13(db);

        case 13:
        // Versions 13 and 14 share one step, so a database at either version goes through the same
        // column checks and creations.
        case 14:
            String log13To15 = ResourceUtils.getStringSafe(SdkController.getInstance().appContext, R.string.geek_sdk_log_882, "13To15");
            execSafely(db, AuxTables.createSql(), log13To15);
            replaceColumnIfMissing(db, log13To15, "sd183542047232343936", "sd3440515683", ScanCacheTable.sql13To15());
            replaceColumnIfMissing(db, log13To15, "sd18354214336232343936", "sd3440515683", BssidTable.sql13To15());
            replaceColumnIfMissing(db, log13To15, "sd183542236434336232343936", "sd3440515683", CellTable.sql13To15Step1());
            replaceColumnIfMissing(db, log13To15, "sd183542536453436232343936", "sd3440515683", PointsTable.sql13To15());
            replaceColumnIfMissing(db, log13To15, "sd183542236434336232343936", "sd474640", CellTable.sql13To15Step2());
            execSafely(db, SsidTable.createSql(), log13To15);
            execSafely(db, ConfigSql.createSql(), log13To15);
            createIndexes(db, log13To15);

        case 15:
            replaceColumnIfMissing(db, ResourceUtils.getStringSafe(
                    SdkController.getInstance().appContext, R.string.geek_sdk_log_882, "15to16"),
                    "sd183542181883232343936", "sd5440433534324935", SsidTable.sql15To16());

        case 16:
            migrate16To17(db);

        case 17:
            String log17To18 = ResourceUtils.getStringSafe(
                    SdkController.getInstance().appContext, R.string.geek_sdk_log_882, "17To18");
            Logger2.logMessage(log17To18);

            replaceColumnIfMissing(db, log17To18, "sd18354214336232343936", "sd4932514046", BssidTable.sql17To18Step1());
            // The second check targets a table with a bak suffix, so both tables get the same
            // column check.
            replaceColumnIfMissing(db, log17To18, "sd18354214336232343936bak", "sd4932514046", BssidTable.sql17To18Step2());
            execSafely(db, RecordTables.sql17To18Step1(), log17To18);
            execSafely(db, RecordTables.sql17To18Step2(), log17To18);
            execSafely(db, RecordTables.sql17To18Step3(), log17To18);

        case 18:
            String log18To19 = ResourceUtils.getStringSafe(SdkController.getInstance().appContext, R.string.geek_sdk_log_882, "18To19");
            Logger2.logMessage(log18To19);

            // Passing false keeps the table and its rows; when the column is missing, sql runs
            // against the existing table.
            replaceColumnIfMissing(db, log18To19, "sd183542536453436232343936", "sd1234", PointsTable.sql18To19Step1(), false);
            replaceColumnIfMissing(db, log18To19, "sd183542536453436232343936bak", "sd1234", PointsTable.sql18To19Step2(), false);

        case 19:
            migrate19To20(db);

        case 20:
            migrate20To21(db);

        case 21:
            migrate21To22(db);

        case 22:
            Logger2.logMessage("onUpgrade so delete national cache");
            // Each in-memory cache is cleared just before the rows with the matching value (1,
            // then 2) are deleted, so both sides are emptied together.
            NationalConfigCache.getInstance().clearFirstCache();
            EventDatabase.deleteWhereEquals(db, "sd1835421332514046453243232343936", "sd373645343623234393619564736", 1);
            NationalConfigCache.getInstance().clearSecondCache();
            EventDatabase.deleteWhereEquals(db, "sd1835421332514046453243232343936", "sd373645343623234393619564736", 2);

            String log22To23 = ResourceUtils.getStringSafe(SdkController.getInstance().appContext, R.string.geek_sdk_log_882, "22To23");
            Logger2.logMessage(log22To23);
            execSafely(db, PointsCacheTable.sql22To23(), log22To23);
            // The only break, after the newest step; a future version needs a new case after this
            // block, with the break moved below it.
            break;

        default:
            // Reached only for an oldVersion with no case, such as 0, and then no migration runs.
            break;
        }

        Logger2.logResource(R.string.geek_sdk_log_880);
    }
}
