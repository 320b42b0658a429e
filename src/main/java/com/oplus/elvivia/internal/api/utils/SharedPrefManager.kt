package com.oplus.elvivia.internal.api.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import com.oplus.elvivia.internal.api.proton.database.ProviderUtils
import com.oplus.elvivia.internal.api.subprocess.MultiProcessManager

/**
 * One editor is taken at construction and reused, so every writePref only stages a value until
 * commit(), apply(), remove() or clearAll() flushes it.
 */
@SuppressLint("CommitPrefEdits")
class SharedPrefManager @JvmOverloads constructor(
    private val context: Context,
    spName: String?,
    mode: Int = 0
) {
    private var spName: String? = null
    private val editor: SharedPreferences.Editor
    private val prefs: SharedPreferences

    /**
     * Instantiates a new Shared preference manager.
     *
     * @param context  the context
     * @param spName   the sp name, or null for the default name
     * @param mode     shared preferences access mode, {@link Context#MODE_PRIVATE MODE_xxx}
     */
    init {
        // A null name falls back to the package default, e.g. package "a.b" gives
        // "a.b_preferences".
        this.spName = if (spName != null) spName else getDefaultSharedPreferencesName(
            context
        )
        prefs = this.context.getSharedPreferences(this.spName, mode)
        editor = prefs.edit()
    }

    /**
     * Instantiates a new Shared preference manager.
     *
     * @param context the context
     */
    constructor(context: Context) : this(context.applicationContext, null)

    /**
     * Missing keys give -1 for Int, Long, Float and Double, false for Boolean and "" for String;
     * an unrecognised type returns Unit, not null.
     */
    private fun readByType(key: String?, type: String?): Any? {
        when (type) {
            "Int" -> return readInt(key)
            "Long" -> return readLong(key, -1L)
            "Float" -> return readFloat(key)
            "Boolean" -> return readBoolean(key)
            "String" -> return readString(key)
            "Double" -> return readDouble(key, -1.0)
        }
        return Unit
    }

    /**
     * Values are converted through toString(), so a non-numeric value for a numeric type throws
     * NumberFormatException; an unrecognised type is stored as a String.
     */
    private fun writeByType(key: String?, value: Any?, type: String?) {
        when (type) {
            "Int" -> writePref(key, value.toString().toInt())
            "Long" -> writePref(key, value.toString().toLong())
            "Float" -> writePref(key, value.toString().toFloat())
            "Boolean" -> writePref(key, value.toString().toBoolean())
            "Double" -> writePref(key, value.toString().toDouble())
            else -> writePref(key, value.toString())
        }
        // Commits synchronously, which also persists any values staged earlier through writePref.
        commit()
    }

    /**
     * Apply.
     */
    fun apply() {
        editor.apply()
    }

    /**
     * Clear all.
     */
    fun clearAll() {
        // Commits at once; the shared editor's staged puts are applied after the clear, so they
        // survive it.
        editor.clear()
        editor.commit()
    }

    /**
     * Commit boolean.
     *
     * @return the boolean
     */
    fun commit(): Boolean {
        return editor.commit()
    }

    /**
     * Contains key boolean.
     *
     * @param key the key
     * @return the boolean
     */
    fun containsKey(key: String?): Boolean {
        return prefs.contains(key)
    }

    /**
     * Every value is converted to a String; doubles show up as their long bit pattern because that
     * is how they are stored.
     */
    val all: Map<String, String>
        get() {
            val maps = HashMap<String, String>()
            val spMaps = prefs.all
            if (null != spMaps && !spMaps.isEmpty()) {
                for ((key, value) in spMaps) {
                    maps[key!!] = value.toString()
                }
            }
            return maps
        }

    /**
     * Every stored entry with its raw value.
     */
    val allEntries: Map<String, *>
        get() = prefs.all

    /**
     * Stages the removal on the shared editor; it is written by the next apply or commit.
     */
    fun removeNoCommit(key: String?) {
        editor.remove(key)
    }

    /**
     * Reads or writes [key] depending on [rw] ("read" or "write"), using [type] as the value type.
     */
    fun process(key: String?, value: Any?, rw: String?, type: String?): Any? {
        // Only "read" returns a value; "write" and any other rw return null, and other values are
        // just logged.
        if (rw == "read") {
            return readByType(key, type)
        } else if (rw == "write") {
            writeByType(key, value, type)
        } else {
            OplusLog.w("SharedPrefManager", "process unknown type:$type.")
        }
        return null
    }

    /**
     * Read boolean boolean.
     *
     * @param key the key
     * @return the boolean
     */
    fun readBoolean(key: String?): Boolean {
        return prefs.getBoolean(key, false)
    }

    /**
     * Read boolean boolean.
     *
     * @param key          the key
     * @param defaultValue the default value
     * @return the boolean
     */
    fun readBoolean(key: String?, defaultValue: Boolean): Boolean {
        return prefs.getBoolean(key, defaultValue)
    }

    /**
     * read a double value
     *
     * @param key          the key
     * @param defaultValue the default value
     * @return the double value
     */
    fun readDouble(key: String?, defaultValue: Double): Double {
        // Doubles live as long bits; the default is converted the same way, so a missing key
        // returns defaultValue exactly.
        return java.lang.Double.longBitsToDouble(
            prefs.getLong(
                key,
                java.lang.Double.doubleToLongBits(defaultValue)
            )
        )
    }

    /**
     * Read float float.
     *
     * @param key the key
     * @return the float
     */
    fun readFloat(key: String?): Float {
        return prefs.getFloat(key, -1f)
    }

    /**
     * Read int int.
     *
     * @param key the key
     * @return the int
     */
    fun readInt(key: String?): Int {
        return prefs.getInt(key, -1)
    }

    /**
     * Read int int.
     *
     * @param key          the key
     * @param defaultValue the default value
     * @return the int
     */
    fun readInt(key: String?, defaultValue: Int): Int {
        return prefs.getInt(key, defaultValue)
    }

    /**
     * Read long long.
     *
     * @param key          the key
     * @param defaultValue the default value
     * @return the long
     */
    fun readLong(key: String?, defaultValue: Long): Long {
        return prefs.getLong(key, defaultValue)
    }

    /**
     * 安全读取键
     * 在子进程中通过跨进程读取
     *
     * @param key the key
     * @return the object
     */
    fun readSafety(key: String?, type: String?): Any? {
        var result: Any? = null

        // Only the main process touches the file directly; other processes go through the provider
        // call.
        if (MultiProcessManager.getInstance().isMainProcess()) {
            result = readByType(key, type)
        } else {
            runCatching {
                val bundle = Bundle()
                bundle.putString("args_sp_name", spName)
                bundle.putString("args_sp_key", key)
                bundle.putString("args_sp_rw", "read")
                bundle.putString("args_sp_rw_type", type)
                context.contentResolver.call(
                    ProviderUtils.AUTHORITY,
                    "method_rw_sp", null, bundle)?.let {
                    // Across processes the result is always a String, or "" if the bundle lacks
                    // the key, unlike the typed value read in the main process; it stays null if
                    // the call fails or returns no bundle.
                    result = it.getString(key, "")
                }
            }.onFailure {
                OplusLog.e("SharedPrefManager", "readSafety[$spName-$key] readType:$type error ${it.stackTraceToString()}")
            }
        }

        return result
    }

    /**
     * Read string string.
     *
     * @param key the key
     * @return the string
     */
    fun readString(key: String?): String? {
        return prefs.getString(key, "")
    }

    /**
     * Read string string.
     *
     * @param key          the key
     * @param defaultValue the default value
     * @return the string
     */
    fun readString(key: String?, defaultValue: String?): String? {
        return prefs.getString(key, defaultValue)
    }

    /**
     * Remove.
     *
     * @param key the key
     */
    fun remove(key: String?) {
        editor.remove(key)
        editor.commit()
    }

    /**
     * Write pref.
     *
     * @param key   the key
     * @param value the value
     */
    fun writePref(key: String?, value: String?) {
        editor.putString(key, value)
    }

    /**
     * Write pref.
     *
     * @param key   the key
     * @param value the value
     */
    fun writePref(key: String?, value: Boolean) {
        editor.putBoolean(key, value)
    }

    /**
     * Write pref.
     *
     * @param key   the key
     * @param value the value
     */
    fun writePref(key: String?, value: Int) {
        editor.putInt(key, value)
    }

    /**
     * Write pref.
     *
     * @param key   the key
     * @param value the value
     */
    fun writePref(key: String?, value: Long) {
        editor.putLong(key, value)
    }

    /**
     * Write pref.
     *
     * @param key   the key
     * @param value the value
     */
    fun writePref(key: String?, value: Float) {
        editor.putFloat(key, value)
    }

    /**
     * Write a double value pref
     *
     * @param key   the key
     * @param value the value
     */
    fun writePref(key: String?, value: Double) {
        // Raw bits keep the exact value, e.g. 1.5 is stored as 0x3FF8000000000000; read it back
        // only with readDouble.
        editor.putLong(key, java.lang.Double.doubleToRawLongBits(value))
    }

    /**
     * 安全写入键值
     * 在子进程中通过跨进程写入
     *
     * @param key:   the key
     * @param value: the value
     */
    fun writeSafety(key: String?, value: Any?, type: String?) {
        // In the main process conversion errors reach the caller; across processes the value
        // travels as a String and failures are only logged.
        if (MultiProcessManager.getInstance().isMainProcess()) {
            writeByType(key, value, type)
        } else {
            runCatching {
                val bundle = Bundle()
                bundle.putString("args_sp_name", spName)
                bundle.putString("args_sp_key", key)
                bundle.putString("args_sp_value", value.toString())
                bundle.putString("args_sp_rw", "write")
                bundle.putString("args_sp_rw_type", type)
                context.contentResolver.call(
                    ProviderUtils.AUTHORITY,
                    "method_rw_sp", null, bundle
                )
            }.onFailure {
                OplusLog.e("SharedPrefManager", "writeSafety[$spName-$key] writeType:$type error ${it.stackTraceToString()}")
            }
        }
    }

    companion object {

        fun getDefaultSharedPreferencesName(context: Context): String {
            return context.packageName + "_preferences"
        }
    }
}
