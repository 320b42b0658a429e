/*
 * Stand-in for the provider of the OEM atom service (authority com.oplus.atom.db_default), which
 * is another system app. It answers only the call this program makes, proton_get_rus_xml: the
 * module's XML from the RUS store that ElviViaRusHelper keeps ("elvivia_rus_content").
 */
package com.oplus.atom

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

class AtomDbDefaultProvider : ContentProvider() {

    override fun onCreate(): Boolean = true

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (method != "proton_get_rus_xml" || arg == null) {
            return null
        }
        val prefs = context!!.getSharedPreferences("elvivia_rus_content", Context.MODE_PRIVATE)
        return Bundle().apply { putString("rus_xml_request_result", prefs.getString(arg, null)) }
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?,
        selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?,
        selectionArgs: Array<String>?): Int = 0
}
