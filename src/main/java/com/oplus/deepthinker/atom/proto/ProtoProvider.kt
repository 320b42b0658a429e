/*
 * Exposes an encrypted SQLite store through a content provider in which the first path segment of
 * the URI names the table. Each entry point checks the authority first. It then allows the call
 * only if PlatformUtils.isSelf is true or the caller holds the component permission. Finally it
 * opens a database with the code from EncryptManager. The helper is built lazily on first database
 * access, and that access also launches a coroutine that builds a ProtoStoreController on the same
 * helper for periodic cleanup.
 */
package com.oplus.deepthinker.atom.proto

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabaseCorruptException
import android.net.Uri

import com.oplus.elvivia.atom.proto.ProtoDatabaseHelper
import com.oplus.elvivia.internal.api.PlatformUtils
import com.oplus.elvivia.internal.api.encryption.EncryptManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.getDefaultCoroutineScope

import kotlinx.coroutines.launch

import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteOpenHelper

class ProtoProvider : ContentProvider() {

    companion object {
        private const val TAG = "ProtoProvider"
        private const val AUTHORITY = "elvivia_atom_proto"
        private const val PERMISSION_DENIED = -1
    }

    /**
     * Building the helper lazily keeps database work out of onCreate; storeController is assigned
     * only when the launched coroutine finishes.
     */
    private val dbHelper: SQLiteOpenHelper by lazy {
        // The store controller is created asynchronously once the helper is first requested
        getDefaultCoroutineScope("ProtoProvider").launch {
            storeController = ProtoStoreController(
                dbHelper,
                EncryptManager.getInstance(context).getCode(),
                ExecutorsHelper.getInstance().getHandlerThreadLooper(),
                context!!
            )
        }
        ProtoDatabaseHelper(context!!)
    }
    /**
     * Set only from the coroutine in the dbHelper initializer; no method of this provider reads
     * it.
     */
    private lateinit var storeController: ProtoStoreController

    override fun onCreate(): Boolean {
        return true
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * Throws for any other authority, so every entry point rejects foreign URIs before the
     * permission check runs.
     */
    private fun checkAuthority(uri: Uri) {
        if (uri.authority != AUTHORITY) {
            throw IllegalAccessException("$uri is not legal.")
        }
    }

    /**
     * Returns null when EncryptManager has no code or opening throws an SQLException; callers turn
     * that null into -1, 0 or null. On a corrupt file or a "file is not a database" message the
     * database is deleted; other failures are only logged.
     */
    private fun getDatabase(isWriteDb: Boolean): SQLiteDatabase? {
        return try {
            val code = EncryptManager.getInstance(context!!).code ?: return null
            if (isWriteDb) {
                dbHelper.getWritableDatabase(code)
            } else {
                dbHelper.getReadableDatabase(code)
            }
        } catch (e: SQLException) {
            if (e is SQLiteDatabaseCorruptException || e.message?.contains("file is not a database") == true) {
                // the unreadable database file is removed
                ProtoDatabaseHelper.deleteDatabase(context!!)
            } else if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "getDatabase: ${OplusLog.toString(e)}")
            }
            null
        }
    }

    override fun bulkInsert(uri: Uri, values: Array<out ContentValues>): Int {
        checkAuthority(uri)
        if (!PlatformUtils.isSelf() &&
            !PlatformUtils.checkPermission(context, "oplus.permission.OPLUS_COMPONENT_SAFE")) {
            return PERMISSION_DENIED
        }
        // Splitting an encoded path such as "/proto_store" gives ["", "proto_store"], so index 1
        // is the table name used by every operation.
        val uriString = uri.encodedPath?.split("/") ?: return -1
        // A database is fetched for each row, and each row counts 1 once a database is obtained,
        // or 0 if none is, whatever insert returns. For example, three values with no code
        // available sum to 0.
        return values
            .map {
                val databaseWriter = getDatabase(true) ?: return@map 0
                databaseWriter.insert(uriString[1], null, it)
                1
            }
            .sum()
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        checkAuthority(uri)
        if (!PlatformUtils.isSelf() &&
            !PlatformUtils.checkPermission(context, "oplus.permission.OPLUS_COMPONENT_SAFE")) {
            return PERMISSION_DENIED
        }
        val uriString = uri.encodedPath?.split("/") ?: return -1
        val databaseWriter = getDatabase(true)
        // Returns the number of deleted rows, or -1 when no database could be opened, the same
        // value as a denied permission.
        return databaseWriter?.delete(uriString[1], selection, selectionArgs)
            ?: -1
    }

    override fun query(
            uri: Uri,
            projection: Array<out String>?,
            selection: String?,
            selectionArgs: Array<out String>?,
            sortOrder: String?
    ): Cursor? {
        checkAuthority(uri)
        if (!PlatformUtils.isSelf() &&
            !PlatformUtils.checkPermission(context, "oplus.permission.OPLUS_COMPONENT_SAFE")) {
            return null
        }
        val uriString = uri.encodedPath?.split("/") ?: return null
        val databaseReader = getDatabase(false)
        // Uses a read-only handle; groupBy and having are passed as null, so only projection,
        // selection and sortOrder shape the cursor.
        return databaseReader?.query(uriString[1], projection, selection, selectionArgs, null, null, sortOrder)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        checkAuthority(uri)
        if (!PlatformUtils.isSelf() &&
            !PlatformUtils.checkPermission(context, "oplus.permission.OPLUS_COMPONENT_SAFE")) {
            return null
        }
        val uriString = uri.encodedPath?.split("/") ?: return null
        val newUri = uri.buildUpon()
        val databaseWriter = getDatabase(true) ?: return null
        // The new row id is appended as a path segment, so inserting into .../proto_store with row
        // id 5 returns .../proto_store/5.
        newUri.appendEncodedPath(databaseWriter?.insert(uriString[1], null, values)?.toString())
        return newUri.build()
    }

    override fun update(
            uri: Uri,
            values: ContentValues?,
            selection: String?,
            selectionArgs: Array<out String>?
    ): Int {
        checkAuthority(uri)
        if (!PlatformUtils.isSelf() &&
            !PlatformUtils.checkPermission(context, "oplus.permission.OPLUS_COMPONENT_SAFE")) {
            return PERMISSION_DENIED
        }
        val uriString = uri.encodedPath?.split("/") ?: return -1
        val databaseWriter = getDatabase(true)
        // Returns the updated row count, or -1 when no database is available.
        return databaseWriter?.update(uriString[1], values, selection, selectionArgs) ?: -1
    }
}
