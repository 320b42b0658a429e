/*
 * Stand-in for the NearX track SDK's system property reader (android.os.SystemProperties through
 * reflection, which is hidden API).
 */
package com.oplus.nearx.track.internal.utils

object SystemPropertyUtil {
    fun getProperty(key: String, def: String = ""): String = try {
        val clazz = Class.forName("android.os.SystemProperties")
        (clazz.getMethod("get", String::class.java, String::class.java).invoke(null, key, def) as? String) ?: def
    } catch (e: Throwable) {
        def
    }
}
