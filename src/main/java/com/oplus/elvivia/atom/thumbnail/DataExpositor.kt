/*
 * Exposes the app's SQLCipher-backed tables through a ContentProvider whose URI path names the
 * target table. Each operation takes the first path segment as the table name and passes it to
 * getDatabase. getDatabase sends tables listed in ExpositorConstants.NORMAL_TABLES to the
 * unencrypted NormalDBHelper and every other table to EncryptedDBHelper, which is opened with a
 * key from EncryptManager. Queries must pass two gates, in order: the data-engine master switch
 * stored in shared preferences, then a per-table API permission for the calling uid. Delete and
 * update accept only callers running under this process's own uid.
 */
package com.oplus.elvivia.atom.thumbnail

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabaseCorruptException
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import com.oplus.deepthinker.atom.thumbnail.CustomQueryHandler
import com.oplus.deepthinker.atom.thumbnail.EncryptedDBHelper
import com.oplus.deepthinker.internal.api.io.IOUtils
import com.oplus.elvivia.atom.collectors.WeatherSummaryCollector
import com.oplus.elvivia.internal.api.PlatformUtils
import com.oplus.elvivia.internal.api.data.expositor.ExpositorConstants
import com.oplus.elvivia.internal.api.encryption.EncryptManager
import com.oplus.elvivia.internal.api.permission.ApiPermissionController
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteOpenHelper

class DataExpositor : ContentProvider() {

    /**
     * Lazy because a ContentProvider has no context until it is attached, so the helper is built
     * on first use; if the context is still null at that point, the first access throws.
     */
    private val databaseHelper by lazy {
        EncryptedDBHelper(context ?: throw NullPointerException("DatabaseHelper init failed!"))
    }

    private val normalDBHelper by lazy {
        NormalDBHelper(context ?: throw NullPointerException("NormalDBHelper init failed!"))
    }

    /**
     * Backs the data-engine master switch read by isDataEngineEnabled.
     */
    private val sharedPrefManager by lazy {
        SharedPrefManager(context ?: throw NullPointerException("SharedPrefManager init failed!"))
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * Guards delete and update. Insert, bulkInsert and query do not call it, so any uid can reach
     * those.
     */
    private fun enforceSelfCaller() {
        if (Binder.getCallingUid() != Process.myUid()) {
            throw IllegalAccessException("Not available for other pkg!")
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        enforceSelfCaller()
        // A path such as "/health" splits into ["", "health"], so index 1 holds the table name.
        val pathSegments = uri.encodedPath?.split("/")
        if (pathSegments.isNullOrEmpty()) {
            OplusLog.w(TAG, "delete: empty path.")
            // Returns -2 for a missing path and -3 when no database could be opened, so callers
            // can tell these cases apart from a real row count.
            return -2
        }
        val tableName = pathSegments[1]
        val db = getDatabase(tableName, true)
        return db?.delete(tableName, selection, selectionArgs) ?: -3
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        OplusLog.i(TAG, "insert uid: ${Binder.getCallingUid()}, pid: ${Binder.getCallingPid()}")
        val pathSegments = uri.encodedPath?.split("/")
        if (pathSegments.isNullOrEmpty()) {
            OplusLog.w(TAG, "insert: empty path.")
            return null
        }
        val tableName = pathSegments[1]
        // A row in api_state replaces any existing row with the same code. Observers are then
        // notified on a URI built from the new code and state, for example api_state/600/1. This
        // branch always returns null rather than a row URI.
        if (tableName == "api_state") {
            getDatabase(tableName, true)?.insertWithOnConflict(
                tableName,
                "",
                values,
                SQLiteDatabase.CONFLICT_REPLACE
            )
            val url = uri.buildUpon()
                .encodedPath("api_state/${values?.get("code")}/" +
                    "${values?.get("state")}")
                .build()
            OplusLog.i(TAG, "new ability state $url")
            context?.contentResolver?.notifyChange(url, null)
            return null
        }

        if (tableName == "abtest_metis") {
            return try {
                getDatabase(tableName, true)?.insertWithOnConflict(
                    tableName,
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_REPLACE
                )?.toString()?.let {
                    uri.buildUpon().appendEncodedPath(it).build()
                }
            } catch (e: UnsupportedOperationException) {
                OplusLog.w(TAG, "insert: ${OplusLog.toString(e)}")
                null
            }
        }
        return try {
            // Other tables use a plain insert, which takes no conflict strategy.
            getDatabase(tableName, true)?.insert(tableName, null, values)?.toString()
                ?.let { uri.buildUpon().appendEncodedPath(it).build() }
        } catch (e: UnsupportedOperationException) {
            OplusLog.w(TAG, "insert: ${OplusLog.toString(e)}")
            null
        }
    }

    override fun bulkInsert(uri: Uri, values: Array<out ContentValues>): Int {
        OplusLog.i(TAG, "bulkInsert uid: ${Binder.getCallingUid()}" +
            " pid: ${Binder.getCallingPid()}")
        val pathSegments = uri.encodedPath?.split("/")
        if (pathSegments.isNullOrEmpty()) {
            OplusLog.w(TAG, "insert: empty path.")
            return -1
        }
        val tableName = pathSegments[1]
        val db = getDatabase(tableName, true)
        var count = 0
        // All rows share one transaction. A throw from any insert ends the loop before
        // setTransactionSuccessful, so endTransaction rolls the whole batch back. If no database
        // opened, nothing is inserted and 0 is returned.
        db?.let {
            var success = false
            it.beginTransaction()
            try {
                for (value in values) {
                    it.insert(tableName, null, value)
                    ++count
                }
                success = true
            } catch (e: Throwable) {
                success = false
            }
            if (success) {
                it.setTransactionSuccessful()
            }
            it.endTransaction()
        }
        return count
    }

    override fun onCreate(): Boolean {
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        val pathSegments = uri.encodedPath?.split("/")
        if (pathSegments.isNullOrEmpty()) {
            OplusLog.w(TAG, "query: empty path.")
            return null
        }
        // Checks run in this order: master switch, then table permission, then routing. A table
        // that fails a gate yields null rather than an exception.
        val table = pathSegments[1]

        // 需要总开关的表在总开关关闭时不返回数据
        if (!isEngineEnabledForTable(table)) {
            OplusLog.i(TAG, "query table=$table data engine disabled.")
            return null
        }

        // 检查表级API权限
        if (!checkTablePermission(table)) {
            return null
        }

        val query = uri.encodedQuery
        // Any non-blank query string sends the whole URI to CustomQueryHandler and skips the
        // normal table read.
        if (!query.isNullOrBlank()) {
            return CustomQueryHandler.query(context!!, uri)
        }
        if ("communication" == table) {
            return CustomQueryHandler.queryCommunication(context!!, selectionArgs)
        }
        try {
            // Opened read-only, so a read never uses getWritableDatabase.
            val db = getDatabase(table, false) ?: return null
            return db.query(table, projection, selection, selectionArgs, null, null, sortOrder)
        } catch (e: SQLException) {
            OplusLog.w(TAG, "query: ${OplusLog.toString(e)}")
            return null
        }
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        // Stays -3 if the database cannot be opened or the update throws one of the two caught
        // exceptions.
        var result = -3
        enforceSelfCaller()
        val pathSegments = uri.encodedPath?.split("/")
        if (pathSegments.isNullOrEmpty()) {
            OplusLog.w(TAG, "update: empty path.")
            return -2
        }
        val tableName = pathSegments[1]
        try {
            val db = getDatabase(tableName, true)
            if (db != null) {
                result = db.update(tableName, values, selection, selectionArgs)
            }
        } catch (e: IllegalStateException) {
            OplusLog.w(TAG, "update: ${OplusLog.toString(e)}")
        } catch (e1: IllegalArgumentException) {
            OplusLog.w(TAG, "update e1: ${OplusLog.toString(e1)}")
        }

        return result
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        // Every method handled by call requires the caller to hold this permission; without it,
        // call returns null and does nothing.
        if (!PlatformUtils.checkPermission(context, "com.oplus.permission.safe.AI_APP")) {
            return null
        }
        // intent_decision_records：arg 为要执行的 SQL 语句
        if (method == TABLE_INTENT_DECISION_RECORDS) {
            val db = getDatabase(method, true)
            db?.rawExecSQL(arg)
        }
        // 数据引擎刷新
        if (TextUtils.equals(method, "method_data_refresh")) {
            // A refresh runs only when the master switch is on. Failures inside the collector are
            // logged and never reach the caller.
            if (!isDataEngineEnabled()) {
                OplusLog.i(TAG, "call, data engine disabled.")
                return null
            }
            try {
                WeatherSummaryCollector.triggerDataRefresh()
            } catch (th: Throwable) {
                OplusLog.e(TAG, "onProviderCallRefresh exception: ${th.message}")
            }
        } else if (TextUtils.equals(method, "mock_weather_data") && extras != null) {
            WeatherSummaryCollector.mockWeatherData(extras)
        }
        // Every branch returns null, so callers get no result back from call.
        return null
    }

    private fun checkTablePermission(tableName: String?): Boolean {
        if (tableName == null) {
            return true
        }
        // Maps each protected table to an API op code; for example "health" checks op 600 for the
        // calling uid. Any table not listed returns true and needs no permission.
        val opCode = when (tableName) {
            "health" -> 600
            "calendar" -> 601
            "location" -> 602
            "communication" -> 604
            else -> return true
        }

        return ApiPermissionController.checkUidApiPermission(
            context!!,
            opCode,
            Binder.getCallingUid()
        )
    }

    /**
     * 根据表名判断数据引擎是否开启（总开关）
     * @param tableName 表名
     * @return 是否允许读取该表数据
     */
    private fun isEngineEnabledForTable(tableName: String?): Boolean {
        if (tableName == null) return true
        // Only the device, health, communication, calendar, weather and location tables are gated;
        // every other name passes.
        return when (tableName) {
            // 需要检查总开关的表
            "device", "health", "communication", "calendar",
            "daily_forecast", "hourly_forecast", "actual_weather",
            "living_index", "location" -> isDataEngineEnabled()
            // 其他表不检查总开关
            else -> true
        }
    }

    /**
     * 检查数据引擎总开关是否开启
     */
    private fun isDataEngineEnabled(): Boolean {
        // Defaults to false, so the switch counts as off until the preference has been written.
        return sharedPrefManager.readBoolean(
            "additional_function_control_data_engine",
            false
        )
    }

    private fun getDatabase(tableName: String, writable: Boolean): SQLiteDatabase? {
        val dbHelper: SQLiteOpenHelper
        val dbPass: String?
        if (ExpositorConstants.NORMAL_TABLES.contains(tableName)) {
            dbHelper = normalDBHelper
            dbPass = null
        } else {
            dbPass = EncryptManager.getInstance(context?.applicationContext!!).code ?: return null
            dbHelper = databaseHelper
        }
        return try {
            if (writable) {
                dbHelper.getWritableDatabase(dbPass)
            } else {
                dbHelper.getReadableDatabase(dbPass)
            }
        } catch (e: SQLException) {
            // A corrupt file, or one that fails to open as a database (for example because the key
            // is wrong), is passed by name to IOUtils.deleteDatabase. Any other SQLException is
            // only logged, and only when logging is on. Both paths return null.
            if (e is SQLiteDatabaseCorruptException || (e.message?.contains("file is not a " +
                    "database") == true)) {
                IOUtils.deleteDatabase(context!!, dbHelper.databaseName)
            } else if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "getDatabase: ${OplusLog.toString(e)}")
            }
            null
        }
    }

    companion object {
        private const val TAG = "DataExpositor"
        /**
         * Also used as the call method name, as well as the table name passed to getDatabase.
         */
        private const val TABLE_INTENT_DECISION_RECORDS = "intent_decision_records"
    }
}
