/*
 * Adapts the provider-backed MultiProcessSharedPreferences to KeyValueStorage. Getters read
 * straight through. Each setter puts one value on a single editor, created once, and applies it
 * immediately.
 */
package com.oplus.nearx.track.internal.storage.sp

import android.content.Context
import android.content.SharedPreferences

class SharedPreferenceProcessImpl(context: Context, prefName: String) : KeyValueStorage {
    /**
     * The cast throws ClassCastException unless getSharedPreferences returns a
     * MultiProcessSharedPreferences.
     */
    private val preferences = MultiProcessSharedPreferences
        .getSharedPreferences(context, prefName, Context.MODE_PRIVATE) as MultiProcessSharedPreferences

    /**
     * This one editor is reused by every setter. Each put is followed by apply(), so the change is
     * sent on every call.
     */
    private val editor: SharedPreferences.Editor

    init {
        editor = preferences.edit()
    }

    override fun setBoolean(key: String, value: Boolean) {
        editor.putBoolean(key, value).apply()
    }

    override fun setLong(key: String, value: Long) {
        editor.putLong(key, value).apply()
    }

    override fun setString(key: String, value: String?) {
        editor.putString(key, value).apply()
    }

    override fun getBoolean(key: String, def: Boolean): Boolean {
        return preferences.getBoolean(key, def)
    }

    override fun getInt(key: String, def: Int): Int {
        return preferences.getInt(key, def)
    }

    override fun getLong(key: String, def: Long): Long {
        return preferences.getLong(key, def)
    }

    override fun getString(key: String, def: String?): String? {
        return preferences.getString(key, def)
    }

}
