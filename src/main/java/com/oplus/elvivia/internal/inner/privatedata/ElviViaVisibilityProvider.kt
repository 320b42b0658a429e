/*
 * Answers one call method, getVisibilityAttr, with a bundle whose item_visible entry is 1 or 0.
 * Query, insert, delete and update do nothing and report no rows. Visibility is worked out lazily,
 * once, from the tablet flag, whether the build is the export version, and the OS version code.
 */
package com.oplus.elvivia.internal.inner.privatedata

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.oplus.elvivia.internal.api.PlatformUtils
import com.oplus.deepthinker.internal.api.oplus.OSUtils
import com.oplus.elvivia.internal.api.oplus.ReflectUtils
import com.oplus.elvivia.internal.api.utils.OplusLog

class ElviViaVisibilityProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return Companion.DELETE_ROWS
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return Companion.UPDATE_ROWS
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        val bundle = Bundle()
        // Any other method name returns an empty bundle, never null.
        if (Companion.METHOD_NAME == method) {
            OplusLog.i(Companion.TAG,"oplusVersionCode: $oplusVersionCode, isTabletDevice: $isTabletDevice, isExpVersion: $expVersion, mIsItemVisible: $itemVisible")
            bundle.putInt(Companion.KEY_VISIBILITY, itemVisible)
        }
        return bundle;
    }

    private val expVersion: Boolean by lazy {
        // context!! throws if this is read before the provider is attached; its first use is
        // inside call.
        PlatformUtils.isExpVersion(context!!)
    }
    /**
     * Plain initializers like these run when the provider is constructed, unlike the lazy values
     * around them.
     */
    private val isTabletDevice = PlatformUtils.isTabletDevice()
    private val oplusVersionCode = OSUtils.getVersionCode()
    private val itemVisible by lazy {
        // The item is visible only on tablets that are export builds or whose version code is
        // below the one returned for OS_16_0. For example, a phone, or a non-export tablet at or
        // above that code, gets 0.
        val shouldBeVisible = isTabletDevice && (expVersion || oplusVersionCode < ReflectUtils.getOsdkVersion("OS_16_0"))
        if (shouldBeVisible) {
            Companion.SHOW_VALUE
        } else {
            Companion.HIDE_VALUE
        }
    }

    companion object {
        private const val TAG = "ElviViaVisibilityProvider"
        private const val DELETE_ROWS = 0
        private const val UPDATE_ROWS = 0

        private const val METHOD_NAME = "getVisibilityAttr";
        private const val KEY_VISIBILITY = "com.oplus.settings.item_visible";
        private const val SHOW_VALUE = 1
        private const val HIDE_VALUE = 0
    }
}
