/*
 * Minimal module application that keeps its context as a public property and, on create, only runs
 * the base onCreate and logs.
 */
package com.oplus.elvivia.internal.inner

import android.content.Context
import androidx.annotation.Keep
import com.oplus.elvivia.internal.api.module.ModuleApplication
import com.oplus.elvivia.internal.api.utils.OplusLog

@Keep
class PlatformDomesticApp(val context: Context) : ModuleApplication(context) {
    companion object {
        private const val TAG = "PlatformDomesticApp"
    }

    override fun onCreate() {
        super.onCreate()
        OplusLog.i(TAG, "on create")
    }
}
