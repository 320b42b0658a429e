/*
 * Stores and reads typed key-value pairs in one private SharedPreferences file named fileName,
 * behind the KeyValueStorage interface. Writes go through a single shared editor and apply, so
 * they reach memory at once and are written to disk in the background.
 */
package com.oplus.nearx.track.internal.storage.sp

import android.content.Context
import android.content.SharedPreferences
import com.oplus.nearx.track.internal.utils.LogHelper

class SharedPreferenceImpl(context: Context, fileName: String) : KeyValueStorage {

    /**
     * If opening the file throws, the error is logged and an EmptySharedPreferences is used
     * instead, so construction does not fail.
     */
    private val preferences: SharedPreferences = try {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
    } catch (e: Exception) {
        LogHelper.getLogger().error(TAG, "$e")
        EmptySharedPreferences()
    }
    /**
     * One editor is created up front and reused by every setter, and each put is followed by its
     * own apply.
     */
    private val editor: SharedPreferences.Editor = preferences.edit()

    override fun setBoolean(key: String, value: Boolean) {
        editor.putBoolean(key, value).apply()
    }

    override fun setLong(key: String, value: Long) {
        editor.putLong(key, value).apply()
    }

    override fun setString(key: String, value: String?) {
        editor.putString(key, value).apply()
    }

    override fun getBoolean(key: String, def: Boolean): Boolean = preferences.getBoolean(key, def)

    override fun getInt(key: String, def: Int): Int = preferences.getInt(key, def)

    override fun getLong(key: String, def: Long): Long = preferences.getLong(key, def)

    override fun getString(key: String, def: String?): String? = preferences.getString(key, def)



    companion object {
        private const val TAG = "SharePreferenceImpl"
    }

}
