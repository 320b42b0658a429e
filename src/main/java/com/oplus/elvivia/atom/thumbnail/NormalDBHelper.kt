/*
 * Defines and migrates the unencrypted thumbnail_normal.db, which holds api state, A/B test
 * counters, intent decision records, api tracking and three prediction-record tables. onCreate
 * builds the full version-7 schema in one pass. onUpgrade walks step by step from the stored
 * version up to 7, creating only the tables each step adds. All statements go through executeSql,
 * which logs a failing statement and carries on, so one bad statement does not abort the rest of
 * creation or migration.
 */
package com.oplus.elvivia.atom.thumbnail

import android.content.Context
import android.database.SQLException
import com.oplus.elvivia.internal.api.DBCipherHelperBase
import com.oplus.elvivia.internal.api.utils.OplusLog
import net.sqlcipher.database.SQLiteDatabase

/**
 * 存放不加密的普通数据表
 */
class NormalDBHelper(context: Context) :
    DBCipherHelperBase(context, "thumbnail_normal.db", null, DATABASE_VERSION) {

    /**
     * SQLCipher's native libraries must be loaded before this helper opens any database, so
     * loading happens at construction.
     */
    init {
        SQLiteDatabase.loadLibs(context)
    }

    @Suppress("MaxLineLength")
    override fun onCreate(db: SQLiteDatabase) {
        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "onCreate NormalDBHelper, version: $DATABASE_VERSION")
        }
        // api enable state
        executeSql("CREATE TABLE if not exists api_state " +
            "(code INTEGER primary key, state INTEGER, tag TEXT);", db)
        // The composite key makes each (timestamp, intent) pair unique, which is what the
        // provider's replace-on-conflict insert relies on.
        executeSql("CREATE TABLE if not exists abtest_metis (" +
            "intent_created_timestamp INTEGER, " +
            "intent_id TEXT, " +
            "service_id TEXT, " +
            "total_click_count INTEGER, " +
            "total_show_count INTEGER, " +
            "total_exposure_time INTEGER, " +
            "dt_decision_params_experiment TEXT, " +
            "dt_decision_params_tag TEXT, " +
            "dt_decision_params_version TEXT, " +
            "dt_habit_select_params_experiment TEXT, " +
            "dt_habit_select_params_tag TEXT, " +
            "dt_habit_select_params_version TEXT, " +
            "dt_inference_params_experiment TEXT, " +
            "dt_inference_params_tag TEXT, " +
            "dt_inference_params_version TEXT, " +
            "PRIMARY KEY (intent_created_timestamp, intent_id));", db)
        // 从v4开始加入意图预测决策数据
        executeSql("create table if not exists intent_decision_records (" +
            "timestamp long," +
            "decision_timestamp long," +
            "channel integer," +
            "intent text," +
            "ordinal integer default -1," +
            "ordinal_sorted integer default -1," +
            "flag integer default 0," +
            "expose integer default 0," +
            "expose_time integer default 0," +
            "click integer default 0," +
            "user_used_flag integer default 0," +
            "trace_id long," +
            "reduce_recommend long default 0," +
            "final_rank integer default -1," +
            "intent_ubiquitous text," +
            "prob float," +
            "primary key (timestamp, decision_timestamp, channel, ordinal)" +
            ");", db
        )
        // 从v5开始存Api追踪数据
        executeSql("CREATE TABLE if not exists api_track (_ID INTEGER " +
            "primary key autoincrement, date TIMESTAMP, end_sta_time TIMESTAMP, " +
            "calling_pkg TEXT, stat_info TEXT);", db)

        createIntentPredictionTable(db)
        createServicePredictionTable(db)
        createAppPredictionTable(db)
    }

    /**
     * Swallows SQLException after logging it. A table that fails to create is simply missing, and
     * the caller is not told.
     */
    private fun executeSql(sql: String, db: SQLiteDatabase) {
        OplusLog.d(TAG, "createDb: $sql")
        try {
            db.execSQL(sql)
        } catch (e: SQLException) {
            OplusLog.e(TAG, "createDb: $DATABASE_NAME - ${OplusLog.toString(e)}")
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        OplusLog.i(TAG, "onUpgrade") {
            "old version: $oldVersion, new version: $newVersion"
        }
        // Each step below moves currentVersion forward so that the next check runs as well. For
        // example, an old version of 3 runs the 2/3 step and becomes 4, then steps 4, 5 and 6 run,
        // ending at 7. A version outside 1 to 6 matches no step and runs nothing.
        var currentVersion = oldVersion
        if (currentVersion == 1) {
            OplusLog.i(TAG, "onUpgrade") {
                "from version: 1"
            }
            executeSql("CREATE TABLE if not exists abtest_metis (" +
                "intent_created_timestamp INTEGER, " +
                "intent_id TEXT, " +
                "service_id TEXT, " +
                "total_click_count INTEGER, " +
                "total_show_count INTEGER, " +
                "total_exposure_time INTEGER, " +
                "dt_decision_params_experiment TEXT, " +
                "dt_decision_params_tag TEXT, " +
                "dt_decision_params_version TEXT, " +
                "dt_habit_select_params_experiment TEXT, " +
                "dt_habit_select_params_tag TEXT, " +
                "dt_habit_select_params_version TEXT, " +
                "dt_inference_params_experiment TEXT, " +
                "dt_inference_params_tag TEXT, " +
                "dt_inference_params_version TEXT, " +
                "PRIMARY KEY (intent_created_timestamp, intent_id));", db)
            currentVersion = 2
        }
        // Version 3 has no step of its own, so it shares this step with version 2.
        if (currentVersion == 2 || currentVersion == 3) {
            executeSql("create table if not exists intent_decision_records (" +
                "timestamp long," +
                "decision_timestamp long," +
                "channel integer," +
                "intent text," +
                "ordinal integer default -1," +
                "ordinal_sorted integer default -1," +
                "flag integer default 0," +
                "expose integer default 0," +
                "expose_time integer default 0," +
                "click integer default 0," +
                "user_used_flag integer default 0," +
                "trace_id long," +
                "reduce_recommend long default 0," +
                "final_rank integer default -1," +
                "intent_ubiquitous text," +
                "prob float," +
                "primary key (timestamp, decision_timestamp, channel, ordinal)" +
                ");", db)
            currentVersion = 4
        }
        if (currentVersion == 4) {
            executeSql("CREATE TABLE if not exists api_track (_ID INTEGER " +
                "primary key autoincrement, date TIMESTAMP, end_sta_time TIMESTAMP, " +
                "calling_pkg TEXT, stat_info TEXT);", db)
            currentVersion = 5
        }
        // Creates two prediction tables in one step; the app prediction table arrives separately
        // at step 6.
        if (currentVersion == 5) {
            createIntentPredictionTable(db)
            createServicePredictionTable(db)
            currentVersion = 6
        }
        if (currentVersion == 6) {
            createAppPredictionTable(db)
            currentVersion = 7
        }
        // Logs the version reached, which is 7 for any start value from 1 to 6.
        OplusLog.i(TAG, "updated db from $oldVersion to $currentVersion")
    }

    /**
     * timestamp is the primary key, so each table can hold only one prediction per timestamp.
     */
    private fun createIntentPredictionTable(db: SQLiteDatabase) {
        val sql = "CREATE TABLE if not exists intent_prediction_records" +
            " (timestamp LONG primary key," +
            " predictor_version INTEGER," +
            " model_version INTEGER," +
            " prediction TEXT);"
        executeSql(sql, db)
    }

    private fun createServicePredictionTable(db: SQLiteDatabase) {
        val sql = "CREATE TABLE if not exists service_prediction_records" +
            " (timestamp LONG primary key," +
            " predictor_version INTEGER," +
            " model_version INTEGER," +
            " prediction TEXT);"
        executeSql(sql, db)
    }

    private fun createAppPredictionTable(db: SQLiteDatabase) {
        val sql = "CREATE TABLE if not exists app_prediction_records" +
            " (timestamp LONG primary key," +
            " predictor_version INTEGER," +
            " model_version INTEGER," +
            " prediction TEXT);"
        executeSql(sql, db)
    }

    companion object {
        private const val TAG = "NormalDBHelper"
        /**
         * Used only in log messages; the constructor passes the same name as a literal.
         */
        private const val DATABASE_NAME = "thumbnail_normal.db"
        /**
         * Raising this value makes the helper run onUpgrade for existing files, so each bump needs
         * a matching step there and the same table in onCreate.
         */
        private const val DATABASE_VERSION = 7
    }
}
