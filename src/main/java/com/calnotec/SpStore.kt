/*
 * Wraps one SharedPreferences file with typed reads and synchronous writes. Any exception is
 * logged and swallowed. Only clearAll reads the encrypted flag and the file name, to wipe the
 * underlying file directly when clearing through the wrapper fails.
 */
package com.calnotec

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.platform.usercenter.common.util.AcLogUtil

class SpStore(
    val sp: SharedPreferences,
    val encrypted: Boolean,
    val fileName: String,
) {

    fun <T> getValue(key: String, default: T): T {
        var value = default
        try {
            // The type comes from the default, so a null default, or a type other than String,
            // Int, Boolean, Float or Long, is returned unchanged. A stored value of another type
            // throws ClassCastException before reassignment, so the default comes back. For
            // example, getValue("k", 0) over a stored string yields 0.
            when (value) {
                is String -> {
                    value = sp.getString(key, value) as T
                }
                is Int -> {
                    value = sp.getInt(key, value) as T
                }
                is Boolean -> {
                    value = sp.getBoolean(key, value) as T
                }
                is Float -> {
                    value = sp.getFloat(key, value) as T
                }
                is Long -> {
                    value = sp.getLong(key, value) as T
                }
            }
        } catch (e: Throwable) {
            AcLogUtil.e("AcSpUtils", "get error: $e")
        }
        return value
    }

    @SuppressLint("ApplySharedPref")
    fun putValue(key: String?, value: Any): Boolean {
        try {
            val editor = sp.edit()
            when (value) {
                is String -> editor.putString(key, value)
                is Int -> editor.putInt(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is Float -> editor.putFloat(key, value)
                is Long -> editor.putLong(key, value)
                else -> editor.putString(key, value.toString()) // 直接存入 value.toString()
            }
            // commit writes to disk synchronously and returns whether it succeeded. The method
            // returns false when an exception was caught.
            return editor.commit()
        } catch (e: Throwable) {
            AcLogUtil.e("AcSpUtils", "put error: $e")
        }
        return false
    }

    @SuppressLint("ApplySharedPref")
    fun removeKey(key: String?): Boolean {
        try {
            val editor = sp.edit()
            editor.remove(key)
            return editor.commit()
        } catch (e: Throwable) {
            AcLogUtil.e("AcSpUtils", "remove error: $e")
        }
        return false
    }

    @SuppressLint("ApplySharedPref")
    fun clearAll(context: Context?): Boolean {
        try {
            val editor = sp.edit()
            editor.clear()
            return editor.commit()
        } catch (e: Throwable) {
            AcLogUtil.e("AcSpUtils", "clear error: $e")
            // EncryptedSharedPreferences keeps its entries in a regular preferences file of the
            // same name. Clearing that file directly therefore still removes the data when the
            // wrapper's clear throws.
            if (encrypted && context != null) {
                // 清除掉加密值。
                return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit()
                    .clear().commit()
            }
        }
        return false
    }

    fun getAll(): MutableMap<String, *>? {
        try {
            return sp.all
        } catch (e: Throwable) {
            AcLogUtil.e("AcSpUtils", "getAll error: $e")
        }
        return null
    }

}
