/*
 * Opens the SQLCipher-encrypted algorithm_platform.db at schema version 12 and keeps its tables
 * current. A new database gets the full current set of tables in one pass, an older one is brought
 * forward by a chain of create and drop steps, and a newer one has its file deleted. Every
 * statement goes through execSql, which logs it and swallows SQL errors, so one failing statement
 * never stops the ones after it. The static deleteAlgorithmDatabase targets the same file name
 * without needing an instance.
 */
package app.cache.db;

import android.content.Context;
import android.database.SQLException;

import com.oplus.elvivia.internal.api.DBCipherHelperBase;
import com.oplus.deepthinker.internal.api.io.IOUtils;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;

public class AlgorithmDbHelper extends DBCipherHelperBase {
    private static final String TAG = "DBCipherHelper";

    public AlgorithmDbHelper(Context context) {
        // Version 12 is the result of the last upgrade step (11 to 12, the geocoderCache table),
        // and the file name matches the one deleteAlgorithmDatabase uses.
        this(context, "algorithm_platform.db", null, 12);
    }

    public AlgorithmDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        // loadLibs loads SQLCipher's native libraries, which must be present before the encrypted
        // database can be opened or queried.
        SQLiteDatabase.loadLibs(context);
    }

    @Override // com.oplus.elvivia.internal.api.DBCipherHelperBase
    public void onCreate(SQLiteDatabase database) {
        // Builds the latest schema directly, so a new database never runs the upgrade chain.
        createAllTables(database);
    }

    @Override // com.oplus.elvivia.internal.api.DBCipherHelperBase
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        OplusLog.i(TAG, "onUpgrade");
        // version tracks how far the chain has advanced. Each block runs only when version equals
        // that block's starting version, then bumps it, so the blocks fall through in order.
        // Example: oldVersion 9 creates AppTypeId (now 10), drops EventAssociation (now 11), then
        // creates geocoderCache. newVersion is never read, and an oldVersion outside 1 to 11 runs
        // no step.
        int version = oldVersion;
        if (oldVersion == 1) {
            createAppTypeTable(database);
            version = 2;
            OplusLog.d(TAG, "onUpgrade AppTypeTable");
        }
        if (version == 2) {
            createNextAppPredictTable(database);
            version = 3;
            OplusLog.d(TAG, "onUpgrade NextAppPredictTable");
        }
        if (version == 3) {
            createAppSortTable(database);
            version = 4;
            OplusLog.d(TAG, "onUpgrade AppSortTable");
        }
        if (version == 4) {
            createPeriodTopAppsTable(database);
            version = 5;
            OplusLog.d(TAG, "onUpgrade PeriodTopAppsTable");
        }
        if (version == 5) {
            createIdleScreenTable(database);
            version = 6;
            OplusLog.d(TAG, "onUpgrade IdleScreenTable");
        }
        if (version == 6) {
            createFenreNexTable(database);
            version = 7;
            OplusLog.d(TAG, "onUpgrade FenreNexTable");
        }
        if (version == 7) {
            createIntentDecisionTable(database);
            version = 8;
            OplusLog.d(TAG, "onUpgrade IntentDecisionTable");
        }
        if (version == 8) {
            createEventAssociationTable(database);
            version = 9;
            OplusLog.d(TAG, "onUpgrade EventAssociationTable");
        }
        if (version == 9) {
            createAppTypeIdTable(database);
            version = 10;
            OplusLog.d(TAG, "onUpgrade EventAssociationTable");
        }
        // EventAssociation was created by the 8 to 9 step; removing it here is why createAllTables
        // never creates it.
        if (version == 10) {
            dropEventAssociationTable(database);
            version = 11;
            OplusLog.d(TAG, "delete EventAssociationTable");
        }
        // This is the last step, so version is not advanced after it.
        if (version == 11) {
            OplusLog.d(TAG, "onUpgrade geocoderCache table");
            createGeocoderCacheTable(database);
        }
    }

    @Override // com.oplus.elvivia.internal.api.DBCipherHelperBase
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Stays false if delete returns false or throws; only the file at the open database's path
        // is removed, and no tables are built here.
        boolean isFileDeleted = false;
        try {
            isFileDeleted = new File(database.getPath()).delete();
        } catch (SecurityException e) {
            OplusLog.e(TAG, "onDowngrade error:" + e);
        }
        OplusLog.i(TAG, "onDowngrade, delete file success : " + isFileDeleted);
    }

    /**
     * Every create helper uses IF NOT EXISTS, so running it against a database that already holds
     * the table does nothing; this lets the upgrade chain and createAllTables share the same
     * helpers.
     */
    private void createAppSortTable(SQLiteDatabase database) {
        execSql(database, "CREATE TABLE if not exists AppSortTable (_id integer primary key autoincrement, packageName varchar , sortByTime integer , sortByCount integer , sortByComplex integer);");
    }

    /**
     * pkgName is the primary key, so each package has at most one row of type ids.
     */
    private void createAppTypeIdTable(SQLiteDatabase database) {
        execSql(database, "CREATE TABLE if not exists AppTypeId (pkgName varchar primary key, appTypeId1 integer, appTypeId2 integer, appTypeId3 integer);");
    }

    private void createAppTypeTable(SQLiteDatabase database) {
        execSql(database, "CREATE TABLE if not exists AppType (pkgName varchar primary key, appType integer);");
    }

    private void createAppActionPredictResultTable(SQLiteDatabase database) {
        execSql(database, "CREATE TABLE if not exists appactionpredict_result (_id integer primary key autoincrement , key varchar , value varchar , result_type varchar , predict_time integer);");
    }

    private void createDeepSleepTable(SQLiteDatabase database) {
        execSql(database, "CREATE TABLE if not exists deepSleepTable (_id integer primary key autoincrement , type integer , time timestamp , predictResult varchar , train_config varchar);");
    }

    private void dropEventAssociationTable(SQLiteDatabase database) {
        execSql(database, "DROP TABLE IF EXISTS EventAssociation;");
    }

    /**
     * identifier is unique with ON CONFLICT REPLACE, so inserting a row whose identifier already
     * exists removes the old row and keeps the new one.
     */
    private void createEventAssociationTable(SQLiteDatabase database) {
        execSql(database, "CREATE TABLE if not exists EventAssociation (_id integer primary key autoincrement , identifier varchar unique on conflict replace , timestamp timestamp, legalValues text, inverseValues text, hMatrix text );");
    }

    /**
     * The composite primary key allows one cached entry per exact (longitude, latitude) pair.
     */
    private void createGeocoderCacheTable(SQLiteDatabase database) {
        OplusLog.i(TAG, "createGeocoderCacheTable: sql CREATE TABLE IF NOT EXISTS geocoderCache ( genTime timestamp,longitude real, latitude real, name text, country text, province text, city text, primary key (longitude, latitude));");
        execSql(database, "CREATE TABLE IF NOT EXISTS geocoderCache ( genTime timestamp,longitude real, latitude real, name text, country text, province text, city text, primary key (longitude, latitude));");
    }

    private void createIdleScreenTable(SQLiteDatabase database) {
        execSql(database, "CREATE TABLE if not exists idleScreenTable (_id integer primary key autoincrement , short_time_weekday_result integer , middle_time_weekday_result integer , long_time_weekday_result integer , short_time_weekend_result integer , middle_time_weekend_result integer , long_time_weekend_result integer);");
    }

    /**
     * predictor_name follows the same replace-on-conflict rule, so each predictor keeps a single
     * row holding its model blobs.
     */
    private void createIntentDecisionTable(SQLiteDatabase database) {
        execSql(database, "CREATE TABLE if not exists IntentDecision (_id integer primary key autoincrement , predictor_name varchar unique on conflict replace , predictor_version integer , predictor_config text , running_model blob , compact_model blob , backup_model blob , update_model blob , last_train_time timestamp);");
    }

    private void createNextAppPredictTable(SQLiteDatabase database) {
        execSql(database, "CREATE TABLE if not exists nextAppPredictTable (modelType integer primary key, dayBegin integer , dayEnd integer , scalarData varchar , trainModel varchar);");
    }

    private void createPeriodTopAppsTable(SQLiteDatabase database) {
        execSql(database, "CREATE TABLE if not exists periodTopApps (_id integer primary key autoincrement , time_start real , time_end real , top_package varchar , rank integer ,frequency_duration_flag integer , weekday_weekend_flag integer);");
    }

    private void createFenreNexTable(SQLiteDatabase database) {
        execSql(database, "CREATE TABLE if not exists fenreNexTable (_id integer primary key autoincrement , available_bssids varchar);");
    }

    /**
     * Also creates deepSleepTable and appactionpredict_result, which no upgrade step creates, and
     * leaves out EventAssociation, which the 10 to 11 step drops.
     */
    private void createAllTables(SQLiteDatabase database) {
        createDeepSleepTable(database);
        createAppActionPredictResultTable(database);
        createAppTypeTable(database);
        createAppTypeIdTable(database);
        createNextAppPredictTable(database);
        createAppSortTable(database);
        createPeriodTopAppsTable(database);
        createIdleScreenTable(database);
        createFenreNexTable(database);
        createIntentDecisionTable(database);
        createGeocoderCacheTable(database);
    }

    public static void deleteAlgorithmDatabase(Context context) {
        // Static and using the default constructor's file name, so it reaches this helper's
        // database without an instance.
        IOUtils.deleteDatabase(context, "algorithm_platform.db");
    }

    private void execSql(SQLiteDatabase database, String sql) {
        if (database != null) {
            OplusLog.d(TAG, "execSQL: " + sql);
            try {
                database.execSQL(sql);
            } catch (SQLException exception) {
                OplusLog.e(TAG, "execSQL " + sql + " error: " + exception);
            }
        }
    }
}
