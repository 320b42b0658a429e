/*
 * Keeps the proto_store table within an age budget and a size budget. A check runs on the handler
 * looper every four hours, and also when a debug event arrives. Each check moves to an IO
 * coroutine. It first deletes rows past the retention window, but only once the oldest row is a
 * day beyond it. It then deletes the oldest tenth of rows when the file exceeds 200 MiB. Each
 * deletion is followed by VACUUM, and all access goes through the shared helper opened with the
 * key given at construction.
 */
package com.oplus.deepthinker.atom.proto

import android.database.SQLException
import android.database.sqlite.SQLiteException
import android.os.Looper
import android.os.Message
import android.text.format.DateUtils

import androidx.annotation.Keep

import com.oplus.elvivia.internal.api.PlatformUtils
import com.oplus.deepthinker.internal.api.calendar.CalendarUtils
import com.oplus.deepthinker.internal.api.eventbus.DebugEvent
import com.oplus.deepthinker.internal.api.eventbus.EventManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.PackageUtils
import com.oplus.elvivia.internal.api.work.NamedHandler
import com.oplus.elvivia.internal.api.work.getIOCoroutineScope

import android.content.Context

import kotlinx.coroutines.launch

import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteOpenHelper

import org.greenrobot.eventbus.Subscribe

class ProtoStoreController(
            private val dbHelper: SQLiteOpenHelper,
            private val key: String,
            private val looper: Looper,
            private val context: Context
) {

    /**
     * Each check message queues the next one unless one is already pending, which keeps the cycle
     * running with a single queued check. The data check is skipped while
     * PackageUtils.isDTTestDemoExist returns true, but rescheduling still happens.
     */
    private val handler = object : NamedHandler("ProtoStoreController", looper) {
        override fun onHandleMessage(msg: Message) {
            when (msg.what) {
                MSG_CHECK_DB_STATUS -> {
                    OplusLog.i(TAG, "handleMessage: MSG_CHECK_DB_STATUS")
                    if (!PackageUtils.isDTTestDemoExist(context)) {
                        checkCurrentData()
                    }
                    if (!hasMessages(MSG_CHECK_DB_STATUS)) {
                        scheduleCheck()
                    }
                }
            }
        }
    }

    /**
     * 30 days when PlatformUtils.isExpVersion is true, otherwise 60; it is read once at
     * construction.
     */
    private val retentionDays = if (PlatformUtils.isExpVersion(context)) EXP_DATA_DB_RETENTION_DAYS else DATA_DB_RETENTION_DAYS

    companion object {
        private const val TAG = "ProtoStoreController"
        // If data>200M, delete data according to a certain percentage.
        private const val DATAENTRY_DB_SIZE_LIMIT = 200 * 1024 * 1024
        private const val MSG_CHECK_DB_STATUS = 1
        private const val DATA_DB_RETENTION_DAYS = 60
        private const val EXP_DATA_DB_RETENTION_DAYS = 30
        /**
         * This is a grace day: cleanup starts only when the oldest row is retentionDays + 1 days
         * old, but it then trims down to retentionDays, so each check does not delete just a
         * sliver.
         */
        private const val EXTRA_RETENTION_DAYS = 1
        // the oldest 1/DELETE_PERCENTAGE of the rows is deleted per excess cleanup
        private const val DELETE_PERCENTAGE = 10
        private const val TABLE_NAME = "proto_store"
        private const val COL_TIMESTAMP = "timestamp"
    }

    /**
     * Registers for EventBus debug events and queues the first check four hours out; nothing is
     * checked at construction.
     */
    init {
        EventManager.registerSubscriber(this)
        scheduleCheck()
    }

    /**
     * 定时触发数据检测(4小时检测一次)
     * trigger db status check timely(4 hours once)
     */
    fun scheduleCheck(delayed: Long = 4 * DateUtils.HOUR_IN_MILLIS) {
        // Delay is in milliseconds. An extra call while a check is pending queues a second
        // message; after the first fires, the hasMessages guard skips rescheduling, so the queue
        // settles back to one.
        handler.sendEmptyMessageDelayed(MSG_CHECK_DB_STATUS, delayed)
    }

    /**
     * 删除超量冗余数据
     * delete excess data
     */
    private fun buildDeleteExcessSql(tableName: String, column: String, limit: Int): String {
        // The subquery picks the lowest count/limit timestamps using integer division: 1000 rows
        // give LIMIT 100, while 9 rows give LIMIT 0 and delete nothing. Rows are matched by value,
        // so rows sharing one of those timestamps are deleted too.
        val deleteSql = StringBuilder().apply {
            append("DELETE FROM ")
            append(tableName)
            append(" WHERE ")
            append(column)
            append(" IN (SELECT ")
            append(column)
            append(" FROM ")
            append(tableName)
            append(" ORDER BY ")
            append(column)
            append(" ASC LIMIT (")
            append("SELECT count(")
            append(column)
            append(") FROM ")
            append(tableName)
            append(")/")
            append(limit)
            append(")") // 例子：DELETE FROM tableName WHERE column IN (SELECT column FROM tableName ORDER BY column ASC LIMIT (SELECT count(column) FROM tableName)/limit)
        }
        OplusLog.printI(TAG, "buildDeleteSqlForExcessData:$deleteSql")
        return deleteSql.toString()
    }

    /**
     * 删除过期数据
     * delete expired data
     */
    private fun buildDeleteExpiredSql(tableName: String, column: String, deleteDay: Long): String {
        // deleteDay is an epoch-millisecond bound written straight into the SQL; rows strictly
        // below it are removed.
        val deleteSql = StringBuilder().apply {
            append("DELETE FROM ")
            append(tableName) // 表名
            append(" WHERE ")
            append(column)
            append(" < ")
            append(deleteDay)
            // 例子：DELETE FROM tableName WHERE column < 1582538013000
        }
        OplusLog.printI(TAG, "buildDeleteSqlForExpiredData:$deleteSql")
        return deleteSql.toString()
    }

    private fun checkClearExcessData(): Boolean {
        val sum = try {
            dbHelper.getWritableDatabase(key)?.rawQuery("PRAGMA PAGE_SIZE", null)
        } catch (e: SQLiteException) {
            null
        }?.use {
            try {
                if (it.moveToNext()) {
                    it.getLong(0)
                } else {
                    null
                }
            } catch (e: SQLiteException) {
                OplusLog.e(TAG, "checkClearExcessData: pageSize use exception =${e.message}")
                null
            }
        } ?: 0L
        val count = try {
            dbHelper.getWritableDatabase(key)?.rawQuery("PRAGMA PAGE_COUNT", null)
        } catch (e: SQLiteException) {
            null
        }?.use {
            try {
                if (it.moveToNext()) {
                    it.getLong(0)
                } else {
                    null
                }
            } catch (e: SQLiteException) {
                OplusLog.e(TAG, "checkClearExcessData: pageCount use exception =${e.message}")
                null
            }
        } ?: 0L
        val checkSize = count * sum
        OplusLog.i(TAG, "check size $checkSize/${DATAENTRY_DB_SIZE_LIMIT.toLong()}")
        if (checkSize <= DATAENTRY_DB_SIZE_LIMIT && checkSize >= 0) {
            return false
        }
        val db = try {
            dbHelper.getWritableDatabase(key)
        } catch (e: SQLException) {
            null
        }
        if (db != null) {
            clearExcessData(db)
        }
        // Returns true whenever the limit was exceeded, even if the database could not be opened
        // for the deletion.
        return true
    }

    private fun checkClearExpiredData(): Boolean {
        // get curMinTimestamp
        val curMinTimestamp = try {
            dbHelper.getWritableDatabase(key)
                ?.rawQuery("SELECT MIN(${COL_TIMESTAMP}) " +
                        "FROM ${TABLE_NAME}", null)
        } catch (e: SQLiteException) {
            null
        }?.use {
            try {
                if (it.moveToNext()) {
                    it.getLong(0)
                } else {
                    null
                }
            } catch (e: SQLiteException) {
                OplusLog.e(TAG, "checkClearExpiredData: use exception =${e.message}")
                null
            }
        } ?: 0L

        // get earliestThresholdTimestamp
        val earliestThresholdDateInMillis = System.currentTimeMillis() -
                (retentionDays + EXTRA_RETENTION_DAYS) * DateUtils.DAY_IN_MILLIS
        // With 60 retention days the threshold is now minus 61 days. A minimum of 0, which every
        // failure path yields, never triggers deletion.
        OplusLog.i(
            TAG, "checkClearExpiredData: "
                    + "curMinTimestamp=${CalendarUtils.toDate(curMinTimestamp)} "
                    + "earliestThresholdDateInMillis=${CalendarUtils.toDate(earliestThresholdDateInMillis)}"
        )

        // check if need to clean the expired rows
        if (curMinTimestamp != 0L && curMinTimestamp < earliestThresholdDateInMillis) {
            // Returns true once deletion is due, even when the database could not be opened.
            val db = try {
                dbHelper.getWritableDatabase(key)
            } catch (e: SQLException) {
                null
            }
            if (db != null) {
                clearExpiredData(db, curMinTimestamp)
            }
            return true
        }

        return false
    }

    /**
     * VACUUM rebuilds the file so PAGE_COUNT actually drops; deleted rows alone leave freed pages
     * in the file, and the next size check would see the same total. Errors from either statement
     * are logged and not rethrown.
     */
    private fun clearExcessData(database: SQLiteDatabase) {
        val startTimeMillis = System.currentTimeMillis()

        try {
            database.execSQL(buildDeleteExcessSql(TABLE_NAME,
                COL_TIMESTAMP, DELETE_PERCENTAGE))
            database.execSQL("VACUUM")
        } catch (e: SQLiteException) {
            OplusLog.e(TAG, "clearExcessData SQLite delete table error: ${e.toString()}")
        }
        OplusLog.i(TAG, "clearExcessData: cost time = ${System.currentTimeMillis() - startTimeMillis}")
    }


    private fun clearExpiredData(db: SQLiteDatabase, curMinTimestamp: Long) {
        val startTimeMillis = System.currentTimeMillis()

        // get the timestamp of earliest row required to keep
        try {
            // The cut-off uses retentionDays without the grace day, so with 60 days every row
            // older than 60 days is removed, not only those past 61.
            val earliestRetentionDateInMillis = System.currentTimeMillis() -
                    retentionDays * DateUtils.DAY_IN_MILLIS
            OplusLog.i(TAG, "clearExpiredData: earliestRetentionDateInMillis=" +
                    CalendarUtils.toDate(earliestRetentionDateInMillis))
            if (OplusLog.isLogOn()) {
                // Logs the fractional span between the oldest row and the cut-off, e.g. a row 61.5
                // days old gives 1.5.
                OplusLog.i(TAG, "clearExpiredData: " +
                        "deleteDays=${(earliestRetentionDateInMillis - curMinTimestamp) * 1.0 / DateUtils.DAY_IN_MILLIS}")
            }

            // Skips deletion when the cut-off is not a positive epoch time.
            if (earliestRetentionDateInMillis > 0) {
                db.run {
                    execSQL(buildDeleteExpiredSql(TABLE_NAME,
                        COL_TIMESTAMP, earliestRetentionDateInMillis))
                    execSQL("VACUUM")
                }
            }
        } catch (e: SQLiteException) {
            OplusLog.e(TAG, "clearExpiredData SQLite delete table error: ${e.toString()}")
        }
        OplusLog.i(TAG, "clearExpiredData: cost time = ${System.currentTimeMillis() - startTimeMillis}")
    }

    /**
     * 检查当前数据的状态并按需清理
     * check the stored data and clear it if necessary
     */
    fun checkCurrentData() {
        // May be called from the handler thread or an EventBus thread, and the work moves to an IO
        // coroutine. The string template evaluates the expired-data check before the size check,
        // so the size is measured after the age trim.
        val curTime = System.currentTimeMillis()
        OplusLog.i(TAG, "checkCurData: curTime=${CalendarUtils.toDate(curTime)}")
        getIOCoroutineScope("ProtoStoreController").launch {
            OplusLog.i(
                TAG, "check result: " +
                    "checkExpiredDataRes=${checkClearExpiredData()} checkExcessDataRes=${checkClearExcessData()}"
            )
        }
    }

    @Keep
    @Subscribe
    fun handleDebugCommand(debugEvent: DebugEvent) {
        // A debug event whose module is "trigger_delete_task" runs a check at once and leaves the
        // four-hour schedule untouched.
        if (debugEvent.module == "trigger_delete_task") {
            OplusLog.printI(TAG, "handleDebugCommand, trigger_delete_task")
            checkCurrentData()
        }
    }
}
