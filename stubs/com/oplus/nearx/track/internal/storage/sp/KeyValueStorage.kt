/*
 * Stand-in for the NearX track SDK's key-value store interface (one per app id).
 */
package com.oplus.nearx.track.internal.storage.sp

interface KeyValueStorage {
    fun setBoolean(key: String, value: Boolean)
    fun setLong(key: String, value: Long)
    fun setString(key: String, value: String?)
    fun getBoolean(key: String, def: Boolean): Boolean
    fun getInt(key: String, def: Int): Int
    fun getLong(key: String, def: Long): Long
    fun getString(key: String, def: String?): String?
}
