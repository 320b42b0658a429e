/*
 * Routes user profile table reads and writes either straight into an encrypted SQLCipher database,
 * when running in the main process, or through a ContentResolver at a per-table content URI, when
 * running in any other process. The single instance comes from getInstance. It opens a
 * UserProfileDbHelper and eagerly builds a greenDAO session over a writable encrypted database for
 * business id 2. Each direct write takes the password from EncryptManager, runs the statement, and
 * notifies observers of the table's URI when a positive row count or id results. The direct paths
 * catch SQLException, log it, and return -1, null or the count gathered so far.
 */
package com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.manager

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabaseCorruptException
import android.net.Uri
import android.text.TextUtils
import com.oplus.elvivia.internal.api.encryption.EncryptManager
import com.oplus.deepthinker.internal.api.io.IOUtils
import com.oplus.deepthinker.internal.api.ipc.IPCUtils
import com.oplus.elvivia.internal.api.subprocess.MultiProcessManager
import session.DaoSession
import dao.DaoSessionProvider
import app.database.UserProfileDbHelper
import app.log.Log2
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteQueryBuilder
import org.greenrobot.greendao.database.Database
import org.greenrobot.greendao.database.EncryptedDatabase
import org.greenrobot.greendao.identityscope.IdentityScopeType

/**
 * 调用database操作的入口
 */
class DbManager private constructor(context: Context) {

    /**
     * Fixed in init. For every public operation it decides whether the call goes to the database
     * directly or through the ContentResolver.
     */
    private var isMainProcess = false
    /**
     * Supplies the encrypted helper, whose writable and readable databases both need the password
     * from EncryptManager.
     */
    private var dbHelper: UserProfileDbHelper? = null

    /**
     * Volatile together with the class-level lock in obtainDaoSessionProvider gives a
     * double-checked, single creation of the provider. Its database is what finalize closes.
     */
    @Volatile
    private var daoSessionProvider: DaoSessionProvider? = null

    /**
     * Created lazily from the provider with IdentityScopeType.None, so greenDAO does not cache
     * loaded entities per key in this session.
     */
    @Volatile
    private var daoSession: DaoSession? = null

    private var context: Context? = null

    /**
     * The helper must exist before obtainDaoSessionProvider runs, because createDatabase opens its
     * writable database. getDaoSession then reuses the provider already built.
     */
    init {
        this.context = context
        isMainProcess = MultiProcessManager.getInstance().isMainProcess
        // 初始化DBHelper
        dbHelper = UserProfileDbHelper(context)
        // 初始化DaoSession
        obtainDaoSessionProvider(context, 2)
        getDaoSession(context, 2)
    }

    /**
     * Only business id 2 builds a provider; any other id returns null. The field is checked again
     * inside the lock, so two threads that both saw null still create just one provider.
     */
    private fun obtainDaoSessionProvider(context: Context, dbBussines: Int): DaoSessionProvider? {
        if (dbBussines == 2) {
            if (daoSessionProvider == null) {
                synchronized(DbManager::class.java) {
                    if (daoSessionProvider == null) {
                        daoSessionProvider = DaoSessionProvider(
                            createDatabase(context, 2)
                        )
                    }
                }
            }
            return daoSessionProvider
        }
        return null
    }

    /**
     * Returns null when EncryptManager has no password or when opening throws SQLException. The
     * flag picks the writable or readable database from the same encrypted helper.
     */
    private fun getDatabase(write2DB: Boolean): SQLiteDatabase? {
        return try {
            val password = EncryptManager.getInstance(context).getCode() ?: return null
            if (write2DB) {
                dbHelper?.getEncryptHelper()?.getWritableDatabase(password)
            } else {
                dbHelper?.getEncryptHelper()?.getReadableDatabase(password)
            }
        } catch (sqlException: SQLException) {
            // A message containing "file is not a database", or a SQLiteDatabaseCorruptException,
            // deletes the database file. Any other SQL error is only logged.
            if (sqlException.message?.contains("file is not a database") == true) {
                UserProfileDbHelper.deleteDatabase(context)
            } else if (sqlException !is SQLiteDatabaseCorruptException) {
                Log2.warn(TAG, "getDatabase: $sqlException")
            } else {
                UserProfileDbHelper.deleteDatabase(context)
            }
            null
        }
    }

    /**
     * Opens the writable database for business id 2 and wraps it as a greenDAO EncryptedDatabase.
     * Any other id, a missing password or a failed open returns null. Corrupt or non-database
     * files are deleted as in getDatabase; other failures are logged with their stack trace.
     */
    private fun createDatabase(context: Context, dbBussines: Int): Database? {
        // 防止dbHelper为null
        if (dbHelper == null) {
            getInstance(context)
        }
        val password: String = EncryptManager.getInstance(context).getCode() ?: return null
        var database: EncryptedDatabase? = null
        if (dbBussines == 2) {
            try {
                database = EncryptedDatabase(
                    dbHelper?.getEncryptHelper()?.getWritableDatabase(password)
                )
            } catch (sqlException: SQLException) {
                val sqlErrorMessage = sqlException.message
                if ((sqlErrorMessage != null &&
                        sqlErrorMessage.contains("file is not a database")) ||
                    sqlException is SQLiteDatabaseCorruptException
                ) {
                    UserProfileDbHelper.deleteDatabase(context)
                } else {
                    Log2.warn(TAG, "getDatabase: ${Log2.formatStackTrace(sqlException)}")
                }
            }
        }
        return database
    }

    /**
     * Notifies observers of the table's content uri after its data changed.
     *
     * @param table changed table
     */
    private fun notifyChange(table: String?) {
        // The URI is the base content URI with the table name appended. For example, table "tag"
        // gives a URI whose last path segment is "tag".
        IPCUtils.withCleanCallingIdentity {
            context?.contentResolver?.notifyChange(
                contentUri.buildUpon().appendPath(table).build(),
                null
            )
        }
    }

    /**
     * 批量插入记录；主进程直接写库，其他进程通过ContentResolver转发
     */
    fun bulkInsert(tableName: String, contentValues: Array<ContentValues>): Int {
        var count = 0
        if (TextUtils.isEmpty(tableName)) {
            Log2.warn(TAG, "bulkInsert tableName is empty, return.")
            // An empty table name returns -1, which callers can tell apart from a result of 0 rows
            // inserted.
            return -1
        }
        // Outside the main process the whole array is forwarded to the provider at the table's
        // URI, and the provider's count is returned as is.
        if (!isMainProcess) {
            val numInserted = IPCUtils.withCleanCallingIdentity {
                context?.contentResolver?.bulkInsert(
                    contentUri.buildUpon()
                        .appendPath(tableName).build(),
                    contentValues
                )
            } as Int
            return numInserted
        }
        val database = getDatabase(true)
        if (database == null) {
            Log2.warn(TAG, "bulkInsert db is null, return.")
            return -1
        }
        var callingClearedId: Long
        // All rows go in one transaction. A row whose insert returns a negative id is logged and
        // skipped without stopping the rest. Example: with three rows where the second fails,
        // count ends at 2, the transaction is still marked successful, and observers are notified
        // once.
        database.beginTransaction()
        try {
            try {
                for (contentValue in contentValues) {
                    callingClearedId = database.insert(tableName, null, contentValue)
                    if (callingClearedId < 0) {
                        Log2.warn(TAG, "Failed to insert row into $tableName")
                    } else {
                        count++
                    }
                }
                database.setTransactionSuccessful()
                if (count > 0) {
                    notifyChange(tableName)
                }
            } catch (e: SQLException) {
                // If an insert throws, setTransactionSuccessful is skipped and endTransaction in
                // the finally block rolls the batch back.
                Log2.warn(TAG, "bulkInsert SQLException: " + e.message)
            }
        } finally {
            // Runs on every path after beginTransaction, so the database is not left inside an
            // open transaction.
            database.endTransaction()
        }
        return count
    }

    /**
     * Returns the number of rows deleted, or -1 for an empty table name, an unavailable database,
     * or a caught IllegalStateException or SQLException. Observers are notified only when the
     * direct path removed at least one row.
     */
    fun delete(tableName: String?, selection: String?, selectionArgs: Array<String>?): Int {
        var rowsDeleted = -1
        if (TextUtils.isEmpty(tableName)) {
            Log2.warn(TAG, "delete tableName is empty, return.")
            return rowsDeleted
        }
        try {
            if (!isMainProcess) {
                rowsDeleted = IPCUtils.withCleanCallingIdentity {
                    context?.contentResolver?.delete(
                        contentUri.buildUpon()
                            .appendPath(tableName).build(),
                        selection,
                        selectionArgs
                    )
                } as Int
            } else {
                val database = getDatabase(true)
                if (database == null) {
                    Log2.warn(TAG, "delete db is null, return.")
                    return -1
                }
                rowsDeleted = database.delete(tableName, selection, selectionArgs)
                if (rowsDeleted > 0) {
                    notifyChange(tableName)
                }
            }
        } catch (IllegalStateException: IllegalStateException) {
            Log2.error(TAG, "delete IllegalStateException:" + IllegalStateException.message)
        } catch (SQLException: SQLException) {
            Log2.error(TAG, "delete SQLException:" + SQLException.message)
        }
        return rowsDeleted
    }

    /**
     * Public counterpart of obtainDaoSessionProvider, with the same id rule and double-checked
     * lock; one session is shared by every caller. If no provider could be built, the session
     * stays null and a later call tries again.
     */
    fun getDaoSession(context: Context, dbBussines: Int): DaoSession? {
        if (dbBussines == 2) {
            if (daoSession == null) {
                synchronized(DbManager::class.java) {
                    if (daoSession == null) {
                        daoSession = obtainDaoSessionProvider(
                            context,
                            2
                        )?.newSession(IdentityScopeType.None)
                    }
                }
            }
            return daoSession
        }
        return null
    }

    /**
     * Returns the new row id, or -1. Outside the main process the id is parsed from the last path
     * segment of the returned URI; for example, a URI ending in /42 gives 42. A missing URI or an
     * empty segment leaves -1, and a non-numeric segment is caught as NumberFormatException.
     */
    fun insert(tableName: String?, contentValue: ContentValues?): Long {
        var rowId: Long = -1
        if (TextUtils.isEmpty(tableName)) {
            Log2.warn(TAG, "insert tableName is empty, return.")
            return rowId
        }
        return try {
            if (!isMainProcess) {
                val uri = IPCUtils.withCleanCallingIdentity {
                    context?.contentResolver?.insert(
                        contentUri.buildUpon()
                            .appendPath(tableName).build(),
                        contentValue
                    )
                }
                if (uri != null && !TextUtils.isEmpty(uri.lastPathSegment)) {
                    rowId = uri.lastPathSegment!!.toLong()
                }
            } else {
                val database = getDatabase(true)
                if (database == null) {
                    Log2.warn(TAG, "insert db is null, return.")
                    return -1
                }
                rowId = database.insert(tableName, null, contentValue)
                // Notification happens only for a positive row id, so the -1 failure value never
                // triggers it.
                if (rowId > 0) {
                    notifyChange(tableName)
                }
            }
            rowId
        } catch (IllegalStateException: IllegalStateException) {
            Log2.error(TAG, "insert IllegalStateException: " + IllegalStateException.message)
            rowId
        } catch (SQLException: SQLException) {
            Log2.error(TAG, "insert SQLException: " + SQLException.message)
            rowId
        } catch (NumberFormatException: NumberFormatException) {
            Log2.error(TAG, "insert NumberFormatException: " + NumberFormatException.message)
            rowId
        }
    }

    /**
     * The caller owns the returned cursor and must close it; Recycle is suppressed because the
     * cursor is handed back open. Null is returned for an empty table name or an unavailable
     * database. If an exception is caught, any cursor already obtained is closed quietly.
     */
    @SuppressLint("Recycle")
    fun query(
        tableName: String?,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        var cursor: Cursor? = null
        if (TextUtils.isEmpty(tableName)) {
            Log2.warn(TAG, "query tableName is empty, return.")
            return cursor
        }
        try {
            if (!isMainProcess) {
                cursor = IPCUtils.withCleanCallingIdentity {
                    context?.contentResolver?.query(
                        contentUri.buildUpon()
                            .appendPath(tableName).build(),
                        projection,
                        selection,
                        selectionArgs,
                        sortOrder
                    )
                }
            } else {
                // The builder targets only the named table. Group-by and having are passed as
                // null.
                val qb = SQLiteQueryBuilder()
                qb.tables = tableName
                var orderBy = sortOrder
                // A null or empty sort order is normalized to an empty string before it reaches
                // the builder.
                if (TextUtils.isEmpty(orderBy)) {
                    orderBy = ""
                }
                getDatabase(false)?.let {
                    cursor = qb.query(it, projection, selection, selectionArgs, null, null, orderBy)
                }
            }
        } catch (IllegalStateException: IllegalStateException) {
            Log2.warn(TAG, "query IllegalStateException:" + IllegalStateException.message)
            IOUtils.closeQuietly(cursor)
        } catch (SQLException: SQLException) {
            Log2.warn(TAG, "query SQLException:" + SQLException.message)
            IOUtils.closeQuietly(cursor)
        }
        return cursor
    }

    /**
     * Uses the same routing and result rules as delete. It returns the number of rows changed, or
     * -1 on an empty table name, a missing database or a caught exception. It notifies observers
     * only when the direct path changed rows.
     */
    fun update(
        tableName: String?,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        var rowUpdated = -1
        if (TextUtils.isEmpty(tableName)) {
            Log2.warn(TAG, "update tableName is empty, return.")
            return rowUpdated
        }
        try {
            if (!isMainProcess) {
                rowUpdated = IPCUtils.withCleanCallingIdentity {
                    context?.contentResolver?.update(
                        contentUri.buildUpon()
                            .appendPath(tableName).build(),
                        values,
                        selection,
                        selectionArgs
                    )
                } as Int
            } else {
                val db: SQLiteDatabase? = getDatabase(true)
                if (db == null) {
                    Log2.warn(TAG, "update db is null, return.")
                    return -1
                }
                rowUpdated = db.update(tableName, values, selection, selectionArgs)
                if (rowUpdated > 0) {
                    notifyChange(tableName)
                }
            }
        } catch (IllegalStateException: IllegalStateException) {
            Log2.error(TAG, "update IllegalStateException:" + IllegalStateException.message)
        } catch (SQLException: SQLException) {
            Log2.error(TAG, "update SQLException:" + SQLException.message)
        }
        return rowUpdated
    }

    companion object {
        private const val TAG = "UserProfileTagPrefix_DbManager"
        /**
         * Base URI to which every table name is appended, both for forwarding calls and for change
         * notifications.
         */
        private val contentUri = Uri.parse("content://com.oplus.proton.userprofile/")

        @Volatile
        private var instance: DbManager? = null

        /**
         * Creates the instance once, under a class lock, after a second null check. The context
         * passed on that first call is the one kept; contexts passed later are ignored.
         */
        fun getInstance(context: Context): DbManager? {
            if (instance == null) {
                synchronized(DbManager::class) {
                    if (instance == null) {
                        instance = DbManager(context)
                    }
                }
            }
            return instance
        }

        /**
         * Closes the database held by the current instance's provider, if any, and clears the
         * instance, so the next getInstance builds a fresh manager, helper and session.
         */
        fun finalize() {
            Log2.debug(TAG, "finalize")
            instance?.let {
                it.daoSessionProvider?.let { daoSessionProvider -> daoSessionProvider.database?.close() }
            }
            instance = null
        }
    }
}
