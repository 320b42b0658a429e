/*
 * Creates objects by class name through their public no-argument constructor, logging and
 * returning null when lookup, access or construction fails.
 */
package com.oplus.elvivia.internal.api.utils

import java.lang.reflect.InvocationTargetException

private const val TAG = "ReflectUtils"

/**
 * The cast to T is unchecked, so a class of the wrong type is not caught here but only where the
 * caller uses the value.
 */
fun <T> newInstance(className: String): T? {
    return try {
        val clazz = Class.forName(className)
        val constructor = clazz.getConstructor()
        val instance = constructor.newInstance()
        instance as T // 显式类型转换
    } catch (e: ClassNotFoundException) {
        OplusLog.e(TAG, "newInstance failed: $e")
        null
    } catch (e: NoSuchMethodException) {
        OplusLog.e(TAG, "newInstance failed: $e")
        null
    } catch (e: InstantiationException) {
        OplusLog.e(TAG, "newInstance failed: $e")
        null
    } catch (e: IllegalAccessException) {
        OplusLog.e(TAG, "newInstance failed: $e")
        null
    } catch (e: InvocationTargetException) {
        OplusLog.e(TAG, "newInstance failed: $e")
        null
    }
}
