/*
 * Exposes the user profile database through a ContentProvider. Each of insert, bulkInsert, query,
 * update and delete first runs the privacy access check on the stored context. It then takes the
 * table name from the first segment of the URI path and forwards the call to the DbManager
 * singleton. If there is no context, the authority is empty, the table segment is empty or there
 * is no manager, the call returns null or -1 without touching the database. onCreate must run
 * first, because every operation depends on the context it stores.
 */
package com.oplus.elvivia.ability.ai.userprofile.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import com.oplus.elvivia.internal.api.PlatformUtils
import com.oplus.elvivia.internal.api.proton.database.DBCipherManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.manager.DbManager

class UserProfileProvider : ContentProvider() {
    /**
     * Assigned in onCreate; while it is null, each data method returns its failure value.
     */
    private var context: Context? = null
    private var cipherManager: DBCipherManager? = null

    override fun onCreate(): Boolean {
        context = getContext()
        cipherManager = DBCipherManager.getInstance(context)
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        // The Elvis return fires when the let block yields null. That happens when context is
        // still null, or when the privacy check itself returns null.
        context?.let { PlatformUtils.ensurePrivacyAccess(it) } ?: return null
        val auth = uri.authority
        val path = getTableName(uri)
        if (TextUtils.isEmpty(auth)) {
            OplusLog.w(TAG, "insert auth is empty, return.")
            return null
        }
        if (TextUtils.isEmpty(path)) {
            OplusLog.w(TAG, "insert path is empty, return.")
            return null
        }
        // The !! relies on context having been non-null at the first line of this method.
        val manager = DbManager.getInstance(context!!)
        val code: Long = manager?.insert(path, values) ?: -1
        return Uri.parse(uri.toString() + "/" + code)
    }

    override fun bulkInsert(uri: Uri, values: Array<ContentValues>): Int {
        context?.let { PlatformUtils.ensurePrivacyAccess(it) } ?: return -1

        // n is never reassigned; it serves as the -1 result for a missing authority, table or
        // manager.
        var n = -1
        val auth = uri.authority
        val path = getTableName(uri)
        if (TextUtils.isEmpty(auth)) {
            OplusLog.w(TAG, "bulkInsert auth is empty, return.")
            return n
        } else if (TextUtils.isEmpty(path)) {
            OplusLog.w(TAG, "bulkInsert path is empty, return.")
            return n
        } else {
            val manager = DbManager.getInstance(context!!)
            // path!! holds because the isEmpty check above has already ruled out null.
            return manager?.bulkInsert(path!!, values) ?: n
        }
    }

    /**
     * Every rejected call yields a null cursor rather than an empty one, so callers must handle
     * null.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        context?.let { PlatformUtils.ensurePrivacyAccess(it) } ?: return null
        var cursor: Cursor? = null
        val auth = uri.authority
        val path = getTableName(uri)
        if (TextUtils.isEmpty(auth)) {
            OplusLog.w(TAG, "query auth si empty, return.")
            return cursor
        } else if (TextUtils.isEmpty(path)) {
            OplusLog.w(TAG, "query path is empty, return.")
            return cursor
        } else {
            val manager = DbManager.getInstance(context!!)
            cursor = if (manager == null) cursor else manager.query(path!!, projection, selection, selectionArgs, sortOrder)
            return cursor
        }
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        context?.let { PlatformUtils.ensurePrivacyAccess(it) } ?: return -1
        val auth = uri.authority
        val path = getTableName(uri)
        if (TextUtils.isEmpty(auth)) {
            OplusLog.w(TAG, "update auth is empty, return.")
            return -1
        } else if (TextUtils.isEmpty(path)) {
            OplusLog.w(TAG, "update path is empty, return.")
            return -1
        } else {
            val manager = DbManager.getInstance(context!!)
            // -1 marks a rejected call or a missing manager.
            return manager?.update(path!!, values, selection, selectionArgs) ?: -1
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        context?.let { PlatformUtils.ensurePrivacyAccess(it) } ?: return -1
        val auth = uri.authority
        val path = getTableName(uri)
        if (TextUtils.isEmpty(auth)) {
            OplusLog.w(TAG, "delete unknown auth $auth")
            return -1
        } else if (TextUtils.isEmpty(path)) {
            OplusLog.w(TAG, "delete unknown path $path")
            return -1
        } else {
            val manager = DbManager.getInstance(context!!)
            return manager?.delete(path!!, selection, selectionArgs) ?: -1
        }
    }

    override fun getType(uri: Uri): String? {
        // Returns one fixed directory MIME type for any URI, without looking at the table segment.
        return "vnd.android.cursor.dir/vnd.oplus.proton"
    }

    /**
     * Splits the path on slashes. A path starts with a slash, so index 0 is empty and index 1 is
     * the first segment: /persons/3 gives persons and later segments are ignored. The path /
     * splits into two empty strings, so an empty name comes back and callers reject it with
     * isEmpty.
     */
    private fun getTableName(uri: Uri): String? {
        val path = uri.path
        if (!TextUtils.isEmpty(path)) {
            val splitArr = path!!.split("/")
            if (splitArr.size >= 2) {
                return splitArr[1]
            }
        }
        OplusLog.w(TAG, "Unknown URI $uri")
        return null
    }

    companion object {
        private const val TAG = "UserProfileProvider"
        /**
         * Appending a table name to this base gives a URI whose first path segment getTableName
         * returns.
         */
        val contentUri: Uri = Uri.parse("content://com.oplus.proton.userprofile" + "/")
    }
}
