/*
 * Stand-in for the NearX track SDK's Bundle extension readers.
 */
package extensions

import android.os.Bundle

fun Bundle.readInt(key: String): Int = getInt(key, 0)
fun Bundle.readLong(key: String): Long = getLong(key, 0L)
fun Bundle.readString(key: String): String? = getString(key)
fun Bundle.readLongArray(key: String): LongArray? = getLongArray(key)
fun Bundle.readStringArrayList(key: String): ArrayList<String>? = getStringArrayList(key)
