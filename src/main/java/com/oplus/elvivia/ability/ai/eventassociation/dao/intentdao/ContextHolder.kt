/*
 * Holds one lazily created, process-wide Context through a soft reference, so readers get null
 * before setContext is called or after the collector clears it.
 */
package com.oplus.elvivia.ability.ai.eventassociation.dao.intentdao

import android.content.Context
import java.lang.ref.SoftReference

class ContextHolder private constructor() {
    private var appContext: SoftReference<Context>? = null

    val context: Context?
        get() = appContext?.get()

    fun setContext(context: Context) {
        appContext = SoftReference(context)
    }

    companion object {
        @Volatile private var instance: ContextHolder? = null
        /**
         * The volatile field lets the fast path skip the lock.
         */
        fun getInstance(): ContextHolder = instance ?: synchronized(this) {
            instance ?: ContextHolder().also { instance = it }
        }
    }
}
