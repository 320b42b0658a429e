/*
 * Holds a process-wide Context behind a SoftReference, so callers can fetch it later without
 * keeping it strongly reachable. The getter returns null before setContext runs or after the
 * reference is cleared.
 */
package com.oplus.deepthinker.ability.ai.awareness.core.manager

import android.content.Context

import java.lang.ref.SoftReference

class ContextHolder private constructor() {
    private var contextRef: SoftReference<Context>? = null

    val context: Context?
        get() = contextRef?.get()

    fun setContext(context: Context) {
        contextRef = SoftReference(context)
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
