/*
 * Exposes the resources database through a ContentProvider: each call checks that the URI has an
 * authority, takes the table name from the first path segment, and forwards to the shared
 * ResourceDbManager got in onCreate. The path must name one of the tables created by
 * ResourceDbHelper, matched without regard to case; anything else is logged and answered with null
 * or -1.
 */
package com.oplus.elvivia.internal.api.resources

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import com.oplus.elvivia.internal.api.utils.OplusLog

class ResourceProvider : ContentProvider() {
    private var dbManager: ResourceDbManager? = null
    /**
     * Returns false when no context is attached, and dbManager then stays null.
     */
    override fun onCreate(): Boolean {
        context?.run {
            dbManager = ResourceDbManager.getInstance(this)
            return true
        }

        return false
    }

    private fun getTableName(uri: Uri): String? {
        val path = uri.path ?: return null
        if (!TextUtils.isEmpty(path)) {
            val pathSeg = path.split("/")
            if (pathSeg.size >= 2) {
                val table = pathSeg[1]
                if (TABLES.any { it.equals(table, ignoreCase = true) }) {
                    return table
                }
            }
        }
        OplusLog.w(TAG, "Unknown URI $uri")
        return null
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        // The authority only has to be non-empty; it is not compared with
        // ResourceDbManager.AUTHORITY.
        val authority = uri.authority
        if (TextUtils.isEmpty(authority)) {
            OplusLog.w(TAG, "Unknown auth $authority")
            return null
        }
        val tableName = getTableName(uri)
        if (TextUtils.isEmpty(tableName)) {
            OplusLog.w(TAG, "Unknown path $tableName")
            return null
        }
        // The Array<out String> parameters are cast to Array<String> to fit the manager's
        // signatures.
        return dbManager?.query(tableName!!, projection as Array<String>?, selection, selectionArgs as Array<String>?, sortOrder)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val authority = uri.authority
        if (TextUtils.isEmpty(authority)) {
            OplusLog.w(TAG, "Unknown auth $authority")
            return null
        }
        val tableName = getTableName(uri)
        if (TextUtils.isEmpty(tableName)) {
            OplusLog.w(TAG, "Unknown path $tableName")
            return null
        }
        val id = dbManager?.insert(tableName!!, values)
        // The result appends the manager's row id to the request URI, e.g. .../CustomScene with id
        // 7 gives .../CustomScene/7; a failed insert puts -1 there instead.
        return Uri.parse(uri.toString() + "/" + id)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val authority = uri.authority
        if (TextUtils.isEmpty(authority)) {
            OplusLog.w(TAG, "Unknown auth $authority")
            return -1
        }
        val tableName = getTableName(uri)
        if (TextUtils.isEmpty(tableName)) {
            OplusLog.w(TAG, "Unknown path $tableName")
            return -1
        }
        return dbManager?.delete(tableName!!, selection, selectionArgs as Array<String>?) ?: -1
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val authority = uri.authority
        if (TextUtils.isEmpty(authority)) {
            OplusLog.w(TAG, "Unknown auth $authority")
            return -1
        }
        val tableName = getTableName(uri)
        if (TextUtils.isEmpty(tableName)) {
            OplusLog.w(TAG, "Unknown path $tableName")
            return -1
        }
        return dbManager?.update(tableName!!, values, selection, selectionArgs as Array<String>?) ?: -1
    }

    override fun bulkInsert(uri: Uri, values: Array<out ContentValues>): Int {
        val authority = uri.authority
        if (TextUtils.isEmpty(authority)) {
            OplusLog.w(TAG, "Unknown auth $authority")
            return -1
        }
        val tableName = getTableName(uri)
        if (TextUtils.isEmpty(tableName)) {
            OplusLog.w(TAG, "Unknown path $tableName")
            return -1
        }
        // An unusable URI or a missing dbManager gives -1 here, while the manager itself returns 0
        // when it has no database.
        return dbManager?.bulkInsert(tableName!!, values) ?: -1
    }

    /**
     * Every URI reports the same directory MIME type, whatever table it names.
     */
    override fun getType(uri: Uri): String {
        return "vnd.android.cursor.dir/vnd.oplus.resources"
    }

    companion object {
        private const val TAG = "ResourceProvider"

        private val TABLES = setOf(
            "CustomScene",
            "CustomIntent",
            "UbiquitousIntent",
            "MappingIntent",
            "CustomService",
            "UbiquitousService",
            "MappingService",
            "ServiceToActivity",
            "SceneToIntent",
            "IntentToService"
        )
    }
}
