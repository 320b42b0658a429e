/*
 * Stand-in for the NearX track SDK's Bundle readers used by its providers.
 */
package jd

import android.os.Bundle

object BundleExtras {
    fun getLongExtras(extras: Bundle, key: String): Long = extras.getLong(key, 0L)
    fun getIntExtras(extras: Bundle, key: String): Int = extras.getInt(key, 0)
    fun getIntExtrasOrDefault(extras: Bundle, key: String, def: Int): Int = extras.getInt(key, def)
    fun getStringExtras(extras: Bundle, key: String): String? = extras.getString(key)
    fun getStringArrayListExtras(extras: Bundle, key: String): ArrayList<String>? = extras.getStringArrayList(key)
    fun getLongArrayExtras(extras: Bundle, key: String): LongArray? = extras.getLongArray(key)
}
