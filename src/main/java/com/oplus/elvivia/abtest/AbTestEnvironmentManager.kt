/*
 * Process-wide holder for one Android Context. setAndroidContext wraps the context in a
 * SoftReference, and getAndroidContext unwraps it. The getter returns null if nothing was set or
 * if the garbage collector has cleared the referent, so callers must handle null.
 */
package com.oplus.elvivia.abtest

import android.content.Context
import com.oplus.elvivia.internal.api.utils.OplusLog
import java.lang.ref.SoftReference

class AbTestEnvironmentManager private constructor() {

    // 使用SoftReference 防止Android上下文内存泄漏
    private var contextReference: SoftReference<Context>? = null

    /**
     * 获取Android上下文对象
     */
    fun getAndroidContext(): Context? {
        OplusLog.i(TAG, "getAndroidContext") { "contextReference is null: ${contextReference == null}" }
        return contextReference?.get()
    }

    /**
     * 设置Android上下文对象
     * @param context Android上下文对象（Application Context）
     */
    fun setAndroidContext(context: Context) {
        OplusLog.i(TAG, "setAndroidContext") { "set context wrapped with SoftReference" }
        // Each call replaces the previous reference.
        contextReference = SoftReference(context)
    }

    companion object {

        private const val TAG = "EnvironmentManager"

        // 使用 @Volatile 确保多线程环境下的可见性
        @Volatile
        private var instance: AbTestEnvironmentManager? = null

        /**
         * 获取唯一的单例
         */
        fun getInstance(): AbTestEnvironmentManager {
            // Double-checked locking: once the instance exists, the unlocked read skips
            // synchronization, and the second check inside the lock stops two racing threads from
            // each creating one.
            return instance ?: synchronized(this) {
                instance ?: AbTestEnvironmentManager().also { instance = it }
            }
        }
    }
}
