/*
 * Keeps one lazily created, process-wide holder whose Context sits behind a SoftReference, so the
 * garbage collector may clear it and readers then get null. setContext must run first; getContext
 * and the context property read the same reference.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.manager

import android.content.Context
import java.lang.ref.SoftReference

class ContextHolder private constructor() {
    private var contextHolder: SoftReference<Context>? = null

    fun getContext(): Context? {
        return contextHolder?.get()
    }

    /** The same context, read as a property. */
    val context: Context?
        @JvmName("context") get() = contextHolder?.get()

    fun setContext(context: Context) {
        contextHolder = SoftReference(context)
    }

    companion object {
        @Volatile
        private var instance: ContextHolder? = null

        fun getInstance(): ContextHolder {
            return instance ?: synchronized(this) {
                instance ?: ContextHolder().also {
                    instance = it
                }
            }
        }
    }
}
