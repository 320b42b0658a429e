/*
 * Stand-in for the NearX track SDK's cross-process preferences: a SharedPreferences whose reads
 * and writes go to MultiProcessSharedPreferencesProvider (authority
 * "<package>.Track.MultiProcessSharedPreferencesProvider", paths "<name>/getString", ...,
 * "<name>/apply", "<name>/commit").
 */
package com.oplus.nearx.track.internal.storage.sp

import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle

class MultiProcessSharedPreferences private constructor(
    private val context: Context,
    private val name: String,
    private val mode: Int
) : SharedPreferences {

    /** Marks a key removed by the editor. */
    class RemovedValue

    private fun uri(path: String): Uri =
        Uri.parse("content://${context.packageName}.Track.MultiProcessSharedPreferencesProvider/$name/$path")

    private fun query(path: String, key: String?, def: Any?): Bundle? =
        context.contentResolver.query(uri(path), null, null, arrayOf(mode.toString(), key ?: "", def?.toString() ?: ""), null)
            ?.use { it.extras }

    @Suppress("UNCHECKED_CAST")
    override fun getAll(): MutableMap<String, *> =
        (query("getAll", null, null)?.getSerializable("value") as? HashMap<String, Any?>) ?: HashMap<String, Any?>()

    override fun getString(key: String?, defValue: String?): String? = query("getString", key, defValue)?.getString("value", defValue) ?: defValue
    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? = defValues
    override fun getInt(key: String?, defValue: Int): Int = query("getInt", key, defValue)?.getInt("value", defValue) ?: defValue
    override fun getLong(key: String?, defValue: Long): Long = query("getLong", key, defValue)?.getLong("value", defValue) ?: defValue
    override fun getFloat(key: String?, defValue: Float): Float = query("getFloat", key, defValue)?.getFloat("value", defValue) ?: defValue
    override fun getBoolean(key: String?, defValue: Boolean): Boolean = query("getBoolean", key, defValue)?.getBoolean("value", defValue) ?: defValue
    override fun contains(key: String?): Boolean = query("contains", key, null)?.getBoolean("value") ?: false
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {}
    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {}

    override fun edit(): SharedPreferences.Editor = object : SharedPreferences.Editor {
        private val values = ContentValues()
        private var clear = false

        override fun putString(key: String?, value: String?) = apply { values.put(key, value) }
        override fun putStringSet(key: String?, values: MutableSet<String>?) = this
        override fun putInt(key: String?, value: Int) = apply { values.put(key, value) }
        override fun putLong(key: String?, value: Long) = apply { values.put(key, value) }
        override fun putFloat(key: String?, value: Float) = apply { values.put(key, value) }
        override fun putBoolean(key: String?, value: Boolean) = apply { values.put(key, value) }
        override fun remove(key: String?) = apply { values.putNull(key) }
        override fun clear() = apply { clear = true }
        override fun commit(): Boolean = send("commit") > 0
        override fun apply() {
            send("apply")
        }

        private fun send(path: String): Int = try {
            context.contentResolver.update(uri(path), values, null, arrayOf(mode.toString(), clear.toString()))
        } catch (e: Exception) {
            0
        }
    }

    companion object {
        fun getSharedPreferences(context: Context, name: String, mode: Int): SharedPreferences =
            MultiProcessSharedPreferences(context, name, mode)
    }
}
