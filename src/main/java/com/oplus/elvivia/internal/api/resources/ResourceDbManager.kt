/*
 * Process-wide access point to the encrypted resources database, used by ResourceProvider.
 * getInstance creates one instance and keeps the first context it is given behind a SoftReference.
 * Each operation resolves a database through getDatabase, which needs that context and a non-null
 * code from EncryptManager before asking the lazily built ResourceDbHelper for a handle. The write
 * methods return -1 (0 for bulkInsert) when no database is available, log SQLiteException instead
 * of throwing, and post a content change for the table's URI only when at least one row was
 * affected.
 */
package com.oplus.elvivia.internal.api.resources

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.net.Uri
import com.oplus.elvivia.internal.api.encryption.EncryptManager
import com.oplus.deepthinker.internal.api.ipc.IPCUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import java.lang.ref.SoftReference
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteQueryBuilder

class ResourceDbManager private constructor() {
    /**
     * Built once on first access from whatever context is then reachable; the lazy result,
     * including null, is kept for later calls.
     */
    private val lazyDbHelper by lazy {
        context?.run { ResourceDbHelper(this) }
    }

    /**
     * Held softly, so context can read null once the reference is cleared; each reader of context
     * handles that null.
     */
    private var contextRef: SoftReference<Context>? = null
    private val context: Context?
        get() = contextRef?.get()

    private fun getDbHelper(): ResourceDbHelper? {
        return lazyDbHelper
    }

    /**
     * The writable flag picks getWritableDatabase or getReadableDatabase, both opened with the
     * EncryptManager code as the key; a missing context, a null code, a missing helper, an
     * IllegalStateException or an SQLiteException all give null.
     */
    private fun getDatabase(writable: Boolean): SQLiteDatabase? {
        val currentContext = context ?: run {
            OplusLog.w(TAG, "getDatabase: context not setup")
            return null
        }
        try {
            val code = EncryptManager.getInstance(currentContext).code
            if (code == null) {
                OplusLog.w(TAG, "getDatabase: encrypt code is null")
                return null
            } else {
                return if (writable) {
                    getDbHelper()?.getWritableDatabase(code)
                } else {
                    getDbHelper()?.getReadableDatabase(code)
                }
            }
        } catch (e: IllegalStateException) {
            OplusLog.e(TAG, "getDatabase: IllegalStateException = ${e.message}")
        } catch (e: SQLiteException) {
            OplusLog.e(TAG, "getDatabase: SQLiteException = ${e.message}")
        }
        return null
    }

    fun delete(table: String, selection: String?, selectionArgs: Array<String>?): Int {
        val db = getDatabase(true)
        if (db == null) {
            OplusLog.w(TAG, "delete failed: database is null")
            return -1
        }
        var rowId = -1
        try {
            rowId = db.delete(table, selection, selectionArgs)
            // db.delete returns the number of rows removed, so 0 means nothing matched and no
            // change is posted.
            if (rowId > 0) {
                notifyChange(table)
            }

        } catch (e: SQLiteException) {
            OplusLog.e(TAG, "delete: SQLiteException = ${e.message}")
        }
        return rowId
    }

    private fun notifyChange(table: String) {
        context?.run {
            IPCUtils.withCleanCallingIdentity {
                this.contentResolver.notifyChange(AUTHORITY.buildUpon().appendPath(table).build(), null)
            }
        }
    }

    fun insert(table: String, contentValue: ContentValues?): Long {
        contentValue ?: run {
            OplusLog.w(TAG, "insert failed: contentValue is null")
            return -1
        }
        val db = getDatabase(true)
        if (db == null) {
            OplusLog.w(TAG, "insert failed: database is null")
            return -1
        }
        var rowId: Long = -1
        try {
            rowId = db.insert(table, null, contentValue)
            // insert yields the new row id, or -1 when the row could not be added; only a positive
            // id triggers a notification.
            if (rowId > 0) {
                notifyChange(table)
            }

        } catch (e: SQLiteException) {
            OplusLog.e(TAG, "insert: SQLiteException = ${e.message}")
        }
        return rowId
    }

    fun query(table: String, columns: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        // Reads request the writable handle too. The returned cursor is left open for the caller
        // to close; null means no database or a failed query.
        val db = getDatabase(true)
        if (db == null) {
            OplusLog.w(TAG, "query failed: database is null")
            return null
        }
        var cursor: net.sqlcipher.Cursor? = null
        try {
            val queryBuilder = SQLiteQueryBuilder().apply {
                tables = table
            }
            cursor = queryBuilder.query(db, columns, selection, selectionArgs, null, null, sortOrder)
        } catch (e: SQLiteException) {
            OplusLog.e(TAG, "query: SQLiteException = ${e.message}")
        }
        return cursor
    }

    /**
     * sql runs as given, with selectionArgs bound to its ? placeholders; null on no database or
     * SQLiteException.
     */
    fun rawQuery(sql: String, selectionArgs: Array<String>?): Cursor? {
        val db = getDatabase(true)
        if (db == null) {
            OplusLog.w(TAG, "rawQuery failed: database is null")
            return null
        }
        var cursor: net.sqlcipher.Cursor? = null
        try {
            cursor = db.rawQuery(sql, selectionArgs)
        } catch (e: SQLiteException) {
            OplusLog.e(TAG, "rawQuery: SQLiteException = ${e.message}")
        }
        return cursor
    }

    fun update(table: String, contentValue: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        contentValue ?: run {
            OplusLog.w(TAG, "update failed: contentValue is null")
            return -1
        }
        val db = getDatabase(true)
        if (db == null) {
            OplusLog.w(TAG, "update failed: database is null")
            return -1
        }
        var rowId = -1
        try {
            rowId = db.update(table, contentValue, selection, selectionArgs)
            if (rowId > 0) {
                notifyChange(table)
            }

        } catch (e: SQLiteException) {
            OplusLog.e(TAG, "update: SQLiteException = ${e.message}")
        }
        return rowId
    }

    fun bulkInsert(table: String, contentValues: Collection<ContentValues>): Int {
        return bulkInsert(table, contentValues.toTypedArray())
    }

    /**
     * All rows go in one transaction. A row whose insert returns a negative id is logged and
     * skipped while the rest still count, and the transaction is still marked successful; an
     * SQLiteException skips setTransactionSuccessful, so endTransaction in finally rolls back the
     * whole batch. Example: three rows with one rejected commits two and returns 2.
     */
    fun bulkInsert(table: String, contentValues: Array<out ContentValues>): Int {
        val db = getDatabase(true)
        if (db == null) {
            OplusLog.w(TAG, "bulkInsert failed: database is null")
            return 0
        }
        var rowCount = 0
        db.beginTransaction()
        var rowId: Long = -1
        try {
            contentValues.forEach {
                rowId = db.insert(table, null, it)
                if (rowId < 0) {
                    OplusLog.w(TAG, "bulkInsert: failed to insert $it for $table")
                } else {
                    ++rowCount
                }
            }
            db.setTransactionSuccessful()
            if (rowCount > 0) {
                notifyChange(table)
            }

        } catch (e: SQLiteException) {
            OplusLog.e(TAG, "insert: SQLiteException = ${e.message}")
        } finally {
            db.endTransaction()
        }
        return rowCount
    }

    private fun setContext(context: Context) {
        contextRef = SoftReference(context)
    }

    companion object {
        private const val TAG = "ResourceDbManager"

        val AUTHORITY: Uri = Uri.parse("content://com.oplus.elvivia.resources/")
        @Volatile
        private var instance: ResourceDbManager? = null

        /**
         * Double-checked locking on the volatile instance; the context is stored only when the
         * instance is first created, so contexts passed to later calls are ignored.
         */
        fun getInstance(context: Context): ResourceDbManager =
                instance ?: synchronized(this) {
                    instance ?: ResourceDbManager().also {
                        it.setContext(context)
                        instance = it
                    }
                }
    }

}
