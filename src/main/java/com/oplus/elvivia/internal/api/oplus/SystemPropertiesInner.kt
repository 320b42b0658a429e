/*
 * Reads Android system properties by calling the hidden android.os.SystemProperties class through
 * reflection. The class is looked up once and cached. On every call, get and getInt each look up
 * their matching static method, invoke it with the caller's key and log the outcome. A caught
 * reflection failure becomes a logged error and a fallback return.
 */
package com.oplus.elvivia.internal.api.oplus

import com.oplus.deepthinker.internal.api.oplus.DesensitiveLogUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import java.lang.reflect.InvocationTargetException

object SystemPropertiesInner {
    private const val TAG = "SystemPropertiesInner"

    /**
     * Resolved once by lazy on first use. If the class is missing, the error is logged and the
     * cached null is kept for every later call.
     */
    private val systemPropertiesClass: Class<*>? by lazy {
        try {
            Class.forName("android.os.SystemProperties").also {
                OplusLog.i(TAG, "systemProperties  clazz: $it")
            }
        } catch (e: ClassNotFoundException) {
            OplusLog.e(TAG, "systemProperties", e)
            null
        }
    }

    @JvmStatic
    fun get(key: String): String? {
        var ret: String? = null
        try {
            // The receiver passed to invoke is ignored because the target method is static.
            ret = systemPropertiesClass?.getMethod("get", String::class.java)
                ?.invoke(systemPropertiesClass, key) as String
            // The value is logged only after passing through DesensitiveLogUtils.obscureString,
            // not raw.
            OplusLog.i(TAG, "get: ${DesensitiveLogUtils.obscureString(ret)}")
        } catch (e: NoSuchMethodException) {
            OplusLog.e(TAG, "get", e)
        } catch (e: IllegalAccessException) {
            OplusLog.e(TAG, "get", e)
        } catch (e: InvocationTargetException) {
            OplusLog.e(TAG, "get", e)
        }
        return ret
    }

    @JvmStatic
    fun getInt(key: String, defaultValue: Int): Int {
        var ret = -1
        try {
            ret = systemPropertiesClass?.getMethod("getInt", String::class.java, Integer.TYPE)?.invoke(
                systemPropertiesClass, key, defaultValue
            ) as Int
            OplusLog.i(TAG, "getInt : $ret ")
        } catch (e: NoSuchMethodException) {
            OplusLog.e(TAG, "getInt", e)
        } catch (e: IllegalAccessException) {
            OplusLog.e(TAG, "getInt", e)
        } catch (e: InvocationTargetException) {
            OplusLog.e(TAG, "getInt", e)
        }
        return ret
    }
}
